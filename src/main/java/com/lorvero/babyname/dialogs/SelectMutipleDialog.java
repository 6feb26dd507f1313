/*
 * Presents a multi-select list over a caller-supplied list of SelectItemModel. A tap on a row is
 * handed to that row's adapter inject. OK passes the selected items to the listener and closes the
 * dialog. Clear unselects every item in the adapter data and refreshes the rows, and the close
 * view dismisses without reporting. Selection lives in each item's selected flag, which
 * getSelectItems reads back from arryItem.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.injects.SelectMutipleAapterInject;
import com.lorvero.babyname.dialogs.listeners.OnMutipleListener;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;
import java.util.List;

public class SelectMutipleDialog extends SNDialog {

	
	SNElement lvItem;
	SNElement tvTitle;
	SNElement viewClose;
	SNElement btnOk;
	SNElement btnClear;
	
	ArrayList<SelectItemModel> arryItem;
	OnMutipleListener onMutipleListener;
	
	public SelectMutipleDialog(Context context,ArrayList<SelectItemModel> arryItem) {
		super(context, R.style.ShareDialog);
		this.arryItem=arryItem;
	}
	
	boolean isInitData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_multiple);
		lvItem=$.create(findViewById(R.id.lvItem));
		tvTitle=$.create(findViewById(R.id.tvTitle));
		viewClose=$.create(findViewById(R.id.viewClose));
		btnOk=$.create(findViewById(R.id.btnOk));
		btnClear=$.create(findViewById(R.id.btnClear));
		

		
		// Fails fast with IllegalStateException if the dialog was built with a null list, before
		// the adapter binds it.
		initData();
		
		
		lvItem.bindListAdapter($,
				arryItem, 
				R.layout.adapter_dialog_select_multiple_item,
				SelectMutipleAapterInject.class);
		
		// Toggling is left to the inject bound to the tapped row.
		lvItem.itemClick(new SNAdapterOnItemClickListener() {
			
			@Override
			public void onItemClick(SNAdapterViewInject inject) {
				((SelectMutipleAapterInject)inject).onClickItem();
			}
		});
		
		btnOk.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement  $) {
				if(onMutipleListener!=null){
					// The listener gets a fresh list, which is empty rather than null when nothing
					// is selected.
					onMutipleListener.onClick(getSelectItems());
					
				}
				SelectMutipleDialog.this.dismiss();
			}
		});
		
		
		btnClear.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement  $) {
				
				// Clears the flags through the adapter's data, then notifies the adapter so the
				// rows redraw.
				List<SelectItemModel> arry=(List<SelectItemModel>) lvItem.listAdapter().getDatas();
				for (SelectItemModel item : arry) {
					item.setSelected(false);
				}
				
				lvItem.listAdapter().notifyDataSetChanged();
				
				
			}
		});
		
		
		viewClose.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement  $) {
				
				SelectMutipleDialog.this.dismiss();
			}
		});
	}
	
	
	/**
	 * Filters arryItem in its original order: for items A, B, C with A and C selected, the result
	 * is [A, C].
	 */
	public ArrayList<SelectItemModel> getSelectItems(){
		ArrayList<SelectItemModel> selectArry=new ArrayList<SelectItemModel>();
		for (SelectItemModel item : arryItem) {
			if(item.isSelected()){
				selectArry.add(item);
			}
		}
		return selectArry;
	}
	
	
	public void setOnMutipleListener(OnMutipleListener onMutipleListener) {
		this.onMutipleListener = onMutipleListener;
	}
	
	void initData(){
		// The flag makes the null check run only on the first call.
		if(!isInitData){
			isInitData=true;
			if(arryItem==null){
				throw new IllegalStateException("Must init array.");
			}
		}
	}
}

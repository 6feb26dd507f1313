/*
 * Shows one wheel over a list of strings. When the sure button is pressed, it reports the chosen
 * string and its index to an OnSimpleListener. The list comes from a constructor or from setData
 * and must be non-null and non-empty by onCreate. setSelectIndex keeps selectItem, initSelectIndex
 * and the wheel position in step, and finishing a scroll updates selectItem.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.adapters.SelectStringItemAdapter;
import com.lorvero.babyname.app.dialogs.listeners.OnSimpleListener;
import com.sn.controlers.wheel.views.OnWheelChangedListener;
import com.sn.controlers.wheel.views.OnWheelScrollListener;
import com.sn.controlers.wheel.views.WheelView;
import com.sn.dialog.SNDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串选择
 */
public class SelectSimpleDialog extends SNDialog implements View.OnClickListener {
	private WheelView wvItem;
	private SelectStringItemAdapter mItemAdapter;
	/**
	 * Empty by default, so a dialog built with the Context-only constructor needs setData with
	 * items before onCreate.
	 */
	private ArrayList<String> arryItem = new ArrayList<String>();
	private String selectItem;

	private Button btnSure;
	private RelativeLayout btnCancel;
	private OnSimpleListener onSimpleListener;
	private boolean isInitData = false;
	private int maxTextSize = 16;
	private int minTextSize = 10;
	/**
	 * Index that setSelectIndex applies during onCreate; every later setSelectIndex call
	 * overwrites it.
	 */
	private int initSelectIndex = 0;

	public SelectSimpleDialog(Context context) {
		super(context, R.style.ShareDialog);
	}

	public SelectSimpleDialog(Context context, ArrayList<String> arryItem) {
		super(context, R.style.ShareDialog);
		this.arryItem = arryItem;
	}

	public SelectSimpleDialog(Context context, ArrayList<String> arryItem, int selectIndex) {
		super(context, R.style.ShareDialog);
		this.arryItem = arryItem;
		this.initSelectIndex = selectIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_select_simple);
		wvItem = (WheelView) findViewById(R.id.wvItem);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnSure.setOnClickListener(this);
		btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		
		initData();

		mItemAdapter = new SelectStringItemAdapter($.getActivity(), arryItem, initSelectIndex, maxTextSize, minTextSize, "");
		wvItem.setViewAdapter(mItemAdapter);
		// The adapter is built with initSelectIndex, but the wheel starts at 0. setSelectIndex at
		// the end moves it and sets selectItem.
		wvItem.setCurrentItem(0);
		wvItem.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String current = (String) mItemAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(current, mItemAdapter);
			}
		});
		wvItem.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				// selectItem follows the wheel only when scrolling stops; onChanged only resizes
				// text.
				String current = (String) mItemAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(current, mItemAdapter);
				selectItem = current;
			}
		});
		setSelectIndex(initSelectIndex);
	}


	@Override
	public void onClick(View v) {
		if (v == btnSure) {
			if (onSimpleListener != null) {
				// The index is recomputed from selectItem rather than read from the wheel.
				onSimpleListener.onClick(selectItem, getSelectIndex());
			}
		} else {
			dismiss();
		}
		dismiss();
	}

	/**
	 * Compares by text, so equal strings in the list are all enlarged together.
	 */
	void setTextviewSize(String curriteItemText, SelectStringItemAdapter adapter) {
		List<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxTextSize);
			} else {
				textvew.setTextSize(minTextSize);
			}
		}
	}

	void initData() {
		if (!isInitData) {
			isInitData = true;
			if (this.arryItem == null) {
				throw new IllegalStateException("Must init array.");
			}
			
			// A non-empty list is required here: with selectItem null, get(0) on an empty
			// ArrayList throws IndexOutOfBoundsException.
			if(selectItem == null){
				selectItem = arryItem.get(0);
			}
		}
	}

	/**
	 * Returns the first index whose string equals selectItem, or 0 when none does. For ["a", "b",
	 * "a"] with the third item chosen, it returns 0.
	 */
	public int getSelectIndex() {
		int i = 0;
		for (String r : arryItem) {
			if (r.equals(selectItem)) {
				return i;
			}
			i++;
		}
		return 0;
	}

	// 页面初始化前调用
	public void setData(ArrayList<String> arryItem) {
		// Before onCreate, a later call keeps selectItem rather than the new list's first item.
		this.arryItem = arryItem;
		initData();
		// After onCreate, the wheel gets a new adapter over the new list and is reset to index 0.
		if (wvItem != null) {
			mItemAdapter = new SelectStringItemAdapter($.getActivity(), arryItem,
					0, maxTextSize, minTextSize, "");
			wvItem.setViewAdapter(mItemAdapter);
			setSelectIndex(0);
		}
	}

	public void setSelectIndex(int selectIndex) {
		this.initSelectIndex = selectIndex;
		// selectItem is assigned only when selectIndex lies within 0 to size-1. For a list of 3
		// and index 5, selectItem is unchanged, though the wheel is still moved to 5.
		for (int i = 0; i < arryItem.size(); i++) {
			if (i != selectIndex)
				continue;
			selectItem = arryItem.get(i);
		}
		
		if (wvItem != null) {
			wvItem.setCurrentItem(selectIndex);
		}
	}

	public void setOnSimpleListener(OnSimpleListener onSimpleListener) {
		this.onSimpleListener = onSimpleListener;
	}
}

/*
 * Shows a wheel picker over a list of strings and, on confirm, passes the chosen string and its
 * index to an OnSimpleListener. The list comes from a constructor or setData. onCreate builds the
 * adapter, draws the centred text larger than the rest and moves the wheel to initSelectIndex.
 * selectItem is the shared state: initData seeds it with the first item, setSelectIndex and the
 * end of each scroll overwrite it, and getSelectIndex maps it back to a position.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.adapters.SelectStringItemAdapter;
import com.lorvero.babyname.dialogs.listeners.OnSimpleListener;
import com.sn.controlers.wheel.views.OnWheelChangedListener;
import com.sn.controlers.wheel.views.OnWheelScrollListener;
import com.sn.controlers.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectSimpleDialog extends BaseDialog implements View.OnClickListener {

	private WheelView wvItem;
	/**
	 * Only the one-argument constructor leaves this list empty, so setData must supply items
	 * before the dialog is shown.
	 */
	private ArrayList<String> arryItem = new ArrayList<String>(); // 数组
	private SelectStringItemAdapter mItemAdapter;
	private Button btnSure;
	private RelativeLayout btnCancel;
	/**
	 * Makes initData run its check only once, so later setData calls don't re-seed selectItem;
	 * setData sets it through setSelectIndex(0) instead.
	 */
	private boolean isInitData = false;
	private int maxTextSize = 16;
	private int minTextSize = 10;
	private int initSelectIndex = 0;
	private OnSimpleListener onSimpleListener;

	private String selectItem;

	public SelectSimpleDialog(Context context) {
		super(context, R.style.ShareDialog);
	}
	

	public SelectSimpleDialog(Context context, ArrayList<String> items) {
		super(context, R.style.ShareDialog);
		this.arryItem = items;
	}
	
	public SelectSimpleDialog(Context context, ArrayList<String> items, int initSelectIndex) {
		super(context, R.style.ShareDialog);
		this.arryItem = items;
		this.initSelectIndex = initSelectIndex;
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
		mItemAdapter = new SelectStringItemAdapter($.getActivity(), arryItem,
				initSelectIndex, maxTextSize, minTextSize, "");
		wvItem.setViewAdapter(mItemAdapter);
		// setSelectIndex at the end of onCreate later moves the wheel to initSelectIndex and sets
		// selectItem to match.
		wvItem.setCurrentItem(0);
		wvItem.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mItemAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mItemAdapter);
			}
		});
		wvItem.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// selectItem changes only here, when scrolling stops, so confirming mid-scroll
				// reports the last settled item; onChanged above only resizes text.
				String currentText = (String) mItemAdapter.getItemText(wheel
						.getCurrentItem());

				setTextviewSize(currentText, mItemAdapter);
				selectItem = currentText;
			}

		});
		
		setSelectIndex(initSelectIndex);
	}

	@Override
	public void onClick(View v) {

		// Either branch ends in dismiss, so any click, confirm or cancel, closes the dialog.
		if (v == btnSure) {
			if (onSimpleListener != null) {
				onSimpleListener.onClick(selectItem, getSelectIndex());
			}
		}else if(v != btnSure){
			dismiss();
		}

		dismiss();
	}

	/**
	 * Matches views by their text, so with duplicates every matching view grows: for items A,B,A
	 * with A centred, both A views the adapter holds get maxTextSize.
	 */
	void setTextviewSize(String curriteItemText,
			SelectStringItemAdapter mItemAdapter) {
		List<View> arrayList = mItemAdapter.getTestViews();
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
			// selectItem is seeded only while still null, so a selection made before onCreate
			// survives; an empty list makes get(0) throw IndexOutOfBoundsException.
			if (arryItem == null) {
				throw new IllegalStateException("Must init array.");
			} else if (selectItem == null) {
				selectItem = arryItem.get(0);
			}
		}
	}

	/**
	 * The first equal item wins: for items A,B,A with selectItem being the A at position 2, this
	 * returns 0.
	 */
	public int getSelectIndex() {
		int index = 0;
		for (String item : arryItem) {
			if (item.equals(selectItem)) {
				return index;
			}
			index++;
		}

		// Falls back to the first item when nothing matches
		return 0;
	}

	/**
	 * Before onCreate only the list is stored; once the wheel exists, a new adapter is built and
	 * the selection resets to the first item.
	 */
	public void setData(ArrayList<String> items) {
		this.arryItem = items;
		initData();
		if (wvItem != null) {
			mItemAdapter = new SelectStringItemAdapter($.getActivity(), arryItem,
					0, maxTextSize, minTextSize, "");
			wvItem.setViewAdapter(mItemAdapter);
			setSelectIndex(0);
		}
	}


	public void setSelectIndex(int index) {
		initSelectIndex = index;
		// An index outside 0..size-1 leaves selectItem unchanged while the wheel is still asked to
		// move to it.
		for (int i = 0; i < arryItem.size(); i++) {
			if (i == index) {
				selectItem = arryItem.get(i);
			}
		}
		if (wvItem != null) {
			wvItem.setCurrentItem(index);
		}
	}

	public void setOnSimpleListener(OnSimpleListener onSimpleListener) {
		this.onSimpleListener = onSimpleListener;
	}
}

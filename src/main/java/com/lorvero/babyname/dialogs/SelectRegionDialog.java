/*
 * Offers a three-wheel picker for a country, province and city hierarchy loaded from the region
 * manager. Each level's list holds the children of the item selected one level up, and countries
 * are fetched with parent id 0. When a wheel finishes scrolling onto a different item, the lower
 * selections are cleared, their lists reloaded and new adapters installed. The row matching the
 * current item is drawn at maxTextSize and the others at minTextSize. setData preselects values
 * before showing, and the sure button reports all three selections before the dialog closes.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.adapters.SelectRegionItemAdapter;
import com.lorvero.babyname.dialogs.listeners.OnRegionListener;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.source.interfaces.IRegionManager;
import com.lorvero.babyname.models.RegionModel;
import com.sn.controlers.wheel.views.OnWheelChangedListener;
import com.sn.controlers.wheel.views.OnWheelScrollListener;
import com.sn.controlers.wheel.views.WheelView;
import com.sn.dialog.SNDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionDialog extends SNDialog implements View.OnClickListener{

	private WheelView wvContry;
	private WheelView wvProvince;
	private WheelView wvCity;
	private Button btnSure;
	private RelativeLayout btnCancel;
	
	private SelectRegionItemAdapter mContryAdapter;
	private SelectRegionItemAdapter mProvinceAdapter;
	private SelectRegionItemAdapter mCitydapter;
	
	/**
	 * These lists start empty until the region manager fills them.
	 */
	private ArrayList<RegionModel> arryContry = new ArrayList<RegionModel>();
	private ArrayList<RegionModel> arryProvince = new ArrayList<RegionModel>();
	private ArrayList<RegionModel> arryCity = new ArrayList<RegionModel>();

	/**
	 * The current selections decide both which children load and which wheel index is shown.
	 */
	private RegionModel selectContry;
	private RegionModel selectProvince;
	private RegionModel selectCity;
	
	private boolean isInitData=false;     //是否已加载数据

	/**
	 * Sizes are passed to TextView.setTextSize, so they are in sp: 16 for the current row, 10 for
	 * the rest.
	 */
	private int maxTextSize = 16;
	private int minTextSize = 10;
	
	
	OnRegionListener onSelectRegionListener;
	/**
	 * Built during field initialization, so $ must already be set by the superclass constructor.
	 */
	IRegionManager regionManager = ManagerFactory.instance($).createRegionManager();
	
	
	public SelectRegionDialog(Context context) {
		super(context, R.style.ShareDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_region);
		
		wvContry = (WheelView) findViewById(R.id.wvContry);
		wvProvince = (WheelView) findViewById(R.id.wvProvince);
		wvCity = (WheelView) findViewById(R.id.wvCity);
		btnSure = (Button) findViewById(R.id.btnSure);  
		btnSure.setOnClickListener(this);
		btnCancel=(RelativeLayout)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		
		// Loads countries and defaults selectContry to the first one unless setData already chose
		// one.
		initData();
		
		mContryAdapter = new SelectRegionItemAdapter($.getActivity(), arryContry, getContrySelectIndex(), maxTextSize, minTextSize,"");
		wvContry.setViewAdapter(mContryAdapter);
		wvContry.setCurrentItem(0);
		wvContry.addChangingListener(new OnWheelChangedListener() {                  //监听改变省市联动的第一个
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Resizes the text on every step so the enlarged row follows the wheel while it
				// turns.
				RegionModel region = mContryAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(region.getName(), mContryAdapter);
			}
		});
		wvContry.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				RegionModel region = mContryAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(region.getName(), mContryAdapter);
				
				// Only a change of country id resets the lower levels; settling on the same
				// country keeps the province and city.
				if(selectContry==null||!selectContry.getId().equals(region.getId())){
					selectContry=region;
					// Clearing these first makes initProvince and initCity fall back to the first
					// child, e.g. the new country's first province and then that province's first
					// city.
					selectProvince=null;
					initProvince();  //初始化省
					selectCity=null;
					initCity();
					
					 
					mProvinceAdapter = new SelectRegionItemAdapter($.getActivity(), arryProvince, getProvinceSelectIndex(),maxTextSize, minTextSize,"");
					wvProvince.setViewAdapter(mProvinceAdapter);
					wvProvince.setCurrentItem(0);     //设置市级默认显示
					if(selectProvince!=null){
						setTextviewSize(selectProvince.getName(), mProvinceAdapter);
					}
					
					mCitydapter = new SelectRegionItemAdapter($.getActivity(), arryCity, getCitySelectIndex(), maxTextSize, minTextSize,"");
					wvCity.setViewAdapter(mCitydapter);
					wvCity.setCurrentItem(0);     //设置县级默认显示
					if(selectCity!=null){
						setTextviewSize(selectCity.getName(), mCitydapter);
					}
				}
			}
		});
		// Moves to the preset country after the listeners are attached; a country not found in the
		// list falls back to index 0.
		wvContry.setCurrentItem(getContrySelectIndex());
		
		
		// Loads the selected country's provinces and keeps any province preset by setData; a
		// preset that is not in the list shows at index 0.
		initProvince();  //初始化省
		
		mProvinceAdapter = new SelectRegionItemAdapter($.getActivity(), arryProvince, getProvinceSelectIndex(),maxTextSize, minTextSize,"");
		wvProvince.setViewAdapter(mProvinceAdapter);
		wvProvince.setCurrentItem(0);     //设置市级默认显示
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				RegionModel region = mProvinceAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(region.getName(), mProvinceAdapter);
			}
		});
		wvProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				RegionModel region = mProvinceAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(region.getName(), mProvinceAdapter);
				
				// Same reset rule as the country wheel, one level down.
				if(selectProvince==null||!selectProvince.getId().equals(region.getId())){
					selectProvince=region;
					
					selectCity=null;
					initCity();

					mCitydapter = new SelectRegionItemAdapter($.getActivity(), arryCity, getCitySelectIndex(), maxTextSize, minTextSize,"");
					wvCity.setViewAdapter(mCitydapter);
					wvCity.setCurrentItem(0);     //设置县级默认显示
				}
			}
		});
		wvProvince.setCurrentItem(getProvinceSelectIndex());
		initCity();

		mCitydapter = new SelectRegionItemAdapter($.getActivity(), arryCity, getCitySelectIndex(), maxTextSize, minTextSize,"");
		wvCity.setViewAdapter(mCitydapter);
		wvCity.setCurrentItem(0);     //设置县级默认显示
		wvCity.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				RegionModel region = mCitydapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(region.getName(), mCitydapter);
			}
		});
		wvCity.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				RegionModel region = mCitydapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(region.getName(), mCitydapter);
				// City has no lower level, so it is stored on every settled scroll.
				selectCity=region;
			}
		});
		wvCity.setCurrentItem(getCitySelectIndex());
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the sure button notifies the listener; every click closes the dialog.
		if(v==btnSure){
			toOnSelectRegionListener();
		}else if(v!=btnSure){
			dismiss();
		}
		dismiss();
	}
	
	void toOnSelectRegionListener(){
		if(onSelectRegionListener!=null){
			// Any of the three may be null, e.g. province and city when the chosen country has no
			// provinces.
			onSelectRegionListener.onClick(selectContry,selectProvince, selectCity);
		}
	}

	/**
	 * 设置字体大小
	 */
	void setTextviewSize(String curriteItemText, SelectRegionItemAdapter adapter) {
		// Rows are matched by their displayed text, so equal names at one level are all enlarged.
		List<View> testViews = adapter.getTestViews();
		int size = testViews.size();
		
		for (int i = 0; i < size; i++) {
			TextView temp = (TextView) testViews.get(i);
			String text = temp.getText().toString();
			if (curriteItemText.equals(text)) {
				temp.setTextSize(maxTextSize);
			} else {
				temp.setTextSize(minTextSize);
			}
		}
	}
	
	
	void initData(){
		// The flag makes the country load happen once, whether setData or onCreate calls this
		// first.
		if(!isInitData){
			isInitData=true;
			arryContry=regionManager.getChildren(0);
			if(selectContry==null&&arryContry!=null&&arryContry.size()>0){
				selectContry=(arryContry.get(0));
			}
		}
	}
	
	void initProvince(){
		if(arryContry!=null&&arryContry.size()>0){
			// selectContry must be non-null here; initData sets it to the first country when none
			// was preset.
			arryProvince=regionManager.getChildren(selectContry.getIntId());
			if(selectProvince==null&&arryProvince!=null&&arryProvince.size()>0){
				selectProvince=(arryProvince.get(0));
			}
		}
	}
	
	void initCity(){
		if(arryProvince!=null&&arryProvince.size()>0){
			// selectProvince is likewise expected whenever provinces exist, which initProvince
			// ensures after a reset.
			arryCity=regionManager.getChildren(selectProvince.getIntId());
			if(selectCity==null&&arryCity!=null&&arryCity.size()>0){
				selectCity=(arryCity.get(0));
			}
		}else{
			// No provinces gives an empty city list rather than leaving the previous cities in
			// place.
			arryCity=new ArrayList<RegionModel>();
		}
	}
	
	/**
	 * Call before show: onCreate reads these selections, and initData loads countries only on its
	 * first run.
	 */
	public void setData(RegionModel contry,RegionModel province,RegionModel city){
		this.selectContry=contry;
		this.selectProvince=province;
		this.selectCity=city;
		
		initData();
	}

	/**
	 * Linear search by id that returns 0 both for a first-item match and for no match;
	 * selectContry must be non-null when the list is non-empty.
	 */
	public int getContrySelectIndex() {
		int i=0;
		for (RegionModel m : arryContry) {
			if(m.getId().equals(selectContry.getId())){
				return i;
				
			}else{
				i++;
			}
		}
		return 0;
	}
	/**
	 * Same lookup for provinces; an empty list returns 0 without reading selectProvince.
	 */
	public int getProvinceSelectIndex() {
		int i=0;
		for (RegionModel m : arryProvince) {
			if(m.getId().equals(selectProvince.getId())){
				return i;
				
			}else{
				i++;
			}
		}
		return 0;
	}
	/**
	 * Same lookup for cities, with the same fallback to 0.
	 */
	public int getCitySelectIndex() {
		int i=0;
		for (RegionModel m : arryCity) {
			if(m.getId().equals(selectCity.getId())){
				return i;
				
			}else{
				i++;
			}
		}
		return 0;
	}

	public void setOnSelectRegionListener(OnRegionListener onSelectRegionListener) {
		this.onSelectRegionListener = onSelectRegionListener;
	}

	
}

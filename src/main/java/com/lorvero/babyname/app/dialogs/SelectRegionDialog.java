/*
 * Shows three linked wheels for choosing a country, a province of that country and a city of that
 * province, with each list loaded through the injected IRegionManager by parent id. initData,
 * initProvince and initCity fill the levels in that order, and each one depends on the selection
 * of the level above. When a scroll on an upper wheel finishes on a different region, the lower
 * selections are cleared and reloaded, and their adapters are rebuilt. The choices live in
 * selectContry, selectProvince and selectCity. setData can preset them before onCreate, and the
 * sure button passes them to the OnRegionListener.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.adapters.SelectRegionItemAdapter;
import com.lorvero.babyname.app.dialogs.listeners.OnRegionListener;
import com.lorvero.babyname.libraries.domains.Region;
import com.lorvero.babyname.libraries.managers.interfaces.IRegionManager;
import com.sn.annotation.SNIOC;
import com.sn.controlers.wheel.views.OnWheelChangedListener;
import com.sn.controlers.wheel.views.OnWheelScrollListener;
import com.sn.controlers.wheel.views.WheelView;
import com.sn.dialog.SNDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 */
public class SelectRegionDialog extends SNDialog implements View.OnClickListener {
	private WheelView wvContry;
	private WheelView wvProvince;
	private WheelView wvCity;
	private SelectRegionItemAdapter mContryAdapter;
	private SelectRegionItemAdapter mProvinceAdapter;
	private SelectRegionItemAdapter mCitydapter;
	/**
	 * Hold the loaded entries of each level. initProvince and initCity replace the lower lists
	 * whenever the level above changes, and the adapters are then rebuilt over the new lists.
	 */
	private ArrayList<Region> arryContry = new ArrayList<Region>();
	private ArrayList<Region> arryProvince = new ArrayList<Region>();
	private ArrayList<Region> arryCity = new ArrayList<Region>();
	/**
	 * The current choice at each level, where null means none yet. The init methods fill a null
	 * choice with the first entry of its list and keep a non-null one.
	 */
	private Region selectContry;
	private Region selectProvince;
	private Region selectCity;
	private Button btnSure;
	private RelativeLayout btnCancel;
	OnRegionListener onSelectRegionListener;
	/**
	 * Makes initData load the country list once, so a load triggered by setData before onCreate is
	 * not repeated by onCreate.
	 */
	private boolean isInitData = false;
	/**
	 * Text sizes used by setTextviewSize: the larger one for the entry matching the centered item,
	 * the smaller one for every other visible entry.
	 */
	private int maxTextSize = 16;
	private int minTextSize = 10;

	/**
	 * initData, initProvince and initCity read regionManager, so the injection in the constructor
	 * has to run before onCreate.
	 */
	SelectRegionDialogInject inject = new SelectRegionDialogInject();

	class SelectRegionDialogInject {
		@SNIOC
		public IRegionManager regionManager;
	}

	public SelectRegionDialog(Context context) {
		super(context, R.style.ShareDialog);
		$.injectIOC(inject);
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
		btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		// Countries must be loaded before the first adapter is built, because getContrySelectIndex
		// searches arryContry.
		initData();

		mContryAdapter = new SelectRegionItemAdapter($.getActivity(), arryContry, getContrySelectIndex(), maxTextSize, minTextSize, "");
		wvContry.setViewAdapter(mContryAdapter);
		wvContry.setCurrentItem(0);
		wvContry.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Region current = mContryAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(current.getName(), mContryAdapter);
			}
		});
		wvContry.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				Region current = mContryAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(current.getName(), mContryAdapter);
				// The ids are compared, so settling back on the same country keeps the lower
				// levels. For countries [A, B] with A selected, stopping on B sets selectContry to
				// B and clears both lower choices. initProvince and initCity then pick the first
				// province of B and that province's first city, and both lower wheels are rebuilt
				// at index 0.
				if (selectContry == null || !selectContry.getId().equals(current.getId())) {
					selectContry = current;
					selectProvince = null;
					initProvince();
					selectCity = null;
					initCity();

					mProvinceAdapter = new SelectRegionItemAdapter($.getActivity(), arryProvince, getProvinceSelectIndex(),
							maxTextSize, minTextSize, "");
					wvProvince.setViewAdapter(mProvinceAdapter);
					wvProvince.setCurrentItem(0);
					// selectProvince stays null when the new country has no provinces; in that
					// case initCity has left arryCity empty.
					if (selectProvince != null) {
						setTextviewSize(selectProvince.getName(), mProvinceAdapter);
					}

					mCitydapter = new SelectRegionItemAdapter($.getActivity(), arryCity, getCitySelectIndex(), maxTextSize,
							minTextSize, "");
					wvCity.setViewAdapter(mCitydapter);
					wvCity.setCurrentItem(0);
					if (selectCity != null) {
						setTextviewSize(selectCity.getName(), mCitydapter);
					}
				}
			}
		});
		// Moves the wheel to the preset or first country once the listeners are attached.
		wvContry.setCurrentItem(getContrySelectIndex());

		// The province list depends on selectContry, and the city list depends on selectProvince,
		// so they load in this order after the country is known.
		initProvince();
		mProvinceAdapter = new SelectRegionItemAdapter($.getActivity(), arryProvince, getProvinceSelectIndex(), maxTextSize, minTextSize, "");
		wvProvince.setViewAdapter(mProvinceAdapter);
		wvProvince.setCurrentItem(0);
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Region current = mProvinceAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(current.getName(), mProvinceAdapter);
			}
		});
		wvProvince.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				Region current = mProvinceAdapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(current.getName(), mProvinceAdapter);
				// Same id check as on the country wheel, but only the city level is cleared and
				// reloaded.
				if (selectProvince == null || !selectProvince.getId().equals(current.getId())) {
					selectProvince = current;
					selectCity = null;
					initCity();

					mCitydapter = new SelectRegionItemAdapter($.getActivity(), arryCity, getCitySelectIndex(), maxTextSize,
							minTextSize, "");
					wvCity.setViewAdapter(mCitydapter);
					wvCity.setCurrentItem(0);
				}
			}
		});
		wvProvince.setCurrentItem(getProvinceSelectIndex());

		initCity();
		mCitydapter = new SelectRegionItemAdapter($.getActivity(), arryCity, getCitySelectIndex(), maxTextSize, minTextSize, "");
		wvCity.setViewAdapter(mCitydapter);
		wvCity.setCurrentItem(0);
		wvCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Region current = mCitydapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(current.getName(), mCitydapter);
			}
		});
		wvCity.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				Region current = mCitydapter.getItemRegion(wheel.getCurrentItem());
				setTextviewSize(current.getName(), mCitydapter);
				// The city wheel has no lower level, so it only records the choice.
				selectCity = current;
			}
		});
		wvCity.setCurrentItem(getCitySelectIndex());
	}

	@Override
	public void onClick(View v) {
		// Only btnSure reports the selection; every click ends with the dialog dismissed.
		if (v == btnSure) {
			toOnSelectRegionListener();
		} else {
			dismiss();
		}
		dismiss();
	}

	void toOnSelectRegionListener() {
		if (onSelectRegionListener != null) {
			// Any of the three may be null when a level has no entries.
			onSelectRegionListener.onClick(selectContry, selectProvince, selectCity);
		}
	}

	/**
	 * Compares the given name with the displayed text of each view that the adapter returns from
	 * getTestViews, so two entries with the same name both get maxTextSize.
	 */
	void setTextviewSize(String curriteItemText, SelectRegionItemAdapter adapter) {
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

	/**
	 * Runs only once. It loads the top level with parent id 0. A country preset through setData is
	 * kept; otherwise the first entry is used, and an empty list leaves the selection null.
	 */
	void initData() {
		if (!isInitData) {
			isInitData = true;
			// 选项初始化
			arryContry = inject.regionManager.getChildren(0);
			if (selectContry == null && arryContry != null && arryContry.size() > 0) {
				selectContry = arryContry.get(0);
			}
		}
	}

	/**
	 * Returns early when no countries are loaded. A preset province is kept. Otherwise the first
	 * child of the selected country becomes the selection, and an empty child list leaves it
	 * null.
	 */
	void initProvince() {
		// 是否初始化
		if (arryContry == null || arryContry.size() <= 0)
			return;
		// 根据国家获取省份数据
		arryProvince = inject.regionManager.getChildren(selectContry.getIntId());
		if (selectProvince == null && arryProvince != null && arryProvince.size() > 0) {
			selectProvince = arryProvince.get(0);
		}
	}

	/**
	 * With no provinces, arryCity becomes an empty list rather than keeping the previous country's
	 * cities, so the city adapter and getCitySelectIndex iterate nothing. Otherwise it loads the
	 * children of selectProvince and keeps a preset city or takes the first one.
	 */
	void initCity() {
		// 是否初始化
		if (arryProvince == null || arryProvince.size() <= 0) {
			arryCity = new ArrayList<Region>();
			return;
		}
		// 根据省份获取城市数据
		arryCity = inject.regionManager.getChildren(selectProvince.getIntId());
		if (selectCity == null && arryCity != null && arryCity.size() > 0) {
			selectCity = arryCity.get(0);
		}
	}

	/**
	 * Presets all three levels, and initData then keeps the preset country. The wheels follow
	 * these values only when this is called before onCreate; afterwards initData does nothing and
	 * no wheel is rebuilt.
	 */
	public void setData(Region contry, Region province, Region city) {
		selectContry = contry;
		selectProvince = province;
		selectCity = city;
		initData();
	}

	/**
	 * Linear search by getId. For arryContry [X with id 1, Y with id 2] and selectContry with id
	 * 2, it returns 1. A selection that is not in the list gives 0, while the field keeps that
	 * region.
	 */
	public int getContrySelectIndex() {
		int i = 0;
		for (Region r : arryContry) {
			if (r.getId().equals(selectContry.getId())) {
				return i;
			}
			i++;
		}
		return 0;
	}

	/**
	 * Same search over arryProvince; an empty list gives 0.
	 */
	public int getProvinceSelectIndex() {
		int i = 0;
		for (Region r : arryProvince) {
			if (r.getId().equals(selectProvince.getId())) {
				return i;
			}
			i++;
		}
		return 0;
	}

	/**
	 * Same search over arryCity. A preset city that is not a child of the selected province gives
	 * index 0, while selectCity keeps the preset.
	 */
	public int getCitySelectIndex() {
		int i = 0;
		for (Region r : arryCity) {
			if (r.getId().equals(selectCity.getId())) {
				return i;
			}
			i++;
		}
		return 0;
	}

	public void setOnSelectRegionListener(OnRegionListener onSelectRegionListener) {
		this.onSelectRegionListener = onSelectRegionListener;
	}
}

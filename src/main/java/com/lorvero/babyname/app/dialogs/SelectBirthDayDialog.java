/*
 * Shows a dialog of five wheels (year, month, day, hour, minute) for picking a birth date and time
 * in solar or lunar mode, and on confirm passes the choice to whichever of three listeners are
 * set. onCreate finds the views, fills the year, month and day wheels for the current mode, fills
 * the hour and minute lists, and attaches wheel listeners. Turning the year or month wheel refills
 * the shared string lists of the wheels below it and gives those wheels new adapters, while also
 * updating the currentX ints and selectX strings that onClick and getDateTime read. setDate,
 * setTime and setisLunar affect the first layout only when called before onCreate. The mode radio
 * group calls SelectLunar or SelectSolar, which convert the current selection and rebuild the date
 * wheels.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.adapters.CalendarTools;
import com.lorvero.babyname.app.dialogs.adapters.Lunar;
import com.lorvero.babyname.app.dialogs.adapters.SelectStringItemAdapter;
import com.lorvero.babyname.app.dialogs.listeners.OnBirthDateListener;
import com.lorvero.babyname.app.dialogs.listeners.OnBirthDateTimeListener;
import com.lorvero.babyname.app.dialogs.listeners.OnBirthTimeListener;
import com.sn.controlers.wheel.views.OnWheelChangedListener;
import com.sn.controlers.wheel.views.OnWheelScrollListener;
import com.sn.controlers.wheel.views.WheelView;
import com.sn.dialog.SNDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectBirthDayDialog extends SNDialog implements View.OnClickListener {

	/**
	 * Mode buttons. LunarisSelect checks one of them in onCreate to match isLunar, and their touch
	 * listeners recolour their labels.
	 */
	private RadioButton yinLi;
	private RadioButton yangLi;
	private Context context;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private WheelView wvHour;
	private WheelView wvMinute;
	private RadioGroup clientRadioGroup;

	private View vChangeBirth;
	private SelectStringItemAdapter mYearAdapter;
	private SelectStringItemAdapter mMonthAdapter;
	private SelectStringItemAdapter mDaydapter;
	private SelectStringItemAdapter mMinutesAdapter;
	private SelectStringItemAdapter mHoursAdapter;

	/**
	 * Backing lists for the wheel adapters. They are cleared and refilled in place, and each
	 * refill is followed by a new adapter built over the same list.
	 */
	private ArrayList<String> arry_years = new ArrayList<String>();
	private ArrayList<String> arry_months = new ArrayList<String>();
	private ArrayList<String> arry_days = new ArrayList<String>();
	private ArrayList<String> arry_hours = new ArrayList<String>();
	private ArrayList<String> arry_minutes = new ArrayList<String>();
	private Button btnSure;
	private RelativeLayout btnCancel;
	private OnBirthDateTimeListener onBirthDateTimeListener;
	private OnBirthTimeListener onBirthTimeListener;
	private OnBirthDateListener onBirthDateListener;

	/**
	 * Label of the lunar month last picked on the month wheel. containRun looks for the leap
	 * marker in it. It stays empty until the month wheel changes.
	 */
	private String curIsRun = "";

	// 每页最多现实7条
	private int visibleItems = 7;

	/**
	 * In solar mode this is the solar year. After initLunar or SelectLunar it holds the lunar
	 * year, and lunarToSolar is given it in that form.
	 */
	private int currentYear = getYear();

	private int currentMonth = 1;

	private int currentDay = 1;

	private int currentHour = 0;

	private int currentMinute = 0;

	private int maxTextSize = 16;

	private int minTextSize = 10;

	private int minYear = 1900;

	/**
	 * Offset above the current year for the first entry of the year list. If the current year is
	 * Y, the list runs from Y+10 down to minYear.
	 */
	private int maxYear = 10;


	/** 可选月份数 */
	private int month;

	/** 当前月的天数 */
	private int day;

	/**
	 * Strings reported by onClick and parsed by getDateTime. In lunar mode the wheel handlers
	 * store the converted solar parts here, not the lunar wheel values.
	 */
	private String selectYear;
	private String selectMonth;
	private String selectDay;
	private String selectHour;
	private String selectMinute;

	/**
	 * Suffixes passed to the adapters. The change handlers strip them before Integer.parseInt and
	 * add them back when matching item text in setTextviewSize.
	 */
	private String showYear = "年";
	private String showMonth = "月";
	private String showDay = "日";
	private String showHour = "时";
	private String showMinute = "分";

	/**
	 * Set by setDate and setTime so that onCreate skips the initData and initTime defaults.
	 */
	private boolean issetdata = false;
	private boolean issettime = false;


	private int cur = 1;

	/**
	 * Holds the last result parsed by getCalendar. A failed parse leaves the earlier value in
	 * place.
	 */
	Date date = null;

	/**
	 * True when the starting lunar date falls in a leap month, so containRun and calLunar treat
	 * the month as the leap one before the user touches the month wheel. Moving the lunar month
	 * wheel clears it.
	 */
	boolean initMonthisRun = false;

	CalendarTools tools = null;
	private boolean isLunar = false;

	/**
	 * Keeps the context for the adapters that the listeners and init methods create later.
	 */
	public SelectBirthDayDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_birth_date_time);
		// Reference lunar date taken from the current time. The lunar year range, the top-year
		// month count and the leap-month lookups all read it.
		lunar = new Lunar(Calendar.getInstance());
		tools = new CalendarTools();
		wvYear = (WheelView) findViewById(R.id.wv_birth_year);
		wvMonth = (WheelView) findViewById(R.id.wv_birth_month);
		wvDay = (WheelView) findViewById(R.id.wv_birth_day);
		wvHour = (WheelView) findViewById(R.id.wv_birth_hour);
		wvMinute = (WheelView) findViewById(R.id.wv_birth_minute);

		yinLi = (RadioButton) findViewById(R.id.yinli);
		yangLi = (RadioButton) findViewById(R.id.yangli);
		// The button is checked before RadioButtonEvent attaches the group listener, so this first
		// check does not trigger SelectLunar or SelectSolar.
		LunarisSelect();

		clientRadioGroup = (RadioGroup) findViewById(R.id.client_charge_radiogroup);

		RadioButtonEvent();

		vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);

		vChangeBirth.setOnClickListener(this);

		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Without an earlier setDate or setTime call, the date defaults to the first day of the
		// current year and the time to now.
		if (!issetdata) {
			initData();
		}
		if (!issettime) {
			initTime();
		}
		if(isLunar){
			initLunar();
		}else{
			initSolar();
		}
		// The hour and minute lists are filled here, before the hour and minute adapters further
		// down are built over them.
		initHour();
		initSecond();


		// 设置 listener
		wvYear.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Solar year change. setYear resets the month count to 12, or to the current month
				// when the top year is picked. The month list is then refilled and the month wheel
				// returns to its first item.
				if(!isLunar){
					String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
					currentText = currentText.replace(showYear, "");
					selectYear = currentText;
					setTextviewSize(currentText + showYear, mYearAdapter);
					currentYear = Integer.parseInt(currentText);
					// 重置月
					setYear(currentYear);
					initMonths(month);
					mMonthAdapter = new SelectStringItemAdapter(
							context, arry_months, 0,
							maxTextSize, minTextSize,showMonth);
					wvMonth.setVisibleItems(visibleItems);
					wvMonth.setViewAdapter(mMonthAdapter);
					wvMonth.setCurrentItem(0);
				}else if(isLunar){
					// Lunar year change. selectYear becomes the solar year of the first day of
					// lunar month 1. The leap flag passed along is true only when that year's leap
					// month is month 1.
					String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
					currentText = currentText.replace(showYear, "");
					setTextviewSize(currentText + showYear, mYearAdapter);

					currentYear = Integer.parseInt(currentText);
					try {
						int[] date = tools.lunarToSolar(currentYear, 1, 1, isLunardayofMonth(currentYear, 1));
						selectYear = date[0] + "";
					} catch (Exception e) {
					}


					// 重置月
					setLuanarYear(currentYear);
					initLunarMonths(month);
					mMonthAdapter = new SelectStringItemAdapter(
							context, arry_months, 0,
							maxTextSize, minTextSize,showMonth);
					wvMonth.setVisibleItems(visibleItems);
					wvMonth.setViewAdapter(mMonthAdapter);
					wvMonth.setCurrentItem(0);
				}
			}
		});
		wvYear.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				Log.v("dfgscvfd", "onScrollingFinished");
				String currentText = (String) mYearAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mYearAdapter);
			}
		});
		wvMonth.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!isLunar){
					// Solar month change. setMonth runs calDays, which sets day to the length of
					// the chosen month, and the day wheel is then rebuilt with that many entries
					// starting at day 1.
					String currentText = (String) mMonthAdapter
							.getItemText(wheel.getCurrentItem());
					currentText = currentText.replace(showMonth, "");
					selectMonth = currentText;
					setTextviewSize(currentText + showMonth, mMonthAdapter);
					setMonth(Integer.parseInt(currentText));// 重置日

					currentMonth = Integer.parseInt(currentText);

					initDays(day);
					mDaydapter = new SelectStringItemAdapter(
							context, arry_days, 0,
							maxTextSize, minTextSize,showDay);
					wvDay.setVisibleItems(visibleItems);
					wvDay.setViewAdapter(mDaydapter);
					wvDay.setCurrentItem(0);
				}else if(isLunar){
					// The month label alone now decides whether the month is the leap one, so the
					// flag carried over from the starting date is dropped.
					initMonthisRun = false;
					String currentText = (String) mMonthAdapter
							.getItemText(wheel.getCurrentItem());
					currentText = currentText.replace(showMonth, "");
					curIsRun = currentText;
					setTextviewSize(currentText + showMonth, mMonthAdapter);
					// Leap month picked. The solar year and month are taken from day 1 of that
					// year's leap month, and currentMonth becomes the label's position in
					// arry_months.
					if (currentText.contains("闰")) {
						try {
							int[] date = tools.lunarToSolar(currentYear, lunar.runMonth(currentYear), 1, true);
							selectMonth = date[1] + "";
							selectYear = date[0] + "";
						} catch (Exception e) {
						}
						currentMonth = setLunarMonth(currentText);
						if (lunar.getMonth() == currentMonth) {
							initLunarDay(lunar.Day());
						} else {
							initLunarDay(lunar.getRunDays(currentYear));
						}
					} else {
						try {
							int[] date = tools.lunarToSolar(currentYear, setLunarMonth(currentText) + 1, 1, false);
							selectMonth = date[1] + "";
							selectYear = date[0] + "";
						} catch (Exception e) {
						}

						// Converts the label's list position to a month number. Example: with a
						// leap month after month 4, the list reads 正,二,三,四,闰四,五,… and 五 sits at
						// index 5. Since 5+1 > 4, currentMonth is 5. Months before the leap entry
						// use index+1.
						int runmonths = lunar.runMonth(currentYear);
						if (runmonths == 0) {
							currentMonth = setLunarMonth(currentText) + 1;
						}else{
							if ((setLunarMonth(currentText) + 1) > runmonths) {

								currentMonth = setLunarMonth(currentText) ;
							}else {
								currentMonth = setLunarMonth(currentText) + 1;
							}
						}
						// A non-leap month change also resets the selected day to 1.
						selectDay = 1 + "";
						currentDay = 1;
					}
					// Day count comes from the selected year: the leap month's own length, or
					// the static table keyed by the month number.
					initLunarDay(currentText.contains("闰") ? lunar.getRunDays(currentYear) : Lunar.getDayofMonth(currentYear, currentMonth));
					// Lunar day labels come from Lunar.getChinaDayString, so the day adapter gets
					// no suffix.
					mDaydapter = new SelectStringItemAdapter(
							context, arry_days, 0,
							maxTextSize, minTextSize,"");
					wvDay.setVisibleItems(visibleItems);
					wvDay.setViewAdapter(mDaydapter);
					wvDay.setCurrentItem(0);
				}

			}
		});
		wvMonth.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mMonthAdapter
						.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, mMonthAdapter);
			}
		});
		wvDay.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mDaydapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mDaydapter);
				// The day lists always start at day 1, so the wheel index plus 1 is the day
				// number. In lunar mode selectDay receives the day part of the solar conversion
				// instead.
				currentDay = wheel.getCurrentItem() + 1;
				if (isLunar) {
					int[] date;
					date = tools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
					selectDay = date[2] + "";
				} else {
					selectDay = (wheel.getCurrentItem() + 1) + "";
				}
			}
		});
		wvDay.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mDaydapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mDaydapter);

			}
		});

		// The hour list starts at 0, so currentHour works both as the hour value and as the wheel
		// index. The minute wheel relies on the same fact.
		mHoursAdapter = new SelectStringItemAdapter(context,
				arry_hours, currentHour, maxTextSize,
				minTextSize,showHour);
		wvHour.setVisibleItems(visibleItems);
		wvHour.setViewAdapter(mHoursAdapter);
		wvHour.setCurrentItem(currentHour);
		wvHour.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mHoursAdapter.getItemText(wheel
						.getCurrentItem());
				currentText = currentText.replace(showHour, "");
				selectHour = currentText;
				setTextviewSize(currentText + showHour, mHoursAdapter);
				// Stores the hour as an int here, while selectHour keeps the string that
				// getDateTime and the time listener receive.
				currentHour = Integer.parseInt(currentText);
			}
		});
		wvHour.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mHoursAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mHoursAdapter);
			}
		});

		mMinutesAdapter = new SelectStringItemAdapter(context,
				arry_minutes, currentMinute, maxTextSize, minTextSize,showMinute);
		wvMinute.setVisibleItems(visibleItems);
		wvMinute.setViewAdapter(mMinutesAdapter);
		wvMinute.setCurrentItem(currentMinute);
		wvMinute.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) mMinutesAdapter.getItemText(wheel
						.getCurrentItem());
				currentText = currentText.replace(showMinute, "");
				selectMinute = currentText;
				setTextviewSize(currentText + showMinute, mMinutesAdapter);
				currentMinute = Integer.parseInt(currentText);
			}
		});
		wvMinute.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) mMinutesAdapter.getItemText(wheel
						.getCurrentItem());
				setTextviewSize(currentText, mMinutesAdapter);
			}
		});
	}

	/**
	 * Appends "0" to "23" without clearing the list first, so it relies on being called once per
	 * onCreate.
	 */
	public void initHour() {

		for (int i = 0; i < 24; i++) {
			arry_hours.add(i + "");
		}
	}

	public void initSecond() {
		for (int i = 0; i < 60; i++) {
			arry_minutes.add(i + "");
		}
	}

	/**
	 * Reads HOUR_OF_DAY (0 to 23), which is a valid index into arry_hours.
	 */
	int getHour() {
		return $.util.dateNow().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Returns the MINUTE field. initTime uses it as the default minute.
	 */
	int getSecond() {
		return $.util.dateNow().get(Calendar.MINUTE);
	}

	public void initTime() {
		setTime(getHour(), getSecond());
	}

	/**
	 * Stores both the strings sent to listeners and the ints used as wheel indexes, and marks the
	 * time as set so onCreate keeps it.
	 */
	public void setTime(int hour, int minute) {

		selectHour = hour + "";
		selectMinute = minute + "";
		issettime = true;
		currentHour = hour;
		currentMinute = minute;
	}

	/**
	 * Builds a descending list, so index 0 is the top year. Counting down from the top gives a
	 * year's index, which is what setYear does.
	 */
	public void initYears() {
		arry_years.clear();
		for (int i = (getYear() + maxYear); i > minYear - 1; i--) {
			arry_years.add(i + "");
		}
	}

	/**
	 * Same as initYears, with the top of the range taken from the reference lunar year.
	 */
	public void initLunarYears() {
		arry_years.clear();
		for (int i = (lunar.Year() + maxYear); i > minYear - 1; i--) {
			arry_years.add(i + "");
		}
	}

	public void initMonths(int months) {
		arry_months.clear();
		for (int i = 1; i <= months; i++) {
			arry_months.add(i + "");
		}
	}

	/**
	 * Puts a leap-month label right after its ordinary month, so a year with a leap month has one
	 * more entry than the month count. It reads currentYear, so the year has to be set before this
	 * is called.
	 */
	public void initLunarMonths(int month) {
		arry_months.clear();
		for (int i = 1; i <= month; i++) {
			arry_months.add(chineseNumber[i - 1]);
			if (lunar.runMonth(currentYear) == i) {
				arry_months.add("闰" + chineseNumber[i - 1]);
			}
		}
	}

	/**
	 * Produces plain numbers "1" to days. A count of zero leaves the list empty.
	 */
	public void initDays(int days) {
		arry_days.clear();
		for (int i = 1; i <= days; i++) {
			arry_days.add(i + "");
		}
	}

	public void initLunarDay(int day) {
		arry_days.clear();
		for (int i = 1; i <= day; i++) {

			arry_days.add(Lunar.getChinaDayString(i));
		}

	}

	/**
	 * Any mix of the three listeners may be set. onClick notifies each one that is not null.
	 */
	public void setBirthDateTimeListener(
			OnBirthDateTimeListener onBirthDateTimeListener) {
		this.onBirthDateTimeListener = onBirthDateTimeListener;
	}

	public void setBirthTimeListener(OnBirthTimeListener onBirthListener) {
		this.onBirthTimeListener = onBirthListener;
	}

	public void setBirthDateListener(OnBirthDateListener onBirthListener) {
		this.onBirthDateListener = onBirthListener;
	}

	@Override
	public void onClick(View v) {
		// Confirm button. In lunar mode the date listener gets the conversion of the current lunar
		// ints. In solar mode it gets the selectX strings. An exception from the conversion is
		// swallowed, so the date listener is skipped while the time listeners still run.
		if (v == btnSure) {

			if (onBirthDateListener != null) {

				try {
					int[] date = tools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
					if (isLunar) {
						onBirthDateListener.onClick(date[0] + "", date[1] + "", date[2]
								+ "");
					} else {
						onBirthDateListener.onClick(selectYear, selectMonth, selectDay);
					}


				} catch (Exception e) {
				}

			}
			if (onBirthTimeListener != null) {

				onBirthTimeListener.onClick(selectHour, selectMinute);
			}

			if (onBirthDateTimeListener != null) {

				onBirthDateTimeListener.onClick(getDateTime(), isLunar);
			}
			dismiss();
		} else if (v == btnCancel) {
			dismiss();
		}
	}

	/**
	 * Makes the adapter's views whose text equals the given item text large and the rest small.
	 * The change handlers pass number plus suffix, and the scroll handlers pass the raw item text.
	 */
	public void setTextviewSize(String curriteItemText,
			SelectStringItemAdapter adapter) {
		ArrayList<View> arrayList = (ArrayList) adapter.getTestViews();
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
	 * Calendar months are 0-based, so the 1-based month is reduced by one: month 3 becomes index
	 * 2. The lunar path converts the current lunar ints first. Both paths take the hour and minute
	 * from the selected strings.
	 */
	public Calendar getDateTime() {
		Calendar calendar;
		if (isLunar) {
			int[] date = tools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
			calendar = $.util.dateInstance(date[0], date[1] - 1, date[2]);
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectHour));
			calendar.set(Calendar.MINUTE, Integer.parseInt(selectMinute));
		} else {
			calendar = $.util.dateInstance(Integer
					.parseInt(selectYear), Integer.parseInt(selectMonth) - 1,
					Integer.parseInt(selectDay));
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectHour));
			calendar.set(Calendar.MINUTE, Integer.parseInt(selectMinute));
		}
		return calendar;
	}

	/**
	 * 获取当前年份
	 * 
	 * @return 当前年份
	 */
	public int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 获取当前月份
	 * 
	 * @return 当前月份
	 */
	public int getMonth() {

		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取当前日期
	 * 
	 * @return 当前日期
	 */
	public int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * The wheels and the selected date start at the first month and the first day of the current
	 * year.
	 */
	public void initData() {
		// setDate is called here so that it computes the month and day counts for the current year
		// before month and day are forced to 1.
		setDate(getYear(), 1, 1);
		currentDay = 1;
		currentMonth = 1;
		selectMonth = currentMonth + "";
		selectDay = currentDay + "";

	}

	/**
	 * A leap month is indicated either by the marker in the picked label or by initMonthisRun from
	 * the starting date. Example: a start in a leap month leaves curIsRun empty, so only the flag
	 * carries the leap state.
	 */
	public boolean containRun(String cur) {
		return cur.contains("闰") || (initMonthisRun);

	}

	/**
	 * Solar branch: the month count is the current month for the current year and 12 otherwise,
	 * and day comes from calDays. Lunar branch: the date is converted and day comes from calLunar.
	 * In both branches the stored ints and strings are the arguments unchanged.
	 */
	public void setDate(int year, int month, int day) {
		if (isLunar) {
			try {
				int[] date = tools.solarToLunar(year, month, day);
				int years = date[0];
				calLunar(date[0], date[1]);
				if (years == lunar.getYear()) {
					this.month = lunar.getMonth();
				} else {
					this.month = 12;
				}
			} catch (Exception e) {
			}
		} else {
			if (year == getYear()) {
				this.month = getMonth();
			} else {
				this.month = 12;
			}
			calDays(year, month);
		}
		issetdata = true;
		selectYear = year + "";
		selectMonth = month + "";
		selectDay = day + "";
		issetdata = true;
		currentYear = year;
		currentMonth = month;
		currentDay = day;
	}

	public void setisLunar(boolean isLunar) {
		this.isLunar = isLunar;
	}

	/**
	 * Returns the year's index in arry_years by counting down from the top year, so the top year
	 * minus 3 gives 3. It also sets the month count, which initMonths then uses. A year that is
	 * not found ends the loop with a count of top minus minYear.
	 */
	public int setYear(int year) {

		int yearIndex = 0;
		if (year != getYear() + maxYear) {
			month = 12;
		} else {
			month = getMonth();
		}
		for (int i = getYear() + maxYear; i > minYear; i--) {
			if (i == year) {
				break;
			}
			yearIndex++;
		}
		return yearIndex;
	}

	/**
	 * Lunar version of setYear. The top year is based on lunar.Year(), and the top year's month
	 * count comes from lunar.Months().
	 */
	public int setLuanarYear(int year) {

		int yearIndex = 0;
		if (year != lunar.Year() + maxYear) {
			month = 12;
		} else {
			month = lunar.Months();
		}
		for (int i = lunar.Year() + maxYear; i > minYear; i--) {
			if (i == year) {
				break;
			}
			yearIndex++;
		}
		return yearIndex;
	}

	/**
	 * Runs calDays first so that day matches this month, then returns the wheel index. For month m
	 * below the month count it returns m−1. Otherwise it stops at the count minus 1: for a count
	 * of 12 and month 12, the result is 11.
	 */
	public int setMonth(int month) {
		int monthIndex = 0;
		calDays(currentYear, month);
		for (int i = 1; i < this.month; i++) {
			if (month == i) {
				break;
			}
			monthIndex++;
		}
		return monthIndex;
	}

	/**
	 * Returns the label's position, which includes any leap entry before it. A label not in the
	 * list gives -1.
	 */
	public int setLunarMonth(String month) {

		return arry_months.indexOf(month);
	}

	/**
	 * Gregorian leap-year rule: divisible by 4 and not by 100, or divisible by 400. So 1900 gives
	 * February 28 days and a year divisible by 400 gives 29. Only the switch on month sets day.
	 */
	public void calDays(int year, int month) {
		boolean leayyear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
		for (int i = 1; i <= 12; i++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day = 31;
				break;
			case 2:
				if (leayyear) {
					day = 29;
				} else {
					day = 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				day = 30;
				break;
			}

		}
		if (year == getYear() && month == getMonth()) {
		}
	}

	/**
	 * Sets day to the length of a lunar month. When month equals the year's leap month number and
	 * initMonthisRun marks it as the leap month, the leap month length replaces the ordinary one.
	 */
	public void calLunar(int year, int month) {
		day = Lunar.getDayofMonth(year, month);
		if (lunar.runMonth(year) == month && initMonthisRun) {

			day = lunar.getRunDays(year);
		}

	}

	/**
	 * Builds the eighth of August of the given year in the default time zone.
	 */
	public Calendar getCalendar(int year) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(year + "-08-08");
		} catch (Exception e) {

		}
		c.setTime(date);
		return c;
	}

	/**
	 * SimpleDateFormat ignores pattern width when parsing fields separated by '-', so unpadded
	 * values like month 3 and day 5 still parse.
	 */
	public Calendar getCalendar(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(year + "-" + month + "-" + day);
		} catch (Exception e) {

		}
		c.setTime(date);
		return c;
	}

	/**
	 * The order matters. setYear sets the month count before initMonths, and setMonth, evaluated
	 * in the month adapter's arguments, runs calDays before initDays reads day.
	 */
	public void initSolar() {
		initYears();
		mYearAdapter = new SelectStringItemAdapter(context,
				arry_years, setYear(currentYear), maxTextSize,
				minTextSize,showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(setYear(currentYear));
		initMonths(month);
		mMonthAdapter = new SelectStringItemAdapter(context,
				arry_months, setMonth(currentMonth), maxTextSize,
				minTextSize,showMonth);
		wvMonth.setVisibleItems(visibleItems);
		wvMonth.setViewAdapter(mMonthAdapter);
		wvMonth.setCurrentItem(setMonth(currentMonth));
		initDays(day);
		mDaydapter = new SelectStringItemAdapter(context, arry_days,
				currentDay - 1, maxTextSize, minTextSize,showDay);
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(currentDay - 1);
	}

	/**
	 * Same sequence as initSolar but with the given year, month and day. SelectSolar uses it after
	 * converting back from lunar.
	 */
	public void init(int curyear, int curmonth, int curday) {
		initYears();
		currentYear = curyear;
		mYearAdapter = new SelectStringItemAdapter(context,
				arry_years, setYear(currentYear), maxTextSize,
				minTextSize,showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(setYear(currentYear));
		initMonths(month);
		currentMonth = curmonth;
		mMonthAdapter = new SelectStringItemAdapter(context,
				arry_months, setMonth(currentMonth), maxTextSize,
				minTextSize,showMonth);
		wvMonth.setVisibleItems(visibleItems);
		wvMonth.setViewAdapter(mMonthAdapter);
		wvMonth.setCurrentItem(setMonth(currentMonth));
		initDays(day);
		currentDay = curday;
		mDaydapter = new SelectStringItemAdapter(context, arry_days,
				currentDay - 1, maxTextSize, minTextSize,showDay);
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(currentDay - 1);
	}

	Lunar lunar;
	Lunar lunarPublic;

	/**
	 * True when the given month number is the year's leap month.
	 */
	public boolean isLunardayofMonth(int year, int month) {
		return lunar.runMonth(year) == month;
	}

	public void LunarisSelect() {
		if (isLunar == true) {
			yinLi.setChecked(true);
		} else {
			yangLi.setChecked(true);
		}
	}

	/**
	 * Switches to lunar mode. The current solar ints are read as a Calendar and turned into a
	 * Lunar date, whose year, month and day then replace the ints. The wheels are rebuilt from
	 * those values.
	 */
	public void SelectLunar() {
		isLunar = true;
		initLunarYears();
		lunarPublic = new Lunar(getCalendar(currentYear, currentMonth, currentDay));
		currentYear = lunarPublic.getYear();
		mYearAdapter = new SelectStringItemAdapter(context,
				arry_years, setLuanarYear(currentYear), maxTextSize,
				minTextSize,showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(setLuanarYear(currentYear));
		if (currentYear == lunar.getYear() + maxYear) {
			month = lunar.getMonth();
		} else {
			month = 12;
		}
		currentMonth = lunarPublic.getMonth();
		initLunarMonths(month);
		// Builds the label that should match the wheel item so its index can be found. For
		// example, leap month 4 gives "闰四".
		String month = (lunarPublic.isRun() ? "闰" : "") + chineseNumber[currentMonth - 1];
		mMonthAdapter = new SelectStringItemAdapter(context,
				arry_months, setLunarMonth(month), maxTextSize,
				minTextSize,showMonth);
		wvMonth.setVisibleItems(visibleItems);
		wvMonth.setViewAdapter(mMonthAdapter);
		wvMonth.setCurrentItem(setLunarMonth(month));
		initMonthisRun = lunarPublic.isRun();

		currentDay = lunarPublic.Day();
		// calLunar reads initMonthisRun, which was set just above, so a leap month gets the leap
		// length.
		calLunar(currentYear, currentMonth);
		initLunarDay(day);
		currentDay = lunarPublic.Day();

		mDaydapter = new SelectStringItemAdapter(context, arry_days,
				lunarPublic.Day() - 1, maxTextSize, minTextSize,"");
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(lunarPublic.Day() - 1);
		return;
	}

	/**
	 * Switches to solar mode. The current lunar ints and the leap state are converted back to
	 * solar, and init rebuilds the wheels. An exception skips the rebuild.
	 */
	public void SelectSolar() {
		isLunar = false;
		try {

			int[] date = tools.lunarToSolar(
					currentYear, currentMonth, currentDay, containRun(curIsRun));

			currentYear = date[0];
			currentMonth = date[1];
			currentDay = date[2];
			selectYear = date[0] + "";
			selectMonth = date[1] + "";
			selectDay = date[2] + "";
			calDays(currentYear, currentMonth);

			init(currentYear, currentMonth, currentDay);
		} catch (Exception e) {
		}

		return;
	}

	/**
	 * Touch listeners only recolour the labels. They return false, so the normal check handling
	 * and the group listener still run. Action 0 (down) tints the pressed button, and action 1
	 * (up) turns the other one white.
	 */
	public void RadioButtonEvent() {

		yinLi.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v("dfgffdsrfgd", event.getAction() + "yinli");
				if (event.getAction() == 0) {
					yinLi.setTextColor(Color.rgb(97, 198, 138));
				} else if (event.getAction() == 1) {
					yangLi.setTextColor(Color.rgb(255, 255, 255));
				}
				return false;
			}
		});

		yangLi.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v("dfgffdsrfgd", event.getAction() + "yangli");
				if (event.getAction() == 0) {
					yangLi.setTextColor(Color.rgb(97, 198, 138));
				} else if (event.getAction() == 1) {
					yinLi.setTextColor(Color.rgb(255, 255, 255));
				}
				return false;
			}
		});

		clientRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The mode is chosen by comparing the checked button's label with the two literal
				// strings. A label matching neither changes nothing.
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				String radioButtonLabel = rb.getText().toString();
				if (radioButtonLabel.equals("阴历")) {
					SelectLunar();
				} else if (radioButtonLabel.equals("阳历")) {
					SelectSolar();
				}
			}

		});
	}

	/**
	 * Start-up version of SelectLunar for dialogs opened in lunar mode. It converts currentYear,
	 * currentMonth and currentDay, which setDate or initData set earlier.
	 */
	public void initLunar() {
		initLunarYears();
		lunarPublic = new Lunar(getCalendar(currentYear, currentMonth, currentDay));
		currentYear = lunarPublic.getYear();
		mYearAdapter = new SelectStringItemAdapter(context,
				arry_years, setLuanarYear(currentYear), maxTextSize,
				minTextSize,showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(setLuanarYear(currentYear));

		if (currentYear == lunar.getYear() + maxYear) {
			month = lunar.getMonth();
		} else {
			month = 12;
		}
		currentMonth = lunarPublic.getMonth();
		initLunarMonths(month);
		String month = (lunarPublic.isRun() ? "闰" : "") + chineseNumber[currentMonth - 1];
		mMonthAdapter = new SelectStringItemAdapter(context,
				arry_months, setLunarMonth(month), maxTextSize,
				minTextSize,showMonth);
		wvMonth.setVisibleItems(visibleItems);
		wvMonth.setViewAdapter(mMonthAdapter);
		wvMonth.setCurrentItem(setLunarMonth(month));
		initMonthisRun = lunarPublic.isRun();
		calLunar(currentYear, currentMonth);
		initLunarDay(day);

		currentDay = lunarPublic.Day();
		mDaydapter = new SelectStringItemAdapter(context, arry_days,
				lunarPublic.Day() - 1, maxTextSize, minTextSize,"");
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(lunarPublic.Day() - 1);
	}

	/**
	 * Twelve lunar month labels, indexed by month number minus 1. initLunarMonths, SelectLunar and
	 * initLunar build labels from it.
	 */
	static final String[] chineseNumber = {
		"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
}

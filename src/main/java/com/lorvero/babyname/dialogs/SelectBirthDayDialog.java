/*
 * A dialog for picking a birth date and time on five wheels (year, month, day, hour, minute), in
 * either the solar calendar or the Chinese lunar calendar. onCreate binds the views and seeds the
 * date and time, unless setDate or setTime ran first. It then fills the wheels through initSolar
 * or initLunar and attaches change listeners. When a higher wheel moves, these listeners rebuild
 * the lower wheels' lists and adapters. The current* ints track the wheels in the displayed
 * calendar, and the select* strings are what the confirm button reports in solar mode. The radio
 * group switches modes through SelectLunar and SelectSolar, which convert the current* values.
 */
package com.lorvero.babyname.dialogs;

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
import com.lorvero.babyname.dialogs.adapters.CalendarTools;
import com.lorvero.babyname.dialogs.adapters.Lunar;
import com.lorvero.babyname.dialogs.adapters.SelectStringItemAdapter;
import com.lorvero.babyname.dialogs.listeners.OnBirthDateListener;
import com.lorvero.babyname.dialogs.listeners.OnBirthDateTimeListener;
import com.lorvero.babyname.dialogs.listeners.OnBirthTimeListener;
import com.sn.controlers.wheel.views.OnWheelChangedListener;
import com.sn.controlers.wheel.views.OnWheelScrollListener;
import com.sn.controlers.wheel.views.WheelView;
import com.sn.dialog.SNDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener. onClick handles only the confirm and cancel views, so a click on
 * any other view registered with it does nothing.
 */
public class SelectBirthDayDialog extends SNDialog implements View.OnClickListener {

	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;

	private WheelView wvHour;
	private WheelView wvMinute;

	private View vChangeBirth;// 选择农历/阳历布局
	private Button btnSure;
	private RelativeLayout btnCancel;
	private RadioButton yinLi;
	private RadioButton yangLi;
	private RadioGroup clientRadioGroup;

	/**
	 * Each list is cleared and refilled in place by its init* method, and a new adapter is built
	 * over it after every refill.
	 */
	private ArrayList<String> arry_years = new ArrayList<String>();// 可选年份
	private SelectStringItemAdapter mYearAdapter;
	private ArrayList<String> arry_months = new ArrayList<String>();// 可选月份
	private SelectStringItemAdapter mMonthAdapter;
	private ArrayList<String> arry_days = new ArrayList<String>();// 可选日数
	private SelectStringItemAdapter mDaydapter;

	private ArrayList<String> arry_hours = new ArrayList<String>();// 可选小时数
	private SelectStringItemAdapter mHoursAdapter;
	private ArrayList<String> arry_minutes = new ArrayList<String>();// 可选分钟数
	private SelectStringItemAdapter mMinutesAdapter;

	/**
	 * Label of the lunar month last picked on the month wheel, with the 月 suffix removed.
	 * containRun looks for the 闰 mark in it. It stays empty until the month wheel changes in lunar
	 * mode.
	 */
	private String curIsRun = "";
	private int visibleItems = 7;
	/**
	 * Year, 1-based month and day as shown on the wheels. In lunar mode they hold lunar values,
	 * which lunarToSolar turns into a solar date on confirm.
	 */
	private int currentYear = getYear();
	private int currentMonth = 1;
	private int currentDay = 1;

	/**
	 * Because the hour and minute lists hold 0..23 and 0..59 in order, these values also serve as
	 * the wheel indexes.
	 */
	private int currentHour;
	private int currentMinute;

	private String selectYear; // 选择后的年
	private String selectMonth;// 选择后的月
	private String selectDay;// 选择后的日期
	private String selectHour;// 选择后的小时
	private String selectMinute;// 选择后的分

	/**
	 * Scratch results shared between methods. day is how many entries the day wheel gets, set by
	 * calDays or calLunar. month is how many entries the month wheel gets, set by setDate,
	 * setYear, setLuanarYear, SelectLunar and initLunar.
	 */
	private int day;// 根据月份得到天数
	private int month;// 根据年份得到月数

	private int maxTextSize = 16;// 最大字体大小
	private int minTextSize = 10;// 最小字体大小
	private int minYear = 1900;// 年份最小值
	/**
	 * The year lists start at the base year plus this offset and run down to minYear. With base
	 * year Y, index 0 is Y+10 and Y sits at index 10.
	 */
	private int maxYear = 10;// 从当前日期往后推10年
	private String showYear = "年";
	private String showMonth = "月";
	private String showDay = "日";
	private String showHour = "时";
	private String showMinute = "分";

	/**
	 * Set by setDate and setTime so that onCreate keeps values a caller supplied before showing
	 * the dialog, instead of seeding defaults.
	 */
	private boolean issetdata = false;
	private boolean issettime = false;
	/**
	 * Receives the Date parsed by either getCalendar overload; that Date is then set on the
	 * returned Calendar.
	 */
	Date date = null;
	/**
	 * True when the lunar month on show is a leap month, as found from lunarPublic. containRun ORs
	 * it with the 闰 check on curIsRun. A lunar month-wheel change clears it, so leap status then
	 * comes from the picked label alone.
	 */
	boolean initMonthisRun = false;
	/**
	 * Read by onCreate to pick initLunar or initSolar, so setisLunar must be called before the
	 * dialog is shown. The radio group flips it afterwards.
	 */
	private boolean isLunar = false;
	/**
	 * Each listener is optional; onClick calls only the ones that are non-null.
	 */
	private OnBirthDateTimeListener onBirthDateTimeListener;
	private OnBirthTimeListener onBirthTimeListener;
	private OnBirthDateListener onBirthDateListener;
	private Context context;
	private int cur = 1;
	/**
	 * Lunar month labels indexed by month number minus one, from the first month to the twelfth.
	 */
	final static String chineseNumber[] = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };

	CalendarTools tools = null;
	/**
	 * lunar is built in onCreate from Calendar.getInstance() and answers leap-month and top-year
	 * questions. lunarPublic is rebuilt from the current solar date whenever the wheels switch to
	 * lunar.
	 */
	Lunar lunar;
	Lunar lunarPublic;

	/**
	 * Keeps the context because every adapter rebuild needs it.
	 */
	public SelectBirthDayDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every id looked up below, or the casts and listener calls fail.
		setContentView(R.layout.dialog_select_birth_date_time);

		// Must run before initLunar and the listeners, since they call lunar.runMonth, lunar.Year
		// and similar methods.
		lunar = new Lunar(Calendar.getInstance());
		tools = new CalendarTools();
		wvYear = (WheelView) findViewById(R.id.wv_birth_year);
		wvMonth = (WheelView) findViewById(R.id.wv_birth_month);
		wvDay = (WheelView) findViewById(R.id.wv_birth_day);
		wvHour = (WheelView) findViewById(R.id.wv_birth_hour);
		wvMinute = (WheelView) findViewById(R.id.wv_birth_minute);
		yinLi = (RadioButton) findViewById(R.id.yinli);
		yangLi = (RadioButton) findViewById(R.id.yangli);

		// Runs before RadioButtonEvent attaches the group listener, so checking the initial button
		// does not trigger SelectLunar or SelectSolar before the wheels exist.
		LunarisSelect();

		clientRadioGroup = (RadioGroup) findViewById(R.id.client_charge_radiogroup);

		RadioButtonEvent();

		vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);

		vChangeBirth.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// 初始化年份数据
		if (!issetdata) {
			initData();
		}
		// 初始化时间数据
		if (!issettime) {
			initTime();
		}

		// Both initializers read month, day and current* as prepared by setDate.
		if (isLunar) {
			initLunar();
		} else {
			initSolar();
		}
		// Both lists must be filled before the hour and minute adapters are built further down.
		initHour();
		initSecond();

		wvYear.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				/* 获取当前选择的是哪一个年份 */

				if (!isLunar) {
					String year = null;
					// The text has the 年 suffix removed before parseInt; the suffix is also put
					// back when matching the enlarged label.
					year = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
					year = year.replace(showYear, "");
					selectYear = year;
					setTextviewSize(year + showYear, mYearAdapter);
					currentYear = Integer.parseInt(year);
					// setYear recomputes month, the number of months to offer, before the month
					// list is rebuilt. The month wheel then returns to its first entry.
					setYear(currentYear);
					initMonths(month);

					mMonthAdapter = new SelectStringItemAdapter(context, arry_months, 0, maxTextSize, minTextSize, showMonth);
					wvMonth.setVisibleItems(visibleItems);
					wvMonth.setViewAdapter(mMonthAdapter);
					wvMonth.setCurrentItem(0);
				} else if (isLunar) {
					String year = null;
					year = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
					year = year.replace(showYear, "");
					setTextviewSize(year + showYear, mYearAdapter);
					currentYear = Integer.parseInt(year);
					// selectYear takes the solar year that conversion gives for the first day of
					// this lunar year. An exception is ignored, and selectYear keeps its old
					// value.
					try {
						int[] day = CalendarTools.lunarToSolar(currentYear, 1, 1, isLunardayofMonth(currentYear, 1));
						selectYear = day[0] + "";
					} catch (Exception e1) {
					}

					setLuanarYear(currentYear);

					// The year's leap month is inserted right after its base month, so this list
					// can hold 13 entries.
					initLunarMonths(month);

					mMonthAdapter = new SelectStringItemAdapter(context, arry_months, 0, maxTextSize, minTextSize, showMonth);
					wvMonth.setVisibleItems(visibleItems);
					wvMonth.setViewAdapter(mMonthAdapter);
					wvMonth.setCurrentItem(0);
				}
			}
		});

		wvYear.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				Log.v("dfgscvfd", "onScrollingFinished");
				String year = null;
				year = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(year, mYearAdapter);
			}
		});

		wvMonth.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!isLunar) {
					String month = null;
					month = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
					month = month.replace(showMonth, "");
					selectMonth = month;
					setTextviewSize(month + showMonth, mMonthAdapter);
					// setMonth runs calDays, which sets day for this year and month, so it must
					// come before initDays(day).
					setMonth(Integer.parseInt(month));
					currentMonth = Integer.parseInt(month);

					initDays(day);
					mDaydapter = new SelectStringItemAdapter(context, arry_days, 0, maxTextSize, minTextSize, showDay);
					wvDay.setVisibleItems(visibleItems);
					wvDay.setViewAdapter(mDaydapter);
					wvDay.setCurrentItem(0);
				} else if (isLunar) {
					initMonthisRun = false;
					String month = null;
					month = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
					month = month.replace(showMonth, "");
					curIsRun = month;
					setTextviewSize(month + showMonth, mMonthAdapter);

					// A leap label converts day 1 of the year's leap month (lunar.runMonth) to get
					// the solar month and year for select*.
					if (month.contains("闰")) {
						try {

							int[] day = CalendarTools.lunarToSolar(currentYear, lunar.runMonth(currentYear), 1, true);
							selectMonth = day[1] + "";
							selectYear = day[0] + "";
						} catch (Exception e) {
						}

						// The index of a leap label equals its base month number. With the leap
						// month after the fourth month, the list reads 正,二,三,四,闰四,五…, and 闰四 sits
						// at index 4.
						currentMonth = setLunarMonth(month);

						if (lunar.getMonth() == currentMonth) {
							initLunarDay(lunar.Day());
						} else {
							initLunarDay(lunar.getRunDays(currentYear));
						}
					} else {

						try {
							int[] day = CalendarTools.lunarToSolar(currentYear, setLunarMonth(month) + 1, 1, false);
							selectMonth = day[1] + "";
							selectYear = day[0] + "";
						} catch (Exception e) {
						}

						// This maps a list index to a month number. With no leap month (rm 0),
						// month = index + 1. With the leap month after month 4, 三 at index 2 gives
						// 3 because 3 ≤ 4, and 五 at index 5 gives 5 because 6 > 4 drops the extra
						// leap entry.
						int rm = lunar.runMonth(currentYear);
						if (rm == 0) {
							currentMonth = setLunarMonth(month) + 1;
						} else if (setLunarMonth(month) + 1 > rm) {
							currentMonth = setLunarMonth(month);
						} else {
							currentMonth = setLunarMonth(month) + 1;
						}
						selectDay = "1";
						currentDay = 1;

					}

					// The day count is the leap-month length for a 闰 label and the ordinary month
					// length otherwise.
					initLunarDay(month.contains("闰") ? lunar.getRunDays(currentYear) : Lunar.getDayofMonth(currentYear, currentMonth));
					// The suffix is empty because the lunar day labels from
					// Lunar.getChinaDayString are complete names.
					mDaydapter = new SelectStringItemAdapter(context, arry_days, 0, maxTextSize, minTextSize, "");
					wvDay.setVisibleItems(visibleItems);
					wvDay.setViewAdapter(mDaydapter);
					wvDay.setCurrentItem(0);
				}
			}
		});

		wvMonth.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String month = null;
				month = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(month, mMonthAdapter);
			}
		});

		wvDay.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String day = null;
				day = (String) mDaydapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(day, mDaydapter);
				// List position i holds day i+1 in both modes. In lunar mode, selectDay becomes
				// the solar day of the converted date.
				currentDay = (wheel.getCurrentItem() + 1);
				if (isLunar) {
					// Before the month wheel is first moved, curIsRun is empty, so only
					// initMonthisRun can mark the month as leap.
					int[] days = CalendarTools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
					selectDay = days[2] + "";
				} else {
					selectDay = (wheel.getCurrentItem() + 1) + "";
				}
			}
		});

		wvDay.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String day = null;
				day = (String) mDaydapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(day, mDaydapter);
			}
		});

		// Built here rather than in an init method, so the hour and minute wheels are set up only
		// once per onCreate.
		mHoursAdapter = new SelectStringItemAdapter(context, arry_hours, currentHour, maxTextSize, minTextSize, showHour);
		wvHour.setVisibleItems(visibleItems);
		wvHour.setViewAdapter(mHoursAdapter);
		wvHour.setCurrentItem(currentHour);

		wvHour.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String hours = null;
				hours = (String) mHoursAdapter.getItemText(wheel.getCurrentItem());
				hours = hours.replace(showHour, "");
				selectHour = hours;
				setTextviewSize(hours + showHour, mHoursAdapter);
				currentHour = Integer.parseInt(hours);
			}
		});

		wvHour.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String hours = null;
				hours = (String) mHoursAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(hours, mHoursAdapter);
			}
		});

		mMinutesAdapter = new SelectStringItemAdapter(context, arry_minutes, currentMinute, maxTextSize, minTextSize, showMinute);
		wvMinute.setVisibleItems(visibleItems);
		wvMinute.setViewAdapter(mMinutesAdapter);
		wvMinute.setCurrentItem(currentMinute);

		wvMinute.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String minutes = null;
				minutes = (String) mMinutesAdapter.getItemText(wheel.getCurrentItem());
				minutes = minutes.replace(showMinute, "");
				selectMinute = minutes;
				setTextviewSize(minutes + showMinute, mMinutesAdapter);
				currentMinute = Integer.parseInt(minutes);
			}
		});

		wvMinute.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				String minutes = null;
				minutes = (String) mMinutesAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(minutes, mMinutesAdapter);
			}
		});
	}

	// --------------------------------------------以下为初始化数据的方法------------------------------
	// BEG

	/**
	 * 初始化小时数据
	 */
	public void initHour() {
		// Appends without clearing, so each call adds another full run of 24 hours; initSecond
		// likewise adds 60 minutes.
		for (int i = 0; i < 24; i++) {
			arry_hours.add(i + "");
		}
	}

	/**
	 * 初始化分钟数据
	 */
	public void initSecond() {
		for (int i = 0; i < 60; i++) {
			arry_minutes.add(i + "");
		}
	}

	/**
	 * 获取当前的小时
	 * 
	 * @return
	 */
	int getHour() {
		// Reads HOUR_OF_DAY (0..23) from the Calendar returned by $.util.dateNow(). getSecond
		// reads MINUTE from the same source.
		final Calendar c = $.util.dateNow();
		return c.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 获取当前的分钟
	 * 
	 * @return
	 */
	int getSecond() {
		final Calendar c = $.util.dateNow();
		return c.get(Calendar.MINUTE);
	}

	/**
	 * 初始化时间（第一级）
	 */
	public void initTime() {
		// Goes through setTime, which also sets issettime.
		setTime(getHour(), getSecond());
	}

	/**
	 * 初始化时间（第二级）
	 * 
	 * @param hour
	 * @param minute
	 */
	public void setTime(int hour, int minute) {
		selectHour = hour + "";
		selectMinute = minute + "";
		issettime = true;
		currentHour = hour;
		currentMinute = minute;
	}

	/**
	 * 初始化年份数据 (阳历)
	 */
	public void initYears() {
		arry_years.clear();
		// Descending order, from the base year plus maxYear down to minYear inclusive, matching
		// the indexes that setYear returns.
		for (int i = getYear() + maxYear; i > minYear - 1; i--) {
			arry_years.add(i + "");
		}
	}

	/**
	 * 初始化年份数据 (农历)
	 */
	public void initLunarYears() {
		arry_years.clear();
		// Same as initYears, but the base is lunar.Year().
		for (int i = lunar.Year() + maxYear; i > minYear - 1; i--) {
			arry_years.add(i + "");
		}
	}

	/**
	 * 初始化月份数据(阳历)
	 * 
	 * @param month
	 */
	public void initMonths(int month) {
		arry_months.clear();
		for (int i = 1; i <= month; i++) {
			arry_months.add(i + "");
		}
	}

	/**
	 * 初始化月份数据(农历)
	 * 
	 * @param month
	 */
	public void initLunarMonths(int month) {
		arry_months.clear();

		for (int i = 1; i <= month; i++) {
			arry_months.add(chineseNumber[i - 1]);
			// currentYear must already be set, since the leap-month test reads it.
			if (lunar.runMonth(currentYear) == i) {
				arry_months.add("闰" + chineseNumber[i - 1]);
			}

		}

	}

	/**
	 * 初始化日数据(阳历)
	 * 
	 * @param day
	 */
	public void initDays(int day) {
		arry_days.clear();
		for (int i = 1; i <= day; i++) {
			arry_days.add(i + "");
		}
	}

	/**
	 * 初始化日数据(农历)
	 * 
	 * @param day
	 */
	public void initLunarDay(int day) {
		arry_days.clear();
		// Position i-1 holds the label for lunar day i.
		for (int i = 1; i <= day; i++) {
			arry_days.add(Lunar.getChinaDayString(i));
		}
	}

	/**
	 * Any or none of these setters may be called; onClick skips listeners that are null.
	 */
	public void setBirthDateTimeListener(OnBirthDateTimeListener onBirthDateTimeListener) {
		this.onBirthDateTimeListener = onBirthDateTimeListener;
	}

	public void setBirthTimeListener(OnBirthTimeListener onBirthTimeListener) {
		this.onBirthTimeListener = onBirthTimeListener;
	}

	public void setBirthDateListener(OnBirthDateListener onBirthDateListener) {
		this.onBirthDateListener = onBirthDateListener;
	}

	// END-------------------------------------------------初始化数据的方法------------------------------

	@Override
	public void onClick(View v) {
		// Order on confirm: date listener, time listener, combined date-time listener, then
		// dismiss. In lunar mode the date listener gets the converted solar year, month and day.
		if (v == btnSure) {
			if (onBirthDateListener != null) {
				try {
					int[] day = CalendarTools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
					if (isLunar) {
						onBirthDateListener.onClick(day[0] + "", day[1] + "", day[2] + "");
					} else {
						onBirthDateListener.onClick(selectYear, selectMonth, selectDay);
					}
				} catch (Exception e) {

				}

			}
			if (onBirthTimeListener != null) {
				onBirthTimeListener.onClick(selectHour, selectMinute);
			}
			// 将农历转换为阳历
			if (onBirthDateTimeListener != null) {
				// getDateTime parses selectHour and selectMinute, which setTime or the wheels must
				// have filled.
				Calendar cal = getDateTime();
				onBirthDateTimeListener.onClick(cal, isLunar);
			}
			this.dismiss();
		} else if (v == btnCancel) {
			this.dismiss();
		}
	}

	public void setTextviewSize(String curriteItemText, SelectStringItemAdapter adapter) {
		// Compares every text view the adapter returns with the given text. An exact match is set
		// to maxTextSize and every other view to minTextSize, so the caller must pass the text
		// exactly as displayed.
		ArrayList<View> arrayList0 = (ArrayList<View>) adapter.getTestViews();
		int size = arrayList0.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList0.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxTextSize);
			} else {
				textvew.setTextSize(minTextSize);
			}
		}
	}

	public Calendar getDateTime() {
		if (isLunar) {
			// The converted month is 1-based, and Calendar months start at 0, hence day[1] - 1.
			// For example, solar month 8 becomes Calendar index 7.
			int[] day = CalendarTools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
			Calendar c = $.util.dateInstance(day[0], day[1] - 1, day[2]);
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectHour));
			c.set(Calendar.MINUTE, Integer.parseInt(selectMinute));
			return c;
		} else {
			// Solar mode reads the select* strings, so each must hold a valid integer.
			Calendar c = $.util.dateInstance(Integer.parseInt(selectYear), Integer.parseInt(selectMonth) - 1, Integer.parseInt(selectDay));
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectHour));
			c.set(Calendar.MINUTE, Integer.parseInt(selectMinute));
			return c;
		}
	}

	public int getYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	public int getMonth() {
		Calendar c = Calendar.getInstance();
		// Adds 1 because Calendar.MONTH counts from 0.
		return c.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 初始化年月日数据(第一级)
	 */
	public void initData() {
		// select* and the wheels start on the first month and first day of the
		// current year.
		setDate(getYear(), 1, 1);
		currentDay = 1;
		currentMonth = 1;
	}

	/**
	 * run must be non-null; curIsRun starts as an empty string for this reason.
	 */
	public boolean containRun(String run) {
		return (run.contains("闰") || initMonthisRun);
	}

	public void setDate(int currentyear, int currentmonth, int currentdays) {
		// The branch reads isLunar, so setisLunar must come first. The lunar branch swallows
		// exceptions, leaving month and day as they were.
		if (isLunar) {
			try {
				int[] curMonthDate = CalendarTools.solarToLunar(currentyear, currentmonth, currentdays);
				int curLunarYear = curMonthDate[0];
				calLunar(curMonthDate[0], curMonthDate[1]);
				if (curLunarYear == lunar.getYear()) {
					month = lunar.getMonth();
				} else {
					month = 12;
				}
			} catch (Exception e) {

			}
		} else {
			// In the current year the month wheel offers only up to the current month; other years
			// get 12. calDays then sets the length of currentmonth.
			if (currentyear == getYear()) {
				month = getMonth();
			} else {
				month = 12;
			}
			calDays(currentyear, currentmonth);
		}

		issetdata = true;
		// select* and current* take the arguments as given, even in lunar mode. initLunar later
		// reads current* as a solar date.
		selectYear = currentyear + "";
		selectMonth = currentmonth + "";
		selectDay = currentdays + "";
		issetdata = true;
		currentYear = currentyear;
		currentMonth = currentmonth;
		currentDay = currentdays;
	}

	/**
	 * Only sets the flag. The wheels change only through onCreate or the radio group.
	 */
	public void setisLunar(boolean challenge) {
		isLunar = challenge;
	}

	/**
	 * 根据年份获取月份数，并获取选中年份和默认选中年份的指数
	 * 
	 * @param year
	 * @return
	 */
	public int setYear(int year) {

		// Sets month, then returns the year's index in the descending list. Y+10 gives 0 and Y
		// gives 10. For minYear, the loop ends with result equal to that year's index as well.
		if (year == (getYear() + maxYear)) {
			month = getMonth();
		} else {
			month = 12;
		}

		int result = 0;
		for (int i = getYear() + maxYear; i > minYear; i--) {
			if (i == year) {
				return result;
			}
			result++;
		}
		return result;
	}

	/**
	 * 初始化农历年月数据，并获取选中年份和默认选中年份的指数
	 * 
	 * @param year
	 * @return
	 */
	public int setLuanarYear(int year) {
		// Same as setYear, but uses lunar.Year() as the base and lunar.Months() as the month count
		// at the top year.
		if (year == (lunar.Year() + maxYear)) {
			month = lunar.Months();
		} else {
			month = 12;
		}
		int result = 0;
		for (int i = lunar.Year() + maxYear; i > minYear; i--) {
			if (i == year) {
				return result;
			}
			result++;
		}
		return result;
	}

	/**
	 * 根据月份获取天数，并获取选中月份和默认月份的指数
	 * 
	 * @param i
	 * @return
	 */
	public int setMonth(int i) {
		// 得到day天数
		calDays(currentYear, i);
		int result = 0;
		for (int m = 1; m < month; m++) {
			if (i == m) {
				return result;
			}
			result++;
		}
		return result;
	}

	/**
	 * 获取农历月份在可选月份中的指数
	 * 
	 * @param month
	 * @return
	 */
	public int setLunarMonth(String month) {
		// The label has no 月 suffix. Returns -1 when the label is not in the list.
		return arry_months.indexOf(month);
	}

	public void calDays(int year, int month) {
		// 根据当前年获取是否是润年
		boolean isLeapYear = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
		for (int i = 1; i <= 12; i++) {
			// The switch depends only on month, so every pass sets the same value. A month outside
			// 1..12 leaves day unchanged.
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
				if (isLeapYear) {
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

		if (year == getYear()) {
			month = getMonth();
		}
	}

	/**
	 * A month that is the year's leap month and is marked as leap by initMonthisRun uses the
	 * leap-month length instead of the ordinary month length.
	 */
	public void calLunar(int year, int month) {
		day = Lunar.getDayofMonth(year, month);
		int rm = lunar.runMonth(year);

		if (rm == month && initMonthisRun) {
			day = lunar.getRunDays(year);
		}
	}

	/**
	 * 获取4位年月日的时间Calendar对象
	 * 
	 * @param year
	 * @return
	 */
	public Calendar getCalendar(int year) {
		// Parses year-08-08 with the yyyy-MM-dd pattern and returns a Calendar at that date.
		Calendar c = Calendar.getInstance();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = formatter.parse(year + "-08" + "-08");
		} catch (Exception e) {

		}
		c.setTime(date);
		return c;
	}

	/**
	 * 获取4位年月日的时间Calendar对象
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public Calendar getCalendar(int year, int month, int day) {
		Calendar c = Calendar.getInstance();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Month and day are not zero-padded. The dashes separate the fields, so parsing still
			// accepts values such as 2-5.
			date = formatter.parse(year + "-" + month + "-" + day);
		} catch (Exception e) {

		}

		c.setTime(date);
		return c;
	}

	/**
	 * 初始化阳历年月日的选择器
	 */
	public void initSolar() {
		initYears();
		// setYear sets month before initMonths reads it, and setMonth runs calDays before initDays
		// reads day. Changing this order gives the wheels stale counts.
		mYearAdapter = new SelectStringItemAdapter(context, arry_years, this.setYear(currentYear), maxTextSize, minTextSize, showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(this.setYear(currentYear));

		initMonths(month);

		mMonthAdapter = new SelectStringItemAdapter(context, arry_months, setMonth(currentMonth), maxTextSize, minTextSize, showMonth);
		wvMonth.setVisibleItems(visibleItems);// 设置每页显示的数量
		wvMonth.setViewAdapter(mMonthAdapter);// 设置adapter用于根据模板填充数据
		wvMonth.setCurrentItem(setMonth(currentMonth));

		initDays(day);
		// currentDay is 1-based, while wheel positions start at 0.
		mDaydapter = new SelectStringItemAdapter(context, arry_days, currentDay - 1, maxTextSize, minTextSize, showDay);
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(currentDay - 1);
	}

	/**
	 * Like initSolar, but for the given date; SelectSolar uses it. The fields this.month and
	 * this.day hold the counts, and the parameters hold the chosen month and day.
	 */
	public void init(int year, int month, int day) {
		initYears();
		currentYear = year;
		mYearAdapter = new SelectStringItemAdapter(context, arry_years, this.setYear(currentYear), maxTextSize, minTextSize, showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(this.setYear(currentYear));
		// 设置月份
		initMonths(this.month);
		// Set before setMonth so that calDays uses the new year and month.
		currentMonth = month;
		mMonthAdapter = new SelectStringItemAdapter(context, arry_months, setMonth(currentMonth), maxTextSize, minTextSize, showMonth);
		wvMonth.setVisibleItems(visibleItems);// 设置每页显示的数量
		wvMonth.setViewAdapter(mMonthAdapter);// 设置adapter用于根据模板填充数据
		wvMonth.setCurrentItem(setMonth(currentMonth));
		// 设置日。
		initDays(this.day);
		currentDay = day;
		mDaydapter = new SelectStringItemAdapter(context, arry_days, currentDay - 1, maxTextSize, minTextSize, showDay);
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(currentDay - 1);
	}

	/**
	 * 判断该月是否为农历闰月
	 * 
	 * @param year
	 * @param month
	 * @return boolean
	 */
	public boolean isLunardayofMonth(int year, int month) {
		// True when month is the year's leap month.
		return (lunar.runMonth(year) == month);
	}

	public void LunarisSelect() {
		// Only checks a button; the group listener is not attached yet when onCreate calls this.
		if (isLunar) {
			yinLi.setChecked(true);
		} else {

			yangLi.setChecked(true);
		}
	}

	public void SelectLunar() {
		// initLunarYears must run before setLuanarYear indexes into arry_years.
		isLunar = true;
		initLunarYears();

		// The current* values must be solar at this point. The lunar date of that day then
		// replaces currentYear and currentMonth.
		lunarPublic = new Lunar(this.getCalendar(currentYear, currentMonth, currentDay));
		currentYear = lunarPublic.getYear();
		mYearAdapter = new SelectStringItemAdapter(context, arry_years, this.setLuanarYear(currentYear), maxTextSize, minTextSize, showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(this.setLuanarYear(currentYear));

		// 设置月份
		if (currentYear == (lunar.getYear() + maxYear)) {
			month = lunar.getMonth();
		} else {
			month = 12;
		}
		currentMonth = lunarPublic.getMonth();
		initLunarMonths(month);

		// Rebuilds the label as shown on the wheel, for example 闰四 for leap month four, so that
		// setLunarMonth finds its index.
		String cMon = lunarPublic.isRun() ? "闰" : "";

		cMon += chineseNumber[currentMonth - 1];
		mMonthAdapter = new SelectStringItemAdapter(context, arry_months, setLunarMonth(cMon), maxTextSize, minTextSize, showMonth);
		wvMonth.setVisibleItems(visibleItems);// 设置每页显示的数量
		wvMonth.setViewAdapter(mMonthAdapter);// 设置adapter用于根据模板填充数据
		wvMonth.setCurrentItem(setLunarMonth(cMon));
		// 设置日。
		initMonthisRun = lunarPublic.isRun();

		currentDay = lunarPublic.Day();
		calLunar(currentYear, currentMonth);
		initLunarDay(day);

		currentDay = lunarPublic.Day();
		mDaydapter = new SelectStringItemAdapter(context, arry_days, lunarPublic.Day() - 1, maxTextSize, minTextSize, "");
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(lunarPublic.Day() - 1);
	}

	public void SelectSolar() {
		isLunar = false;
		try {
			// The leap flag comes from curIsRun or initMonthisRun. An exception is swallowed,
			// leaving current*, select* and the wheels as they were.
			int[] curMonthDate = CalendarTools.lunarToSolar(currentYear, currentMonth, currentDay, containRun(curIsRun));
			currentYear = curMonthDate[0];
			currentMonth = curMonthDate[1];
			currentDay = curMonthDate[2];
			selectYear = curMonthDate[0] + "";
			selectMonth = curMonthDate[1] + "";
			selectDay = curMonthDate[2] + "";
			// Sets day for the new year and month before init builds the day list.
			calDays(currentYear, currentMonth);

			init(currentYear, currentMonth, currentDay);
		} catch (Exception e) {

		}
	}

	public void RadioButtonEvent() {

		yinLi.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.v("dfgffdsrfgd", event.getAction() + "yinli");

				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击
					// Returning false lets the RadioButton still handle the touch and become
					// checked.
					yinLi.setTextColor(Color.rgb(97, 198, 138));// 改变颜色
				} else if (event.getAction() == MotionEvent.ACTION_UP) {// 松开
					yangLi.setTextColor(Color.rgb(255, 255, 255));
				}
				return false;
			}
		});

		yangLi.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.v("dfgffdsrfgd", event.getAction() + "yangli");

				if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击
					yangLi.setTextColor(Color.rgb(97, 198, 138));// 改变颜色
				} else if (event.getAction() == MotionEvent.ACTION_UP) {// 松开
					yinLi.setTextColor(Color.rgb(255, 255, 255));
				}
				return false;
			}
		});

		clientRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				// 获取被选项
				int radioButtonId = group.getCheckedRadioButtonId();
				// Modes switch only when the checked button's text is exactly 阴历 or 阳历.
				RadioButton rbButton = (RadioButton) findViewById(radioButtonId);

				// 通过radioButton的text获得value值
				String text = rbButton.getText().toString();

				if (text.equals("阴历")) {

					SelectLunar();

				} else if (text.equals("阳历")) {

					SelectSolar();
				}
			}
		});
	}

	/**
	 * 初始化农历年月日的选择器
	 */
	public void initLunar() {
		initLunarYears();
		// Same flow as SelectLunar, but called from onCreate with the mode already chosen. It
		// reads the current* values set by setDate as a solar date.
		lunarPublic = new Lunar(this.getCalendar(currentYear, currentMonth, currentDay));
		currentYear = lunarPublic.getYear();
		mYearAdapter = new SelectStringItemAdapter(context, arry_years, this.setLuanarYear(currentYear), maxTextSize, minTextSize, showYear);
		wvYear.setVisibleItems(visibleItems);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(this.setLuanarYear(currentYear));

		// 设置月份
		if (currentYear == (lunar.getYear() + maxYear)) {
			month = lunar.getMonth();
		} else {
			month = 12;
		}

		currentMonth = lunarPublic.getMonth();
		initLunarMonths(month);

		String cMon = lunarPublic.isRun() ? "闰" : "";

		cMon += chineseNumber[currentMonth - 1];
		mMonthAdapter = new SelectStringItemAdapter(context, arry_months, setLunarMonth(cMon), maxTextSize, minTextSize, showMonth);
		wvMonth.setVisibleItems(visibleItems);// 设置每页显示的数量
		wvMonth.setViewAdapter(mMonthAdapter);// 设置adapter用于根据模板填充数据
		wvMonth.setCurrentItem(setLunarMonth(cMon));
		// 设置日。
		initMonthisRun = lunarPublic.isRun();
		calLunar(currentYear, currentMonth);
		initLunarDay(day);

		initMonthisRun = lunarPublic.isRun();

		currentDay = lunarPublic.Day();
		mDaydapter = new SelectStringItemAdapter(context, arry_days, lunarPublic.Day() - 1, maxTextSize, minTextSize, "");
		wvDay.setVisibleItems(visibleItems);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(lunarPublic.Day() - 1);
	}
}

/*
 * Converts a clock time to true solar time in two steps: shift it by longitude to local mean time,
 * then add a per-day correction looked up in TRUE_SUN_TIME. Both steps change the Calendar passed
 * in and return that same object, so getSunTime alters the caller's birth Calendar in place.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.source.interfaces.ISunTimeManager;
import com.sn.main.SNManager;

import java.util.Calendar;

/**
 * 真太阳时管理者
 *
 */
public class SunTimeManager extends BaseManager implements ISunTimeManager {

	//region fields

	/**
	 * 真太阳时修正值（整数部分为分，小数部分为秒）
	 */
	private static double[][] TRUE_SUN_TIME = new double[][] {
			{ -3.9, -3.38, -4.6, -4.33, -5.1, -5.27,
					-5.54, -6.2, -6.45, -7.1, -7.35, -7.59, -8.22,
					-8.45, -9.7, -9.28, -9.49, -10.9, -10.28, -10.47,
					-11.5, -11.22, -11.38, -11.54, -12.8, -12.22,
					-12.35, -12.59, -13.1, -13.19, -13.37 },
			{ -13.44, -13.5, -13.56, -14.1, -14.5, -14.9, -14.11, -14.13,
					-14.14, -14.15, -14.14, -14.13, -14.11, -14.8, -14.5,
					-14.1, -13.56, -13.51, -13.44, -13.38,
					-13.3, -13.22, -13.13, -13.4, -12.54, -12.43, -12.32, -12.21,
					-12.8, 0.0, 0.0 },
			{ -11.56, -11.43, -11.29, -11.15, -11.1, -10.47, -10.32,
					-10.16, -10.1, -9.45, -9.28, -9.12, -8.55, -8.38,
					-8.21, -8.4, -7.46, -7.29, -7.11, -6.53,
					-6.35, -6.17, -5.58, -5.4, -5.22, -5.4, -4.45, -4.27, -4.9,
					-3.51, -3.33 },
			{ -3.16, -2.58, -2.41, -2.24, -2.7, -1.5, -1.33, -1.17,
					-1.1, -0.46, -0.3, -0.16, -0.1, 0.13, 0.27,
					0.41, 0.54, 1.6, 1.19, 1.31, 1.42, 1.53, 2.4, 2.14,
					2.23, 2.33, 2.41, 2.49, 2.57, 3.4, 0.0 },
			{ 1.1, 3.16, 3.21, 3.26, 3.3, 3.37, 3.36, 3.39, 3.4,
					3.42, 3.42, 3.42, 3.42, 3.41, 3.39, 3.37,
					3.34, 3.31, 3.27, 3.23, 3.18, 3.13, 3.7, 3.1,
					2.54, 2.47, 2.39, 2.31, 2.22, 2.13, 2.4 },
			{ 1.54, 1.44, 1.34, 1.23, 1.12, 1.0, 0.48, 0.36,
					0.24, 0.12, 0.1, -0.14, -0.39, -0.52, -1.5, -1.18, -1.31, -1.45,
					-1.57, -2.1, -2.23, -2.36, -2.48, -3.1, -3.13, -3.25,
					-3.37, -3.49, -4.0, -4.11, 0.0 },
			{ -4.22, -4.33, -4.43, -4.53, -5.2, -5.11, -5.2, -5.28,
					-5.36, -5.43, -5.5, -5.56, -6.2, -6.8, -6.12, -6.16, -6.2, -6.23,
					-6.25, -6.27, -6.29, -6.29, -6.29, -6.29, -6.28,
					-6.26, -6.24, -6.21, -6.17, -6.13, -6.8 },
			{ -6.3, -5.57, -5.51, -5.44, -5.36, -5.28, -5.19, -5.1,
					-5.0, -4.5, -4.39, -4.27, -4.15, -4.2, -3.49,
					-3.36, -3.21, -3.7, -2.51, -2.36, -2.2, -2.3, -1.47,
					-1.29, -1.12, -0.54, -0.35, -0.17, 0.2, 0.21, 0.41 },
			{ 1.0, 1.2, 1.4, 2.1, 2.21, 2.42, 3.3, 3.3, 3.24, 3.45, 4.6,
					4.27, 4.48, 5.1, 5.31, 5.53, 6.14, 6.35, 6.57, 7.18,
					7.39, 8.0, 8.21, 8.42, 9.2, 9.22, 9.42, 10.2, 10.21, 10.4, 0.0 },
			{ 10.59, 11.18, 11.36, 11.36, 11.53, 12.11, 12.28,
					12.44, 12.6, 13.16, 13.16, 13.31, 13.45, 13.59, 14.13,
					14.26, 14.38, 14.5, 15.1, 15.12, 15.21, 15.31, 15.4, 15.48, 15.55,
					16.1, 16.7, 16.12, 16.16, 16.2, 16.22 },
			{ 16.24, 16.25, 16.25, 16.24, 16.23, 16.21, 16.17,
					16.13, 16.9, 16.3, 15.56, 15.49, 15.41, 15.32,
					15.22, 15.11, 14.6, 14.47, 14.34, 14.2,
					14.6, 13.5, 13.34, 13.17, 12.59, 12.4, 12.21, 12.1, 11.4, 11.18, 0.0 },
			{ 10.56, 10.33, 10.9, 9.45, 9.21, 8.55, 8.29,
					8.3, 7.36, 7.9, 6.42, 6.14, 5.46, 5.17, 4.48,
					4.19, 3.5, 3.21, 2.51, 2.22, 1.52, 1.22, 0.52, 0.23, -0.7, -0.37,
					-1.6, -1.36, -2.5, -2.34, -3.3 }
	};

	//endregion

	//region override

	public SunTimeManager(SNManager $) {super($);}

	//endregion

	//region public methods

	@Override
	public Calendar getSunTime(Calendar birth, double lng) {
		// The longitude shift runs first because it can move the time across midnight, and the
		// correction is then looked up for the shifted date.
		Calendar avgTime = getAreaAvgTime(birth, lng);
		Calendar trueSunTime = getTrueSunTime(avgTime);
		return trueSunTime;
	}

	@Override
	public Calendar getAreaAvgTime(Calendar calendar, double lng) {
		// Each degree of longitude away from 120 shifts the time by 4 minutes.
		double value4 = 4.0;
		double Z = 120.0;
		// For lng 116.4 the shift is (116.4 − 120) × 4 × 60 × 1000 = −864000 ms, that is 14.4
		// minutes earlier; the out-of-range millisecond value is rolled into the other fields by
		// the Calendar.
		calendar.set(Calendar.MILLISECOND,
				calendar.get(Calendar.MILLISECOND) + (int) ((lng - Z) * value4 * 60 * 1000));
		return calendar;
	}

	/**
	 * Package-private helper that adds the day's correction to an already longitude-shifted
	 * Calendar.
	 */
	Calendar getTrueSunTime(Calendar calendar) {
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Rows are indexed by the zero-based Calendar month and columns by day minus one, so each
		// row holds 31 entries.
		double offset = TRUE_SUN_TIME[month][day-1];
		// The value is split on its decimal point as text: −3.38 gives minutes "3" and seconds
		// "38", and 3.4 gives minutes "3" and seconds "4".
		String min = String.valueOf(offset).split("\\.")[0].replace("-", "");
		String sec = String.valueOf(offset).split("\\.")[1].replace("0", "0");
		if ($.util.strIsNullOrEmpty(sec)) {
			sec = "0";
		}
		// The sign of the whole value is applied to both parts; −0.46 has minutes "0", so it
		// subtracts 46 seconds and zero minutes.
		if (offset > 0) {
			calendar.add(Calendar.SECOND, Integer.parseInt(sec));
			calendar.add(Calendar.MINUTE, Integer.parseInt(min));
		} else {
			calendar.add(Calendar.SECOND, Integer.parseInt("-" + sec));
			calendar.add(Calendar.MINUTE, Integer.parseInt("-" + min));
		}
		return calendar;
	}


	//endregion
}

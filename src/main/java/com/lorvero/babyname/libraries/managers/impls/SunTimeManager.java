/*
 * Converts a clock time into solar time in two steps. The time is first shifted by its longitude's
 * offset from 120°, at four minutes per degree. A per-date correction from TRUE_SUN_TIME is then
 * added. Both steps change the Calendar that is passed in and return it, so callers who need the
 * original must pass a copy.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISunTimeManager;
import com.sn.main.SNManager;

import java.util.Calendar;

public class SunTimeManager extends BaseManager implements ISunTimeManager {
    public SunTimeManager(SNManager $){
        super($);
    }
    
    // Per month and day: correction written as minutes.seconds
    private static double [][] TRUE_SUN_TIME = { 
        { -3.09, -3.38, -4.06, -4.33, -5.01,-5.27, -5.54, -6.02, -6.45, -7.01, -7.35,-7.59, -8.22, -8.45, -9.07, -9.28,  -9.49,  -10.09,  -10.28,  -10.47, -11.05, -11.22, -11.38, -11.54, -12.08, -12.22, -12.35, -12.59, -13.01, -13.19,-13.37 },
        { -13.44, -13.05, -13.56, -14.01, -14.05,-14.09, -14.11, -14.13, -14.14, -14.15, -14.14,-14.13, -14.11, -14.08, -14.05, -14.01,  -13.56,  -13.51,  -13.44,  -13.38, -13.03, -13.22, -13.13, -11.04, -12.54, -12.43, -12.32, -12.21, -12.08, 0.0, 0.0 },
        { -11.56, -11.43, -11.29, -11.15, -11.01,-10.47, -10.32, -10.16, -10.01, -9.45, -9.28,-9.12, -8.55, -8.38, -8.21, -8.04,   -7.46,   -7.29,   -7.11,   -6.53,  -6.35, -6.17, -5.58, -5.04, -5.22, -5.04, -4.45, -4.27, -4.09, -3.51,-3.33 }, 
        { -3.16, -2.58, -2.41, -2.24, -2.07,-1.05, -1.33, -1.17, -1.01, 0.46, 0.03,0.16, 0.01, 0.13, 0.27, 0.41,  0.54,   1.06,    1.19,    1.31,   1.42,  1.53,  2.04,   2.14, 2.23,  2.33,  2.41,  2.49, 2.57, 3.04,   0.0 },
        {1.10, 3.16,  3.21,  3.26,  3.30, 3.37, 3.36, 3.39, 3.40, 3.42, 3.42, 3.42,3.42,  3.41, 3.39, 3.37,  3.34, 3.31, 3.27, 3.23, 3.18, 3.13, 3.07, 3.01, 2.54, 2.47, 2.39, 2.31, 2.22, 2.13, 2.04 },
        { 1.54, 1.44, 1.34, 1.23, 1.12,1.0, 0.48, 0.36, 0.24, 0.12, 0.01,0.14, 0.39, 0.52, -1.05, -1.18,  -1.31,  -1.45,  -1.57,  -2.10,  -2.23, -2.36, -2.48,-3.10,-3.13,-3.25,-3.37,-3.49,-4.00,-4.11, 0.0 },
        { -4.22,-4.33, -4.43, -4.53, -5.02,-5.11, -5.20, -5.28, -5.36, -5.43, -5.50,  -5.56,  -6.20, -6.08, -6.12, -6.16, -6.20, -6.23, -6.25,-6.27,-6.29,-6.29,-6.29,-6.29,-6.28,-6.26,-6.24,-6.21,-6.17,-6.13,-6.08 },
        { -6.03, -5.57, -5.51, -5.44,-5.36, -5.28, -5.19, -5.10, -5.0, -4.50,  -4.39,  -4.27, -4.15, -4.02, -3.49,  -3.36,  -3.21,  -3.07,   -2.51,  -2.36, -2.20, -2.03,  -1.47, -1.29, -1.12,  0.54,  0.35,  0.17, 0.02,  0.21, 0.41 },
        { 1.0,  1.02,   1.04,   2.01,   2.21,  2.42,   3.03,  3.03,   3.24,  3.45,  4.06,  4.27,  4.48,   5.10,   5.31,  5.53,   6.14, 6.35, 6.57, 7.18, 7.39, 8.0, 8.21, 8.42, 9.02, 9.22, 9.42, 10.02,10.21,10.04,  0.0 }, 
        { 10.59,11.18, 11.36,  11.36, 11.53, 12.11, 12.28,  12.44,  12.06, 13.16, 13.16,13.31, 13.45, 13.59, 14.13, 14.26,  14.38,  14.50,  15.10, 15.12, 11.21, 15.31, 15.04, 15.48, 15.55, 16.10, 16.07,  16.12, 16.16, 16.20, 16.22 },
        { 16.24, 16.25, 16.25, 16.24, 16.23, 16.21, 16.17, 16.13, 16.09, 16.03, 15.56,15.49, 15.41, 15.32, 15.22, 15.11, 14.06,   14.47,  14.34,   14.20, 14.06,  13.05,  13.34, 13.17, 12.59, 12.40, 12.21, 12.10, 11.40, 11.18, 0.0 }, 
        { 10.56, 10.33, 10.09,   9.45,  9.21,  8.55, 8.29, 8.03,  7.36,   7.09,   6.42, 6.14, 5.46,  5.17,   4.48,  4.19,   3.50, 3.21, 2.51, 2.22, 1.52, 1.22, 0.52, 0.23, 0.07, 0.37, -1.06,  -1.36, -2.05,  -2.34, -3.03 }
        };
    
    @Override
    public Calendar getSunTime(Calendar tim, double longitude){
        // Order matters: the date used for the table lookup is the one after the longitude shift,
        // which can cross midnight.
        Calendar avgTim = getAreaAvgTime(tim, longitude);
        return getTrueSunTime(avgTim);
    }

    @Override
    public Calendar getAreaAvgTime(Calendar tim, double longitude) {
            // Converts degrees to milliseconds: (longitude − 120) × 4 min × 60 s × 1000. For
            // example, 116.4 gives −3.6 × 240000 = −864000 ms (−14.4 min). The int cast truncates
            // toward zero, and a lenient Calendar rolls the out-of-range millisecond value into
            // the other fields.
            int mi = tim.get(Calendar.MILLISECOND) + (int)((longitude-120) * 4 * 60 * 1000);
            tim.set(Calendar.MILLISECOND, mi);
            return tim;
    }

    Calendar getTrueSunTime(Calendar tim) {
        int month = tim.get(Calendar.MONTH);
        int day = tim.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_MONTH starts at 1, hence day-1 for the column index.
        double temp = TRUE_SUN_TIME[month][day-1];
        // Splits minutes.seconds via hundredths; rounding avoids float error. For example, −3.09
        // gives 309, so 3 minutes and 9 seconds, applied as negatives below.
        long hundredths = Math.round(Math.abs(temp) * 100);
        String temp_minute = String.valueOf(hundredths / 100);
        String temp_second = String.valueOf(hundredths % 100);
        // A 0.0 entry goes to the else branch, and "-0" parses to 0, so the time is left
        // unchanged.
        if(temp > 0){
            tim.add(Calendar.SECOND, Integer.parseInt(temp_second));
            tim.add(Calendar.MINUTE, Integer.parseInt(temp_minute));
        }else{
            tim.add(Calendar.SECOND, Integer.parseInt("-" + temp_second));
            tim.add(Calendar.MINUTE, Integer.parseInt("-" + temp_minute));
        }
        return tim;
    }
}

// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (not served).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    /**
     * This always returns 0, as does getLongitude, whereas the SDK's BDLocation returns the
     * coordinates of the fix.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public int getLocType() {
        return locType;
    }
}

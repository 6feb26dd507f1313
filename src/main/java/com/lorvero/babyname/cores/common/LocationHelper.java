/*
 * Gets the device position and checks it against a fixed centre point. getLocation requests the
 * two location permissions when needed, then getLBSLocation answers either at once from a cached
 * Baidu fix or, when Android already has a last known fix, by starting the Baidu client and
 * passing its first fix back through an SNManager app event. initLocation stores a position into
 * the static lat and lng strings and reverse-geocodes it into address, and isAllowDistance
 * measures those strings against the centre point. All state is static and shared by every caller,
 * and results reach callers through AsyncManagerListener.onResult.
 */
package com.lorvero.babyname.cores.common;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

import org.json.JSONObject;

public class LocationHelper {

    /**
     * 经纬度位置
     */
    public static String lng = "120.382665";
    /**
     * lat and lng hold decimal-degree strings that start at a fixed point and are replaced by
     * initLocation; isAllowDistance parses them, so any stored value must be a valid double.
     */
    public static String lat = "36.066888";

    /**
     * 限制距离 青岛位置
     */
    public static String LNG_QINGDAO = "120.374663";
    /**
     * The centre point that getDistanceToQingdao uses as the far end of every distance
     * measurement.
     */
    public static String LAT_QINGDAO = "36.168986";

    /**
     * Text description of the current position; initLocation replaces it with at most 30
     * characters of the geocoder's description.
     */
    public static String address = "青岛市政府";

    /**
     * 允许范围 距离80KM以内
     */
    public static String ALLOW_DISTANCE = "80000";

    /**
     * 是否开启范围限制
     */
    public static boolean tuanEnable = false;

    /**
     * 判断是否初始化了地址
     */
    public static boolean isInitLocation = false;


    /**
     * 是否开启范围限制
     *
     * @return
     */
    public static boolean isEnable() {
        // Returns the flag only; isAllowDistance does not read it, so callers combine the two
        // checks themselves.
        return tuanEnable;
    }


    /**
     * 当前获取到的位置是否在允许的范围内
     *
     * @return
     */
    public static boolean isAllowDistance() {
        // Measures from the stored lat and lng, so the answer reflects the last initLocation call
        // or the defaults. With the default strings the points are about 0.102 degrees of latitude
        // and 0.008 of longitude apart, roughly 11,390 m, well inside 80,000 m, so this returns
        // true.
        double distance = getDistanceToQingdao(lat, lng);
        // ALLOW_DISTANCE is in metres, the unit Distance returns; parseDouble throws
        // NumberFormatException if it holds non-numeric text.
        double allow = Double.parseDouble(ALLOW_DISTANCE);
        return distance <= allow;
    }

    /**
     * 当前获取到的位置与青岛中心点的距离
     *
     * @param latTag
     * @param lngTag
     * @return
     */
    private static double getDistanceToQingdao(String latTag, String lngTag) {
        // This method takes latitude first but Distance takes longitude first, so each pair is
        // swapped when passed on.
        double lat = Double.parseDouble(latTag);
        double lng = Double.parseDouble(lngTag);
        double lat1 = Double.parseDouble(LAT_QINGDAO);
        double lng1 = Double.parseDouble(LNG_QINGDAO);

        return Distance(lng, lat, lng1, lat1);
    }


    /**
     * 根据经纬度获取两点的距离
     *
     * @param long1
     * @param lat1
     * @param long2
     * @param lat2
     * @return
     */
    private static double Distance(double long1, double lat1, double long2,
                                   double lat2) {
        // Haversine formula: both latitudes and the longitude difference are turned into radians,
        // then d = 2R·asin(sqrt(sin²(Δlat/2) + cos lat1·cos lat2·sin²(Δlng/2))). With R = 6378137
        // m the result is in metres on a sphere of that radius.
        double a, b, R;
        R = 6378137; //地球半径
        // P is Math.PI, so multiplying by P / 180 turns degrees into radians; the parameters are
        // reused to hold the radian values.
        lat1 = lat1 * P / 180.0;
        lat2 = lat2 * P / 180.0;
        a = lat1 - lat2;
        b = (long1 - long2) * P / 180.0;
        double d;
        double sa2, sb2;
        sa2 = Math.sin(a / 2.0);
        sb2 = Math.sin(b / 2.0);
        d = 2 * R
                * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)
                * Math.cos(lat2) * sb2 * sb2));
        return d;
    }

    /**
     * Replaced on every getLocation call and used there only to request permissions.
     */
    static IAppManager appManager = null;

    /**
     * 获取当前经纬度数据
     */
    public static void getLocation(final SNManager snManager, final AsyncManagerListener listener) {
        appManager = ManagerFactory.instance(snManager).createAppManager();

        // Both fine and coarse permissions must already be granted to skip the request; if either
        // is missing, both are requested together.
        if (snManager.checkHasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                && snManager.checkHasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLBSLocation(snManager, listener);
        } else {
            String[] pers = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            appManager.requestPermission(pers, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    // Only a successful permission result goes on to locating; a denial ends with
                    // an error result and no location attempt.
                    if (result.isSuccess()) {
                        getLBSLocation(snManager, listener);
                    } else {
                        listener.onResult(AsyncManagerResult.createError("定位失败，您的定位权限没有打开。"));
                    }
                }
            });
        }
    }


    //使用百度的定位服务
    private static void getLBSLocation(final SNManager snManager, final AsyncManagerListener listener) {
        // A new client is created on every call; it is started only in the branch that waits for a
        // live fix.
        final LocationClient locationClient = new LocationClient(snManager.getContext());

        // The Android fix only decides which branch runs below; its coordinates are never
        // returned.
        final Location locationTag = getAndroidLocation(snManager);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A 1000 ms scan span makes the client report repeatedly, which is why the receiver stops
        // it on the first callback.
        option.setScanSpan(1000);//设置发起定位请求的间隔为1000ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setEnableSimulateGps(false);//过滤gps仿真结果
        locationClient.setLocOption(option);

        // With no Android last known fix the client is never started: its cached last fix is
        // reported synchronously, or an error if there is none.
        if (locationTag == null) {
            BDLocation location = locationClient.getLastKnownLocation();
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();

                Location local = new Location("BDLocation");
                local.setLatitude(lat);
                local.setLongitude(lng);

                listener.onResult(AsyncManagerResult.createSuccess(local, "本地定位成功"));
            } else {
                listener.onResult(AsyncManagerResult.createError("定位失败，您的定位权限没有打开。"));
            }
        } else {
            // Fixes reach the listener through an app event under this key. The client is stopped
            // and the event removed after the first delivery, so listener is called once.
            final String key = "LBSLOCATION";
            // The event handler is registered before the client is started, so the first fired
            // event already has a receiver.
            snManager.setAppEventListener(key, new SNAppEventListener() {
                @Override
                public void onEvent(Intent intent) {
                    snManager.removeAppEventListener(key);
                    // A missing state extra defaults to 0 and counts as failure; missing
                    // coordinates would default to 0.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        listener.onResult(AsyncManagerResult.createError("定位失败，请检查您的网络或定位权限是否打开。"));
                    } else {
                        double lat = intent.getDoubleExtra("lat", 0);
                        // Longitude travels under the key "log", matching the sender below; the
                        // two keys must change together.
                        double lng = intent.getDoubleExtra("log", 0);

                        Location local = new Location("BDLocation");
                        local.setLatitude(lat);
                        local.setLongitude(lng);

                        listener.onResult(AsyncManagerResult.createSuccess(local, "网络定位成功"));
                    }
                }
            });

            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping on the first callback, whatever its type, turns the repeating scan
                    // into a single request.
                    locationClient.stop();
                    Intent intent = new Intent();
                    // Only GPS, network and offline fix types count as success; any other type is
                    // sent as state 0 and the caller gets an error.
                    if (location.getLocType() == BDLocation.TypeGpsLocation ||
                            location.getLocType() == BDLocation.TypeNetWorkLocation ||
                            location.getLocType() == BDLocation.TypeOffLineLocation) {
                        intent.putExtra("lat", location.getLatitude());
                        intent.putExtra("log", location.getLongitude());
                        intent.putExtra("state", 1);
                    } else {
                        intent.putExtra("state", 0);
                    }
                    // The fix goes back through the app event key rather than straight to
                    // listener, so the handler registered above builds the result.
                    snManager.fireAppEventListener(key, intent);
                }

                @Override
                public void onConnectHotSpotMessage(String s, int i) {

                }
            });

            locationClient.start();

        }
    }

    /**
     * 获取手机的经纬度
     *
     * @param snManager
     * @return
     */
    private static Location getAndroidLocation(SNManager snManager) {
        Location location = null;
        LocationManager locationManager = snManager.locationManager();
        // Only the fine-location permission is checked; GPS is tried first with network as
        // fallback, and null comes back when the permission is missing or neither provider has a
        // cached fix.
        if (snManager.checkHasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return location;
    }

    /**
     * 获取手机的经纬度
     *
     * @param snManager
     * @return
     */
    private static void getAndroidLocation(SNManager snManager, AsyncManagerListener listener) {
        Location location;
        LocationManager locationManager = snManager.locationManager();
        // Same lookup as the one-argument overload, but the outcome goes synchronously to the
        // listener, with separate errors for no fix and no permission.
        if (snManager.checkHasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (location != null) {
                listener.onResult(AsyncManagerResult.createSuccessResult(location));
            } else {
                listener.onResult(AsyncManagerResult.createError("位置获取失败！"));
            }
        } else {
            listener.onResult(AsyncManagerResult.createError("位置获取权限没有开启！"));
        }
    }


    private final static double P = Math.PI;

    /**
     * 百度地址解析，获取当前位置的地址描述
     *
     * @param snManager
     * @param location
     * @param listener
     */
    public static void initLocation(final SNManager snManager, final Location location, final AsyncManagerListener listener) {
        // openLoading here is matched by closeLoading in both the success and the failure
        // callback.
        snManager.openLoading();
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        String latTag = "" + lat;
        String lngTag = "" + lng;

        // The coordinates are stored before the request is sent, so isAllowDistance uses them even
        // if geocoding later fails.
        LocationHelper.lat = latTag;
        LocationHelper.lng = lngTag;

        // callback=renderReverse asks for a reply wrapped in a function call, which is why
        // onSuccess strips that wrapper before parsing.
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_MAP_AK&callback=renderReverse&location=" + latTag
                + "," + lngTag + "&output=json&pois=0";
        snManager.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> arrayList, String s) {
                snManager.closeLoading();
                // Removing the renderReverse&&renderReverse prefix and every parenthesis leaves
                // the bare JSON object; a reply of any other shape makes JSONObject throw and
                // lands in the catch.
                String json = s.replace("renderReverse&&renderReverse", "");
                json = json.replace("(", "");
                json = json.replace(")", "");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resultJson = jsonObject.getJSONObject("result");
                    String res = resultJson.getString("formatted_address");
                    // Both formatted_address and sematic_description must be present, since
                    // getString throws JSONException for a missing key and the catch then reports
                    // an error.
                    res = resultJson.getString("sematic_description");
                    // The description is cut to 30 characters before it is stored, and
                    // isInitLocation is set only after that succeeds.
                    LocationHelper.address = snManager.util.strCut(res, 30);
                    LocationHelper.isInitLocation = true;
                    listener.onResult(AsyncManagerResult.createSuccess());

                } catch (Exception e) {
                    LocationHelper.isInitLocation = false;
                    e.printStackTrace();
                    listener.onResult(AsyncManagerResult.createError("定位过程中发生错误。"));
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> arrayList, String s) {
                snManager.closeLoading();
                // On HTTP failure lat and lng are already updated, but address and isInitLocation
                // keep their old values.
                listener.onResult(AsyncManagerResult.createError("定位获取失败。"));
            }
        });
    }
}

/*
 * Collects app-level services: runtime permission requests, two values kept both in a file on
 * external storage and through appPropManager, locale-dependent asset and database names, and
 * launching browser, HTML and phone screens. The storage-backed getters and setters first go
 * through requestPermission for WRITE_EXTERNAL_STORAGE and touch the file only inside its success
 * callback. Their listener may therefore be called at once or later, from the activity's
 * permission result. Every locale choice uses the same test: the default locale, upper-cased,
 * starting with ZH_CN.
 */
package com.lorvero.babyname.libraries.managers.impls;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityRequestPermissionsResult;
import com.lorvero.babyname.libraries.domains.ShareOption;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.Locale;

/**
 * App管理
 */

public class AppManager extends BaseManager implements IAppManager {

    /**
     * This is the only request code the permission callback answers; results carrying any other
     * code are ignored there.
     */
    static final int PERMISSION_REQUEST_CODE = 100;
    @SNIOC
    IAppPropManager appPropManager;
    @SNIOC
    IIntentManager intentManager;
    /**
     * Static, so the flag is shared by every AppManager the factory creates, and it changes only
     * through setAppRunning.
     */
    static boolean isAppRunning = false;

    public AppManager(SNManager application) {
        super(application);
    }

    /**
     * Installs the result callback on the current BaseActivity before deciding, so an asynchronous
     * grant or denial reaches resultListener. Below Android M, or when the permission is already
     * held, the listener is answered at once and no system request is made. Otherwise the answer
     * arrives later, and it is success only if the first grant result is PERMISSION_GRANTED.
     */
    @Override
    public void requestPermission(final String permission, final ServiceResultListener resultListener) {

        $.getActivity(BaseActivity.class).setOnActivityRequestPermissionsResult(new OnActivityRequestPermissionsResult() {
            @Override
            public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    // an interrupted request delivers empty results
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        resultListener.onResult(ServiceResult.createSuccess());
                    } else {
                        resultListener.onResult(ServiceResult.createError("被拒绝"));
                    }
                }
            }
        });

        // M is the first level with runtime permissions, so older devices count as granted.
        if (getApiLevel() < Build.VERSION_CODES.M || $.checkHasPermission(permission)) {
            resultListener.onResult(ServiceResult.createSuccess());
        } else {
            $.requestPermission(new String[]{permission}, PERMISSION_REQUEST_CODE);
        }

    }


    /**
     * Once storage permission is granted, succeeds with the stored count as the result; a failed
     * permission result is passed on unchanged.
     */
    @Override
    public void getSurplusDafenCount(ServiceResultListener resultListener) {

        final ServiceResultListener finalResultListener = resultListener;

        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    finalResultListener.onResult(ServiceResult.createSuccessResult(getSurplusDafenCount()));
                } else {
                    finalResultListener.onResult(result);
                }
            }
        });
    }

    /**
     * Writes count only after storage permission is granted, then reports plain success; on denial
     * nothing is written.
     */
    @Override
    public void setSurplusDafenCount(final int count, ServiceResultListener resultListener) {

        final ServiceResultListener finalResultListener = resultListener;

        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    setSurplusDafenCount(count);
                    finalResultListener.onResult(ServiceResult.createSuccess());
                } else {
                    finalResultListener.onResult(result);
                }
            }
        });
    }


    /**
     * Looks the count up in three places: the file icd.data under sdpath/IQM/, then
     * appPropManager's device-guid property, then the default 5, which is also saved to that
     * property. Any value not read from the file is written back to it, so later reads find it
     * there. With sdpath /sdcard the file is /sdcard/IQM/icd.data; an empty storage path falls
     * back to /data/data.
     */
    int getSurplusDafenCount() {
        String sdpath = $.externalStorageDirectory();
        if ($.util.strIsNullOrEmpty(sdpath)) {
            sdpath = "/data/data";
        }
        String path = sdpath + "/IQM/";
        String name = "icd.data";

        String guid = $.util.fileRead(path, name);
        if ($.util.strIsNullOrEmpty(guid)) {
            guid = appPropManager.getAppDeviceGuid();
            if ($.util.strIsNullOrEmpty(guid)) {
                guid = "5";
                appPropManager.setAppDeviceGuid(guid);
            }
            $.util.fileWrite(path, name, guid);
        }

        // Line breaks are stripped before parsing, so a file holding 5 followed by CRLF yields 5;
        // any other non-digit content throws NumberFormatException.
        return Integer.parseInt(guid.replace("\r\n", "").replace("\r", "").replace("\n", ""));
    }

    /**
     * Overwrites both the appPropManager property and the icd.data file with the new value,
     * keeping the two stores in step.
     */
    void setSurplusDafenCount(int value) {

        String sdpath = $.externalStorageDirectory();
        if ($.util.strIsNullOrEmpty(sdpath)) {
            sdpath = "/data/data";
        }
        String path = sdpath + "/IQM/";
        String name = "icd.data";

        String guid = String.valueOf(value);
        appPropManager.setAppDeviceGuid(guid);
        $.util.fileWrite(path, name, guid);
    }

    /**
     * Uses the same permission gate as the count getter and succeeds with makeAppDeviceGuid's
     * value.
     */
    @Override
    public void getAppDeviceGuid(final ServiceResultListener resultListener) {

        final ServiceResultListener finalListener = resultListener;

        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    finalListener.onResult(ServiceResult.createSuccessResult(makeAppDeviceGuid()));
                } else {
                    finalListener.onResult(result);
                }
            }
        });
    }

    /**
     * Follows the same file, then property, then default chain as the count lookup, but on
     * ica.data, with a fresh MD5 hash of a random number as the default. It reads and writes the
     * same appPropManager property as the count methods.
     */
    String makeAppDeviceGuid() {
        String sdpath = $.externalStorageDirectory();
        if ($.util.strIsNullOrEmpty(sdpath)) {
            sdpath = "/data/data";
        }
        String path = sdpath + "/IQM/";
        String name = "ica.data";

        String guid = $.util.fileRead(path, name);
        if ($.util.strIsNullOrEmpty(guid)) {
            guid = appPropManager.getAppDeviceGuid();
            if ($.util.strIsNullOrEmpty(guid)) {
                guid = $.util.md5($.util.strFormat("{0}", Math.random()));
                appPropManager.setAppDeviceGuid(guid);
            }
            $.util.fileWrite(path, name, guid);
        }

        // Line breaks are trimmed, so a file ending in CR, LF or CRLF returns the value without
        // them.
        return guid.replace("\r\n", "").replace("\r", "").replace("\n", "");
    }

    /**
     * Compares the package of the top activity in the most recent task with this app's package; an
     * empty package name counts as not in the foreground.
     */
    @Override
    public boolean appRunningForeground() {
        ActivityManager am = (ActivityManager) $.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals($.getContext().getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    public int getApiLevel() {
        $.util.logInfo(AppManager.class, "当前api等级：" + Build.VERSION.SDK_INT);
        return Build.VERSION.SDK_INT;
    }

    @Override
    public boolean appRunning() {
        return isAppRunning;
    }

    @Override
    public void setAppRunning(boolean isRun) {
        isAppRunning = isRun;
    }

    /**
     * 获取设备码
     *
     * @return 设备码，获取失败时返回 android
     */
    @Override
    public String getMachineCode() {
        // Only an exception falls back to android; a null from deviceCode is returned as null.
        String android_id = "android";
        try {
            android_id = $.deviceCode();
        } catch (Exception e) {
            e.printStackTrace();
            android_id = "android";
        }
        return android_id;
    }

    /**
     * 获取版本号
     *
     * @return 版本名称
     */
    @Override
    public String getVersionName() {
        return $.appVersion();
    }

    @Override
    public String getTemplatesPath() {
        // For example, zh_CN becomes ZH_CN and picks etc/templates/, while zh_TW or en_US pick
        // etc/templates_tw/.
        if (Locale.getDefault().toString().toUpperCase().startsWith("ZH_CN")) {
            return "etc/templates/";
        } else {
            return "etc/templates_tw/";
        }
    }

    @Override
    public String getTemplatesStaticPath() { return "etc/static/"; }

    @Override
    public String readSource() {
        return $.readAssetsFile("Resources/data/source.txt");
    }

    @Override
    public String readRegionSource() {
        if (Locale.getDefault().toString().toUpperCase().startsWith("ZH_CN")) {
            return readCNRegionSource();
        } else {
            return readTWRegionSource();
        }
    }

    @Override
    public String readCNRegionSource() {
        return $.readAssetsFile("Resources/data/region_source.txt");
    }

    @Override
    public String readTWRegionSource() {
        return $.readAssetsFile("Resources/data/region_source_tw.txt");
    }

    @Override
    public String getRegionDatabaseName() {
        // Logs the upper-cased locale on each call, then returns one of two fixed database names
        // by the ZH_CN prefix.
        $.util.logInfo(AppManager.class, "Locale = " + Locale.getDefault().toString().toUpperCase());
        if (Locale.getDefault().toString().toUpperCase().startsWith("ZH_CN")) {
            return "DATA_BASE_NAME_REGION";
        } else {
            return "DATA_BASE_NAME_REGION_TW";
        }
    }

    @Override
    public String getImageLang() {
        if (Locale.getDefault().toString().toUpperCase().startsWith("ZH_CN")) {
            return "";
        } else {
            return "tw";
        }
    }

    @Override
    public void openUrl(String url) {
        Intent intent = intentManager.instanceSystemBrowserIntent(url);
        $.startActivity(intent);
    }

    /**
     * Starts the in-app browser through the current BaseActivity's animated start when one exists,
     * and through $ otherwise. shareOption may be null, as the one-argument overload passes.
     */
    @Override
    public void openUrlInApp(String url, ShareOption shareOption) {
        Intent intent = intentManager.instanceInAppBrowserUrlIntent(url, shareOption);
        BaseActivity baseActivity = $.getActivity(BaseActivity.class);
        if (baseActivity != null) {
            baseActivity.startActivityAnimate(intent);
        } else {
            $.startActivity(intent);
        }
    }

    @Override
    public void openUrlInApp(String url) {
        openUrlInApp(url, null);
    }

    @Override
    public void openHtml(String html) {
        openHtml(html, null);
    }

    /**
     * Uses the same launch path as openUrlInApp, with the intent built by intentManager from the
     * HTML.
     */
    @Override
    public void openHtml(String html, ShareOption shareOption) {
        Intent intent = intentManager.instanceInAppBrowserHtmlIntent(html, shareOption);
        BaseActivity baseActivity = $.getActivity(BaseActivity.class);
        if (baseActivity != null) {
            baseActivity.startActivityAnimate(intent);
        } else {
            $.startActivity(intent);
        }
    }

    @Override
    public void openAppPropocol() {
        if (Locale.getDefault().toString().toUpperCase().startsWith("ZH_CN")) {
            openUrlInApp("file:///android_asset/etc/bqxx_cn.html");
        } else {
            openUrlInApp("file:///android_asset/etc/bqxx_tw.html");
        }
    }

    @Override
    public void openPhone(String phone) {
        // ACTION_CALL dials the number directly rather than opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        $.startActivity(intent, 3);
    }
}

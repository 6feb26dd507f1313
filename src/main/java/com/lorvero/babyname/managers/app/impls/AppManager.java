/*
 * Gathers app-level actions behind IAppManager: opening URLs, HTML and SNS actions, dialing a
 * number, runtime permission requests, locale-dependent asset paths, and a guid plus two counters
 * kept in files under an IQM directory. The constructor gets an intent manager and a prop manager
 * from ManagerFactory, and the open and counter methods use them. Each listener-based guid or
 * counter method first calls requestPermission for WRITE_EXTERNAL_STORAGE. requestPermission
 * registers a result callback on the current SNActivity and only then asks for the permission, so
 * answers come back through AsyncManagerListener. isSimpleCN picks between simplified and tw
 * assets.
 */
package com.lorvero.babyname.managers.app.impls;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.ShareOptionModel;
import com.sn.activity.SNActivity;
import com.sn.activity.listeners.SNOnActivityRequestPermissionsResult;
import com.sn.main.SNManager;

import java.util.Locale;

public class AppManager extends BaseManager implements IAppManager {

	// region Fields

    IIntentManager intentManager;
    /**
     * The private file helpers fall back to this prop store when an IQM file reads empty, and they
     * also write to it when saving.
     */
    IAppPropManager appPropManager;

    /**
     * The callback in requestPermission reacts only to this value; a result carrying any other
     * request code leaves the listener uncalled.
     */
    static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Static, so the flag set through setAppRunning is shared by every AppManager instance in the
     * process.
     */
    static boolean isAppRunning = false;

	// endregion

    // region Constructors

    public AppManager(SNManager snManager) {
        super(snManager);

        // Both collaborators are created once here: the open methods build intents through
        // intentManager, and the guid and counter helpers read and write through appPropManager.
        this.intentManager = ManagerFactory.instance(this.$).createIntentManager();
        this.appPropManager = ManagerFactory.instance(this.$).createAppPropManager();
    }

    // endregion

	// region Public Methods

    @Override
    public String getMachineCode() {
        // Any exception from deviceCode is printed and replaced by the fixed string "android", so
        // callers get the fallback instead of an exception.
        try {
            return this.$.deviceCode();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "android";
        }
    }

    @Override
    public boolean isGoogleStore() {
        // Exact, case-sensitive comparison with the text of the source.txt asset; "google" or any
        // other content gives false.
        boolean isGooglePlay = readSource().equals("Google");
        return isGooglePlay;
    }

    @Override
    public boolean isSimpleCN() {
        // A default locale such as "zh_CN" or "zh_CN_#Hans" upper-cases to contain "ZH_CN" and
        // gives true; "zh_TW", "zh_HK" or "en_US" give false.
        String language = Locale.getDefault().toString();
        return language.toUpperCase().indexOf("ZH_CN") >= 0;
    }

    @Override
    public void openUrl(String url) {
        // URLs containing the marker string, matched case-insensitively, open the Dashi manager's
        // home instead of a browser; all other URLs go to the system browser intent.
        if (url.toLowerCase().contains("portal.example")) {
            ManagerFactory.instance(this.$).createDashiManager().openHome();
        }
        else {
            Intent intent = this.intentManager.instanceSystemBrowserIntent(url);
            this.$.startActivity(intent);
        }
    }

    @Override
    public void openUrlInApp(String url) {
        // Same marker check as openUrl, but other URLs load through the in-app browser intent.
        if (url.toLowerCase().contains("portal.example")) {
            ManagerFactory.instance(this.$).createDashiManager().openHome();
        }
        else {
            Intent intent = this.intentManager.instanceInAppBrowserUrlIntent(url);

            // When a BaseActivity is found, the start is animated through it; otherwise
            // startActivity on $ is used. openHtml and openSNSAction repeat the same fallback.
            BaseActivity activity = this.$.getActivity(BaseActivity.class);
            if (activity != null)
                activity.startActivityAnimate(intent);
            else
                this.$.startActivity(intent);
        }
    }

    @Override
    public void openUrlInApp(String url, ShareOptionModel shareOptionModel) {
        // Unlike the one-argument overload, this skips the marker check, so every URL opens in the
        // in-app browser with the ShareOptionModel attached under STRING_EXTRA_SHARED.
        Intent intent = this.intentManager.instanceInAppBrowserUrlIntent(url);
        intent.putExtra("STRING_EXTRA_SHARED",shareOptionModel);

        BaseActivity activity = this.$.getActivity(BaseActivity.class);
        if (activity != null)
            activity.startActivityAnimate(intent);
        else
            this.$.startActivity(intent);
    }

    @Override
    public void openHtml(String html) {
        Intent intent = this.intentManager.instanceInAppBrowserHtmlIntent(html);

        BaseActivity activity = this.$.getActivity(BaseActivity.class);
        if (activity != null)
            activity.startActivityAnimate(intent);
        else
            this.$.startActivity(intent);
    }

    @Override
    public void openHtml(String html, ShareOptionModel shareOptionModel) {
        this.openHtml(html);
    }

    @Override
    public void openAppPropocol() {
        // Chooses the simplified or tw HTML asset by isSimpleCN and hands it to openUrlInApp;
        // these file URLs do not contain the marker, so they load in the in-app browser.
        this.openUrlInApp(isSimpleCN() ? "file:///android_asset/etc/bqxx_cn.html"  : "file:///android_asset/etc/bqxx_tw.html");
    }

    @Override
    public void openSNSAction(String action) {
        Intent intent = this.intentManager.instanceSNSActionIntent(action);

        BaseActivity activity = this.$.getActivity(BaseActivity.class);
        if (activity != null)
            activity.startActivityAnimate(intent);
        else
            this.$.startActivity(intent);
    }

    @Override
    public void openPhone(final String phone) {
        // CALL_PHONE is checked first so a granted permission dials at once; requestPermission
        // runs only otherwise. phone is final so the callback can build the same tel: URI.
        final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        if (this.$.checkHasPermission(permissions[0])){
            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
            this.$.startActivity(intent,3);
            return;
        }
        requestPermission(permissions, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
                    $.startActivity(intent,3);
                }
                else{
                    // A denied or unknown result only shows a toast with duration argument 3000;
                    // nothing is dialed.
                    $.toast("没有开启打电话权限。",3000);
                }
            }
        });

    }

    @Override
    public int getApiLevel() {
        //获取当前Android API等级
        this.$.util.logInfo(AppManager.class,"当前api等级："+Build.VERSION.SDK_INT);
        // Logs the level on each call, so every requestPermission run also writes a log line.
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void requestPermission(String[] permissions, final AsyncManagerListener resultListener) {

        // The callback is registered before the request is made, so the permission result cannot
        // arrive before a listener is in place.
        this.$.getActivity(SNActivity.class).setActivityRequestPermissionsResult(new SNOnActivityRequestPermissionsResult() {
            @Override
            public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                switch (requestCode) {
                    case PERMISSION_REQUEST_CODE: {
                        if (grantResults != null && grantResults.length > 0) {
                            // Only the first entry of grantResults decides, so with several
                            // permissions the outcome follows permissions[0]. An empty array, as
                            // Android sends when the request is interrupted, becomes an error
                            // result.
                            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                resultListener.onResult(AsyncManagerResult.createSuccess());
                            } else {
                                resultListener.onResult(AsyncManagerResult.createError("被拒绝"));
                            }

                        } else {
                            resultListener.onResult(AsyncManagerResult.createError("未知操作"));
                        }
                        return;
                    }
                }
            }
        });

        //申请权限
        if (getApiLevel() >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23 (M). Below that, success is reported at
            // once and the registered callback is never triggered.
            this.$.requestPermission(permissions,AppManager.PERMISSION_REQUEST_CODE);
        }
        else {
            resultListener.onResult(AsyncManagerResult.createSuccess());
        }
    }

	@Override
	public void getAppDeviceGuid(final AsyncManagerListener resultListener) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermission(permissions, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The permission outcome is not checked: the guid is computed and reported as a
                // success either way.
                resultListener.onResult(AsyncManagerResult.createSuccessResult(makeAppDeviceGuid()));
            }
        });
	}

	@Override
	public void getSurplusDafenCount(final AsyncManagerListener resultListener) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermission(permissions, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // On denial the error result is passed through unchanged and no file is read.
                if (result.isSuccess())
                    resultListener.onResult(AsyncManagerResult.createSuccessResult(getSurplusDafenCount()));
                else
                    resultListener.onResult(result);
            }
        });

	}

	@Override
	public void setSurplusDafenCount(final int surplusDafenCount, final AsyncManagerListener resultListener) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermission(permissions, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The counter is written only after a successful permission result; the listener
                // then gets a success with no payload.
                if (result.isSuccess()) {
                    setSurplusDafenCount(surplusDafenCount);

                    resultListener.onResult(AsyncManagerResult.createSuccess());
                }
                else
                    resultListener.onResult(result);
            }
        });

	}

	@Override
	public void getSurplusChongmingCount(final AsyncManagerListener resultListener) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermission(permissions, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess())
                    resultListener.onResult(AsyncManagerResult.createSuccessResult(getSurplusChongmingCount()));
                else
                    resultListener.onResult(result);
            }
        });
	}

	@Override
	public void setSurplusChongmingCount(final int surplusChongmingCount, final AsyncManagerListener resultListener) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        requestPermission(permissions, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    setSurplusChongmingCount(surplusChongmingCount);

                    resultListener.onResult(AsyncManagerResult.createSuccess());
                }
                else
                    resultListener.onResult(result);
            }
        });
	}

    @Override
    public String getImageLang() {
        return isSimpleCN() ? "" : "tw";
    }

    @Override
    public int getResourceImageLang(String resourceId) {
        // Traditional variants carry a "_tw" suffix, e.g. "banner" is looked up as "banner_tw".
        if (this.isSimpleCN())
            return this.$.resourceDrawable(resourceId);
        else
            return this.$.resourceDrawable(resourceId + "_tw");
    }

    @Override
    public String readSource() {
        String path = "Resources/data/source.txt";
        return this.$.readAssetsFile(path);
    }

    @Override
    public String readCNRegionSource() {
        String path = "Resources/data/region_source.txt";
        return this.$.readAssetsFile(path);
    }

    @Override
    public String readTWRegionSource() {
        String path = "Resources/data/region_source_tw.txt";
        return this.$.readAssetsFile(path);
    }

    @Override
    public String getTemplatesPath() {
        // The template folder follows isSimpleCN, while the static folder below is the same for
        // both.
        return this.isSimpleCN() ? "etc/templates/" : "etc/templates_tw/";
    }

    @Override
    public String getTemplatesStaticPath() {
        return "etc/static/";
    }

    @Override
    public String getVersionName() {
        return this.$.appVersion();
    }

    @Override
    public boolean appRunningForeground() {
        ActivityManager am=(ActivityManager) this.$.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the first running task is compared with this app's package
        // name; a match means the app is in the foreground.
        ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName=componentName.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(this.$.getContext().getPackageName())){
            return true;
        }


        return false;
    }

    @Override
    public boolean appRunning() {
        return isAppRunning;
    }

    @Override
    public void setAppRunning(boolean appRunning) {
        isAppRunning = appRunning;
    }

    // endregion

	// region Private Methods

    String makeAppDeviceGuid() {
        //盒子id基础目录
        String extraStorage = this.$.externalStorageDirectory();
        //如果外置储存有问题了，就用自己的空间
        if (this.$.util.strIsNullOrEmpty(extraStorage)) {
            // A null or empty external storage path falls back to "/data/data", giving
            // "/data/data/IQM/" as the base directory; each helper below repeats this fallback.
            extraStorage = "/data/data";
        }

        //盒子id基础目录
        String baseDirectory = extraStorage + "/IQM/";

        // ica.data is checked first, and the prop copy is read only when the file is empty.
        // Whatever value is settled on is written back to the file, so the next call finds it
        // there.
        String result = this.$.util.fileRead(baseDirectory,"ica.data");
        //没有默认的app唯一id，再存储到手机shared和文件中
        if (this.$.util.strIsNullOrEmpty(result)) {
            //从手机shared中读取
            result = this.appPropManager.getAppDeviceGuid();
            //如果读取的是null或空，就生成一个新的id
            if (this.$.util.strIsNullOrEmpty(result)) {
                // A new id is the MD5 of a formatted Math.random value; it is saved to the prop
                // before the file write below.
                String guid = this.$.util.md5(this.$.util.strFormat("{0}", Math.random()));
                result = guid;
                this.appPropManager.setAppDeviceGuid(result);
            }
            this.$.util.fileWrite(baseDirectory,"ica.data",result);
        }

        //去除回车换行符
        result = result.replace("\r\n","")
                .replace("\r","")
                .replace("\n","");
        return result;
    }

    /**
     * Reads the Dafen count from icd.data with the same file-then-prop order as makeAppDeviceGuid,
     * seeding 5 when both are empty, and parses the stripped text as an int.
     */
    int getSurplusDafenCount() {
        //盒子id基础目录
        String extraStorage = this.$.externalStorageDirectory();
        //如果外置储存有问题了，就用自己的空间
        if (this.$.util.strIsNullOrEmpty(extraStorage)) {
            extraStorage = "/data/data";
        }

        //盒子id基础目录
        String baseDirectory = extraStorage + "/IQM/";

        String result = this.$.util.fileRead(baseDirectory,"icd.data");
        //文件中没有次数，再从手机shared读取并存储到文件中
        if (this.$.util.strIsNullOrEmpty(result)) {
            //从手机shared中读取
            result = this.appPropManager.getAppDeviceGuid();
            //如果读取的是null或空，就使用默认次数
            if (this.$.util.strIsNullOrEmpty(result)) {
                // With nothing stored, the count starts at 5, which is written to the prop here
                // and to icd.data just below.
                int count = 5;
                result = String.valueOf(count);
                this.appPropManager.setAppDeviceGuid(result);
            }
            this.$.util.fileWrite(baseDirectory,"icd.data",result);
        }

        //去除回车换行符
        result = result.replace("\r\n","")
                .replace("\r","")
                .replace("\n","");
        // Text "3\r\n" strips to "3" and parses to 3. Text that is not a decimal integer makes
        // parseInt throw NumberFormatException out of this method and out of the permission
        // callback that called it.
        return Integer.parseInt(result);
    }

    /**
     * Writes count as decimal text without reading first, so the next getSurplusDafenCount returns
     * it straight from icd.data.
     */
    void setSurplusDafenCount(int count) {
        //盒子id基础目录
        String extraStorage = this.$.externalStorageDirectory();
        //如果外置储存有问题了，就用自己的空间
        if (this.$.util.strIsNullOrEmpty(extraStorage)) {
            extraStorage = "/data/data";
        }

        //盒子id基础目录
        String baseDirectory = extraStorage + "/IQM/";

        String result = String.valueOf(count);
        this.appPropManager.setAppDeviceGuid(result);
        this.$.util.fileWrite(baseDirectory,"icd.data",result);
    }

    /**
     * Mirrors getSurplusDafenCount for the Chongming counter, using icc.data and the same default
     * of 5.
     */
    int getSurplusChongmingCount() {
        //盒子id基础目录
        String extraStorage = this.$.externalStorageDirectory();
        //如果外置储存有问题了，就用自己的空间
        if (this.$.util.strIsNullOrEmpty(extraStorage)) {
            extraStorage = "/data/data";
        }

        //盒子id基础目录
        String baseDirectory = extraStorage + "/IQM/";

        String result = this.$.util.fileRead(baseDirectory,"icc.data");
        //文件中没有次数，再从手机shared读取并存储到文件中
        if (this.$.util.strIsNullOrEmpty(result)) {
            //从手机shared中读取
            result = this.appPropManager.getAppDeviceGuid();
            //如果读取的是null或空，就使用默认次数
            if (this.$.util.strIsNullOrEmpty(result)) {
                int count = 5;
                result = String.valueOf(count);
                this.appPropManager.setAppDeviceGuid(result);
            }
            this.$.util.fileWrite(baseDirectory,"icc.data",result);
        }

        //去除回车换行符
        result = result.replace("\r\n","")
                .replace("\r","")
                .replace("\n","");
        return Integer.parseInt(result);
    }

    /**
     * Mirrors setSurplusDafenCount, writing to icc.data instead.
     */
    void setSurplusChongmingCount(int count) {
        //盒子id基础目录
        String extraStorage = this.$.externalStorageDirectory();
        //如果外置储存有问题了，就用自己的空间
        if (this.$.util.strIsNullOrEmpty(extraStorage)) {
            extraStorage = "/data/data";
        }

        //盒子id基础目录
        String baseDirectory = extraStorage + "/IQM/";

        String result = String.valueOf(count);
        this.appPropManager.setAppDeviceGuid(result);
        this.$.util.fileWrite(baseDirectory,"icc.data",result);
    }

	// endregion
}

/*
 * Contract for app-wide services: device and store facts, opening links, HTML, the phone and SNS
 * actions, reading bundled source texts and template paths, and tracking whether the app is
 * running. Calls that take an AsyncManagerListener return nothing, so their outcome reaches the
 * caller only through that listener.
 */
package com.lorvero.babyname.managers.app.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.ShareOptionModel;

public interface IAppManager {

    String getMachineCode();
    boolean isGoogleStore();
    boolean isSimpleCN();
    void openUrl(String url);
    void openUrlInApp(String url);
    void openUrlInApp(String url, ShareOptionModel shareOptionModel);
    void openHtml(String html);
    void openHtml(String html, ShareOptionModel shareOptionModel);
    void openAppPropocol();
    void openSNSAction(String action);
    void openPhone(String phone);
    int getApiLevel();
    /**
     * Permission requests and the count reads and writes below all answer through the listener, so
     * code that needs the outcome must continue inside it.
     */
    void requestPermission(String[] permissions, AsyncManagerListener resultListener);
    void getAppDeviceGuid(AsyncManagerListener resultListener);
    void getSurplusDafenCount(AsyncManagerListener resultListener);
    void setSurplusDafenCount(int surplusDafenCount, AsyncManagerListener resultListener);
    void getSurplusChongmingCount(AsyncManagerListener resultListener);
    void setSurplusChongmingCount(int surplusChongmingCount, AsyncManagerListener resultListener);
    String getImageLang();
    int getResourceImageLang(String resourceId);
    String readSource();
    String readCNRegionSource();
    String readTWRegionSource();
    String getTemplatesPath();
    String getTemplatesStaticPath();
    String getVersionName();
    boolean appRunningForeground();
    boolean appRunning();
    void setAppRunning(boolean appRunning);
}

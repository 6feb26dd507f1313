/*
 * Sends usage statistics to two places: the BaiduTip SDK and, for plain events, the app's own
 * server through the event manager. start must run first to pass the channel read from the app
 * manager to BaiduTip. deviceInfo reports the phone model and OS version with a single GET
 * request. The timed-event methods only forward start and end marks to BaiduTip, so each
 * eventStart should be paired with an eventEnd using the same arguments.
 */
package com.lorvero.babyname.managers.source.impls;

import android.os.Build;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IEventManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.sdk.baidutip.BaiduTip;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

/**
 * 百度统计服务
 */
public class TongjiManager extends BaseManager implements ITongjiManager {

    //region fields

    /**
     * 应用管理
     */
    IAppManager appManager;

    /**
     * 事件管理
     */
    IEventManager eventManager;

    //endregion

    //region override

    public TongjiManager(SNManager $) {
        super($);
        // Both dependencies come from the factory at construction time.
        this.appManager = ManagerFactory.instance($).createAppManager();
        this.eventManager = ManagerFactory.instance($).createEventManager();
    }

    //endregion

    //region public methods

    @Override
    public void start() {
        // The channel string from the app manager identifies the install source to BaiduTip.
        String channel = appManager.readSource();
        BaiduTip.instance(this.$.getContext()).start(channel);
    }

    @Override
    public void event(String eventID, String eventLabel) {
        // 百度手机统计
        BaiduTip.instance(this.$.getContext()).onEvent(eventID, eventLabel);

        // 服务器统计
        eventManager.event(eventID, eventLabel, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The server result is only logged; a failed upload is not retried and not
                // reported to the caller.
                if (result.isSuccess()) {
                    $.util.logDebug(TongjiManager.class, "服务器统计添加成功");
                } else {
                    $.util.logDebug(TongjiManager.class, "服务器统计添加失败");
                }
            }
        });
    }

    @Override
    public void event(String eventID) {
        // With no separate label, the event id is used as its own label.
        event(eventID, eventID);
    }

    @Override
    public void deviceInfo() {
        // Model, SDK level and release version are placed into the device-info URL template; both
        // outcomes are only logged.
        $.get(
                $.util.strFormat(APIConfig.WEBAPI_DEVICE_INFO, Build.MODEL, Build.VERSION.SDK, Build.VERSION.RELEASE),
                new SNOnHttpResultListener() {
                    @Override
                    public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String content) {
                        $.util.logDebug(TongjiManager.class, "device info success");
                    }
                    @Override
                    public void onFailure(int statusCode, ArrayList<SNHeader> headers, String content) {
                        $.util.logDebug(TongjiManager.class, "device info failure");
                    }
                }
        );
    }

    @Override
    public void eventStart(String eventId) {
        // A single id serves as both category and label, which must match the arguments of the
        // eventEnd that closes it.
        BaiduTip.instance(this.$.getContext()).onEventStart(eventId, eventId);
    }

    @Override
    public void eventEnd(String eventId) {
        BaiduTip.instance(this.$.getContext()).onEventEnd(eventId, eventId);
    }

    @Override
    public void eventStart(String category, String label) {
        // Category and label are passed through as given and must match those of the eventEnd that
        // closes the event.
        BaiduTip.instance(this.$.getContext()).onEventStart(category, label);
    }

    @Override
    public void eventEnd(String category, String label) {
        BaiduTip.instance(this.$.getContext()).onEventEnd(category, label);
    }

    //endregion
}

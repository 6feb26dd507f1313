/*
 * Wraps Baidu mobile statistics calls around a Context. start enables collection, optionally
 * registers the channel and sends launch event "1". The other methods forward events only while
 * AppConfig.TIP_SWITCH is set.
 */
package com.lorvero.babyname.sdk.baidutip;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.sn.core.SNUtility;

public class BaiduTip {


    /**
     * Builds a new wrapper on every call, so callers share no state.
     */
    public static BaiduTip instance(Context context) {
        return new BaiduTip(context);
    }

    Context context;

    public BaiduTip(Context c) {
        context = c;
    }

    public void start(String channel) {
        StatService.setOn(context, 1);
        // A null channel skips only channel registration; statistics still start below.
        if (AppConfig.TIP_SWITCH && channel != null) {
            StatService.setAppChannel(context, channel, true);
            SNUtility.instance().logDebug(BaiduTip.class, "1启动APP");
        }
        StatService.start(context);
        // The launch event is sent whether or not TIP_SWITCH is set.
        StatService.onEvent(this.context, "1", "启动APP");
    }

    public void onEvent(String eventID, String label) {

        // eventID must not be null because equals is called on it. ID "500" only adds a debug log.
        if (eventID.equals("500")) {
            SNUtility.instance().logDebug(BaiduTip.class, "500用户打开app进入启动页面");
        }
        if (AppConfig.TIP_SWITCH) {
            StatService.onEvent(this.context, eventID, label);
        }
    }

    public void onEventStart(String eventID, String label) {
        if (AppConfig.TIP_SWITCH) {
            StatService.onEventStart(this.context, eventID, label);
        }
    }

    public void onEventEnd(String eventID, String label) {
        if (AppConfig.TIP_SWITCH) {
            StatService.onEventEnd(this.context, eventID, label);
        }
    }
}

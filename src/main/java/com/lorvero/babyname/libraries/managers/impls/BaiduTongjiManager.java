/*
 * Sends analytics to the BaiduTip instance for the current context. start reports the source
 * string from appManager.readSource(), and events are forwarded with their attributes.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.app.sdk.baidutip.BaiduTip;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class BaiduTongjiManager extends BaseManager implements ITongjiManager {

    @SNIOC
    IAppManager appManager;

    public BaiduTongjiManager(SNManager $) {
        super($);
    }

    @Override
    public void start() {
        BaiduTip.instance($.getContext())
                .start(appManager.readSource());
    }

    @Override
    public void event(String eventId, String attributes) {
        BaiduTip.instance($.getContext())
                .onEvent(eventId, attributes);
    }

    @Override
    public void event(String eventId) {
        // The event id is also sent as its own attributes string.
        this.event(eventId, eventId);
    }
}

/*
 * Publishes and subscribes app-wide events by string key, forwarding every call to the
 * event-listener methods on $. The fire overloads all end in the three-argument form, with the
 * shorter ones passing null data and isRemove false.
 */
package com.lorvero.babyname.libraries.managers.impls;

import android.os.Bundle;

import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.main.SNManager;

import java.util.HashMap;

/**
 * 全局事件通知
 */

public class AppEventListenerManager extends BaseManager implements IAppEventListenerManager {

    public AppEventListenerManager(SNManager application) {
        super(application);
    }

    @Override
    public void remove(String key) {
        $.removeAppEventListener(key);
    }

    @Override
    public void set(String key, SNAppEventListener appEventListener) {
        $.setAppEventListener(key, appEventListener);
    }

    @Override
    public void fire(String key, HashMap<String, Object> data) {
        fire(key, data, false);
    }

    @Override
    public void fire(String key) {
        fire(key, null);
    }

    @Override
    public void fire(String key, HashMap<String, Object> data, boolean isRemove) {
        $.fireAppEventListener(key, data, isRemove);
    }

    /**
     * Does nothing for a null bundle. Otherwise it packs the current context and the bundle under
     * fixed keys and fires the open-notification event with isRemove true, unlike the other fire
     * overloads.
     */
    @Override
    public void fireOpenNotification(Bundle bundle) {
        if (bundle != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ARG_KEY_APP_OPEN_NOTIFICATION_CONTEXT", $.getContext());
            hashMap.put("ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE", bundle);
            fire("KEY_APP_OPEN_NOTIFICATION", hashMap, true);
        }
    }
}

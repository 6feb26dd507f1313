/*
 * Routes app-wide named events through $: each method forwards an event name, with a listener or
 * an Intent, to the matching AppEventListener method of $. The one-argument fire sends a fresh
 * empty Intent, and fireOpenNotification packs a notification Bundle into an EventIntent before
 * firing it.
 */
package com.lorvero.babyname.managers.app.impls;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.cores.EventIntent;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.main.SNManager;

public class AppEventListenerManager extends BaseManager implements IAppEventListenerManager{

    // region Constructors

    public AppEventListenerManager(SNManager snManager) {
        super(snManager);
    }

    // endregion

    // region Public Methods

    @Override
    public void remove(String eventName) {
        this.$.removeAppEventListener(eventName);
    }

    @Override
    public void set(String eventName, SNAppEventListener snAppEventListener) {
        this.$.setAppEventListener(eventName,snAppEventListener);
    }

    @Override
    public void fire(String eventName, Intent intent) {
        this.$.fireAppEventListener(eventName,intent);
    }

    @Override
    public void set(String eventName, boolean override, SNAppEventListener snAppEventListener) {
        this.$.setAppEventListener(eventName,override,snAppEventListener);
    }

    @Override
    public void fire(String eventName) {
        fire(eventName,new Intent());
    }

    @Override
    public void fireOpenNotification(Bundle bundle) {
        // A null bundle fires nothing. Otherwise, listeners set for KEY_APP_OPEN_NOTIFICATION get
        // an intent whose ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE extra holds the bundle, so both
        // keys must match on the receiving side.
        if (bundle != null)
        {
            EventIntent intent = new EventIntent(MainApplication.get$().getContext());
            intent.putExtra("ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE",bundle);
            this.fire("KEY_APP_OPEN_NOTIFICATION",intent);
        }
    }

    // endregion
}

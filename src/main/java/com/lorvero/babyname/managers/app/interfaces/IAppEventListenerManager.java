/*
 * Declares a registry of app event listeners keyed by string: callers set, fire and remove a
 * listener by key, and can fire with an Intent or with notification extras.
 */
package com.lorvero.babyname.managers.app.interfaces;

import android.content.Intent;
import android.os.Bundle;

import com.sn.interfaces.SNAppEventListener;

public interface IAppEventListenerManager {
    void fire(String key);
    void fire(String key, Intent intent);
    void fireOpenNotification(Bundle notificationExtras);
    void set(String key, SNAppEventListener listener);
    void set(String key,boolean run, SNAppEventListener listener);
    void remove(String key);
}

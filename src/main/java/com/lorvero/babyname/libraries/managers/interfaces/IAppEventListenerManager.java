/*
 * Declares a name-keyed event registry: set and remove manage one listener per event name, and the
 * fire overloads trigger that event, optionally passing an info map.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import android.os.Bundle;

import com.sn.interfaces.SNAppEventListener;

import java.util.HashMap;

/**
 * 事件监听管理器接口
 */
public interface IAppEventListenerManager
{
	public void set(String eventName, SNAppEventListener listener);
	public void remove(String eventName);
	public void fire(String eventName);
	public void fire(String eventName, HashMap<String, Object> infoPars);
	public void fire(String eventName, HashMap<String, Object> infoPars, boolean isUserInfo);
	public void fireOpenNotification(Bundle bundle);
}

/*
 * Declares an on/off switch: read and set a boolean state and register a change listener, as
 * SwitchManager implements.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnChangeListener;

public interface ISwitchManager {
    /**
     * 获取开关状态
     */
    boolean getChecked();

    /**
     * 设置开关状态
     * @param to
     */
    void setChecked(boolean to);

    /**
     * 设置监听事件
     * @param listener
     */
    void setOnChangeListener(OnChangeListener listener);
}

/*
 * A callback that receives the new boolean state; SwitchManager calls it only after a real change.
 */
package com.lorvero.babyname.managers.decorates.listeners;

public interface OnChangeListener {
    // 状态改变事件
    void onChange(boolean checked);
}

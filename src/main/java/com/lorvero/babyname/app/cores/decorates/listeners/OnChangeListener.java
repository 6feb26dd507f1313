/*
 * Callback carrying the new checked state of a switch-like control.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

public interface OnChangeListener {
    void onChange(boolean isChecked);
}

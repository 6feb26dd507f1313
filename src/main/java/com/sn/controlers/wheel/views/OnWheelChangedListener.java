/*
 * Callback for each one-item change of a WheelView's selection.
 */
package com.sn.controlers.wheel.views;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

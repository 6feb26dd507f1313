/*
 * On/off control whose checked state can be read and written, with a listener receiving the new
 * boolean.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnChangeListener;

public interface ISwitch {
    void setOnChangeListener(OnChangeListener onChangeListener);

    boolean getChecked();

    void setChecked(boolean isChecked);
}

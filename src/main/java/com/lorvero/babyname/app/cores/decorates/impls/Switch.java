/*
 * Turns an SNElement into a two-state toggle that swaps between an off image and an on image. It
 * starts unchecked showing the off image, and each click flips the state through setChecked, so
 * clicks and programmatic changes update the image and notify the listener the same way.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.ISwitch;
import com.lorvero.babyname.app.cores.decorates.listeners.OnChangeListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class Switch implements ISwitch {
    int resourceIdOn;
    int resourceIdOff;
    SNElement element;
    boolean checked;
    OnChangeListener onChangeListener;

    /**
     * The argument order is off image first, then on image.
     */
    public static Switch instance(SNElement element, int resourceIdOff, int resourceIdOn) {
        return new Switch(element, resourceIdOff, resourceIdOn);
    }

    Switch(SNElement element, int resourceIdOff, int resourceIdOn) {
        this.element = element;
        this.resourceIdOff = resourceIdOff;
        this.resourceIdOn = resourceIdOn;

        // No listener is set yet, so the starting state is applied directly without a change
        // event.
        checked = false;
        this.element.image(resourceIdOff);
        this.element.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                setChecked(!checked);
            }
        });
    }

    @Override
    public boolean getChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener fires only on a real
        // change.
        if(this.checked != checked) {
            if (checked) {
                element.image(resourceIdOn);
            } else {
                element.image(resourceIdOff);
            }
            // The field is updated before notifying, so getChecked inside the listener already
            // returns the new state.
            this.checked = checked;

            if(onChangeListener != null) {
                onChangeListener.onChange(this.checked);
            }
        }
    }

    @Override
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}

/*
 * A single callback that receives the checked gender as an int.
 */
package com.lorvero.babyname.managers.decorates.listeners;

public interface OnCheckGenderListener {
    void onChecked(int gender);
}

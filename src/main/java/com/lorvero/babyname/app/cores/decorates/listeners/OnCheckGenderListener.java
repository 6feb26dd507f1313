/*
 * Callback receiving the int gender value after a gender check.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

public interface OnCheckGenderListener {
    void onChecked(int gender);
}

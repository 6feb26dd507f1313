/*
 * Receives a chosen time as two strings: hour and mininute.
 */
package com.lorvero.babyname.dialogs.listeners;

public interface OnBirthTimeListener {

    public void onClick(String hour,String mininute);
}

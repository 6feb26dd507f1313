/*
 * Receives a chosen date and time as a Calendar with an isSolar flag.
 */
package com.lorvero.babyname.dialogs.listeners;

import java.util.Calendar;

public interface OnBirthDateTimeListener {

    public void onClick(Calendar value, boolean isSolar);
}

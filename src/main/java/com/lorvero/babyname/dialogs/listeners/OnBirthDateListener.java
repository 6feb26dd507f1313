/*
 * Receives a chosen birth date as year, month and day strings.
 */
package com.lorvero.babyname.dialogs.listeners;

public interface OnBirthDateListener {

    public void onClick(String year, String month, String day);
}

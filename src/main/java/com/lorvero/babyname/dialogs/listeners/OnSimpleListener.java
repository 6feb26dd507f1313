/*
 * Receives one chosen string value together with an int opt.
 */
package com.lorvero.babyname.dialogs.listeners;

public interface OnSimpleListener {

    public void onClick(String value, int opt);
}

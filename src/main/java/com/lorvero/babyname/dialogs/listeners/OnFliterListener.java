package com.lorvero.babyname.dialogs.listeners;

public interface OnFliterListener {

    /**
     * Called when the filter dialog is confirmed.
     */
    public void onClick();
}

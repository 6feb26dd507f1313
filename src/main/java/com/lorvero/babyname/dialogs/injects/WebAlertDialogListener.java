/*
 * Callback pair: onFinish receives a boolean, and onClose receives nothing.
 */
package com.lorvero.babyname.dialogs.injects;

public interface WebAlertDialogListener {

    public void onFinish(boolean value);

    public void onClose();
}

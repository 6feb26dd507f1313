package com.lorvero.babyname.app.dialogs.injects;

public interface WebAlertDialogListener {

    /**
     * value is the checkbox state at the moment submit was pressed.
     */
    public void onFinish(boolean value);
}

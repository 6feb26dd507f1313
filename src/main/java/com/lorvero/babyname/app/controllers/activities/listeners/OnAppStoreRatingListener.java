/*
 * Callback contract that reports whether an app store rating was cancelled, failed or succeeded.
 */
package com.lorvero.babyname.app.controllers.activities.listeners;

public interface OnAppStoreRatingListener {

    void onCancel();

    void onFail();

    void onSuccess();

}

/*
 * Declares three callbacks reporting whether an operation succeeded, failed or was cancelled.
 */
package com.lorvero.babyname.controllers.activitys.listeners;

public interface OnAppStoreRatingListener {

    void onSuccess();

    void onFail();

    void onCancel();

}

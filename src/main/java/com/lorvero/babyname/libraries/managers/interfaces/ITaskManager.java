/*
 * Declares a check for app-store rating and a call that marks it finished.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

public interface ITaskManager
{
    public boolean isGoAppStoreRating();
    public void goAppStoreRatingFinish();
}

/*
 * A boolean check, isGoAppStoreRating, paired with goAppStoreRatingFinish, which takes no input.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface ITaskManager {
    boolean isGoAppStoreRating();
    void goAppStoreRatingFinish();
}

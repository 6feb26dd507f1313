/*
 * Keeps a persisted flag in appPropManager recording whether the user has gone to app-store
 * rating: isGoAppStoreRating reads it, and goAppStoreRatingFinish sets it to true.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITaskManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class TaskManager extends BaseManager implements ITaskManager {
    @SNIOC
    IAppPropManager appPropManager;

    public TaskManager(SNManager $) {
        super($);
    }

    @Override
    public boolean isGoAppStoreRating() {
        return appPropManager.getAlreadyGoAppStoreRating();
    }

    @Override
    public void goAppStoreRatingFinish() {
        appPropManager.setAlreadyGoAppStoreRating(true);
    }
    
}

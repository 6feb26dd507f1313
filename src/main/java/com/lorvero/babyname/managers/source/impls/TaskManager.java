/*
 * Tracks whether the user has already been sent to rate the app, storing the flag through the app
 * property manager.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.source.interfaces.ITaskManager;
import com.sn.main.SNManager;

/**
 * 任务管理者
 */
public class TaskManager extends BaseManager implements ITaskManager {

    //region fields

    /**
     * 参数管理者
     */
    IAppPropManager appPropManager;

    //endregion

    //region constructors

    public TaskManager(SNManager $) {
        super($);

        // The property manager is resolved in the constructor, so both methods can use it from
        // construction on.
        appPropManager = ManagerFactory.instance($).createAppPropManager();
    }

    //endregion

    //region public methods

    @Override
    public boolean isGoAppStoreRating() {
        // Returns the stored flag, which goAppStoreRatingFinish sets.
        return appPropManager.getAlreadyGoAppStoreRating();
    }

    @Override
    public void goAppStoreRatingFinish() {
        // Sets the flag to true; this class offers no way to clear it again.
        appPropManager.setAlreadyGoAppStoreRating(true);
    }

    //endregion
}

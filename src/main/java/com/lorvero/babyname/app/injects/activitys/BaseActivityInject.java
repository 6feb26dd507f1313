/*
 * Gives every activity inject lazy access to its hosting BaseActivity, which is cached after the
 * first lookup.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.sn.models.SNActivityInject;

public class BaseActivityInject extends SNActivityInject {

    BaseActivity baseActivity;

    public BaseActivity getBaseActivity() {
        if (baseActivity == null) {
            baseActivity = $.getActivity(BaseActivity.class);
        }
        return baseActivity;
    }

    @Override
    public void onInjectStart() {
        // Resolves the activity before the base class starts injecting, so subclasses can use it.
        getBaseActivity();
        super.onInjectStart();
    }
}

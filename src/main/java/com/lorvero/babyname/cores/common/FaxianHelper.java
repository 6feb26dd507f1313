/*
 * Opens the location selection screen through BaseActivity.startActivityAnimate, using the current
 * activity that SNManager returns.
 */
package com.lorvero.babyname.cores.common;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.SelectLocationActivity;
import com.sn.main.SNManager;

public class FaxianHelper {
    //打开同城定位页面
    public static void openSelectLocation(SNManager snManager) {
        snManager.getActivity(BaseActivity.class).startActivityAnimate(SelectLocationActivity.class);
    }
}

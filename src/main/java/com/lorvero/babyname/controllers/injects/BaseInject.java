/*
 * Base for these list-row binders: it hands the SNElement to SNAdapterViewInject and adds a typed
 * lookup of the hosting BaseActivity.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

public class    BaseInject extends SNAdapterViewInject{

    public BaseInject(SNElement $){
        super($);
    }

    public BaseActivity getBaseActivity(){
        return $.getActivity(BaseActivity.class);
    }

}

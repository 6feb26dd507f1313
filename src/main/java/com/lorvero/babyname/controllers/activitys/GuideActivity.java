/*
 * Shows the first-run guide: on creation it logs an event and records through the app-property
 * manager that the app has been opened, then makes the last image open HomeActivity.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class GuideActivity extends BaseActivity {

    IAppPropManager appPropManager;

    @Override
    public int onLayout() {
        return R.layout.activity_guide;
    }

    @SNInjectElement(id = R.id.ivLast)
    SNElement ivLast;

    @Override
    public void onInitManager() {
        super.onInitManager();
        appPropManager=ManagerFactory.instance($).createAppPropManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ITongjiManager tongjiManager= ManagerFactory.instance($).createTongjiManager();
        tongjiManager.event("501");
        // The flag is stored as soon as the guide is created, before the user reaches the last
        // image.
        appPropManager.setAlreadyOpenApp(true);
        ivLast.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                // Animation type 5 is set on BaseActivity just before the transition starts.
                BaseActivity.setAnimateType(5);
                startActivityAnimate(HomeActivity.class);
            }
        });
    }

}

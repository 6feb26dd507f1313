/*
 * Wires click handlers onto twelve view elements of a tools tab so that each tap starts another
 * screen or opens a web page. Eleven handlers go through the base activity's animated start. Eight
 * of them start an activity by class, and three build their intent through intentManager with a
 * different number each. The last handler asks dataService for app data asynchronously, builds a
 * shop URL from the result and opens it in the app, or shows a toast with the failure message.
 * Every view field is dereferenced as soon as onInjectEvent runs, so all twelve must be non-null
 * by then.
 */
package com.lorvero.babyname.app.injects.fragments;

import com.lorvero.babyname.app.controllers.activities.ToolsCaiYunActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsChongMingActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsJiMingActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsLunMingActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsQingGongActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsQuShiActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsShengXiaoActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsZiDianActivity;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataShop;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class TabToolsFragmentInject extends BaseFragmentInject {
    SNElement viewQushi;
    SNElement viewChongming;
    SNElement viewBazi;
    SNElement viewWuxing;
    SNElement viewZidian;
    SNElement viewDafen;
    SNElement viewShengxiao;
    SNElement viewXingbie;
    SNElement viewChenggu;
    SNElement viewCaiyun;
    SNElement viewJiming;
    SNElement viewMaster;
    /**
     * The SNIOC-annotated services are only read inside click callbacks, so they need to be set
     * when a tap happens, not when handlers are registered.
     */
    @SNIOC IDataService dataService;
    @SNIOC IUserManager userManager;
    @SNIOC IIntentManager intentManager;
    @SNIOC IAppManager appManager;

    @Override
    public void onInjectEvent() {
        // Base event wiring runs first, and the handlers below are added on top of it.
        super.onInjectEvent();
        viewQushi.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // Screens that take no parameters are started by class through the base activity's
                // animated start.
                getBaseActivity().startActivityAnimate(ToolsQuShiActivity.class);
            }
        });
        viewChongming.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsChongMingActivity.class);
            }
        });
        viewBazi.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // viewBazi, viewWuxing and viewDafen share one destination built by intentManager.
                // Only the first argument differs: 2 here, 1 for viewWuxing and 0 for viewDafen.
                // The second argument is always an empty string.
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenActivityIntent(2, ""));
            }
        });
        viewWuxing.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenActivityIntent(1, ""));
            }
        });
        viewZidian.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsZiDianActivity.class);
            }
        });
        viewDafen.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenActivityIntent(0, ""));
            }
        });
        viewShengxiao.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsShengXiaoActivity.class);
            }
        });
        viewXingbie.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsQingGongActivity.class);
            }
        });
        viewChenggu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsLunMingActivity.class);
            }
        });
        viewCaiyun.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsCaiYunActivity.class);
            }
        });
        viewJiming.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsJiMingActivity.class);
            }
        });
        viewMaster.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // The request is asynchronous and the URL is built in the callback, so nothing
                // opens until the service answers.
                dataService.getDataBase(new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        if (result.isSuccess()) {
                            // dataApp and its shop are used without null checks, so a successful
                            // result that lacks either would throw here.
                            DataApp dataApp = result.getResult(DataApp.class);
                            DataShop dataShop = dataApp.getDataShop();
                            // The shop's home value is the template passed to strFormat, filled
                            // with the current user's id and then the literal "android".
                            // getCurrentUser() must return a user at this point.
                            String url = $.util.strFormat(dataShop.getHome(), userManager.getCurrentUser().getId(), "android");
                            appManager.openUrlInApp(url);
                        }else{
                            // On failure the service's message is shown as a toast and no page is
                            // opened.
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
            }
        });
    }
}

/*
 * Builds a grid of tool tiles, each of which opens its own screen when tapped. Most tiles start an
 * activity class directly with startActivityAnimate. Two tiles share one intent builder from
 * intentManager, and one tile uses the static open helper of its activity. The master tile fetches
 * app data asynchronously, derives a URL from the shop home through dashiManager, logs an event
 * and opens that URL in the app. Managers are created in onInitManager and are read only inside
 * the click handlers.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.MingruqirenActivity;
import com.lorvero.babyname.controllers.activitys.ToolsCaiYunActivity;
import com.lorvero.babyname.controllers.activitys.ToolsChongMingActivity;
import com.lorvero.babyname.controllers.activitys.ToolsJiMingActivity;
import com.lorvero.babyname.controllers.activitys.ToolsLunMingActivity;
import com.lorvero.babyname.controllers.activitys.ToolsQingGongActivity;
import com.lorvero.babyname.controllers.activitys.ToolsQuShiActivity;
import com.lorvero.babyname.controllers.activitys.ToolsShengXiaoActivity;
import com.lorvero.babyname.controllers.activitys.ToolsZiDianActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataShopModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class TabToolsFragment extends BaseFragment {

    @SNInjectElement(id = R.id.viewMaster)
    SNElement viewMaster;
    @SNInjectElement(id = R.id.viewChenggu)
    SNElement viewChenggu;
    @SNInjectElement(id = R.id.viewCaiyun)
    SNElement viewCaiyun;
    @SNInjectElement(id = R.id.viewBazi)
    SNElement viewBazi;
    @SNInjectElement(id = R.id.viewWuxing)
    SNElement viewWuxing;
    @SNInjectElement(id = R.id.viewZidian)
    SNElement viewZidian;
    @SNInjectElement(id = R.id.viewDafen)
    SNElement viewDafen;
    @SNInjectElement(id = R.id.viewShengxiao)
    SNElement viewShengxiao;
    @SNInjectElement(id = R.id.viewXingbie)
    SNElement viewXingbie;

    @SNInjectElement(id = R.id.viewQushi)
    SNElement viewQushi;
    @SNInjectElement(id = R.id.viewJiming)
    SNElement viewJiming;
    @SNInjectElement(id = R.id.viewChongming)
    SNElement viewChongming;


    /**
     * Builds the intents for both the viewBazi and viewDafen tiles; the two differ only in the
     * first argument.
     */
    IIntentManager intentManager;
    IAppManager appManager;
    IDataManager dataManager;
    /**
     * Only the master tile uses it, to turn the shop home value into the URL that is opened.
     */
    IDashiManager dashiManager;

    @Override
    public void onVisible() {
        super.onVisible();
        // The title comes from a string resource and is set again every time the tab becomes
        // visible.
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_tools));
        getBaseActivity().showNavBar();
    }

    /**
     * Every field assigned here is read inside a click handler at tap time, so this must run
     * before the user can tap a tile.
     */
    @Override
    public void onInitManager() {
        super.onInitManager();
        this.intentManager = ManagerFactory.instance($).createIntentManager();
        this.appManager = ManagerFactory.instance($).createAppManager();
        this.dataManager = ManagerFactory.instance($).createDataManager();
        this.dashiManager = ManagerFactory.instance($).createDashiManager();
    }

    @Override
    public void onLoadElement(SNElement fragment) {
        super.onLoadElement(fragment);
        // Each tile gets its own listener. The handlers hold no state between taps, so repeated
        // taps simply start the target again.
        viewQushi.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsQuShiActivity.class);
            }
        });
        viewChongming.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsChongMingActivity.class);
            }
        });
        viewBazi.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Same builder as viewDafen, but with 2 as the first argument where viewDafen
                // passes 0; both pass an empty string.
                Intent intent = intentManager.instanceToolsDaFenActivityIntent(2, "");
                getBaseActivity().startActivityAnimate(intent);
            }
        });
        viewWuxing.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Opened through the activity's own static helper, which receives the host
                // activity, instead of startActivityAnimate.
                MingruqirenActivity.open(getBaseActivity());
            }
        });
        viewZidian.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsZiDianActivity.class);
            }
        });
        viewDafen.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Passes 0 where viewBazi passes 2, so both tiles lead through the same intent
                // builder with a different first argument.
                Intent intent = intentManager.instanceToolsDaFenActivityIntent(0, "");
                getBaseActivity().startActivityAnimate(intent);
            }
        });
        viewShengxiao.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsShengXiaoActivity.class);
            }
        });
        viewXingbie.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsQingGongActivity.class);
            }
        });
        viewChenggu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsLunMingActivity.class);
            }
        });
        viewCaiyun.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsCaiYunActivity.class);
            }
        });
        viewJiming.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(ToolsJiMingActivity.class);
            }
        });
        viewMaster.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The data is requested again on every tap; nothing from an earlier result is kept
                // in this fragment.
                dataManager.getDataBase(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            // On success the result is read as DataAppModel. Its shop home is
                            // passed through pase together with a fixed label, event "407" is
                            // logged, and only then is the resulting URL opened in the app.
                            DataAppModel appModel = result.getResult(DataAppModel.class);
                            DataShopModel dataShopModel = appModel.getDataShop();
                            String urlFormatter = dashiManager.pase(dataShopModel.getHome(), "工具");
                            ITongjiManager tManager = ManagerFactory.instance($).createTongjiManager();
                            tManager.event("407");
                            appManager.openUrlInApp(urlFormatter);
                        } else {
                            // On failure the manager's message is shown as a toast and no URL is
                            // opened.
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_tools;
    }
}

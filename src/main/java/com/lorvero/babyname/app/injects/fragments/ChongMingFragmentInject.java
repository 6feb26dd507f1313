/*
 * Loads an HTML page for one ChongMing fragment. It finds the hosting detail activity and picks a
 * numeric type from the owning fragment's class. It then sets up the web element and requests the
 * page from the service with that type and the activity's extra name. A loading dialog covers the
 * request, and the reply either fills the web element or swaps it for the error image.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.view.View;

import com.lorvero.babyname.app.controllers.activities.ToolsChongMingDetailActivity;
import com.lorvero.babyname.app.controllers.fragments.BaseLazyFragment;
import com.lorvero.babyname.app.controllers.fragments.ChongMingAgeFragment;
import com.lorvero.babyname.app.controllers.fragments.ChongMingConstellationFragment;
import com.lorvero.babyname.app.controllers.fragments.ChongMingGendarFragment;
import com.lorvero.babyname.app.controllers.fragments.ChongMingProvinceFragment;
import com.lorvero.babyname.app.controllers.fragments.ChongMingZodiacFragment;
import com.lorvero.babyname.libraries.managers.interfaces.IJavaScriptManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IChongMingService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNElement;

/**
 * 通用重名注入器
 */
public class ChongMingFragmentInject extends BaseFragmentInject {
    /**
     * 当前Act
     */
    ToolsChongMingDetailActivity activity;

    /**
     * 加载类型
     */
    int type = 1;

    /**
     * 重名服务
     */
    @SNIOC
    IChongMingService chongMingService;

    /**
     * JS执行管理器接口
     */
    @SNIOC
    IJavaScriptManager javaScriptManager;

    SNElement wvMain;

    SNElement ivErrorImg;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        activity = $.getActivity(ToolsChongMingDetailActivity.class);
        // Must come before the request below, which sends the chosen type.
        setType();
        initWvMain();

        $.openLoading();
        // The loading dialog is closed inside the callback on both the success and failure paths.
        chongMingService.get(type, activity.getExtraName(), new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if(result.isSuccess()){
                    // The result's toString is loaded as the page HTML.
                    wvMain.loadHtml(result.getResult().toString());
                }else{
                    wvMain.visible(View.GONE);
                    ivErrorImg.visible(View.VISIBLE);
                }
                $.closeLoading();
            }
        });
    }

    /**
     * 初始化网页
     */
    void initWvMain()
    {
        wvMain.webResponsive();

        wvMain.webAllowOpenUrlInApp();

        //初始化JS代码加载
        wvMain.jsInterface(javaScriptManager, "QM");
    }

    void setType()
    {
        // Each check is independent, so a fragment matching more than one class would get the last
        // match, and no match keeps the default 1. Province gives 1, gender 2, age 3,
        // constellation 4 and zodiac 5.
        BaseLazyFragment fragment = getBaseFragment();
        if (fragment instanceof ChongMingProvinceFragment) {
            type = 1;
        }
        if (fragment instanceof ChongMingAgeFragment) {
            type = 3;
        }
        if (fragment instanceof ChongMingGendarFragment) {
            type = 2;
        }
        if (fragment instanceof ChongMingZodiacFragment) {
            type = 5;
        }
        if (fragment instanceof ChongMingConstellationFragment) {
            type = 4;
        }
    }
}

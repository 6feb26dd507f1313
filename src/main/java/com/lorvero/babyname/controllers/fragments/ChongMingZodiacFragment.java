/*
 * Loads type 5 content for the host activity's extra name into its web view, or hides the view and
 * shows the error element with the returned message. onLoadElement runs after BaseFragment has
 * injected the two elements, creates the managers, sets up the web view and then starts the
 * asynchronous fetch under a loading indicator.
 */
package com.lorvero.babyname.controllers.fragments;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.ToolsChongMingDetailActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IChongMingManager;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ChongMingZodiacFragment extends BaseFragment {

    @SNInjectElement(id = R.id.wvMain_zodiac)
    SNElement wvMain_zodiac;
    @SNInjectElement(id = R.id.ivZodiacErrorImg)
    SNElement ivErrorImg;

    ToolsChongMingDetailActivity activity;

    IChongMingManager chongMingManager;

    IJavaScriptManager javaScriptManager;

    /**
     * Type code for chongMingManager.get; the other ChongMing fragments pass 1 to 4 through the
     * same call.
     */
    int type=5;

    @Override
    public void onLoadElement(SNElement element) {
        super.onLoadElement(element);

        chongMingManager = ManagerFactory.instance($).createChongMingManager();

        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();

        activity = $.getActivity(ToolsChongMingDetailActivity.class);
        initWvMain();


        $.openLoading();
        chongMingManager.get(type,activity.getExtraName(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    wvMain_zodiac.loadHtml(result.getResult().toString());
                } else {
                    wvMain_zodiac.visible(View.GONE);
                    ivErrorImg.visible(View.VISIBLE);
                    ivErrorImg.text(result.getMessage());
                }

                // Runs after either branch, so the indicator is closed once a response arrives.
                $.closeLoading();
            }
        });
    }

    void initWvMain(){
        wvMain_zodiac.webResponsive();
        wvMain_zodiac.webAllowOpenUrlInApp();
        // Binds javaScriptManager for page scripts under the name QM.
        wvMain_zodiac.jsInterface(javaScriptManager, "QM");
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_chongming_zodiac;
    }
}

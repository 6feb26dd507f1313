/*
 * Builds a tab that offers one customer-service action. Managers are created in onInitManager, and
 * the click handler reads them later. When the layout loads, initKefu wires the service button,
 * reveals the scroll container and relabels a bottom tab of the home screen. onVisible shows the
 * navigation bar with the same title text that the tab receives.
 */
package com.lorvero.babyname.controllers.fragments;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.HomeActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.source.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.slidingtab.homebottomtab.SNHomeBottomTabItem;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class TabMoreFragment extends BaseFragment {

    @SNInjectElement(id = R.id.btService)
    SNElement btService;
    /**
     * Assigned in onInitManager and read only when the button is tapped, so it must be set before
     * the first tap.
     */
    ICustomerServiceManager customerServiceManager;
    @SNInjectElement(id = R.id.scrollView4)
    SNElement scrollView4;

    IAppManager appManager;
    IJavaScriptManager javaScriptManager;
    IDataManager dataManager;

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.appManager = ManagerFactory.instance($).createAppManager();
        this.javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        this.dataManager = ManagerFactory.instance($).createDataManager();
        this.customerServiceManager = ManagerFactory.instance($).createCustomerServiceManager();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The bar is shown before the title is set, so the title lands in a visible bar on every
        // return to this tab.
        getBaseActivity().showNavBar();
        getBaseActivity().navTitleBar.showNavTitle("联系客服");
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onLoadElement(SNElement fragment) {
        super.onLoadElement(fragment);
        this.initKefu();
    }


    /**
     * Runs once from onLoadElement, after the injected elements exist. It fetches the host
     * activity as HomeActivity to reach its tabItemFaxian, so this fragment relies on being hosted
     * there.
     */
    void initKefu() {
        btService.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                customerServiceManager.contect();
            }
        });
        scrollView4.visible(View.VISIBLE);
        // 更改Tab文字
        $.getActivity(HomeActivity.class).tabItemFaxian.toView(SNHomeBottomTabItem.class).setText("联系客服");
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_more;
    }
}

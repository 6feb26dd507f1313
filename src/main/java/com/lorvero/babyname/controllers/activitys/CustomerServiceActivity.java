/*
 * Shows a single button that hands off to the customer service manager's contect call. The screen
 * reuses the fragment_tab_more layout and adds a back button and title to the nav bar.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class CustomerServiceActivity extends BaseActivity {
    @SNInjectElement(id = R.id.btService)
    SNElement btService;

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_more;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle("联系客服");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The click handler is attached after super.onCreate, which by then has bound btService
        // through its inject annotation.
        btService.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                ManagerFactory.instance($).createCustomerServiceManager().contect();
            }
        });
    }
}

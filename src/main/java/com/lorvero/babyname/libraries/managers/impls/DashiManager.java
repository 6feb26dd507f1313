/*
 * Opens the shop's home, order and coupon pages inside the app. Each method captures the current
 * user, fetches DataApp asynchronously through dataService.getDataBase, and takes a URL template
 * from DataShop. It fills the template with the user id and "android" through $.util.strFormat and
 * opens the result with appManager.openUrlInApp. Any exception in the callback, for example from a
 * null user or missing shop data, is printed and nothing opens. Only openHome records an analytics
 * event.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataShop;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDashiManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class DashiManager extends BaseManager implements IDashiManager {

    @SNIOC
    IDataService dataService;

    @SNIOC
    ITongjiManager tongjiManager;

    @SNIOC
    IUserManager userManager;

    @SNIOC
    IAppManager appManager;

    public DashiManager(SNManager $) {
        super($);
    }


    @Override
    public void openHome() {
        // Read when the method is called and made final for the callback, so a user change before
        // the fetch returns does not alter the URL.
        final User user = userManager.getCurrentUser();
        dataService.getDataBase(new ServiceResultListener() {

            @Override
            public void onResult(ServiceResult result) {
                try {
                    // result.isSuccess() is not checked; whatever getResult yields is used
                    // directly, and any exception from here on is caught below.
                    DataApp app = result.getResult(DataApp.class);
                    DataShop shop = app.getDataShop();
                    String h5Url = shop.getHome();
                    // The template receives the user id and the platform string "android" as its
                    // two arguments.
                    String url = $.util.strFormat(h5Url, user.getId(),"android");
                    appManager.openUrlInApp(url);
                    // Event "239" is sent only if opening the URL did not throw.
                    tongjiManager.event("239");
                } catch (Exception ex) {
                    // Failures are only printed, and the user sees no message.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void openOrder() {
        final User user = userManager.getCurrentUser();
        dataService.getDataBase(new ServiceResultListener() {

            @Override
            public void onResult(ServiceResult result) {
                try {
                    DataApp app = result.getResult(DataApp.class);
                    DataShop shop = app.getDataShop();
                    // Same path as openHome but uses the order template, and no analytics event is
                    // sent.
                    String h5Url = shop.getOrder();
                    String url = $.util.strFormat(h5Url, user.getId(),"android");
                    appManager.openUrlInApp(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void openCoupon() {
        final User user = userManager.getCurrentUser();
        dataService.getDataBase(new ServiceResultListener() {

            @Override
            public void onResult(ServiceResult result) {
                try {
                    DataApp app = result.getResult(DataApp.class);
                    DataShop shop = app.getDataShop();
                    // Same path again with the coupon template, also without an analytics event.
                    String h5Url = shop.getCoupon();
                    String url = $.util.strFormat(h5Url, user.getId(),"android");
                    appManager.openUrlInApp(url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

}

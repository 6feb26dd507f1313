/*
 * Shows the app version and a contact phone number, and opens the protocol page or a phone call on
 * tap. The version comes from appManager when injection finishes. The phone number comes from
 * dataService, with a fixed number used when the lookup fails.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class AboutActivityInject extends BaseActivityInject {

    SNElement viewProtocol;
    SNElement tvVersion;

    SNElement viewPhone;
    SNElement tvPhone;

    @SNIOC
    IAppManager appManager;

    @SNIOC
    IDataService dataService;

    /**
     * Stays empty until the data lookup returns; the phone click handler reads it when tapped, not
     * when attached.
     */
    String phone = "";

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // The version name gets a "V" prefix, so 1.2.0 is shown as V1.2.0.
        tvVersion.text("V"+appManager.getVersionName());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        dataService.getDataBase(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    DataApp data = result.getResult(DataApp.class);
                    phone=data.getDataShop().getPhonekefu();
                } else {
                    phone="400-555-0100";
                }

                tvPhone.text(phone);
                // Both click handlers are attached only here, once the lookup has answered with
                // either success or failure.
                viewProtocol.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement sn) {
                        appManager.openAppPropocol();
                    }
                });
                viewPhone.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement sn) {
                        appManager.openPhone(phone);
                    }
                });
            }
        });
    }
}

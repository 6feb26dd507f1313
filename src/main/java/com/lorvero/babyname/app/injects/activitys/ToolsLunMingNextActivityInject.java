/*
 * Loads the stored name option and sends it to nameService.chenggulunming. On success the result's
 * value, piZhu and zhuJie fill three text views. On failure the screen shows the message and
 * closes itself.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.domains.ChenggulunmingResult;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNElement;

public class ToolsLunMingNextActivityInject extends BaseActivityInject {

    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    INameService nameService;

    SNElement tvGuzhong;
    SNElement tvChenggu;
    SNElement tvJieshi;


    @Override
    public void onInjectUI() {
        super.onInjectUI();
        NameOption nameOption = nameOptionManager.getNameOption();
        initUI(nameOption);
    }

    /**
     * The loading overlay is closed on either outcome before the result is checked.
     */
    public void initUI(NameOption nameOption) {
        $.openLoading();
        nameService.chenggulunming(nameOption, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    ChenggulunmingResult chenggulunmingResults = result.getResult(ChenggulunmingResult.class);
                    tvGuzhong.text(chenggulunmingResults.getVal());
                    tvChenggu.text(chenggulunmingResults.getPiZhu());
                    tvJieshi.text(chenggulunmingResults.getZhuJie());
                } else {
                    // The message is shown before finish so that it stays visible after the screen
                    // closes.
                    getBaseActivity().toast(result.getMessage());
                    getBaseActivity().finish();
                }
            }
        });
    }
}

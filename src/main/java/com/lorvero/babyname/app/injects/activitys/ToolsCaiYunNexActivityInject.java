/*
 * Shows the result step of the tool. On each UI injection it reads the name option from
 * nameOptionManager, the same manager the previous screen reads its labels from. It then passes
 * that option to the name service's sanshicaiyun call, and the two texts of the result fill
 * tvCaiyun and tvJieshi.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.ToolsSanshicaiyunResult;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNElement;

public class ToolsCaiYunNexActivityInject extends BaseActivityInject {
    SNElement
        tvCaiyun,
        tvJieshi;

    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    INameService nameService;


    @Override
    public void onInjectUI() {
        super.onInjectUI();
        NameOption nameOption = nameOptionManager.getNameOption();
        initUI(nameOption);
    }

    /**
     * The loader closes before the result is checked. Any unsuccessful result shows its message
     * and finishes the screen, so the two text views are only written for a successful result.
     */
    public void initUI(NameOption nameOption){
        $.openLoading();
        nameService.sanshicaiyun(nameOption, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                $.closeLoading();
                if(!result.isSuccess()){
                    getBaseActivity().toast(result.getMessage());
                    getBaseActivity().finish();
                    return ;
                }
                ToolsSanshicaiyunResult sanshicaiyunResult = result.getResult(ToolsSanshicaiyunResult.class);
                tvCaiyun.text(sanshicaiyunResult.getCaiYun());
                tvJieshi.text(sanshicaiyunResult.getJieShi());
            }
        });
    }


}

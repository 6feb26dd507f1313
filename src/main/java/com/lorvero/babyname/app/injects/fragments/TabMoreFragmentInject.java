/*
 * Wires the More tab's customer-service button to customerServiceManager.contect().
 */
package com.lorvero.babyname.app.injects.fragments;

import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * @类功能说明 : 更多页-注入类
 */

public class TabMoreFragmentInject extends BaseFragmentInject {

    //region 控件信息
    SNElement btService;
    //endregion

    //region 工具
    @SNIOC
    ICustomerServiceManager customerServiceManager;

    //endregion

    @Override
    public void onInjectFinish(){
        super.onInjectFinish();

        // The listener is set in onInjectFinish after the base call, and each tap only calls
        // contect on the injected manager.
        btService.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                customerServiceManager.contect();
            }
        });
    }
}

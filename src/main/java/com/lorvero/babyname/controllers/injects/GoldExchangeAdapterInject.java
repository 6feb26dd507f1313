/*
 * Binds one gold-coin exchange row and runs its purchase flows. On each bind it shows the header
 * only on the first row, gets the select-source, data, user and pay managers from ManagerFactory,
 * and fills the icon, title, prices and description from the row's DataGoldExchangeModel. The buy
 * button branches on the item id: some ids open AttentionActivity, one shows a pay-type picker
 * whose choice is paid through payGoldCoins, and others ask for confirmation and call checkOut
 * with the id. After a successful payment or checkout the user info is refreshed and onInjectUI
 * runs again, so the row shows its bought state.
 */
package com.lorvero.babyname.controllers.injects;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.AttentionActivity;
import com.lorvero.babyname.controllers.activitys.GoldTaskActivity;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.dialogs.ImageDialog;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.async.listeners.PayResultListener;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.IPayManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DataGoldExchangeModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNElement;
import com.sn.models.SNHeader;

import java.util.ArrayList;

public class GoldExchangeAdapterInject extends BaseInject{

    @SNInjectElement(id = R.id.layoutHeader)
    SNElement layoutHeader;
    @SNInjectElement(id = R.id.imgGolg)
    SNElement imgGolg;
    @SNInjectElement(id = R.id.ivIcon)
    SNElement ivIcon;
    @SNInjectElement(id = R.id.tvTitle)
    SNElement tvTitle;
    @SNInjectElement(id = R.id.tvOriginalCost)
    SNElement tvOriginalCost;
    @SNInjectElement(id = R.id.tvCost)
    SNElement tvCost;
    @SNInjectElement(id = R.id.btnBuy)
    SNElement btnBuy;
    @SNInjectElement(id = R.id.tvDone)
    SNElement tvDone;
    @SNInjectElement(id = R.id.tvDescription)
    SNElement tvDescription;

    /**
     * These manager fields are reassigned on every bind. The click and pay callbacks read the
     * fields when they fire, not when they were registered.
     */
    ISelectSourceManager selectSource;
    ISelectSourceDataManager selectSourceManager;
    IUserManager userManager;
    IPayManager payManager;

    public GoldExchangeAdapterInject(SNElement $){super($);}

    @Override
    public void onInjectUI(){
        super.onInjectUI();

        // Only position 0 carries the list header. The else branch hides it, so a view that showed
        // position 0 does not keep the header at another position.
        if(getPos() == 0 ) {
            layoutHeader.visible(View.VISIBLE);
        }else{
            layoutHeader.visible(View.GONE);
        }

        selectSource = ManagerFactory.instance($).createSelectSourceManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceDataManager();
        userManager = ManagerFactory.instance($).createUserManager();
        payManager = ManagerFactory.instance($).createPayManager();

        // This fires after selectSource.show in the id 10 branch. The loading indicator opened
        // here is closed in the pay result callback.
        selectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int pos, int subPosition, SelectItemModel item) {
                $.openLoading();
                payManager.payGoldCoins(item.getValueInt(),"1",1.0, new PayResultListener() {
                    @Override
                    public void onFinish(int type, int result, Object data) {
                        $.closeLoading();
                        // A result of 1 counts as paid, -1 as cancelled and any other value as
                        // failed. For either value of type, a paid result runs payAdSuccess, which
                        // refreshes the user and binds this row again.
                        if (result == 1) {
                            if (type == 2) {
                                payAdSuccess();
                                getBaseActivity().toast($.stringResId(R.string.service_pay));
                            } else {
                                payAdSuccess();
                                getBaseActivity().toast($.stringResId(R.string.service_pay));
                            }
                        } else if (result == -1) {
                            getBaseActivity().toast($.stringResId(R.string.cancel_pay));
                        } else {
                            getBaseActivity().toast($.stringResId(R.string.fail_pay));
                        }
                    }
                });
            }
        });

        final DataGoldExchangeModel goldExchange = getData(DataGoldExchangeModel.class);
        ivIcon.image($.resourceDrawable(goldExchange.getIcon()));//设置图标
        tvTitle.text(goldExchange.getTitle());//设置标题
        tvCost.text("-" + goldExchange.getCost());//设置现在价格
        tvOriginalCost.text("-" + goldExchange.getOriginalCost());//设置原始价格
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags adds the strike-through and
        // keeps any flags already set.
        tvOriginalCost.toView(TextView.class).getPaint().setFlags(tvOriginalCost.toView(TextView.class).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
        tvDescription.text(goldExchange.getDescript());//设置描述

        //设置金币显示隐藏
        if(goldExchange.isSupportCost()) {
            imgGolg.visible(View.VISIBLE);
            tvCost.visible(View.VISIBLE);
            tvOriginalCost.visible(View.VISIBLE);
        }else {
            imgGolg.visible(View.GONE);
            tvCost.visible(View.GONE);
            tvOriginalCost.visible(View.GONE);
        }

        //现在价格等于原始价格，取消原始价格显示
        if(goldExchange.getCost() == goldExchange.getOriginalCost()) {
            tvOriginalCost.visible(View.GONE);
        }else if(goldExchange.isSupportCost()) {
            tvOriginalCost.visible(View.VISIBLE);
        }

        // hasPermission is checked against the item id. After the refresh in payAdSuccess or
        // checkOut, onInjectUI runs again and this check swaps the buy button for the done label.
        if (UserModel.getCurrentUser().hasPermission(goldExchange.getId())) { //判断是否买过
            btnBuy.visible(View.GONE);
            tvDone.visible(View.VISIBLE);
        } else {
            btnBuy.visible(View.VISIBLE);
            tvDone.visible(View.GONE);
        }

        btnBuy.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Ids not listed here match no case, so tapping the buy button on such an item
                // does nothing.
                switch (goldExchange.getId()){
                    case 9:
                    case 7:
                        getBaseActivity().startActivityAnimate(AttentionActivity.class);
                        break;
                    // For id 10 the confirm text is used as it is. Its OK handler loads the pay
                    // types from selectSourceManager and shows them at position 0, and the chosen
                    // item goes on to the onSelected listener above.
                    case 10:
                        getBaseActivity().confirm(goldExchange.getConfirm(), new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement $) {
                                ArrayList<SelectItemModel> items= selectSourceManager.getPayTypeSource();
                                selectSource.show(0,items);
                            }
                        });
                        break;
                    case 18:
                    case 19:
                    case 15:
                    case 16:
                    case 21:
                    case 200:
                        // For these ids the confirm text is a format string that takes the cost as
                        // its argument. Confirming then checks out, with the id itself as the
                        // type.
                        getBaseActivity().confirm(
                                $.util.strFormat(
                                        goldExchange.getConfirm(),
                                        goldExchange.getCost()
                                ),
                                new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement $) {
                                        checkOut(goldExchange.getId());
                                    }
                                }
                        );
                        break;
                }


            }
        });
    }

    /**
     * Refreshes the user info, then binds this row again without looking at the result object.
     */
    void payAdSuccess(){
        userManager.updateUserInfo(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                onInjectUI();
            }
        });
    }

    /**
     * The loading indicator stays open through the checkout, the user refresh and, for type 200,
     * one extra GET, and each path closes it once. On failure the server message is shown as a
     * toast and show(2) is called on the host GoldTaskActivity.
     */
    void checkOut(final int type){
        $.openLoading();
        userManager.checkOut(type, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()) {
                    userManager.updateUserInfo(new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            getBaseActivity().toast("解锁成功！");
                            onInjectUI();
                            // Type 200 also requests the unlockSendDiscount endpoint. A non-empty
                            // body is shown in an ImageDialog, while an empty body or a failure
                            // only closes the loading indicator.
                            if(type == 200){
                                $.get(
                                        APIConfig.getApiCurrentDomain() + "api/app/unlockSendDiscount?app=1",
                                        new SNOnHttpResultListener() {
                                            @Override
                                            public void onSuccess(int code, ArrayList<SNHeader> headers, String datas) {
                                                $.closeLoading();
                                                if($.util.strIsNotNullOrEmpty(datas)){
                                                    new ImageDialog($, datas).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, ArrayList<SNHeader> headers, String datas) {
                                                $.closeLoading();
                                            }
                                        }
                                );
                            }else {
                                $.closeLoading();
                            }
                        }
                    });
                }else{
                    $.closeLoading();
                    getBaseActivity().toast(result.getMessage());
                    $.getActivity(GoldTaskActivity.class).show(2);
                }
            }
        });
    }

}

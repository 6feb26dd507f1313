/*
 * Binds one gold-exchange row to its views and handles its buy button. On each onInjectUI pass it
 * reads the row's DataGoldExchange, shows the cost views only when cost is supported, and shows
 * tvDone instead of btnBuy when the current user already holds a permission for the item's id. A
 * buy click branches on the id: 10 confirms and then opens a pay-type selector that starts a
 * gold-coin payment, 7 and 9 open AttentionActivity, and 15, 16 and 18 confirm and then check out
 * through the user service. After a payment or checkout succeeds, user info is reloaded and
 * onInjectUI runs again, so the permission check redraws the row.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.graphics.Paint;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.AttentionActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.injects.activitys.GoldTaskActivityInject;
import com.lorvero.babyname.app.sdk.alipay.Result;
import com.lorvero.babyname.libraries.domains.DataGoldExchange;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IPayManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.managers.listeners.PayResultListener;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IPayService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class GoldExchangeAdapterInject extends BaseAdapterViewInject {

    @SNIOC
    IUserService userService;

    @SNIOC
    IUserManager userManager;

    @SNIOC
    IPayService payService;

    @SNIOC
    IPayManager payManager;

    @SNIOC
    ISelectSourceManager selectSourceManager;

    @SNIOC
    ITongjiManager tongjiManager;

    SNElement ivIcon;

    SNElement tvTitle;

    SNElement tvCost;

    SNElement tvOriginalCost;

    SNElement tvDescription;

    SNElement btnBuy;

    SNElement tvDone;

    SNElement imgGolg;

    /**
     * Replaced on every onInjectUI pass, including the reruns after a payment or checkout, so only
     * the most recent selector and its listener are live.
     */
    ISelectSource selectSource;

    public GoldExchangeAdapterInject(SNElement _v) {
        super(_v);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();

        selectSource = DecorateFactory.instance()
                .createSelectSource($);

        selectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {
                // Loading opens before the payment call and closes first thing in onFinish,
                // whatever the outcome.
                $.openLoading();
                // The selected item's int value is passed with the fixed arguments "1" and 1.0,
                // and the outcome arrives in onFinish as a pay type, a state and a result object.
                payManager.payGoldCoins(item.getValueInt(),
                        "1", 1.0,
                        new PayResultListener() {
                            @Override
                            public void onFinish(int payType, int state, Object result) {

                                $.closeLoading();

                                // State 1 is success, -1 is cancel and any other value is failure.
                                // Pay type 2 finishes locally with a fixed message. Every other
                                // pay type casts the result to the Alipay Result and reports it to
                                // payService first, then toasts the server's message.
                                if (state == 1) {
                                    if (payType == 2) {

                                        payAdSuccess();
                                        getBaseActivity()
                                                .toast($.stringResId(R.string.service_pay));

                                    } else {

                                        // The cast requires that any pay type other than 2
                                        // delivers an Alipay Result object. Any other type throws
                                        // ClassCastException.
                                        payService
                                                .notifyRightNowAlipayResult((Result) result,
                                                        new ServiceResultListener() {

                                                            @Override
                                                            public void onResult(
                                                                    ServiceResult result) {

                                                                payAdSuccess();
                                                                getBaseActivity()
                                                                        .toast(result
                                                                                .getMessage());
                                                            }
                                                        });
                                    }

                                } else if (state == -1) {

                                    getBaseActivity().toast(
                                            $.stringResId(R.string.cancel_pay));

                                } else {

                                    getBaseActivity().toast(
                                            $.stringResId(R.string.fail_pay));

                                }
                            }
                        });
            }
        });

        // Fetched after the selector is set up. It is final so both click listeners below read the
        // data bound in this pass.
        final DataGoldExchange goldExchange = getData(DataGoldExchange.class);

        ivIcon.image($.resourceDrawable(goldExchange.getIcon()));
        tvTitle.text(goldExchange.getTitle());
        // Both costs get a leading minus; for example, a cost of 50 shows as "-50".
        tvCost.text("-" + goldExchange.getCost());
        tvOriginalCost.text("-" + goldExchange.getOriginalCost());
        // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags keeps the flags already set,
        // such as anti-aliasing, while striking through the original cost.
        tvOriginalCost.toView(TextView.class).getPaint()
                .setFlags(tvOriginalCost.toView(TextView.class).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvDescription.text(goldExchange.getDescript());

        if (goldExchange.isSupportCost()) {
            imgGolg.visible($.VISIBLE);
            tvCost.visible($.VISIBLE);
            tvOriginalCost.visible($.VISIBLE);
        } else {
            imgGolg.visible($.GONE);
            tvCost.visible($.GONE);
            tvOriginalCost.visible($.GONE);
        }

        // This runs after the support check: equal costs hide tvOriginalCost, and differing costs
        // show it only when cost is supported.
        if (goldExchange.getCost() == goldExchange.getOriginalCost()) {
            tvOriginalCost.visible($.GONE);
        } else if (goldExchange.isSupportCost()) {
            tvOriginalCost.visible($.VISIBLE);
        }

        // The permission is looked up by the item's id; if the user holds it, the row shows tvDone
        // and hides the buy button.
        if (userManager.getCurrentUser().hasPermission(goldExchange.getId())) {
            btnBuy.visible($.GONE);
            tvDone.visible($.VISIBLE);
        } else {
            btnBuy.visible($.VISIBLE);
            tvDone.visible($.GONE);
        }

        // The listener is registered again on every pass, replacing the previous one for the same
        // view.
        btnBuy.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement snElement) {
                switch (goldExchange.getId()) {

                    // For id 10 the raw confirm text is shown. On accept, the pay-type list is
                    // opened with action 0, and the user's choice reaches the onSelected listener
                    // above.
                    case 10:

                        getBaseActivity().confirm(goldExchange.getConfirm(),
                                new SNOnClickListener() {

                                    @Override
                                    public void onClick(SNElement snElement) {
                                        ArrayList<SelectItem> items = selectSourceManager.getPayTypeSource();
                                        selectSource.show(0, items);
                                    }
                                });
                        break;

                    case 7:
                    case 9:
                        getBaseActivity().startActivityAnimate(
                                AttentionActivity.class);
                        break;
                    case 15:
                    case 16:
                    case 18:
                        // $.util.strFormat fills the confirm template with the item's cost before
                        // the dialog is shown.
                        getBaseActivity().confirm($.util.strFormat(
                                goldExchange.getConfirm(), goldExchange
                                        .getCost()), new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement snElement) {
                                checkOut(goldExchange.getId());
                            }
                        });
                        break;

                    // Any id not listed leaves the click without effect.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The result of the update is not inspected. onInjectUI reruns once the callback fires, so the
     * buy/done state reflects the reloaded permissions.
     */
    void payAdSuccess() {
        userService.updateUserInfo(new ServiceResultListener() {

            @Override
            public void onResult(ServiceResult result) {
                onInjectUI();
            }
        });
    }

    /**
     * On success the gold count shown by GoldTaskActivityInject is refreshed, user info is
     * reloaded, and only then is loading closed and the row redrawn. On failure loading closes at
     * once. Both paths close the loading indicator.
     */
    void checkOut(final int type) {
        $.openLoading();
        userService.checkOut(type, new ServiceResultListener() {
            @Override
            public void onResult(final ServiceResult result) {

                if (result.isSuccess()) {
                    ((GoldTaskActivityInject) getBaseActivity().getInject(
                            GoldTaskActivityInject.class)).setGoldNum();
                    userService.updateUserInfo(new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult update_result) {
                            $.closeLoading();

                            // The toast shows the checkout result's message, not the update's.
                            getBaseActivity().toast(result.getMessage());
                            onInjectUI();
                        }
                    });

                } else {
                    $.closeLoading();
                    getBaseActivity().toast(result.getMessage());
                }

            }
        });


    }
}

/*
 * Lists gold recharge items in a pull-to-refresh list and runs the purchase for the item the user
 * picks. A tap or clickPay50 calls pay, which stores pid and price, fetches the user's discounts,
 * may alert about a coupon, then opens the pay-type selector. The selection listener set in
 * onLoadElement sends pay type 3 to Google Play billing through goPayByGoogle and every other type
 * to payGoldCoins, and both read the stored pid and price. initGooglePay prepares IabHelper,
 * consumes leftover purchases and forwards activity results. A successful payment for pid 60 or 80
 * goes on into the unlock checkout in gocheckout.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.GoldTaskActivity;
import com.lorvero.babyname.controllers.injects.GoldRechargeAdapterInject;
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
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataGoldExchangeModel;
import com.lorvero.babyname.models.DiscountModel;
import com.lorvero.babyname.models.GoldRechargeModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.SimpleOrderModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.googlepay.IabHelper;
import com.lorvero.babyname.sdk.googlepay.IabResult;
import com.lorvero.babyname.sdk.googlepay.Inventory;
import com.lorvero.babyname.sdk.googlepay.Purchase;
import com.sn.activity.listeners.SNOnActivityResult;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.List;

public class MeGoldRechargeFragment extends BaseFragment {

    @SNInjectElement(id = R.id.rlGlodRecharge)
    SNElement               rlGlodRecharge;
    @SNInjectElement(id = R.id.lvGlodRecharge)
    SNElement               lvGlodRecharge;
    /**
     * Assigned only in the refresh manager's onCreate callback, and initData writes into it, so
     * initData must not run before that callback.
     */
    SNRefreshManager<GoldRechargeModel>  listManager;
    IPayManager payManager;
    ISelectSourceDataManager selectSourceDataManager;
    ISelectSourceManager     selectSourceManager;
    ITongjiManager           tongjiManager;
    /**
     * pid and price hold the item last passed to pay; the selector listener and payGoldCoins read
     * them later, so pay must run before either.
     */
    String                   pid;
    double                   price;
    /**
     * Records a clickPay50 request made while selectSourceManager is still null, so onLoadElement
     * can replay it once the managers exist.
     */
    boolean                  jihuoClickPay50 = false;
    boolean                  jihuoClickPay80 = false;
    IUserManager             userManager;
    IabHelper                mHelper;
    /**
     * Becomes true only inside a successful setup callback; until then goPayByGoogle refuses to
     * start a purchase.
     */
    boolean                  mGPAvailable;

    @Override
    public int onLayout() {
        return R.layout.fragment_me_gold_recharge;
    }

    /**
     * Setup is asynchronous, so Google payment stays disabled until onIabSetupFinished succeeds
     * and sets mGPAvailable.
     */
    void initGooglePay(){
        mHelper = new IabHelper(getActivity(),"YOUR_GOOGLE_PLAY_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On a failed setup mGPAvailable stays false and every Google payment attempt
                // shows the "无效" toast.
                if (!result.isSuccess()) {
                    return;
                }

                if (mHelper == null) return;
                try {
                    // consume purchases left unconsumed from earlier sessions and report them to the server
                    mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            if(mHelper==null)return;
                            if (result.isFailure()) {
                                return;
                            }
                            // Only these six SKUs are checked, so an owned purchase of any other
                            // SKU is left unconsumed here.
                            String[] skus = new String[]{"jmgold_6","jmgold_12","jmgold_18","jmgold_25","jmgold_30","jmgold_50"};
                            for(String sku:skus){
                                Purchase purchase=inventory.getPurchase(sku);
                                if(purchase==null)continue;
                                // The developer payload carries the server order id that
                                // goPayByGoogle passed to launchPurchaseFlow, so paySuccess can
                                // credit that order.
                                final String orderid=purchase.getDeveloperPayload();
                                try {
                                    // The purchase is consumed before the server is told; if
                                    // consumption fails, paySuccess is never called for that
                                    // order.
                                    mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                                            if (result.isSuccess()) {
                                                ManagerFactory.instance($).createPayManager().paySuccess(orderid, new AsyncManagerListener() {
                                                    @Override
                                                    public void onResult(AsyncManagerResult result) {
                                                        if (result.isSuccess()) {
                                                            getBaseActivity().toast("Async success!");
                                                        } else {
                                                            getBaseActivity().toast(result.getMessage());
                                                        }
                                                    }
                                                });
                                            } else {
                                                getBaseActivity().toast("launchPurchaseFlow consumeAsync fail " + result.getMessage());
                                            }
                                        }
                                    });
                                }catch (IabHelper.IabAsyncInProgressException ex1){
                                    getBaseActivity().toast(ex1.getMessage());
                                }
                            }
                        }
                    });
                }catch (Exception exx){
                    getBaseActivity().toast(exx.getMessage());
                }
                // Reached whenever setup succeeded and mHelper is set, even if the inventory query
                // threw and was only toasted.
                mGPAvailable = true;
            }
        });

         // Routes the host activity's results into IabHelper; without this the purchase flow
         // started with request code 1139 in goPayByGoogle never completes.
         getBaseActivity().setActivityResult(new SNOnActivityResult() {
             @Override
             public void onActivityResult(int requestCode, int resultCode, Intent data) {
                 mHelper.handleActivityResult(requestCode,resultCode,data);
             }
         });
    }

    /**
     * Runs four steps in sequence: create a server order, launch the Play purchase with the order
     * id as payload, consume the purchase, then report paySuccess with that payload. _pid is the
     * full SKU, for example "jmgold_25" when pid is "25".
     */
    void goPayByGoogle(String _pid){
        if(mGPAvailable) {
            $.openLoading();
            // The server order is created first so that its id can travel inside the purchase and
            // be matched when the payment is reported.
            ManagerFactory.instance($).createPayManager().createOrder(_pid, new AsyncManagerListener() {
                @Override
                public void onResult(final AsyncManagerResult result) {
                    $.closeLoading();
                    if (result.isSuccess()) {
                        try {
                            // The last argument is the order id from createOrder's
                            // SimpleOrderModel, which returns as the purchase's developer payload;
                            // 1139 must match what handleActivityResult sees.
                            mHelper.launchPurchaseFlow(getActivity(), _pid, 1139, new IabHelper.OnIabPurchaseFinishedListener() {
                                @Override
                                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                    if (result.isSuccess()) {
                                        // A purchase whose SKU differs from the requested one is
                                        // neither consumed nor reported, only toasted.
                                        if (purchase.getSku().equals(_pid)) {
                                            final String oid = purchase.getDeveloperPayload();
                                            $.openLoading();
                                            try {
                                                // Consuming lets the same SKU be bought again; only
                                                // after it succeeds is paySuccess called with the
                                                // payload order id.
                                                mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                                    @Override
                                                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                        $.closeLoading();
                                                        if (result.isSuccess()) {
                                                            ManagerFactory.instance($).createPayManager().paySuccess(oid, new AsyncManagerListener() {
                                                                @Override
                                                                public void onResult(AsyncManagerResult result) {
                                                                    if (result.isSuccess()) {
                                                                        getBaseActivity().toast($.stringResId(R.string.chongzhichenggong));
                                                                        // After the server confirms, the gold count shown by
                                                                        // GoldTaskActivity is reloaded.
                                                                        $.getActivity(GoldTaskActivity.class).loadGoldNum();
                                                                    } else {
                                                                        $.closeLoading();
                                                                        getBaseActivity().toast(result.getMessage());
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            getBaseActivity().toast("launchPurchaseFlow consumeAsync fail " + result.getMessage());
                                                        }
                                                    }
                                                });
                                            } catch (IabHelper.IabAsyncInProgressException ex1) {
                                                $.closeLoading();
                                                getBaseActivity().toast(ex1.getMessage());
                                            }
                                        } else {
                                            getBaseActivity().toast("商品不对应");
                                        }
                                    } else {
                                        getBaseActivity().toast("onIabPurchaseFinished fail!" + result.getMessage());
                                    }
                                }
                            }, result.getResult(SimpleOrderModel.class).getOrderid());
                        } catch (Exception ex) {
                            getBaseActivity().toast(ex.getMessage());
                        }
                    } else {
                        getBaseActivity().toast(result.getMessage());
                    }
                }
            });
        }else{
            getBaseActivity().toast("无效");
        }
    }

    /**
     * The flag is set first and cleared only when the managers exist; otherwise onLoadElement
     * calls this again. Buying pid "60" at 60.0 makes setTongjiEventId later run gocheckout.
     */
    public void clickPay50(){
        jihuoClickPay50 = true;
        if(selectSourceManager!=null) {
            jihuoClickPay50 = false;
            tongjiManager.event("1202");
            pay("60", 60.0);
        }
    }

    /**
     * Creates every manager this fragment uses; onLoadElement, pay and payGoldCoins dereference
     * these fields, so they need this to have run first.
     */
    @Override
    public void onInitManager() {
        super.onInitManager();
        payManager = ManagerFactory.instance($).createPayManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        userManager = ManagerFactory.instance($).createUserManager();
    }

    /**
     * Saves pid and price for the later selector callback, then decides from the user's discounts
     * whether an alert comes before the pay-type selector.
     */
    void pay(String pid,final double price){
        this.pid = pid;
        this.price = price;
        // The pay type list is read once here and captured by the OK listener that opens the
        // selector.
        final ArrayList payTypeSource = selectSourceDataManager.getPayTypeSource();
        $.openLoading();
        userManager.getDiscounts(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                $.closeLoading();
                if(result.isSuccess()){
                    ArrayList discounts=result.getResult(ArrayList.class);
                    // A null result means no discount fits this price, and the selector then opens
                    // directly.
                    DiscountModel discount=DiscountModel.getDiscountUseful(price,discounts);
                    SNOnClickListener onClickOkListener=new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement element) {
                        selectSourceManager.show(0,payTypeSource);
                        }
                    };
                    if(discount!=null){
                        // A percentage coupon is described by its discount value; any other is
                        // described by its required amount and its deduction.
                        if(discount.isUsepercentage()){
                            $.alert("检测到您有一张"+ discount.getDiscountVal() +"折优惠券,本次购买将自动使用(仅支持微信和支付宝支付)。",onClickOkListener);
                        }else{
                            $.alert("检测到您有一张满"+discount.getNeedamount()+"元减"+discount.getDiscountamount()+"元优惠券,本次购买将自动使用(仅支持微信和支付宝支付)。",onClickOkListener);
                        }
                    }else{
                        // The listener ignores its element argument, so passing null simply opens
                        // the selector right away.
                        onClickOkListener.onClick(null);
                    }
                }else{
                    getBaseActivity().toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Parses pid as an integer and maps it to a tracking event; 60 also runs gocheckout and 80
     * also runs next80. A pid such as "12" only records "206", and values outside the cases record
     * nothing.
     */
    void setTongjiEventId(String pid){
        switch (Integer.valueOf(pid)){
            case 6:
                tongjiManager.event("205");
                break;
            case 12:
                tongjiManager.event("206");
                break;
            case 18:
                tongjiManager.event("207");
                break;
            case 25:
                tongjiManager.event("208");
                break;
            case 30:
                tongjiManager.event("209");
                break;
            case 60:
                tongjiManager.event("1203");
                gocheckout();
                break;
            case 80:
                tongjiManager.event("1201");
                next80();
                break;
        }
    }
    /**
     * type is the int value of the selected pay item; pid and price come from the last pay call.
     */
    void payGoldCoins(final int type){
        payManager.payGoldCoins(type, pid, price, new PayResultListener() {
            @Override
            public void onFinish(int paytype, int status, Object payResult) {
                $.closeLoading();
                // The instanceof check lets this fragment sit in another activity without
                // reloading a gold count it does not have.
                if($.getActivity() instanceof GoldTaskActivity){
                    $.getActivity(GoldTaskActivity.class).loadGoldNum();
                }
                if(status==1){
                    // Both branches record the event for pid and may start the unlock flow; only
                    // the branch for paytypes other than 2 also toasts service_pay.
                    if(paytype==2){
                        setTongjiEventId(pid);
                    }else{
                        setTongjiEventId(pid);
                        getBaseActivity().toast($.stringResId(R.string.service_pay));
                    }
                }else if(status == -1) {
                    $.confirm("提示：", "好名字好运势！请三思而行~~","我再想想","去意已决", new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement element) {
                            payGoldCoins(type);
                        }
                    },new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement element) {

                        }
                    });
                	getBaseActivity().toast($.stringResId(R.string.cancel_pay));
                }else{
                	getBaseActivity().toast($.stringResId(R.string.fail_pay));
                }
            }
        });
    }
    /**
     * Wires the pay-type selector, replays a pending clickPay50, and builds the refresh list whose
     * first load goes through initData(true).
     */
    @Override
    public void onLoadElement(SNElement element) {
        super.onLoadElement(element);
        tongjiManager.event("109");
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int index, int paytype, SelectItemModel data) {
                // Paytype 3 builds the SKU from the stored pid, for example pid "30" gives
                // "jmgold_30"; other types pass the selected item's int value on.
                if(paytype==3){
                    goPayByGoogle("jmgold_"+pid);
                }else{
                    payGoldCoins(data.getValueInt());
                }
            }
        });
        if(jihuoClickPay50){
            clickPay50();
        }
        $.createRefreshManager(rlGlodRecharge, new SNPullRefreshManagerListener() {
            @Override
            public void onCreate(SNRefreshManager _listManager) {
                listManager = _listManager;
                lvGlodRecharge.bindListAdapter(listManager, R.layout.adapter_gold_recharge, GoldRechargeAdapterInject.class);
                initData(true);
                lvGlodRecharge.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject inject) {
                        GoldRechargeModel item = inject.getData(GoldRechargeModel.class);
                        pay(item.getPid(), item.getPrice());
                    }
                });
            }

            @Override
            public void onRefresh(SNRefreshManager manager) {
                initData(false);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {

            }
        });
    }

    /**
     * refresh is true on the first load, which shows the loading overlay; a pull-to-refresh passes
     * false and relies on the list's own indicator.
     */
    void initData(final boolean refresh){
        if(refresh)$.openLoading();
        payManager.rechargeList(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(refresh) {
                    $.closeLoading();
                }
                if(result.isSuccess()) {
                    List<GoldRechargeModel> list = result.getResult(List.class);
                    listManager.setData(list);
                } else{
                    getBaseActivity().toast(result.getMessage());
                }
                // Called on failure too, so the refresh indicator always stops.
                listManager.success();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (mHelper != null) {
                mHelper.dispose();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    /**
     * The first button's handler runs gocheckout and the second opens the coupon screen through
     * the dashi manager.
     */
    void next80(){
        $.confirm("金币充值成功","解名券已发送至您的优惠券中，请查收！","解锁所有权限","查看优惠券", new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                gocheckout();
            }
        }, new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                ManagerFactory.instance($).createDashiManager().openCoupon();
            }
        });
    }

    /**
     * Calls show(1) on GoldTaskActivity, then, only for a user without all permissions, offers the
     * exchange with id 200 at its formatted cost. Accepting runs checkOut, refreshes user info and
     * gold, fires "updateChangeStatus", and requests unlockSendDiscount.
     */
    void gocheckout(){
        $.getActivity(GoldTaskActivity.class).show(1);
        if(!UserModel.getCurrentUser().hasAllPermission()) {
            ManagerFactory.instance($).createDataManager().getDataBase(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        DataAppModel data = result.getResult(DataAppModel.class);
                        ArrayList<DataGoldExchangeModel> listExchanges = data.getGoldExchanges();
                        // Every exchange whose id is 200 gets its own confirm dialog; any other id
                        // is skipped.
                        for (final DataGoldExchangeModel dataGoldExchangeModel : listExchanges) {
                            if (dataGoldExchangeModel.getId() == 200) {
                                getBaseActivity().confirm($.util.strFormat(dataGoldExchangeModel.getConfirm(), dataGoldExchangeModel.getCost()), new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement element) {
                                        $.openLoading();
                                        userManager.checkOut(dataGoldExchangeModel.getId(), new AsyncManagerListener() {
                                            @Override
                                            public void onResult(AsyncManagerResult result) {
                                                if (result.isSuccess()) {
                                                    userManager.updateUserInfo(new AsyncManagerListener() {
                                                        @Override
                                                        public void onResult(AsyncManagerResult result) {
                                                            $.closeLoading();
                                                            getBaseActivity().toast("解锁成功！");
                                                            if ($.getActivity() instanceof GoldTaskActivity) {
                                                                $.getActivity(GoldTaskActivity.class).loadGoldNum();
                                                            }
                                                            // Lets other app listeners react to the user's
                                                            // changed unlock status.
                                                            $.fireAppEventListener("updateChangeStatus");
                                                            $.get(APIConfig.getApiCurrentDomain() + "api/app/unlockSendDiscount?app=1", new SNOnHttpResultListener() {
                                                                @Override
                                                                public void onSuccess(int type, ArrayList<SNHeader> headerAry, String message) {
                                                                    $.closeLoading();
                                                                    // A null or empty response body shows nothing;
                                                                    // otherwise its text is shown in an ImageDialog.
                                                                    if ($.util.strIsNotNullOrEmpty(message)) {
                                                                        new ImageDialog($, message).show();
                                                                        return;
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(int type, ArrayList<SNHeader> headerAry, String message) {
                                                                    $.closeLoading();
                                                                }
                                                            });
                                                        }
                                                    });
                                                } else {
                                                    $.closeLoading();
                                                    getBaseActivity().toast(result.getMessage());
                                                    // When checkOut fails, the activity is switched with
                                                    // show(2) after the error toast.
                                                    $.getActivity(GoldTaskActivity.class).show(2);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

}

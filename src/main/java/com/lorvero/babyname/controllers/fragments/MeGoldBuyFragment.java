/*
 * Runs the gold-coin recharge screen. Each amount button logs a statistics event and calls pay,
 * which stores the product id and price in fields, checks the user's discounts and then opens a
 * payment-source chooser. The chooser's listener is installed once in onLoadElement and reads
 * those fields. It either starts a Google Play purchase (source 3) or hands the order to the pay
 * manager. A successful payment logs a per-amount event in setTongjiEventId, and the 60 and 80
 * amounts go on into gocheckout, which offers to exchange gold for full permissions; on Google
 * store builds initGooglePay must finish setup before goPayByGoogle will proceed.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.GoldTaskActivity;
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
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.SimpleOrderModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.googlepay.IabHelper;
import com.lorvero.babyname.sdk.googlepay.IabResult;
import com.lorvero.babyname.sdk.googlepay.Inventory;
import com.lorvero.babyname.sdk.googlepay.Purchase;
import com.sn.activity.listeners.SNOnActivityResult;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class MeGoldBuyFragment extends BaseFragment {


    /**
     * Bound by the SN injection to views of the layout returned by onLayout; initClick wires each
     * button to one fixed amount.
     */
    @SNInjectElement(id = R.id.btRechargeSix)
    SNElement btRechargeSix;
    @SNInjectElement(id = R.id.btRechargeTwelve)
    SNElement btRechargeTwelve;
    @SNInjectElement(id = R.id.btRechargeEighteen)
    SNElement btRechargeEighteen;
    @SNInjectElement(id = R.id.btRechargeTwenty)
    SNElement btRechargeTwenty;
    @SNInjectElement(id = R.id.btRechargeThirty)
    SNElement btRechargeThirty;
    @SNInjectElement(id = R.id.btRechargeFifty)
    SNElement btRechargeFifty;
    @SNInjectElement(id = R.id.btRecharge80)
    SNElement btRecharge80;

    /**
     * Created in onInitManager; onLoadElement, the click handlers and every callback dereference
     * them, so that hook must run before any of them.
     */
    IPayManager payManager;
    ISelectSourceDataManager selectSourceDataManager;
    ISelectSourceManager selectSourceManager;
    ITongjiManager tongjiManager;
    IUserManager userManager;

    /**
     * Last amount passed to pay, kept as a numeric string such as "12". The source listener,
     * setTongjiEventId (through Integer.valueOf) and goPayByGoogle all read it later, so a second
     * tap before the first payment finishes overwrites the value they see.
     */
    String pid;
    /**
     * Price matching pid; DiscountModel.getDiscountUseful and payGoldCoins both receive it.
     */
    double price;

    /**
     * Pending-request flags: clickPay50 or clickPay80 may run before selectSourceManager exists,
     * in which case the flag stays true and onLoadElement replays the call once the source
     * listener is set.
     */
    boolean jihuoClickPay50 = false;
    boolean jihuoClickPay80 = false;

    @Override
    public void onInitManager() {
        super.onInitManager();
        // Every manager comes from the ManagerFactory instance bound to $, created once here.
        payManager = ManagerFactory.instance($).createPayManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        userManager = ManagerFactory.instance($).createUserManager();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_me_goldbuy;
    }

    /**
     * Starts a purchase of the 60 amount when the managers are ready; otherwise it leaves
     * jihuoClickPay50 set so that onLoadElement retries it.
     */
    public void clickPay50(){
        jihuoClickPay50=true;
        if(selectSourceManager!=null){
            jihuoClickPay50=false;
            // This entry point logs its own event id, unlike the on-screen 60 button in initClick,
            // which logs "900".
            tongjiManager.event("1202");
            pay("60", 60d);
        }
    }
    public void clickPay80(){
        jihuoClickPay80=true;
        if(selectSourceManager!=null){
            jihuoClickPay80=false;
            tongjiManager.event("1200");
            pay("80", 80d);
        }
    }

    @Override
    public void onLoadElement(SNElement baseElement) {
        super.onLoadElement(baseElement);
        // Billing is set up only for Google store builds; on other builds mHelper stays null and
        // mGPAvailable false, so choosing source 3 ends in goPayByGoogle's else branch.
        if (ManagerFactory.instance($).createAppManager().isGoogleStore()) {
            initGooglePay();
        }
        initClick();
        tongjiManager.event("109");
        // Installed once; every later selectSourceManager.show reports here, and the handler takes
        // the amount from the pid and price fields, so it acts on the most recent pay call.
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int index, int sourceid, final SelectItemModel data) {

                // Source id 3 goes to Google Play with the SKU built as "jmgold_" plus pid, e.g.
                // pid "25" gives "jmgold_25".
                if (sourceid == 3) {
                    goPayByGoogle("jmgold_" + pid);
                } else {
                    // Other sources pass the selected item's integer value to the pay manager;
                    // whatever the status, the callback closes the loading dialog and reloads the
                    // gold count when hosted by GoldTaskActivity.
                    payManager.payGoldCoins(data.getValueInt(), pid, price, new PayResultListener() {
                        @Override
                        public void onFinish(int index, int status, Object result) {
                            $.closeLoading();
                            if ($.getActivity() instanceof GoldTaskActivity) {
                                $.getActivity(GoldTaskActivity.class).loadGoldNum();
                            }
                            // Status 1 is success, -1 is cancel and anything else is failure; on
                            // success both branches log the per-amount event, and only an index
                            // other than 2 also shows the service_pay toast.
                            if (status == 1) {

                                if (index == 2) {
                                    setTongjiEventId(pid);
                                } else {
                                    setTongjiEventId(pid);
                                    getBaseActivity().toast($.stringResId(R.string.service_pay));
                                }
                            } else if (status == -1) {
                                getBaseActivity().toast($.stringResId(R.string.cancel_pay));
                            } else {
                                getBaseActivity().toast($.stringResId(R.string.fail_pay));
                            }
                        }
                    });
                }
            }
        });
        // Replays a clickPay50 or clickPay80 that arrived before this point; the managers exist by
        // now, so the call goes through and clears its flag.
        if (jihuoClickPay50) {
            clickPay50();
        }
        if(jihuoClickPay80){
            clickPay80();
        }

    }

    /**
     * Wires each button to its own event id and a pay call whose pid is the amount as text, e.g.
     * btRechargeEighteen logs "202" and calls pay("18", 18).
     */
    private void initClick() {

        btRechargeSix.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {
                tongjiManager.event("200");
                pay("6", 6d);
            }
        });
        btRechargeTwelve.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {
                tongjiManager.event("201");
                pay("12", 12d);
            }
        });

        btRechargeEighteen.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {
                tongjiManager.event("202");
                pay("18", 18d);
            }
        });

        btRechargeTwenty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {
                // This button charges 25, which matches case 25 in setTongjiEventId.
                tongjiManager.event("203");
                pay("25", 25d);
            }
        });

        btRechargeThirty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {

                tongjiManager.event("204");
                pay("30", 30d);
            }
        });

        btRechargeFifty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {

                // The 60 and 80 buttons share event "900"; after a successful payment they still
                // diverge through cases 60 and 80 of setTongjiEventId.
                tongjiManager.event("900");
                pay("60", 60d);
            }
        });
        btRecharge80.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement baseElement) {

                tongjiManager.event("900");
                pay("80", 80d);
            }
        });
    }


    /**
     * Records the amount for the source listener, then requests the user's discounts before
     * showing the chooser. The loading dialog covers only the discount request; on failure the
     * server message is toasted and no chooser appears.
     */
    void pay(String pid, double price) {
        this.pid = pid;
        this.price = price;
        // Read before the asynchronous call and captured by the click listener below.
        final ArrayList payTypeSource = selectSourceDataManager.getPayTypeSource();
        $.openLoading();
        userManager.getDiscounts(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    ArrayList discounts = result.getResult(ArrayList.class);
                    // A null result means no discount applies to this price, and the chooser opens
                    // at once.
                    DiscountModel usefuldiscount = DiscountModel.getDiscountUseful(price, discounts);

                    // Shared action for both paths: it shows the chooser at index 0, so the source
                    // listener can fire only after this runs.
                    SNOnClickListener onClickListener = new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement baseElement) {
                            selectSourceManager.show(0, payTypeSource);
                        }
                    };

                    if (usefuldiscount != null) {
                        // Percentage coupons show their discount value; fixed ones show the
                        // threshold and the amount off, e.g. needamount 30 and discountamount 5.
                        // Confirming either alert opens the chooser.
                        if (usefuldiscount.isUsepercentage()) {
                            $.alert("检测到您有一张" + usefuldiscount.getDiscountVal() + "折优惠券,本次购买将自动使用(仅支持微信和支付宝支付)。",
                                    onClickListener);
                        } else {
                            $.alert("检测到您有一张满"
                                    + usefuldiscount.getNeedamount() + "元减"
                                    + usefuldiscount.getDiscountamount() + "元优惠券,本次购买将自动使用(仅支持微信和支付宝支付)。",
                                    onClickListener);
                        }
                    } else {
                        // Called directly with a null element; the listener ignores its argument.
                        onClickListener.onClick(null);
                    }
                } else {
                    getBaseActivity().toast(result.getMessage());
                }
            }
        });

    }

    /**
     * Maps a numeric pid to its success event id. Integer.valueOf throws NumberFormatException on
     * a non-numeric pid, and an unlisted amount logs nothing. Only 60 and 80 lead further: 60 goes
     * straight to gocheckout, while 80 first asks the user through next80.
     */
    void setTongjiEventId(String pid) {
        switch (Integer.valueOf(pid)) {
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
     * Success dialog for the 80 amount with two actions: one listener runs gocheckout, and the
     * other opens the coupon screen through createDashiManager().openCoupon().
     */
    void next80() {
        $.confirm("金币充值成功",
                "解名券已发送至您的优惠券中，请查收！",
                "解锁所有权限",
                "查看优惠券",
                new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement baseElement) {
                        gocheckout();
                    }
                }, new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement baseElement) {
                        ManagerFactory.instance($).createDashiManager().openCoupon();
                    }
                });

    }


    /**
     * Calls show(1) on the GoldTaskActivity host. Then, only for a user without full permissions,
     * it loads app data, finds the gold exchange with id 200 and offers it in a confirm dialog
     * whose text is model.getConfirm() formatted with its cost.
     */
    void gocheckout() {
        $.getActivity(GoldTaskActivity.class).show(1);
        if (!UserModel.getCurrentUser().hasAllPermission()) {
            ManagerFactory.instance($).createDataManager().getDataBase(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        DataAppModel data = result.getResult(DataAppModel.class);
                        ArrayList<DataGoldExchangeModel> goldExchanges = data.getGoldExchanges();

                        // Scans every exchange; only id 200 opens the dialog, so a list without it
                        // shows nothing more.
                        for (final DataGoldExchangeModel model : goldExchanges) {
                            if (model.getId() == 200) {
                                getBaseActivity().confirm($.util.strFormat(model.getConfirm(), model.getCost()), new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement baseElement) {
                                        $.openLoading();
                                        // Loading stays open across checkOut and updateUserInfo
                                        // and is closed in whichever callback ends the chain.
                                        userManager.checkOut(model.getId(), new AsyncManagerListener() {
                                            @Override
                                            public void onResult(AsyncManagerResult result) {
                                                if (result.isSuccess()) {
                                                    // User info is refreshed before the success toast;
                                                    // the toast, the gold reload and the
                                                    // updateChangeStatus app event run whether or not
                                                    // that refresh succeeds.
                                                    userManager.updateUserInfo(new AsyncManagerListener() {
                                                        @Override
                                                        public void onResult(AsyncManagerResult result) {
                                                            $.closeLoading();
                                                            getBaseActivity().toast("解锁成功！");
                                                            if ($.getActivity() instanceof GoldTaskActivity) {
                                                                $.getActivity(GoldTaskActivity.class).loadGoldNum();
                                                            }
                                                            $.fireAppEventListener("updateChangeStatus");
                                                        }
                                                    });

                                                } else {
                                                    $.closeLoading();
                                                    getBaseActivity().toast(result.getMessage());
                                                    // A failed checkout calls show(2) on the host
                                                    // instead.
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


//    清除已支付订单
    boolean mGPAvailable;
    /**
     * mHelper holds the billing helper from initGooglePay and is disposed in onDestroy;
     * mGPAvailable becomes true only after setup succeeds, and goPayByGoogle refuses to run until
     * then.
     */
    IabHelper mHelper;

    /**
     * Starts billing setup. Once setup succeeds, the inventory is queried, and any still-owned
     * purchase of the listed SKUs is consumed and reported to paySuccess with its developer
     * payload as the order id. A purchase whose consume or report did not complete earlier is
     * therefore settled on a later visit.
     */
    void initGooglePay() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    return;
                }
                if (null == mHelper) return;
                try {
                    mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            if (null == mHelper) return;
                            if (result.isFailure()) {
                                return;
                            }
                            //获取发布在google play上的商品的id

                            String[] pids = {"jmgold_6", "jmgold_12", "jmgold_18", "jmgold_25", "jmgold_30", "jmgold_50"};
                            for (String pid : pids) {
                                //判断是否存在已购买未使用的商品
                                Purchase purchase = inv.getPurchase(pid);
                                if (null != purchase) {
                                    // Captured before consumeAsync because the payload carries the
                                    // server order id that goPayByGoogle passed to
                                    // launchPurchaseFlow.
                                    final String orderid = purchase.getDeveloperPayload();
                                    try {
                                        // Consuming lets the same SKU be bought again; the server
                                        // is told only after consumption succeeds.
                                        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                            @Override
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
                                    } catch (IabHelper.IabAsyncInProgressException e) {
                                        getBaseActivity().toast(e.getMessage());
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    getBaseActivity().toast(e.getMessage());
                }
                // Set after the query is launched, even if the query call threw into the catch
                // above; only a failed setup leaves it false.
                mGPAvailable = true;
            }
        });

        // Forwards activity results to the helper, so the purchase flow started with request code
        // 1139 reaches its OnIabPurchaseFinishedListener.
        getBaseActivity().setActivityResult(new SNOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                mHelper.handleActivityResult(requestCode, resultCode, data);
            }
        });
    }


    /**
     * Creates a server order for the amount in the pid field, then launches the Play purchase of
     * SKU _pid with that order id as developer payload. After the purchase it compares the SKU
     * with _pid, consumes the purchase and calls paySuccess with the payload read back, then
     * reloads the gold count.
     */
    void goPayByGoogle(final String _pid) {

        if (mGPAvailable) {
            $.openLoading();
            // Uses the pid field (e.g. "12"), not the SKU argument (e.g. "jmgold_12").
            ManagerFactory.instance($).createPayManager().createOrder(pid, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    $.closeLoading();
                    if (result.isSuccess()) {

                        try {
                            // The request code 1139 is the one handleActivityResult receives
                            // through the activity-result hook set in initGooglePay.
                            mHelper.launchPurchaseFlow(getActivity(), _pid, 1139, new IabHelper.OnIabPurchaseFinishedListener() {
                                @Override
                                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                                    if (result.isSuccess()) {
                                        // A result for a different SKU than the one requested only
                                        // shows a toast and is not consumed.
                                        if (purchase.getSku().equals(_pid)) {
                                            final String oid = purchase.getDeveloperPayload();
                                            $.openLoading();
                                            try {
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
                                            } catch (IabHelper.IabAsyncInProgressException e) {
                                                $.closeLoading();
                                                getBaseActivity().toast(e.getMessage());
                                            }
                                        } else {
                                            getBaseActivity().toast("商品不对应");
                                        }
                                    } else {
                                        getBaseActivity().toast("onIabPurchaseFinished fail!" + result.getMessage());
                                    }
                                }
                            }, result.getResult(SimpleOrderModel.class).getOrderid());
                        } catch (Exception e) {
                            getBaseActivity().toast(e.getMessage());

                        }

                    } else {
                        getBaseActivity().toast(result.getMessage());
                    }
                }
            });
        } else {
            getBaseActivity().toast("无效");
        }
    }

    /**
     * Disposes the billing helper when one was created; exceptions from dispose are printed, not
     * rethrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mHelper != null) mHelper.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

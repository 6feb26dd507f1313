/*
 * Runs in-app payments and the server calls around them. Each of the three pay methods picks
 * WeChat Pay when paykey is 2 and Alipay otherwise, and reports one outcome through
 * PayResultListener.onFinish(channel, status, result), where channel is 2 for WeChat and 1 for
 * Alipay. The order-creation, payment-confirmation and recharge-list methods send HTTP GETs
 * through the shared SNManager, unwrap each reply with ResponseApiModel and answer through the
 * BaseManager callback helpers. Gold-coin payment, order creation and payment confirmation read
 * the current user's id, so they need a signed-in user.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.async.listeners.PayResultListener;
import com.lorvero.babyname.managers.source.interfaces.IPayManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.GoldRechargeModel;
import com.lorvero.babyname.models.PayOptionModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.SimpleOrderModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.alipay.AliPayResult;
import com.lorvero.babyname.sdk.alipay.Alipay;
import com.lorvero.babyname.sdk.wxpay.WXPay;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;

public class PayManager extends BaseManager implements IPayManager {

    IUserManager userManager;

    public PayManager(SNManager manager) {
        super(manager);
        userManager = ManagerFactory.instance($).createUserManager();
    }

    /**
     * Buys a gold-coin product at the given price. The gateways receive only the customer id and
     * product id taken from the model; the outcome comes back through the listener as described
     * for each branch below.
     */
    @Override
    public void payGoldCoins(final int paykey, String productId, final double price, final PayResultListener payResultListener) {
        PayOptionModel model = new PayOptionModel($);
        // Throws a NullPointerException if getCurrentUser() returns null, because its id is read
        // directly.
        model.setCustomerId(UserModel.getCurrentUser().getId());
        model.setRequirementId(String.valueOf("0"));
        model.setProductId(productId);
        model.setNotifyUrl(APIConfig.JIAMING_API_ALIPAY_NOTIFYURL);
        // The title is the pay_manager_text resource formatted with the price, and the same text
        // is used as the detail.
        String titleStr = $.util.strFormat($.stringResId(R.string.pay_manager_text), price);
        model.setTitle(titleStr);
        model.setDetail(titleStr);
        model.setPrice(price);

        // Only paykey 2 selects WeChat Pay; any other value, including an unknown key, falls
        // through to Alipay.
        if (paykey == 2) {
            // WeChat payment has two stages: the unified order is placed first, and the listener
            // for the user's payment result is installed only after that succeeds. If the unified
            // order fails, the outer onFailure reports status 0.
            WXPay.instance($).pay(model.getCustomerId(), model.getProductId(), new WXPay.WXPayUnifiedOrderListener() {
                @Override
                public void onSuccess() {
                    // WeChat status mapping: 1 means paid, -1 means cancelled by the user and 0
                    // means failed. The result argument is always null on this channel.
                    WXPay.setWxPayListener(new WXPay.WXPayListener() {
                        @Override
                        public void onSuccess() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, 1, null);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, -1, null);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, 0, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (payResultListener != null) {
                        payResultListener.onFinish(2, 0, null);
                    }
                }
            });
        } else {
            // Each payment gets a new Alipay instance. Its listener is set before pay() so the
            // callback is in place when payment starts. Alipay's own status and AliPayResult are
            // forwarded unchanged with channel 1.
            Alipay alipay = new Alipay($);
            alipay.setAlipayListener(new Alipay.AlipayListener() {
                @Override
                public void onFinish(int status, AliPayResult result) {
                    if (payResultListener != null) {
                        payResultListener.onFinish(1, status, result);
                    }
                }
            });
            alipay.pay(model.getCustomerId(), model.getProductId());
        }

    }

    /**
     * Pays an existing store order by id. Both gateways receive only orderId, and the outcome
     * reaches the listener with the same channel and status codes as payGoldCoins.
     */
    @Override
    public void payWeidianOrder(final int paykey, String orderId, double price, final PayResultListener payResultListener) {
        PayOptionModel model = new PayOptionModel($);

        model.setOrderId(orderId);
        model.setTitle("示例商城订单支付");
        model.setPrice(price);

        if (paykey == 2) {
            model.getWxPrice();
            WXPay.instance($).payStore(orderId, new WXPay.WXPayUnifiedOrderListener() {
                @Override
                public void onSuccess() {
                    WXPay.setWxPayListener(new WXPay.WXPayListener() {
                        @Override
                        public void onSuccess() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, 1, null);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, -1, null);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, 0, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (payResultListener != null) {
                        payResultListener.onFinish(2, 0, null);
                    }
                }
            });
        } else {
            Alipay alipay = new Alipay($);
            alipay.setAlipayListener(new Alipay.AlipayListener() {
                @Override
                public void onFinish(int status, AliPayResult result) {
                    if (payResultListener != null) {
                        payResultListener.onFinish(1, status, result);
                    }
                }
            });
            alipay.payStore(orderId);
        }
    }

    /**
     * Turns an Alipay result string of key=value pairs joined by '&' into a map. All double and
     * single quotes are removed first, so quoted values come out bare. For example, a=1&sign="x="
     * becomes a=1&sign=x= and then {a=1, sign=x=}. A segment with no '=' maps to an empty value, a
     * repeated key keeps its last value, and an empty response gives one entry whose key and value
     * are both empty.
     */
    @Override
    public HashMap<String, String> alipayResultToBodys(String response) {
        String params = response.toString()
                .replaceAll("\"", "")
                .replaceAll("'", "");
        String[] paramsArr = params.split("&");
        HashMap<String, String> result = new HashMap<>();
        for (int i = 0; i < paramsArr.length; i++) {
            String one = paramsArr[i];
            // split only at the first '=' so values may contain '=' or be empty
            String[] pair = one.split("=", 2);
            result.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return result;
    }

    /**
     * Asks the server to create an order for the current user and product. When ResponseApiModel
     * reports success, the reply's data is parsed into a SimpleOrderModel and passed as the
     * result. An unsuccessful reply passes the server's message to callBackError, and a transport
     * failure calls callBackError with no message.
     */
    @Override
    public void createOrder(String productId, final AsyncManagerListener payResultListener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_SIMPLEORDER_CREATE, UserModel.getCurrentUser().getId(), productId);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int requestCode, ArrayList<SNHeader> headers, String response) {
                ResponseApiModel responseApiModel = ResponseApiModel.create(PayManager.this.$, response);
                if (responseApiModel.isSuccess()) {
                    SimpleOrderModel simpleOrderModel = new SimpleOrderModel(PayManager.this.$);
                    String result = responseApiModel.getData();
                    simpleOrderModel.fromJson(result);
                    callBackSuccessResult(payResultListener, simpleOrderModel);
                } else {
                    callBackError(payResultListener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(int requestCode, ArrayList<SNHeader> headers, String response) {
                callBackError(payResultListener);
            }

        });
    }

    /**
     * Tells the server that the given order has been paid for the current user. Success carries no
     * data, and failures are reported the same way as in createOrder.
     */
    @Override
    public void paySuccess(String orderId, final AsyncManagerListener payResultListener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_SIMPLEORDER_PAY_SUCCESS, orderId, UserModel.getCurrentUser().getId());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int requestCode, ArrayList<SNHeader> headers, String response) {
                ResponseApiModel responseApiModel = ResponseApiModel.create(PayManager.this.$, response);
                if (responseApiModel.isSuccess()) {
                    callBackSuccess(payResultListener);
                } else {
                    callBackError(payResultListener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(int requestCode, ArrayList<SNHeader> headers, String response) {
                callBackError(payResultListener);
            }
        });
    }

    /**
     * Pays for a requirement together with the nickname string. No PayOptionModel is built here:
     * both gateways receive requirementId and nickNamesStr directly. The outcome codes match
     * payGoldCoins.
     */
    @Override
    public void payLessonOrder(final int paykey, String requirementId, String nickNamesStr, final PayResultListener payResultListener) {
        if (paykey == 2) {
            WXPay.instance($).payLesson(requirementId, nickNamesStr, new WXPay.WXPayUnifiedOrderListener() {
                @Override
                public void onSuccess() {
                    WXPay.setWxPayListener(new WXPay.WXPayListener() {
                        @Override
                        public void onSuccess() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, 1, null);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, -1, null);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (payResultListener != null) {
                                payResultListener.onFinish(2, 0, null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (payResultListener != null) {
                        payResultListener.onFinish(2, 0, null);
                    }
                }
            });
        } else {
            Alipay alipay = new Alipay($);
            alipay.setAlipayListener(new Alipay.AlipayListener() {
                @Override
                public void onFinish(int status, AliPayResult result) {
                    if (payResultListener != null) {
                        payResultListener.onFinish(1, status, result);
                    }
                }
            });
            alipay.payLesson(requirementId, nickNamesStr);
        }

    }

    /**
     * Fetches the gold-coin recharge options from a fixed URL with no user-specific parameters. On
     * success, the data is parsed by GoldRechargeModel.fromJsonList and whatever that returns
     * becomes the result. Errors follow the same rule as in createOrder.
     */
    @Override
    public void rechargeList(final AsyncManagerListener asyncManagerListener) {
        String url = APIConfig.JIAMING_API_GOLD_RECHARGE_LIST;
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int requestCode, ArrayList<SNHeader> headers, String response) {
                ResponseApiModel responseApiModel = ResponseApiModel.create(PayManager.this.$, response);
                if (responseApiModel.isSuccess()) {
                    String result = responseApiModel.getData();
                    GoldRechargeModel goldRechargeModel = new GoldRechargeModel(PayManager.this.$);
                    callBackSuccessResult(asyncManagerListener, goldRechargeModel.fromJsonList(result));
                } else {
                    callBackError(asyncManagerListener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(int requestCode, ArrayList<SNHeader> headers, String response) {
                callBackError(asyncManagerListener);
            }
        });
    }
}

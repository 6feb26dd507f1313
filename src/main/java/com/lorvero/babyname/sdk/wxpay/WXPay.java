/*
 * Starts WeChat app payments. Each pay method checks that WeChat is installed, shows a loading
 * indicator, and posts order details to a server endpoint through SNManager. It then turns the
 * JSON reply into a PayReq and hands it to the WeChat SDK. The four methods differ only in
 * endpoint and request parameters, and they handle the response the same way. Results reach the
 * caller through a WXPayUnifiedOrderListener, whose onSuccess means the request was handed to
 * WeChat, not that the payment completed. A separate three-outcome WXPayListener is stored
 * statically, and this class never invokes it.
 */
package com.lorvero.babyname.sdk.wxpay;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WXPay {
    /**
     * Supplies the activity, context, loading indicator and HTTP posting for every pay method; the
     * constructor sets it once.
     */
    SNManager snManager;

    static final String SUCCESS_CODE = "SUCCESS";

    /**
     * Static, so one listener is shared by all WXPay instances and stays set until it is replaced,
     * including with null.
     */
    static WXPayListener wxPayListener;

    public static WXPayListener getWxPayListener() {
        return wxPayListener;
    }

    public static void setWxPayListener(WXPayListener wxPayListener) {
        WXPay.wxPayListener = wxPayListener;
    }

    /**
     * Creates a new instance on each call rather than caching one, so an instance holds no state
     * beyond the SNManager it was given.
     */
    public static WXPay instance(SNManager snManager) {
        return new WXPay(snManager);
    }

    WXPay(SNManager snManager) {
        this.snManager = snManager;
    }

    /**
     * Posts fee, body and order to the unified-order endpoint. The fee is sent as its decimal
     * string with no unit conversion, so 990 becomes "990".
     */
    public void pay(int fee, String body, String order, final WXPayUnifiedOrderListener payListener) {
        String url = APIConfig.WEBAPI_WECHATPAY_UNIFIEDORDER;
        // This first IWXAPI exists only for the install check below and is never registered.
        IWXAPI api = WXAPIFactory.createWXAPI(snManager.getActivity(), "YOUR_WECHAT_APP_ID");

        // When WeChat is missing, the method returns after a toast, before the loading indicator
        // opens. Neither listener callback fires in that case, so callers must not wait for one.
        if (!api.isWXAppInstalled()) {
            snManager.getActivity(BaseActivity.class).toast("抱歉，您没有安装微信，无法使用微信支付。");
            return;
        }

        // Must be matched by closeLoading. Both HTTP callbacks close it first, before any parsing
        // can throw.
        this.snManager.openLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fee", String.valueOf(fee));
        params.put("body", body);
        params.put("order", order);
        this.snManager.post(url, params, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String response) {
                snManager.closeLoading();
                try {
                    // Any exception from here on ends in onFailure instead of a partly built
                    // request. For example, getString throws a JSONException when a key is
                    // missing.
                    JSONObject result = snManager.util.jsonParse(response);
                    // A second API object, created without an app id and then registered, is the
                    // one that sends the request.
                    IWXAPI mWXApi = WXAPIFactory.createWXAPI(snManager.getContext(), null);
                    mWXApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    // The reply must carry all seven fields: appid, partnerid, prepayid, noncestr,
                    // timestamp, package and sign. Each is read as a string and copied unchanged
                    // into the PayReq.
                    request.appId = result.getString("appid");
                    request.partnerId = result.getString("partnerid");
                    request.prepayId = result.getString("prepayid");
                    request.nonceStr = result.getString("noncestr");
                    request.timeStamp = result.getString("timestamp");
                    request.packageValue = result.getString("package");
                    request.sign = result.getString("sign");
                    // sendReq only hands the request to WeChat; the payment outcome is never
                    // reported back to this callback.
                    mWXApi.sendReq(request);

                    // The listener is optional; a null listener is skipped in every branch.
                    if (payListener != null) {
                        payListener.onSuccess();
                    }
                } catch (Exception e) {
                    if (payListener != null) {
                        payListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String response) {
                // Transport or server errors close the loading indicator and report failure
                // without reading the response.
                snManager.closeLoading();
                if (payListener != null) {
                    payListener.onFailure();
                }
            }
        });
    }


    /**
     * Posts to the JIAMING order endpoint. The name goes as customer and the fee as product, with
     * type fixed at "0", the app's source channel, a fixed app label and the notify URL.
     */
    public void pay(String name, String fee, final WXPayUnifiedOrderListener payListener) {
        String url = APIConfig.JIAMING_API_UNIFIEDORDER;
        IWXAPI api = WXAPIFactory.createWXAPI(snManager.getActivity(), "YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            snManager.getActivity(BaseActivity.class).toast("抱歉，您没有安装微信，无法使用微信支付。");
            return;
        }

        this.snManager.openLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customer", name);
        params.put("product", fee);
        params.put("type", "0");
        // readSource is called on each payment, so the channel sent is whatever source the app
        // manager holds at that moment.
        String source = ManagerFactory.instance(snManager).createAppManager().readSource();
        params.put("channel", source);
        params.put("app", "绿色起名Android版");
        params.put("notify", APIConfig.JIAMING_API_WXPAY_NOTIFY);

        this.snManager.post(url, params, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String response) {
                // Response handling here and in the two methods below matches the first pay method
                // step for step: close loading, parse, build and send the PayReq, then report.
                snManager.closeLoading();
                try {
                    JSONObject result = snManager.util.jsonParse(response);
                    IWXAPI mWXApi = WXAPIFactory.createWXAPI(snManager.getContext(), null);
                    mWXApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = result.getString("appid");
                    request.partnerId = result.getString("partnerid");
                    request.prepayId = result.getString("prepayid");
                    request.nonceStr = result.getString("noncestr");
                    request.timeStamp = result.getString("timestamp");
                    request.packageValue = result.getString("package");
                    request.sign = result.getString("sign");
                    mWXApi.sendReq(request);

                    if (payListener != null) {
                        payListener.onSuccess();
                    }
                } catch (Exception e) {
                    if (payListener != null) {
                        payListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String response) {
                snManager.closeLoading();
                if (payListener != null) {
                    payListener.onFailure();
                }
            }
        });
    }

    /**
     * Store-order variant. The string passed as fee is sent under the orderid key together with
     * the notify URL, and no other fields are sent.
     */
    public void payStore(String fee, final WXPayUnifiedOrderListener payListener) {
        String url = APIConfig.JIAMING_API_UNIFIE_STOREDORDER;

        String notify = APIConfig.JIAMING_API_WXPAY_NOTIFY;

        IWXAPI api = WXAPIFactory.createWXAPI(snManager.getActivity(), "YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            snManager.getActivity(BaseActivity.class).toast("抱歉，您没有安装微信，无法使用微信支付。");
            return;
        }

        this.snManager.openLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // The orderid value comes from the parameter named fee, so callers pass the store order's
        // id in that position.
        params.put("orderid", fee);
        params.put("notify", notify);

        this.snManager.post(url, params, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String response) {
                snManager.closeLoading();
                try {
                    JSONObject result = snManager.util.jsonParse(response);
                    IWXAPI mWXApi = WXAPIFactory.createWXAPI(snManager.getContext(), null);
                    mWXApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = result.getString("appid");
                    request.partnerId = result.getString("partnerid");
                    request.prepayId = result.getString("prepayid");
                    request.nonceStr = result.getString("noncestr");
                    request.timeStamp = result.getString("timestamp");
                    request.packageValue = result.getString("package");
                    request.sign = result.getString("sign");
                    mWXApi.sendReq(request);

                    if (payListener != null) {
                        payListener.onSuccess();
                    }
                } catch (Exception e) {
                    if (payListener != null) {
                        payListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String response) {
                snManager.closeLoading();
                if (payListener != null) {
                    payListener.onFailure();
                }
            }
        });
    }

    /**
     * Lesson-order variant. userId goes as uid, the string passed as fee goes as lessonid, and the
     * notify URL is added.
     */
    public void payLesson(String userId, String fee, final WXPayUnifiedOrderListener payListener) {
        String url = APIConfig.JIAMING_API_UNIFIE_LESSON_ORDER;

        String notify = APIConfig.JIAMING_API_WXPAY_NOTIFY;

        IWXAPI api = WXAPIFactory.createWXAPI(snManager.getActivity(), "YOUR_WECHAT_APP_ID");

        if (!api.isWXAppInstalled()) {
            snManager.getActivity(BaseActivity.class).toast("抱歉，您没有安装微信，无法使用微信支付。");
            return;
        }

        this.snManager.openLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", userId);
        // The lessonid value comes from the parameter named fee.
        params.put("lessonid", fee);
        params.put("notify", notify);

        this.snManager.post(url, params, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String response) {
                snManager.closeLoading();
                try {
                    JSONObject result = snManager.util.jsonParse(response);
                    IWXAPI mWXApi = WXAPIFactory.createWXAPI(snManager.getContext(), null);
                    mWXApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = result.getString("appid");
                    request.partnerId = result.getString("partnerid");
                    request.prepayId = result.getString("prepayid");
                    request.nonceStr = result.getString("noncestr");
                    request.timeStamp = result.getString("timestamp");
                    request.packageValue = result.getString("package");
                    request.sign = result.getString("sign");
                    mWXApi.sendReq(request);

                    if (payListener != null) {
                        payListener.onSuccess();
                    }
                } catch (Exception e) {
                    if (payListener != null) {
                        payListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String response) {
                snManager.closeLoading();
                if (payListener != null) {
                    payListener.onFailure();
                }
            }
        });
    }

    /**
     * Three-outcome listener kept in the static slot; nothing in this class calls its methods.
     */
    public interface WXPayListener {
        void onSuccess();

        void onCancel();

        void onFailure();
    }

    /**
     * Per-call listener for the order request. onSuccess fires once the PayReq is sent, and
     * onFailure on an HTTP error or an unreadable reply. Neither fires when WeChat is not
     * installed.
     */
    public interface WXPayUnifiedOrderListener {
        void onSuccess();

        void onFailure();
    }
}

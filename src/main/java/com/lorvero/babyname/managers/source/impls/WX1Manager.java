/*
 * Fetches shop data from the backend for the product, banner, category, comment, order and reply
 * screens, and posts order comments. Each request method builds a URL from an APIConfig constant,
 * formatting its arguments in with $.util.strFormat where needed. It sends the URL through the
 * shared SNManager held in $, and wraps the reply string in ResponseApiModel. When that model
 * reports success, its data is parsed into models and passed to callBackSuccessResult; in most
 * methods a server-side failure passes the server message to callBackError. HTTP failures call
 * callBackError with no message. Every method returns at once and reports its result only through
 * the listener it was given.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.OrderReplyModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.models.WXBannerModel;
import com.lorvero.babyname.models.WXProductCateModel;
import com.lorvero.babyname.models.WXProductCommentModel;
import com.lorvero.babyname.models.WXProductModel;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WX1Manager extends BaseManager implements IWX1Manager {

    /**
     * Hands the SNManager to BaseManager; this is the $ that every request, URL format and model
     * parse in the class goes through.
     */
    public WX1Manager(SNManager $) {
        super($);
    }

    @Override
    public void getHomeProducts(final AsyncManagerListener listener) {
        // The home list takes no parameters, so the constant is used as the URL without
        // formatting.
        String url = APIConfig.JIAMING_API_W1_HOME_PRODUCTS;
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    // The new WXProductModel is used only to call fromJsonList on the data; it is
                    // not kept or returned.
                    List<WXProductModel> products = new WXProductModel($).fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, products);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                // Transport-level failures give the listener no message, unlike the server-side
                // failure branch above.
                callBackError(listener);
            }
        });
    }

    @Override
    public void getBanners(final AsyncManagerListener listener) {
        String url = APIConfig.JIAMING_API_W1_BANNERS;
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    List<WXBannerModel> models = new WXBannerModel($).fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, models);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getCates(final AsyncManagerListener listener) {
        String url = APIConfig.JIAMING_API_W1_CATES;
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    List<WXProductCateModel> cates = new WXProductCateModel($).fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, cates);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProducts(String catid, final AsyncManagerListener listener) {
        // catid is formatted into the template as given; nothing here checks it for null or empty.
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCTS, catid);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    List<WXProductModel> products = new WXProductModel($).fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, products);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProductImages(String id, final AsyncManagerListener listener) {
        // The second placeholder is a language flag: "0" when the app manager reports simplified
        // Chinese, otherwise "1".
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_IMAGES, id, ManagerFactory.instance($).createAppManager().isSimpleCN() ? "0" : "1");
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    try {
                        List<String> images = new ArrayList<>();
                        // The data is read as a JSON array of objects, and only each object's
                        // image field is kept, in array order.
                        JSONArray jsonArray = $.util.jsonParseArray(responseApi.getData());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String imgUrl = jsonObject.getString("image");
                            images.add(imgUrl);
                        }
                        callBackSuccessResult(listener, images);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callBackError(listener, ex.getMessage());
                    }
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProductCommentInfo(final WXProductModel productModel, final AsyncManagerListener listener) {
        // The product id is read from the model the caller already holds, not passed separately.
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_COMMENTINFO, productModel.getId());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    // The caller's own model is filled from the response and that same instance is
                    // returned, so the object the caller holds changes too.
                    productModel.fromJson(responseApi.getData());
                    callBackSuccessResult(listener, productModel);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProductComments(String id, int pageIndex, int pageItems, final AsyncManagerListener listener) {
        // The product id, page index and page size fill the template's placeholders in that order;
        // for example, id 42, page 1 and 20 items give the arguments 42, 1, 20.
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_COMMENTS, id, pageIndex, pageItems);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    List<WXProductCommentModel> comments = new WXProductCommentModel($).fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, comments);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProduct(String id, final AsyncManagerListener listener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT, id);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    // A fresh model is filled here, unlike getProductCommentInfo, which fills the
                    // caller's instance.
                    WXProductModel product = new WXProductModel($);
                    product.fromJson(responseApi.getData());
                    callBackSuccessResult(listener, product);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProductOrders(final AsyncManagerListener listener) {
        // The order list is scoped to the logged-in user, whose id fills the template.
        UserModel currentUser = UserModel.getCurrentUser();
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_ORDER_LIST, currentUser.getId());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    WXProductOrderModel orderModel = new WXProductOrderModel($);
                    List<WXProductOrderModel> orders = orderModel.fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, orders);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getProductOrderInfo(String orderId, final AsyncManagerListener listener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_ORDER_INFO, orderId);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    // The order model is filled from the data object and returned as a single
                    // result, not a list.
                    WXProductOrderModel orderModel = new WXProductOrderModel($);
                    orderModel.fromJson(responseApi.getData());
                    callBackSuccessResult(listener, orderModel);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId, final AsyncManagerListener listener) {
        UserModel currentUser = UserModel.getCurrentUser();
        // Both ids go into the URL, the user id first and the order id second.
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_CANCEL_ORDER, currentUser.getId(), orderId);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, response);
                if (responseApiModel.isSuccess()) {
                    // A successful cancel carries no data; callBackSuccess only signals
                    // completion.
                    callBackSuccess(listener);
                } else {
                    // A rejected cancel reports no server message, unlike most methods here.
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void createComment(String orderId, float score, final String commentText, final AsyncManagerListener listener) {
        // The model is filled field by field while each input is checked. The first failed check
        // reports its fixed message and returns before any request is sent, so the listener gets
        // exactly one callback either way.
        WXProductCommentModel model = new WXProductCommentModel($);
        model.setUid(UserModel.getCurrentUser().getId());
        model.setOrderid(orderId);
        // The order id is checked first, so a null or empty order id is reported even if the score
        // and text are also missing.
        if ($.util.strIsNullOrEmpty(orderId)) {
            callBackError(listener, "请传入订单编号");
            return;
        }
        model.setScore(score);

        // Any score of zero or below counts as no rating: 0 is rejected while 0.5 passes.
        if (score <= 0) {
            callBackError(listener, "请评分");
            return;
        }

        model.setContent(commentText);
        // Null or empty text is rejected last, only after the order id and score have passed.
        if ($.util.strIsNullOrEmpty(commentText)) {
            callBackError(listener, "请输入评分内容");
            return;
        }

        String url = APIConfig.JIAMING_API_W1_PRODUCT_ORDER_COMMENT;
        final WXProductCommentModel finalModel = model;
        // The comment is sent as a POST body built by toBody; the reply is read only for its
        // success flag and message.
        $.post(url, finalModel.toBody(), new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    callBackSuccess(listener);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void orderReplies(String orderId, final AsyncManagerListener listener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_W1_PRODUCT_ORDER_REPLIES, orderId);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                // Unlike most methods here, parsing runs inside a try. An exception while wrapping
                // or parsing the reply therefore reaches the listener as an error carrying the
                // exception message.
                try {
                    ResponseApiModel responseApi = ResponseApiModel.create($, response);
                    if (responseApi.isSuccess()) {
                        List<OrderReplyModel> replyModels = new OrderReplyModel($).fromJsonList(responseApi.getData());
                        callBackSuccessResult(listener, replyModels);
                    } else {
                        callBackError(listener, responseApi.getMessage());
                    }
                } catch (Exception ex) {
                    callBackError(listener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getAllProducts(String cids, final AsyncManagerListener listener) {
        // cids is formatted into the URL as one string.
        String url = $.util.strFormat(APIConfig.JIAMING_API_W3_ALLPRODUCTS, cids);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    List<WXProductModel> cates = new WXProductModel($).fromJsonList(responseApi.getData());

                    // Sets setShowCatName(true) on the first product of each run of equal catid,
                    // keeping the server's list order. It only ever sets the flag to true and
                    // never clears it on the others. The null check skips marking when parsing
                    // gave no list; an empty list passes through the loop untouched.
                    if (cates != null) {
                        int cid = 0;
                        // cid holds the catid of the current run. For the catids [3,3,5,5,3]:
                        // index 0 is marked and cid becomes 3. At i=1 the next catid is 5, so
                        // index 2 is marked and cid becomes 5. At i=3 the next catid is 3, so
                        // index 4 is marked. A category that comes back later starts a new run and
                        // is marked again.
                        for (int i = 0; i < cates.size(); i++) {
                            if (i == 0) {
                                cid = cates.get(i).getCatid();
                                cates.get(i).setShowCatName(true);
                            }
                            // The size check stops the look-ahead at the last element, which has
                            // no successor.
                            if (cates.size() > (i + 1)) {
                                if (cates.get(i).getCatid() == cid && cates.get(i + 1).getCatid() != cid) {
                                    cid = cates.get(i + 1).getCatid();
                                    cates.get(i + 1).setShowCatName(true);
                                }
                            }
                        }
                    }
                    // A null parse result is still passed to the listener as the success value.
                    callBackSuccessResult(listener, cates);
                } else {
                    callBackError(listener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(listener);
            }
        });
    }
}

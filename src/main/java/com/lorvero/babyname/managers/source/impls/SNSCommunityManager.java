/*
 * Loads community data for the app from remote HTTP endpoints and hands the parsed results to an
 * AsyncManagerListener. Each public method fills an APIConfig URL template with $.util.strFormat,
 * sends it with $.get, and in the result listener either unwraps a ResponseApiModel envelope,
 * parses a bare JSON array or object, or reads a plain integer body. All topic lists go through
 * getSNSTopics and all completion checks go through isCompelete. Many calls read
 * UserModel.getCurrentUser(), so a user must be logged in before they run; some methods check this
 * first and report an error instead of sending a request.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.models.CategoryModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.SNSSliderModel;
import com.lorvero.babyname.models.SNSTopicModel;
import com.lorvero.babyname.models.SNSUserModel;
import com.lorvero.babyname.models.ShareAppStatusModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every reply, good or bad, ends in exactly one callBackSuccess, callBackSuccessResult or
 * callBackError on the listener the caller passed in, so callers can rely on a single completion
 * per request.
 */
public class SNSCommunityManager extends BaseManager implements ICommunityManager {

    /**
     * The SNManager handed to BaseManager is the $ used throughout for string formatting, JSON
     * parsing and the asynchronous GET requests.
     */
    public SNSCommunityManager(SNManager $) {
        super($);
    }


    @Override
    public void getCategory(int position, final AsyncManagerListener listener) {
        // The category position is put into the URL template, and the reply comes back wrapped in
        // the ResponseApiModel envelope rather than as a bare array.
        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_CATEGORY, position);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                // The envelope decides the outcome. When isSuccess is true its data payload
                // becomes a category list, and when it is false the server's message is passed on
                // as the error text.
                ResponseApiModel result = ResponseApiModel.create($, data);
                if (result.isSuccess()) {
                    CategoryModel model = new CategoryModel($);
                    callBackSuccessResult(listener, model.fromJsonList(result.getData()));
                } else {
                    callBackError(listener, result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                // A transport or HTTP failure reports an error without a message, which the
                // listener can tell apart from a server-side error message.
                callBackError(listener);
            }
        });
    }

    @Override
    public void getMaster(int pageIndex, int pageSize, final AsyncManagerListener asyncManagerListener) {
        // The page index and page size are passed through as given, so paging rules such as
        // whether the first page is 0 or 1 are set by the caller and the server.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_PAGE_MASTER, pageIndex, pageSize);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    // The body must be a top-level JSON array. If it fails to parse, or any
                    // element is not an object, the catch below drops the whole page and reports
                    // the exception text, so a partial list is never delivered. An empty array
                    // yields an empty list as a success.
                    JSONArray array = $.util.jsonParseArray(data);
                    ArrayList<SNSUserModel> models = new ArrayList<>();
                    JSONObject item = null;
                    for (int i = 0; i < array.length(); i++) {
                        item = array.getJSONObject(i);
                        SNSUserModel model = new SNSUserModel($);
                        model.fromJson(item);
                        models.add(model);
                    }
                    callBackSuccessResult(asyncManagerListener, models);
                } catch (Exception ex) {
                    callBackError(asyncManagerListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void isCompeletePost(AsyncManagerListener listener) {
        // The completion check is keyed by the user's SNS token. Without a logged-in user no
        // request is sent and the listener gets an error at once.
        if (UserModel.isLogin()) {
            String url = $.util.strFormat(APIConfig.WEBAPI_SNS_ISCOMPELETE_POST, UserModel.getCurrentUser().getSNSToken());
            isCompelete(url, listener);
        } else {
            callBackError(listener);
        }

    }

    @Override
    public void isCompeleteReply(AsyncManagerListener listener) {
        if (UserModel.isLogin()) {
            String url = $.util.strFormat(APIConfig.WEBAPI_SNS_ISCOMPELETE_REPLY, UserModel.getCurrentUser().getSNSToken());
            isCompelete(url, listener);
        } else {
            callBackError(listener);
        }
    }

    /**
     * Shared by every isCompeleteXxx method. The body is read as a plain integer, not JSON, and
     * only the value 1 counts as complete.
     */
    void isCompelete(String url, final AsyncManagerListener asyncManagerListener) {
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    // For example, a body of "1" calls callBackSuccess, while "0" or "2" calls
                    // callBackError. A body such as "true" or "1\n" makes parseInt throw, and it
                    // is also reported as an error. A listener therefore gets the same
                    // message-less error for "not done", a bad body or a network failure.
                    int count = Integer.parseInt(data);
                    if (count == 1) {
                        callBackSuccess(asyncManagerListener);
                    } else {
                        callBackError(asyncManagerListener);
                    }
                } catch (Exception ex) {
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void isCompeleteFollow(AsyncManagerListener listener) {
        if (UserModel.isLogin()) {
            String url = $.util.strFormat(APIConfig.WEBAPI_SNS_ISCOMPELETE_FOLLOW, UserModel.getCurrentUser().getSNSToken());
            isCompelete(url, listener);
        } else {
            callBackError(listener);
        }
    }

    @Override
    public void isCompeleteSharedTopic(AsyncManagerListener listener) {
        if (UserModel.isLogin()) {
            String url = $.util.strFormat(APIConfig.WEBAPI_SNS_ISCOMPELETE_SHARE_TOPIC, UserModel.getCurrentUser().getSNSToken());
            isCompelete(url, listener);
        } else {
            callBackError(listener);
        }
    }

    @Override
    public void getTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener listener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_TOPICS_OPENID, openId, pageIndex, pageSize);
        getSNSTopics(url, listener);
    }

    @Override
    public void getTopics(int pageIndex, int pageSize, String openId, AsyncManagerListener listener) {
        // The arguments are formatted as openId, pageIndex and pageSize even though the method
        // lists pageIndex first, so the template must expect openId first.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_TOPICS, openId, pageIndex, pageSize);
        getSNSTopics(url, listener);
    }

    /**
     * Every topic-list method funnels through here, so a change to how a topic page is parsed
     * applies to all of them, including the master, shared, follow and recommended lists.
     */
    void getSNSTopics(String url, final AsyncManagerListener asyncManagerListener) {
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    // The same all-or-nothing rule applies here: one element that is not an object
                    // aborts the page with the exception message, and an empty array succeeds with
                    // an empty list.
                    JSONArray array = $.util.jsonParseArray(data);
                    ArrayList<SNSTopicModel> models = new ArrayList<>();
                    JSONObject item = null;

                    for (int i = 0; i < array.length(); i++) {
                        item = array.getJSONObject(i);
                        SNSTopicModel model = new SNSTopicModel($);
                        model.fromJson(item);
                        models.add(model);
                    }
                    callBackSuccessResult(asyncManagerListener, models);
                } catch (Exception ex) {
                    callBackError(asyncManagerListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void getCommendTopics(String openId, AsyncManagerListener listener) {
        // Recommended topics take only the openId and no paging arguments. The reply is still
        // parsed as a topic array through getSNSTopics.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_RECOMMEND_TOPICS, openId);
        getSNSTopics(url, listener);
    }

    @Override
    public void getSlide(String position, final AsyncManagerListener asyncManagerListener) {
        String defaultUrl = APIConfig.WEBAPI_SNS_GET_SLIDE;
        // A null or empty position falls back to the unformatted default slide URL. Any other
        // value, such as "community", is put into the position template instead.
        String url = $.util.strIsNotNullOrEmpty(position) ? $.util.strFormat(APIConfig.WEBAPI_SNS_GET_SLIDE_POSITION, position) : defaultUrl;
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    JSONArray array = $.util.jsonParseArray(data);
                    ArrayList<SNSSliderModel> models = new ArrayList<>();
                    JSONObject item = null;
                    for (int i = 0; i < array.length(); i++) {
                        item = array.getJSONObject(i);
                        SNSSliderModel model = new SNSSliderModel($);
                        model.fromJson(item);
                        models.add(model);
                    }
                    callBackSuccessResult(asyncManagerListener, models);
                } catch (Exception ex) {
                    callBackError(asyncManagerListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void getSlide(AsyncManagerListener listener) {
        // Picks a slide position by the app's language setting: "community" when isSimpleCN() is
        // true and "community_tw" otherwise. Both are non-empty, so the position URL is always the
        // one used.
        String defaultUrl = ManagerFactory.instance($).createAppManager().isSimpleCN() ? "community" : "community_tw";
        getSlide(defaultUrl, listener);
    }

    @Override
    public void getMasterTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener listener) {

    }

    @Override
    public void getRecommendTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener listener) {

    }

    @Override
    public void getUserFollowTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener listener) {

    }

    @Override
    public void getUserSharedTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener listener) {

    }

    @Override
    public void taskSNSShareTopic(final AsyncManagerListener asyncManagerListener) {
        // The current user is read without checking isLogin, so this must only be called once a
        // user is logged in.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_TASK_SHARE_TOPIC, UserModel.getCurrentUser().getSNSToken());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    JSONObject json = $.util.jsonParse(data);
                    // Success carries the reply's "message" string. A body that is not a JSON
                    // object, or one without a "message" key, throws and is reported as a
                    // message-less error.
                    callBackSuccess(asyncManagerListener, json.getString("message"));
                } catch (Exception ex) {
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void taskShareTopic(AsyncManagerListener listener) {

    }

    @Override
    public void getSNSMasterTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener asyncManagerListener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_MASTER_TOPICS, openId, pageIndex, pageSize);
        getSNSTopics(url, asyncManagerListener);
    }

    @Override
    public void getSNSUserSharedTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener asyncManagerListener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_SHARED_TOPICS, openId, pageIndex, pageSize);
        getSNSTopics(url, asyncManagerListener);
    }

    @Override
    public void getSNSUserFollowTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener asyncManagerListener) {
        // The follow list is the only topic list that also needs the logged-in user's SNS token,
        // placed before the openId in the template. It reads the current user without checking
        // login first.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_FOLLOW_TOPICS, UserModel.getCurrentUser().getSNSToken(), openId, pageIndex, pageSize);
        getSNSTopics(url, asyncManagerListener);
    }

    @Override
    public void getSNSRecommendTopics(String openId, int pageIndex, int pageSize, AsyncManagerListener asyncManagerListener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_RECOMMEND_MORE_TOPICS, openId, pageIndex, pageSize);
        getSNSTopics(url, asyncManagerListener);
    }

    @Override
    public void isCompeleteSharedApp(AsyncManagerListener listener) {
        // It follows the same login guard and 1-means-complete rule as the other completion
        // checks, through isCompelete.
        if (UserModel.isLogin()) {
            String url = $.util.strFormat(APIConfig.WEBAPI_SNS_ISCOMPELETE_SHARE_APP, UserModel.getCurrentUser().getSNSToken());
            isCompelete(url, listener);
        } else {
            callBackError(listener);
        }
    }

    @Override
    public void taskSNSShareApp(final AsyncManagerListener asyncManagerListener) {
        // Like taskSNSShareTopic, it needs a logged-in user and passes on the reply's "message"
        // field as its success payload.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_TASK_SHARE_APP, UserModel.getCurrentUser().getSNSToken());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    JSONObject json = $.util.jsonParse(data);
                    callBackSuccess(asyncManagerListener, json.getString("message"));
                } catch (Exception ex) {
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void shareWXAppStatus(final AsyncManagerListener asyncManagerListener) {
        if (UserModel.isLogin()) {
            // This endpoint is keyed by the user's id, not the SNS token used by the community
            // endpoints. Its reply uses the ResponseApiModel envelope.
            String url = $.util.strFormat(APIConfig.JIAMING_API_SHARE_WXAPP_STATUS, UserModel.getCurrentUser().getId());
            $.get(url, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                    ResponseApiModel result = ResponseApiModel.create($, data);
                    if (result.isSuccess()) {
                        ShareAppStatusModel model = new ShareAppStatusModel($);
                        // The envelope's data payload is mapped into a single ShareAppStatusModel
                        // rather than a list.
                        model.fromJson(result.getData());
                        callBackSuccessResult(asyncManagerListener, model);
                    } else {
                        callBackError(asyncManagerListener, result.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                    callBackError(asyncManagerListener);
                }
            });

        } else {
            callBackError(asyncManagerListener);
        }
    }

    @Override
    public void shareAppStatus(final AsyncManagerListener asyncManagerListener) {
        if (UserModel.isLogin()) {
            // It differs from shareWXAppStatus only in the URL template it fills. Login guard,
            // envelope handling and result type are the same.
            String url = $.util.strFormat(APIConfig.JIAMING_API_SHARE_STATUS, UserModel.getCurrentUser().getId());
            $.get(url, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                    ResponseApiModel result = ResponseApiModel.create($, data);
                    if (result.isSuccess()) {
                        ShareAppStatusModel model = new ShareAppStatusModel($);
                        model.fromJson(result.getData());
                        callBackSuccessResult(asyncManagerListener, model);
                    } else {
                        callBackError(asyncManagerListener, result.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                    callBackError(asyncManagerListener);
                }
            });
        } else {
            callBackError(asyncManagerListener);
        }
    }

    @Override
    public void getMasterTopicCount(String openid,final AsyncManagerListener asyncManagerListener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_MASTER_TOPICS_COUNT, openid);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    JSONObject json = $.util.jsonParse(data);
                    // The body must be a JSON object with an integer "count". If the key is
                    // missing or not a number, JSONException is thrown and reported as an error
                    // instead of a count of zero.
                    callBackSuccessResult(asyncManagerListener, json.getInt("count"));
                } catch (Exception ex) {
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void getTopicCount(final AsyncManagerListener asyncManagerListener) {
        // The template is filled with the fixed value 9 rather than a caller argument, so every
        // call asks for the same count.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_GET_TOPICS_COUNT,9);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String data) {
                try {
                    JSONObject json = $.util.jsonParse(data);
                    // Like getMasterTopicCount, the count is boxed and delivered through
                    // callBackSuccessResult, so listeners receive it as an Integer result object.
                    callBackSuccessResult(asyncManagerListener, json.getInt("count"));
                } catch (Exception ex) {
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String errData) {
                callBackError(asyncManagerListener);
            }
        });
    }
}

/*
 * Fetches lesson lists, single lessons, lesson cards and commission data, and runs lesson
 * purchases. Each method formats an APIConfig URL, sends a GET through the shared SNManager, wraps
 * the reply in ResponseApiModel, then either parses the data into models for callBackSuccessResult
 * or reports callBackError. Methods that need a user take the id from UserModel.getCurrentUser.
 * getLessonCard checks for null itself and lesson falls back to an empty id. The purchase,
 * my-lessons and commission methods first call UserModel.checkLogin with the current BaseActivity;
 * when it returns false they send nothing and never call the listener. The short overloads only
 * fill in default arguments and delegate.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX3Manager;
import com.lorvero.babyname.models.CardModel;
import com.lorvero.babyname.models.CommissionInfoModel;
import com.lorvero.babyname.models.LessonModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.List;

public class WX3Manager extends BaseManager implements IWX3Manager {

    public WX3Manager(SNManager $) {
        super($);
    }

    @Override
    public void getLessonCard(String lessonId, final AsyncManagerListener asyncManagerListener) {
        // Without a logged-in user no request is sent and the listener gets an error.
        UserModel currentUser = UserModel.getCurrentUser();
        if (currentUser == null) {
            callBackError(asyncManagerListener);
            return;
        }
        // The lesson id comes first in the template, then the user id.
        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_LESSON_CARD, lessonId, currentUser.getId());

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    CardModel cardModel = new CardModel($);
                    // The card is parsed from the data object and returned as a single model.
                    cardModel.fromJson(responseApi.getData());
                    callBackSuccessResult(asyncManagerListener, cardModel);
                } else {
                    // A server-side failure passes no message here, unlike the lesson list
                    // methods.
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(asyncManagerListener);
            }
        });
    }


    @Override
    public void recommendLessons(AsyncManagerListener asyncManagerListener) {
        // Defaults to the first page.
        recommendLessons(1, asyncManagerListener);
    }

    @Override
    public void recommendLessons(int page, final AsyncManagerListener asyncManagerListener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_W3_RECOMMEND_LESSONS, page);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    LessonModel lesson = new LessonModel($);
                    List<LessonModel> lessonData = lesson.fromJsonList(responseApi.getData());
                    callBackSuccessResult(asyncManagerListener, lessonData);
                } else {
                    callBackError(asyncManagerListener, responseApi.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void lessons(int page, int pageItems, AsyncManagerListener listener) {
        // isEssence defaults to 0 when the caller does not give it.
        lessons(0, page, pageItems, listener);
    }

    @Override
    public void lessons(int isEssence, int page, int pageItems, final AsyncManagerListener listener) {
        // The template takes page, page size, then isEssence, an order different from the
        // parameters; for example, lessons(1, 2, 20, l) formats the arguments as 2, 20, 1.
        String url = $.util.strFormat(APIConfig.JIAMING_API_W3_LESSONS, page, pageItems, isEssence);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    LessonModel lesson = new LessonModel($);
                    List<LessonModel> lessonData = lesson.fromJsonList(responseApi.getData());
                    callBackSuccessResult(listener, lessonData);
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
    public void lesson(String id, final AsyncManagerListener listener) {
        // Without a logged-in user the uid is an empty string and the request is still sent.
        String uid = UserModel.getCurrentUser() != null ? UserModel.getCurrentUser().getId() : "";
        String url = $.util.strFormat(APIConfig.JIAMING_API_W3_LESSON, id, uid);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                ResponseApiModel responseApi = ResponseApiModel.create($, response);
                if (responseApi.isSuccess()) {
                    LessonModel lesson = new LessonModel($);
                    lesson.fromJson(responseApi.getData());
                    callBackSuccessResult(listener, lesson);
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
    public void goldBuyLesson(String lessonId, final AsyncManagerListener listener) {
        // If checkLogin returns false the method ends with no request and no listener callback, so
        // a caller waiting on the listener hears nothing.
        if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
            UserModel currentUser = UserModel.getCurrentUser();
            String url = $.util.strFormat(APIConfig.JIAMING_API_W3_GOLD_BUY_LESSON, lessonId, currentUser.getId());
            $.get(url, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                    ResponseApiModel responseApi = ResponseApiModel.create($, response);
                    if (responseApi.isSuccess()) {
                        // A successful purchase carries no data; only completion is signalled.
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
    }

    @Override
    public void shareFreeBuyLesson(String lessonId, final AsyncManagerListener listener) {
        // Uses the same login gate as goldBuyLesson, with the same silent return when checkLogin
        // fails.
        if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
            UserModel currentUser = UserModel.getCurrentUser();
            String url = $.util.strFormat(APIConfig.JIAMING_API_W3_SHAREFREE_BUY_LESSON, lessonId, currentUser.getId());
            $.get(url, new SNOnHttpResultListener() {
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
    }

    @Override
    public void myLessons(int page, int pageItems, final AsyncManagerListener listener) {
        // Login-gated like the purchase methods: without a login there is no request and no
        // callback.
        if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
            UserModel currentUser = UserModel.getCurrentUser();
            // The user id comes first in this template, then page and page size.
            String url = $.util.strFormat(APIConfig.JIAMING_API_W3_USER_LESSONS, currentUser.getId(), page, pageItems);

            $.get(url, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                    ResponseApiModel responseApi = ResponseApiModel.create($, response);
                    // The model serves only as a parser for fromJsonList and is built whether or
                    // not the call succeeded.
                    LessonModel lessonModel = new LessonModel($);
                    if (responseApi.isSuccess()) {
                        List<LessonModel> lessonModels = lessonModel.fromJsonList(responseApi.getData());
                        callBackSuccessResult(listener, lessonModels);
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

    @Override
    public void commissionInfo(final AsyncManagerListener listener) {
        // Login-gated: when checkLogin returns false, the listener is never called.
        if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
            UserModel currentUser = UserModel.getCurrentUser();
            String url = $.util.strFormat(APIConfig.JIAMING_API_W3_COMMISSIONINFO, currentUser.getId());
            $.get(url, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> responseHeaders, String response) {
                    ResponseApiModel responseApi = ResponseApiModel.create($, response);
                    CommissionInfoModel commissionInfoModel = new CommissionInfoModel($);
                    // The data is parsed before isSuccess is checked; on failure the parsed model
                    // is dropped and only the message is reported.
                    commissionInfoModel.fromJson(responseApi.getData());
                    if (responseApi.isSuccess()) {
                        callBackSuccessResult(listener, commissionInfoModel);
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
}

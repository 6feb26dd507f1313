/*
 * Queries a remote character dictionary for the current user: a filtered list search and a
 * single-character detail, which can also be turned into HTML. Each request first asks for an
 * authorization header built from the current user, and a null header ends the call without a
 * request. Search results are parsed into a list of ToolsDictResultModel, while the detail comes
 * back as raw text. getDetailHtml chains getDetail into a listener that renders that text through
 * the HTML template manager on a worker thread.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDictManager;
import com.lorvero.babyname.managers.source.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.models.DictOptionModel;
import com.lorvero.babyname.models.ToolsDictResultModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictManager extends BaseManager implements IDictManager {
    IHtmlTemplateManager htmlTemplateManager = ManagerFactory.instance($).createHtmlTemplateManager();

    public DictManager(SNManager manager) {
        super(manager);
    }

    @Override
    public void get(DictOptionModel model, final AsyncManagerListener listener) {
        // A null header stops here with no request and no callback from this method.
        HashMap<String, String> header = this.getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if (header != null) {
            String url = APIConfig.WEBAPI_LORVERO_POST_ZIDIANLIST;
            // At least one of the pianpang, pinyin, zi or wuxing filters must be non-empty. With
            // all four empty, the listener gets the tools_select_zidian_impty error instead of a
            // request.
            if ($.util.strIsNullOrEmpty(model.getPianpang()) && $.util.strIsNullOrEmpty(model.getPinyin()) && $.util.strIsNullOrEmpty(model.getZi()) && $.util.strIsNullOrEmpty(model.getWuxing())) {
                this.callBackError(listener, $.stringResId(R.string.tools_select_zidian_impty));
            } else {
                requestZidian(header, url, model, listener);
            }
        }
    }

    void requestZidian(HashMap<String, String> header, String url, DictOptionModel model, final AsyncManagerListener listener) {
        // Created before the request, so an empty reply body still yields an empty list rather
        // than an error.
        final ArrayList<ToolsDictResultModel> results = new ArrayList<>();
        $.post(url, model.toBody(), header, new SNOnHttpResultListener() {

            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {

                if ($.util.strIsNotNullOrEmpty(resultData)) {
                    try {
                        // The body must be a JSON array. One element that fails to parse aborts
                        // the loop, and the listener gets an error, not a partial list.
                        JSONArray body = $.util.jsonParseArray(resultData);
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject item = body.getJSONObject(i);
                            ToolsDictResultModel ptrm = new ToolsDictResultModel($);
                            ptrm.fromJson(item);
                            results.add(ptrm);
                        }
                        callBackSuccessResult(listener, results);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBackError(listener);
                    }
                } else {
                    callBackSuccessResult(listener, results);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getDetail(String zd, final AsyncManagerListener listener) {
        HashMap<String, String> header = this.getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if (header == null) {
            return;
        }
        String url = $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_ZIDIANDITAILS, zd);
        $.get(url, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                // The response text is passed on unparsed, and an empty body counts as failure.
                if ($.util.strIsNotNullOrEmpty(resultData)) {
                    callBackSuccessResult(listener, resultData);
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getDetailHtml(String zd, final AsyncManagerListener listener) {
        // Type 200 is handed to getHtmlByType together with the detail text once getDetail
        // succeeds.
        getDetail(zd, getResultToHtmlCall(200, listener));
    }

    AsyncManagerListener getResultToHtmlCall(final int nameContentType, final AsyncManagerListener resultListener) {
        return new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Failures are forwarded with their message, so the caller sees the same error the
                // detail request produced.
                if (!result.isSuccess()) {
                    callBackError(resultListener, result.getMessage());
                    return;
                }
                String json = result.getResult(String.class);
                // Template rendering runs on a worker thread. onFinish then delivers whatever
                // getHtmlByType returned as a success.
                $.util.threadRun(new SNThreadListener() {
                    @Override
                    public Object run() {
                        return htmlTemplateManager.getHtmlByType(nameContentType, json);
                    }

                    @Override
                    public void onFinish(Object data) {
                        callBackSuccessResult(resultListener, data);
                    }
                });
            }
        };
    }
}

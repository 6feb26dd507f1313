/*
 * Looks up dictionary characters for the current user through authorized web calls and reports
 * every outcome through a ServiceResultListener. get checks that at least one filter in the
 * DictOption is set, then requestZidian posts it and maps the returned JSON array into
 * ToolsDictResult objects. getDetail fetches one word's detail as a raw response string.
 * getDetailHtml reuses getDetail with a wrapping listener from getResultToHtmlCall, which renders
 * that string into HTML off the calling thread before answering the caller. Both injected managers
 * must be set before any request method runs.
 */
package com.lorvero.babyname.libraries.services.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.domains.DictOption;
import com.lorvero.babyname.libraries.domains.ToolsDictResult;
import com.lorvero.babyname.libraries.managers.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDictService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictService extends BaseService implements IDictService {

    /**
     * Injected dependency, used only by getResultToHtmlCall to turn detail JSON into HTML.
     */
    @SNIOC
    IHtmlTemplateManager htmlTemplateManager;

    public DictService(SNManager _$) {
        super( _$);
    }

    @SNIOC
    IUserManager userManager;

    @Override
    public void get(DictOption dict, final ServiceResultListener listener) {
        // A null header map stops the method here, and this method then sends no callback of its
        // own. Any error report depends on getQMAuthorizationHeader, which receives the listener.
        HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if(headers != null) {
            String url = AppConfig.WEBAPI_LORVERO_POST_ZIDIANLIST;
            // The request is sent only if pianpang, pinyin, zi or wuxing has a value. With all
            // four empty the caller gets the localized empty-selection error and no network call
            // is made.
            if($.util.strIsNullOrEmpty(dict.getPianpang())
                    && $.util.strIsNullOrEmpty(dict.getPinyin())
                    && $.util.strIsNullOrEmpty(dict.getZi())
                    && $.util.strIsNullOrEmpty(dict.getWuxing())) {
                callBackError(listener, $.stringResId(R.string.tools_select_zidian_impty));
            } else
                requestZidian(headers, url, dict, listener);
        }
    }

    void requestZidian(HashMap<String, String> headers, String url, DictOption dict, final ServiceResultListener listener) {
        // Each request gets a new list, so results from separate calls never mix. A response of []
        // yields a successful empty list.
        final ArrayList<ToolsDictResult> toolsDictResults = new ArrayList<>();
        $.post(url, dict.toBody(), headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if($.util.strIsNotNullOrEmpty(response)){
                    try {
                        // Each array element is re-serialized and mapped into a ToolsDictResult.
                        // Any parse or mapping exception drops the partial list and reports a
                        // plain error.
                        JSONArray jsonArray = $.util.jsonParseArray(response);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            ToolsDictResult toolsDictResult = $.util.jsonMapping(ToolsDictResult.class, jsonObject.toString());
                            toolsDictResults.add(toolsDictResult);
                        }
                        callBackSuccessResult(listener, toolsDictResults);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                callBackError(listener);
            }
        });
    }

    /**
     * get detail dict by word id json string result
     * @param word
     * @param listener
     */
    @Override
    public void getDetail(String word, final ServiceResultListener listener) {
        HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if(headers == null) {
            return;
        }
        String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_ZIDIANDITAILS, word);
        $.get(url, headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // The body is passed on unparsed, so getDetailHtml and other callers receive the
                // raw JSON text. An empty body counts as an error.
                if($.util.strIsNotNullOrEmpty(response)) {
                    callBackSuccessResult(listener, response);
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                callBackError(listener);
            }
        });
    }

    /**
     * get detail dict by word id string return a html detail
     * @param word
     * @param listener
     */
    @Override
    public void getDetailHtml(String word, final ServiceResultListener listener) {
        // The fixed content type 200 is handed to the HTML template manager for every detail page.
        getDetail(word, getResultToHtmlCall(200 ,listener));
    }

    /**
     * Builds an adapter listener. Errors pass straight through with their message. A success
     * result is read as a String and converted on a background thread before resultListener is
     * called with the HTML.
     */
    ServiceResultListener getResultToHtmlCall(final int nameContentType, final ServiceResultListener resultListener) {
        ServiceResultListener resultToHtmlCall = new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (!result.isSuccess()) {
                    callBackError(resultListener, result.getMessage());
                    return;
                }
                String json = result.getResult(String.class);
                $.util.threadRun(new SNThreadListener() {
                    @Override
                    public Object run() {
                        // Rendering runs in run so the calling thread is not held up. onFinish
                        // then delivers whatever object the manager returned.
                        return htmlTemplateManager.getHtmlByType(nameContentType, json);
                    }

                    @Override
                    public void onFinish(Object data) {
                        callBackSuccessResult(resultListener, data);
                    }
                });
            }
        };
        return resultToHtmlCall;
    }
}

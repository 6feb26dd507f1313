/*
 * Looks up same-name statistics for a given name and returns them as HTML built by the injected
 * template manager. Each public getter maps to a type code from 1 to 5. The code selects both a
 * public statistics URL and a field name on the cache host. getBase asks the cache first and falls
 * back to the public URL when the cached body is unusable. setChongMing posts data to the cache
 * host. Listeners receive the HTML string on success, or a bare error on any HTTP failure.
 */
package com.lorvero.babyname.libraries.services.impls;

import android.net.Uri;
import android.util.Log;

import com.lorvero.babyname.libraries.managers.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.interfaces.IChongMingService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;

import java.util.HashMap;

public class ChongMingService extends BaseService implements IChongMingService {
    /**
     * Each public URL has a {0} slot filled with the URL-encoded name; only selectType differs
     * among the statistics reports.
     */
    static String API_CHONGMING_PRIVINCE = "http://zhaoren.idtag.cn/samename/searchName!getProvinces.htm?name={0}";
    static String API_CHONGMING_AGE = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=1&total=1&name={0}";
    static String API_CHONGMING_GENDER = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=2&total=1&name={0}";
    static String API_CHONGMING_XINGZUO = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=3&total=1&name={0}";
    static String API_CHONGMING_SHENGXIAO = "http://zhaoren.idtag.cn/samename/searchName!statisticsReport1.htm?selectType=4&total=1&name={0}";
    static String HOST_CHONGMING = "http://203.0.113.10:8087/";
    /**
     * {0} takes the encoded name and {1} takes the field name chosen in getBase, such as
     * "ageData".
     */
    static String API_CHONGMING_GET = HOST_CHONGMING + "/api/samename/getsamename?name={0}&field={1}";
    static String API_CHONGMING_SET = HOST_CHONGMING + "/api/samename/setsamename";


    /**
     * Used on both branches of getBase to turn the response into HTML, so it must be set before
     * any lookup completes.
     */
    @SNIOC
    IHtmlTemplateManager htmlTemplateManager;

    public ChongMingService(SNManager _$) {
        super(_$);
    }

    /**
     * Type codes used by these getters: province 1, gender 2, age 3, xingzuo 4, shengxiao 5.
     */
    @Override
    public void getProvince(String name, ServiceResultListener serviceResultListener) {
        getBase(1, name, serviceResultListener);
    }

    @Override
    public void getShengxiao(String name, ServiceResultListener serviceResultListener) {
        getBase(5, name, serviceResultListener);
    }

    @Override
    public void getAge(String name, ServiceResultListener serviceResultListener) {
        getBase(3, name, serviceResultListener);
    }

    @Override
    public void getGender(String name, ServiceResultListener serviceResultListener) {
        getBase(2, name, serviceResultListener);
    }

    @Override
    public void getXingZuo(String name, ServiceResultListener serviceResultListener) {
        getBase(4, name, serviceResultListener);
    }

    /**
     * Sends the four values as the POST body. Only success or failure reaches the listener; the
     * response body is ignored.
     */
    @Override
    public void setChongMing(String name, String field, String data, String totalCount, final
    ServiceResultListener serviceResultListener) {
        HashMap<String, String> bodys = new HashMap<>();
        bodys.put("name", name);
        bodys.put("field", field);
        bodys.put("data", data);
        bodys.put("totalCount", totalCount);

        $.post(API_CHONGMING_SET, bodys, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String body) {
                callBackSuccess(serviceResultListener);
            }

            @Override
            public void onFailure(int statusCode, String body) {
                callBackError(serviceResultListener);
            }
        });
    }

    /**
     * Passes the caller's type straight through. Values outside 1 to 5 hit no switch case.
     */
    @Override
    public void get(int html_type, String name, ServiceResultListener serviceResultListener) {
        getBase(html_type, name, serviceResultListener);
    }

    // Tries the cached same-name data first, falls back to the public source url
    private void getBase(final int html_type, final String name, final ServiceResultListener serviceResultListener) {
        String url = "";
        String typeField = "";
        // Any other html_type leaves url and typeField as empty strings.
        switch (html_type) {
            case 1:
                url = API_CHONGMING_PRIVINCE;
                typeField = "provinceData";
                break;
            case 2:
                url = API_CHONGMING_GENDER;
                typeField = "genderData";
                break;
            case 3:
                url = API_CHONGMING_AGE;
                typeField = "ageData";
                break;
            case 4:
                url = API_CHONGMING_XINGZUO;
                typeField = "xingzuoData";
                break;
            case 5:
                url = API_CHONGMING_SHENGXIAO;
                typeField = "shengxiaoData";
                break;
        }

        // Uri.encode percent-encodes the name so non-ASCII text and spaces survive in the query; a
        // space becomes %20.
        url = $.util.strFormat(url, Uri.encode(name));
        String chongmingUrl = $.util.strFormat(API_CHONGMING_GET, Uri.encode(name), typeField);

        // Copied into a final local because url is reassigned above and the nested callback can
        // only capture an unchanging variable.
        final String furl = url;

        Log.v("dfdfgdgsfse", chongmingUrl + "*******" + url);
        $.get(chongmingUrl, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String body) {
                // The cache body is used only if it is non-empty, is not "null" in any letter case
                // and is longer than 10 characters. A 2-character "{}" goes to the fallback.
                if (!$.util.strIsNullOrEmpty(body) && !body.toUpperCase().equals("NULL") && body.length() > 10) {
                    // Unwraps quoting in the cached string. Escaped \" becomes ', remaining " are
                    // removed, then ' becomes ". For example, "[{\"a\":1}]" turns into [{"a":1}].
                    // The template gets 2 here and 1 on the fallback path.
                    String html = htmlTemplateManager.getHtmlChongMing(name, html_type, 2, body.replace
                            ("\\\"", "'").replace("\"", "").replace("'", "\""));
                    callBackSuccessResult(serviceResultListener, html);
                } else {
                    // Fallback path: the public source's body is passed to the template unchanged,
                    // and a failure here reports a bare error.
                    $.get(furl, new SNOnHttpResultListener() {
                        @Override
                        public void onSuccess(int statusCode, String body) {
                            String html = htmlTemplateManager.getHtmlChongMing(name, html_type, 1, body);
                            callBackSuccessResult(serviceResultListener, html);
                        }

                        @Override
                        public void onFailure(int statusCode, String body) {
                            callBackError(serviceResultListener);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, String body) {
                // A failed cache request reports an error at once, without trying the public URL.
                callBackError(serviceResultListener);
            }
        });


    }
}

/*
 * String helpers for URLs: joining a map into a query string, splitting a URL at '?' into page and
 * parameters, parsing parameters into a map, and checking that a URL parses and uses an accepted
 * scheme. Nothing is encoded or decoded; keys and values pass through as written.
 */
package com.lorvero.babyname.cores.common;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UrlHelper {

    private static final String[] acceptableSchemes = { "http:", "https:", "file:" };



    /**
     * The map's iteration order decides the pair order; {a=1, b=2} builds "&a=1&b=2" and returns
     * "a=1&b=2". An empty map gives "".
     */
    public static String bodyToaUrlParams(Map<String, String> parms) {
        String buf = "";
        for (Iterator<String> iter = parms.keySet().iterator(); iter.hasNext();) {
            String key = iter.next();
            String value = parms.get(key);
            buf += "&" + key + "=" + value;
        }
        // 去掉开头的"&"
        return buf.isEmpty() ? buf : buf.substring(1);
    }


    public static String UrlPage(String strURL) {
        String strPage = null;
        String[] arrSplit = null;

        strURL = strURL.trim();

        arrSplit = strURL.split("[?]");
        if (strURL.length() > 0) {
            if (arrSplit.length > 1) {
                if (arrSplit[0] != null) {
                    strPage = arrSplit[0];
                }
            }
        }

        return strPage;
    }

    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        strURL = strURL.trim();

        // Only the text between the first and second '?' is returned; anything after a second '?'
        // is dropped.
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // 每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            // 解析出键值
            if (arrSplitEqual.length > 1) {
                // 正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (arrSplitEqual.length > 0 && !arrSplitEqual[0].isEmpty()) {
                    // 只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 判断传入的url是否以可接受的协议开头
     *
     * @param url
     * @return
     */
    private static boolean urlHasAcceptableScheme(String url)
    {
        if (url == null)
        {
            return false;
        }
        for (int i = 0; i < acceptableSchemes.length; ++i)
        {
            if (url.startsWith(acceptableSchemes[i]))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidUrl(String url)
    {
        try
        {
            // new URL throws for malformed text or unknown protocols, and the URI constructor
            // throws for illegal parts; both cases return false.
            URL parsedUrl = new URL(url);
            URI uri = new URI(
                    parsedUrl.getProtocol(),
                    parsedUrl.getHost(),
                    parsedUrl.getPath(),
                    parsedUrl.getQuery(),
                    null
            );
            String encodedScheme = uri.getScheme();
            boolean bTemp = urlHasAcceptableScheme(url);
            if (!bTemp && encodedScheme == null)
                return true;
            else if (bTemp)
                return true;
        }
        catch (Exception e)
        {
            return false;
        }
        return false;
    }
}

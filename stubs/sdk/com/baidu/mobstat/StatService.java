package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for Baidu's mobile statistics SDK (mtj-sdk). The served jar's bytecode fails
 * verification once Robolectric instruments it, so this plain stand-in takes its place: analytics
 * is a service that is not rebuilt here, and every call only records nothing.
 */
public class StatService {

    public static void setOn(Context context, int exceptionType) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void start(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void bindJSInterface(Context context, WebView webView) {
    }
}

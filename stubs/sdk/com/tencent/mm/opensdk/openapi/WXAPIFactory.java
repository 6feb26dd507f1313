// Stand-in for the WeChat open SDK class com.tencent.mm.opensdk.openapi.WXAPIFactory (the served SDK
// does not compile with the app: it spells MINIPTOGRAM_TYPE_RELEASE).
// The API it returns reports WeChat as not installed and sends nothing: no share, no pay, no sign-in.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}

package com.lorvero.babyname.sdk.mob.auth;

import android.content.Context;

import com.lorvero.babyname.sdk.mob.interfaces.SNAuthListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Third-party sign-in (QQ, Wechat, SinaWeibo) through Mob ShareSDK. ShareSDK is not part of this
 * build (see stubs/sdk/com/mob), so no platform can authorise: every request ends with an error
 * and no account.
 */
public class SNAuth {

    /** The code SNAuthListener reads as a failed sign-in. */
    static final int AUTH_ERROR = -1;

    final Context context;

    SNAuth(Context context) {
        this.context = context;
    }

    public static SNAuth instance(Context context) {
        return new SNAuth(context);
    }

    public boolean isWXAppInstalled() {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public void auth(String platform, SNAuthListener listener) {
        listener.onAuthResult(AUTH_ERROR, null);
    }

    /** Drops the platforms' saved sign-ins; none is ever saved here. */
    public void cancelAuth() {
    }
}

package com.lorvero.babyname.sdk.mob.sharesdk;

import android.app.Activity;

import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One-key share through Mob ShareSDK. ShareSDK is not part of this build (see stubs/sdk/com/mob),
 * so there is no platform to share to: every share ends with an error state.
 */
public class SNShare {

    /** The state SNShareListener reads as a failed share. */
    static final int SHARE_ERROR = -1;

    List<String> hides = new ArrayList<String>();

    public static SNShare instance(Activity activity, int theme) {
        return new SNShare();
    }

    /** Platform names (ShareSDK's, e.g. "QQ", "SinaWeibo", "Wechat") left out of the share menu. */
    public void setHides(List<String> hides) {
        this.hides = hides;
    }

    public void share(String title, String content, String url, String imageUrl, SNShareListener listener) {
        if (listener != null) {
            listener.onCallback(SHARE_ERROR);
        }
    }
}

/*
 * Declares factory methods that build Intents for the app's screens, its tools, external apps and
 * browsers. Each method returns the Intent to the caller. Two boolean checks report whether
 * particular client apps are present.
 */
package com.lorvero.babyname.managers.app.interfaces;

import android.content.Intent;

import com.lorvero.babyname.models.DictModel;
import com.lorvero.babyname.models.DictOptionModel;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.ToolsShengxiaoModel;

public interface IIntentManager {

    Intent instanceWeCaht();
    Intent instanceSNSActionIntent(String url);
    Intent instanceCommunityPublishActivityIntent(String tag);
    Intent instanceAppStoreIntent();
    Intent instanceSystemBrowserIntent(String url);
    Intent instanceInAppBrowserUrlIntent(String url);
    Intent instanceInAppBrowserHtmlIntent(String html);
    Intent instanceGoldTaskActivityIntent(int fromType);
    Intent instanceQQChat(String qq);
    /**
     * This overload takes privateSign as well as the qq value that the one-argument form uses.
     */
    Intent instanceQQChat(String qq, String privateSign);
    boolean isWeixinAvilible();
    boolean isQQClientAvailable();

    /**
     * The int arguments here and below (type, fromType, gender) are passed straight into the built
     * Intent.
     */
    Intent instanceNameActivityIntent(int type);
    Intent instanceNameDetailActivityIntent(int fromType, NameModel name);

    Intent instanceToolsChongMingDetailIntent(String name);
    /**
     * This overload adds partnerName to the name that the single-argument form takes.
     */
    Intent instanceToolsChongMingDetailIntent(String name,String partnerName);
    Intent instanceToolsDaFenActivityIntent(int gender, String lastName);
    Intent instanceToolsDaFenNextActivityIntent(String lastName,String name);
    Intent instanceToolsQushiNextActivityIntent(int gender);
    Intent instanceToolsShengxiaoJieshiActivityIntent(ToolsShengxiaoModel tool);
    Intent instanceToolsShengxiaoNextActivityIntent(String tag);
    Intent instanceToolsZiDianDetailActivityIntent(DictModel word);
    Intent instanceToolsZiDianNextActivityIntent(DictOptionModel currentDictOption);
}

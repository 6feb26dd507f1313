/*
 * Declares factories that build Android Intents for chat apps, the app store, the system browser,
 * the in-app browser, and the app's own name, tools, community and gold-task screens. Each factory
 * returns an Intent for the caller to start. Two boolean checks report whether the QQ and Weixin
 * clients are available, so a caller can test for a client before building the matching chat
 * Intent.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import android.content.Intent;

import com.lorvero.babyname.libraries.domains.CommunityForum;
import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.domains.Dict;
import com.lorvero.babyname.libraries.domains.DictOption;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.ShareOption;
import com.lorvero.babyname.libraries.domains.ToolsShengxiao;

public interface IIntentManager
{
    boolean isQQClientAvailable();

    boolean isWeixinAvilible();

    /**
     * The two-argument overload also carries a message content string alongside the qq value.
     */
    Intent instanceQQChat(String qq);

    Intent instanceQQChat(String qq, String msgContent);

    Intent instanceWeCaht();

    Intent instanceAppStoreIntent();

    Intent instanceSystemBrowserIntent(String url);

    /**
     * The Url and Html variants differ in whether the argument is a page address or markup. The
     * overloads that also take a ShareOption attach sharing settings to the opened page.
     */
    Intent instanceInAppBrowserUrlIntent(String url);

    Intent instanceInAppBrowserHtmlIntent(String html);

    Intent instanceInAppBrowserUrlIntent(String url, ShareOption shareOption);

    Intent instanceInAppBrowserHtmlIntent(String html, ShareOption shareOption);

    Intent instanceNameActivityIntent(int type);

    Intent instanceNameDetailActivityIntent(int nameIndex, Name nameDetail);

    Intent instanceToolsDaFenNextActivityIntent(String ming, String dafen);

    Intent instanceToolsZiDianDetailActivityIntent(Dict dict);

    Intent instanceToolsZiDianNextActivityIntent(DictOption dictOption);

    Intent instanceToolsShengxiaoNextActivityIntent(String shengxiaoName);

    /**
     * Overloaded: one form takes a single chongming string, and the other takes separate xing and
     * ming strings.
     */
    Intent instanceToolsChongMingDetailIntent(String chongming);

    Intent instanceToolsShengxiaoJieshiActivityIntent(ToolsShengxiao toolsShengxiao);

    Intent instanceToolsChongMingDetailIntent(String xing, String ming);

    Intent instanceToolsQushiNextActivityIntent(int centent);

    Intent instanceToolsDaFenActivityIntent(int bigCloud, String luckyName);

    /**
     * The topic detail screen can be reached either from a CommunityTopics object or from just a
     * topicGuid string.
     */
    Intent instanceCommunityTopicDetailActivityIntent(CommunityTopics communityTopics);

    Intent instanceCommunityTopicActivityIntent(CommunityForum communityForum);

    Intent instanceCommunityTopicDetailActivityIntent(String topicGuid);

    Intent instanceCommunityReplyActivityIntent(CommunityPostOption communityPostOption);

    Intent instanceCommunityPublishActivityIntent(String topicGuid);

    Intent instanceCommunityMyReplyIntent(int type);

    Intent instanceGoldTaskActivityIntent(int goldTaskId);
}

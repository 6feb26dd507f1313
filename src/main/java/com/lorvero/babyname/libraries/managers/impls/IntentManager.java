/*
 * Builds Intents for the app's screens, its in-app browser, the system browser, chat clients and
 * the app store, without starting any of them. Explicit Intents target one activity class and
 * carry extras under string keys, which the target must read with the same key and value type. Two
 * checks scan the installed packages for a fixed package name, and the chat builders return null
 * when their check fails. Every explicit Intent is created against $.getContext().
 */
package com.lorvero.babyname.libraries.managers.impls;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.lorvero.babyname.app.controllers.activities.CommunityMyReplyActivity;
import com.lorvero.babyname.app.controllers.activities.CommunityPublishActivity;
import com.lorvero.babyname.app.controllers.activities.CommunityReplyActivity;
import com.lorvero.babyname.app.controllers.activities.CommunityTopicActivity;
import com.lorvero.babyname.app.controllers.activities.CommunityTopicDetailActivity;
import com.lorvero.babyname.app.controllers.activities.GoldTaskActivity;
import com.lorvero.babyname.app.controllers.activities.NameActivity;
import com.lorvero.babyname.app.controllers.activities.NameDetailActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsChongMingDetailActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsDaFenActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsDaFenNextActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsQuShiNexActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsShengXiaoJieShiActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsShengXiaoNextActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsZiDianNextActivity;
import com.lorvero.babyname.app.controllers.activities.ToolsZidianDetailsActivity;
import com.lorvero.babyname.app.controllers.activities.WebBrowserActivity;
import com.lorvero.babyname.libraries.domains.CommunityForum;
import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.domains.Dict;
import com.lorvero.babyname.libraries.domains.DictOption;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.ShareOption;
import com.lorvero.babyname.libraries.domains.ToolsShengxiao;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.sn.main.SNManager;

import java.util.List;

public class IntentManager extends BaseManager implements IIntentManager {

    public IntentManager(SNManager _$) {
        super(_$);
    }

    @Override
    public boolean isWeixinAvilible() {
        // The whole installed package list is scanned linearly with flags 0. The result depends on
        // which packages the platform lets this app see.
        PackageManager packageManager = $.getContext().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // The match is an exact package name, and the scan returns at the first hit.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isQQClientAvailable() {
        final PackageManager packageManager = $.getContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Intent instanceWeCaht() {
        // Callers must handle null when the check fails.
        return isWeixinAvilible() ? $.weChatIntent() : null;
    }

    @Override
    public Intent instanceQQChat(String qq) {
        // The qq value fills the {0} slot of a fixed chat uri template.
        return isQQClientAvailable() ? new Intent(
                Intent.ACTION_VIEW,
                Uri.parse($.util.strFormat("mqqwpa://im/chat?chat_type=crm&uin={0}&version=1", qq))) : null;
    }

    @Override
    public Intent instanceQQChat(String openQQUrl,String qq) {
        // Here the caller supplies the uri template, and qq fills its slot.
        return isQQClientAvailable() ? new Intent(
                Intent.ACTION_VIEW,
                Uri.parse($.util.strFormat(openQQUrl, qq))) : null;
    }

    @Override
    public Intent instanceSystemBrowserIntent(String url) {
        // This is an implicit VIEW Intent, so the system picks the handling app from the uri
        // scheme.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent;
    }

    @Override
    public Intent instanceInAppBrowserHtmlIntent(String html, ShareOption option) {
        // The html and url variants use different keys, STRING_EXTRA_HTML and STRING_EXTRA_URL, so
        // the browser can tell which it received. The share option extra is absent when the option
        // is null.
        Intent intent = new Intent($.getContext(), WebBrowserActivity.class);
        intent.putExtra("STRING_EXTRA_HTML", html);
        if (option != null) {
            intent.putExtra("SHAREOPTION_EXTRA_SHARE_OPTION", option);
        }
        return intent;
    }

    @Override
    public Intent instanceInAppBrowserHtmlIntent(String html) {
        // Both single-argument overloads delegate with a null share option.
        return instanceInAppBrowserHtmlIntent(html,null);
    }

    @Override
    public Intent instanceInAppBrowserUrlIntent(String url, ShareOption option) {
        Intent intent = new Intent($.getContext(), WebBrowserActivity.class);
        intent.putExtra("STRING_EXTRA_URL", url);
        if (option != null) {
            intent.putExtra("SHAREOPTION_EXTRA_SHARE_OPTION", option);
        }
        return intent;
    }

    @Override
    public Intent instanceInAppBrowserUrlIntent(String url) {
        return instanceInAppBrowserUrlIntent(url,null);
    }

    @Override
    public Intent instanceCommunityMyReplyIntent(int showTabType) {
        Intent intent = new Intent($.getContext(), CommunityMyReplyActivity.class);
        // This key comes from the target activity's own constant, while most extras in this class
        // use string literals that must match the target by hand.
        intent.putExtra(CommunityMyReplyActivity.INT_EXTRA_TAB_TYPE, showTabType);
        return intent;
    }

    @Override
    public Intent instanceToolsChongMingDetailIntent(String firstName, String lastName) {
        // First and last names are joined with no separator, so "Li" and "Ming" give "LiMing".
        return instanceToolsChongMingDetailIntent(firstName + lastName);
    }

    @Override
    public Intent instanceToolsChongMingDetailIntent(String name) {
        Intent intent = new Intent($.getContext(), ToolsChongMingDetailActivity.class);
        intent.putExtra(ToolsChongMingDetailActivity.STRING_EXTRA_NAME, name);
        return intent;
    }

    @Override
    public Intent instanceGoldTaskActivityIntent(int tabIndex) {
        Intent intent = new Intent($.getContext(), GoldTaskActivity.class);
        intent.putExtra("INT_EXTRA_DEFAULT_TAB", tabIndex);
        return intent;
    }



    @Override
    public Intent instanceNameActivityIntent(int mode) {
        Intent intent = new Intent($.getContext(), NameActivity.class);
        intent.putExtra("INT_EXTRA_MODE", mode);
        return intent;
    }

    @Override
    public Intent instanceNameDetailActivityIntent(int mode, Name name) {
        Intent intent = new Intent($.getContext(), NameDetailActivity.class);
        intent.putExtra("INT_EXTRA_MODE", mode);
        // The same key OBJECT_EXTRA_NAME also carries a Dict for a different activity in
        // instanceToolsZiDianDetailActivityIntent.
        intent.putExtra("OBJECT_EXTRA_NAME", name);
        return intent;
    }

    @Override
    public Intent instanceCommunityTopicActivityIntent(CommunityForum communityForum) {
        Intent intent =new Intent($.getContext(),CommunityTopicActivity.class);
        // communityForum must be non-null. Only its id and name are copied, not the object itself.
        intent.putExtra("STRING_EXTRA_TOPICS_ID",communityForum.getId());
        intent.putExtra("STRING_EXTRA_TOPICS_NAME",communityForum.getName());
        return intent;
    }

    @Override
    public Intent instanceCommunityTopicDetailActivityIntent(CommunityTopics communityTopics) {
        Intent intent = new Intent($.getContext(),CommunityTopicDetailActivity.class);
        // The detail activity receives either a serialized topic or only a topic id, under
        // different keys, depending on which overload built the Intent.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("COMMUNITYTOPICS_EXTRA_TOPICS", communityTopics);
        intent.putExtras(mBundle);
        return intent;
    }

    @Override
    public Intent instanceCommunityTopicDetailActivityIntent(String topicId) {
        Intent intent = new Intent($.getContext(),CommunityTopicDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("STRING_EXTRA_TOPICSID",topicId);
        intent.putExtras(mBundle);
        return intent;
    }

    @Override
    public Intent instanceCommunityReplyActivityIntent(CommunityPostOption postOption) {
        Intent intent = new Intent($.getContext(),CommunityReplyActivity.class);
        // The value stored is the option object itself, whatever the key's name suggests.
        intent.putExtra("STRING_EXTRA_COMMUNITY_POST_OPTION",postOption);
        return intent;
    }

    @Override
    public Intent instanceCommunityPublishActivityIntent(String topicId) {
        Intent intent = new Intent($.getContext(),CommunityPublishActivity.class);
        intent.putExtra("STRING_EXTRA_TOPIC_ID",topicId);
        return intent;
    }

    @Override
    public Intent instanceToolsShengxiaoNextActivityIntent(String zodiac) {
        Intent intent = new Intent($.getContext(), ToolsShengXiaoNextActivity.class);
        intent.putExtra("NAMEOPTION_EXTRA_SHENGXIAO", zodiac);
        return intent;
    }

    @Override
    public Intent instanceToolsShengxiaoJieshiActivityIntent(ToolsShengxiao toolsShengxiao) {
        Intent intent = new Intent($.getContext(), ToolsShengXiaoJieShiActivity.class);
        intent.putExtra("TOOLSHENGXIAO_EXTRA_SHENGXIAO", toolsShengxiao);
        return intent;
    }

    @Override
    public Intent instanceToolsQushiNextActivityIntent(int wordNum) {
        Intent intent = new Intent($.getContext(), ToolsQuShiNexActivity.class);
        // The value is stored as an int, so the target must read it as an int despite the key's
        // name.
        intent.putExtra("STRING_EXTRA_WORDNUM", wordNum);
        return intent;
    }

    @Override
    public Intent instanceToolsDaFenActivityIntent(int toolsDaFenActivityType, String userName) {
        Intent intent = new Intent($.getContext(), ToolsDaFenActivity.class);
        intent.putExtra("INT_EXTRA_TAG", toolsDaFenActivityType);
        intent.putExtra("STRING_EXTRA_USERNAME", userName);
        return intent;
    }

    @Override
    public Intent instanceToolsDaFenNextActivityIntent(String firstName, String lastName) {
        Intent intent = new Intent($.getContext(), ToolsDaFenNextActivity.class);
        intent.putExtra("STRING_EXTRA_FIRSTNAME", firstName);
        intent.putExtra("STRING_EXTRA_LASTNAME", lastName);
        return intent;
    }

    @Override
    public Intent instanceToolsZiDianNextActivityIntent(DictOption dictOption) {
        Intent intent = new Intent($.getContext(), ToolsZiDianNextActivity.class);
        Bundle bundle = new Bundle();
        // Putting the Serializable into a Bundle and merging it with putExtras gives the same
        // extras as a direct putExtra.
        bundle.putSerializable("STRING_EXTRA_DITRA", dictOption);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Intent instanceToolsZiDianDetailActivityIntent(Dict dict) {
        Intent intent = new Intent($.getContext(), ToolsZidianDetailsActivity.class);
        intent.putExtra("OBJECT_EXTRA_NAME", dict);
        return intent;
    }

    @Override
    public Intent instanceAppStoreIntent() {
        // The market uri names this app's own package. FLAG_ACTIVITY_NEW_TASK lets the Intent be
        // started from a non-activity context. If no app handles the market scheme, starting it
        // throws ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + $.packageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

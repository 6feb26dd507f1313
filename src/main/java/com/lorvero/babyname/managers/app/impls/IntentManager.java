/*
 * Builds the Android Intents used to move between the app's screens, open web pages, open the
 * store listing and start QQ or WeChat chats. Callers only receive the Intent and must start it
 * themselves. Screen intents target the activity class directly, with arguments as string-keyed
 * extras. Most are tied to $.getContext(). The QQ and WeChat builders first scan the installed
 * package list and return null when the client is missing, so their results must be null-checked
 * before use.
 */
package com.lorvero.babyname.managers.app.impls;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.lorvero.babyname.controllers.activitys.GoldTaskActivity;
import com.lorvero.babyname.controllers.activitys.NameActivity;
import com.lorvero.babyname.controllers.activitys.NameDetailV1Activity;
import com.lorvero.babyname.controllers.activitys.SNSActionActivity;
import com.lorvero.babyname.controllers.activitys.ToolsChongMingDetailActivity;
import com.lorvero.babyname.controllers.activitys.ToolsDaFenActivity;
import com.lorvero.babyname.controllers.activitys.ToolsDaFenNextActivity;
import com.lorvero.babyname.controllers.activitys.ToolsQuShiNexActivity;
import com.lorvero.babyname.controllers.activitys.ToolsShengXiaoJieShiActivity;
import com.lorvero.babyname.controllers.activitys.ToolsShengXiaoNextActivity;
import com.lorvero.babyname.controllers.activitys.ToolsZiDianNextActivity;
import com.lorvero.babyname.controllers.activitys.ToolsZidianDetailsActivity;
import com.lorvero.babyname.controllers.activitys.WebBrowserActivity;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.models.DictModel;
import com.lorvero.babyname.models.DictOptionModel;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.ToolsShengxiaoModel;
import com.sn.main.SNManager;

import java.util.List;

public class IntentManager extends BaseManager implements IIntentManager{
	public IntentManager(SNManager $) {
		super($);
	}

	/**
	 * Reads every installed package with getInstalledPackages(0), where flag 0 asks for no extra
	 * detail. It returns true on the first exact package-name match. A null list, or a list with
	 * no match, gives false. The cost is linear in the number of installed apps, and it is paid
	 * again on each instanceQQChat call.
	 */
	@Override
	public boolean isQQClientAvailable(){
		// 获取package manager
		final PackageManager packageManager = $.getContext().getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				String pn = pinfo.get(i).packageName;
				if(pn.equals("com.tencent.mobileqq")){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Intent instanceQQChat(String QQ) {
		// Returns null when the client is absent, so a caller that passes the result straight to
		// startActivity must check it first.
		if(isQQClientAvailable()){
			return new Intent(Intent.ACTION_VIEW,  
					Uri.parse($.util.strFormat("mqqwpa://im/chat?chat_type=crm&uin={0}&version=1", QQ)));  
		}
		return null;
	}

	@Override
	public Intent instanceQQChat(String format, String for_value) {
		// Same availability guard as the single-argument form, but the caller supplies the whole
		// template, and for_value fills it.
		if(isQQClientAvailable()){
			return new Intent(Intent.ACTION_VIEW,  
					Uri.parse($.util.strFormat(format, for_value)));  
		}
		return null;
	}

	@Override
	public Intent instanceSNSActionIntent(String url) {
		Intent intent = new Intent($.getContext(), SNSActionActivity.class);
		// Uses the same extra key as the in-app browser URL intent below.
		intent.putExtra("STRING_EXTRA_URL", url);
		return intent;
	}

	@Override
	public Intent instanceSystemBrowserIntent(String url) {
		// The intent has no component, so the system picks the handler for the URI scheme.
		// Uri.parse does not validate the string, so a malformed URL only fails when the intent is
		// started.
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	@Override
	public Intent instanceInAppBrowserUrlIntent(String url) {
		Intent intent = new Intent($.getContext(), WebBrowserActivity.class);//在app内部浏览
		intent.putExtra("STRING_EXTRA_URL", url);
		return intent;
	}

	@Override
	public Intent instanceInAppBrowserHtmlIntent(String html) {
		Intent intent = new Intent($.getContext(), WebBrowserActivity.class);
		// Targets the same activity as the URL variant, but the payload goes under
		// STRING_EXTRA_HTML instead of STRING_EXTRA_URL.
		intent.putExtra("STRING_EXTRA_HTML", html);
		return intent;
	}

	@Override
	public Intent instanceToolsChongMingDetailIntent(String name) {
		Intent intent = new Intent($.getContext(), ToolsChongMingDetailActivity.class);
		// Uses the key constant declared on the target activity, where the other builders here use
		// string literals.
		intent.putExtra(ToolsChongMingDetailActivity.STRING_EXTRA_NAME, name);
		return intent;
	}

	@Override
	public Intent instanceToolsChongMingDetailIntent(String firstname,
			String name) {
		// Joins the parts with no separator: "Li" and "Ming" become "LiMing". A null part becomes
		// the text "null".
		return instanceToolsChongMingDetailIntent(firstname+name);
	}

	@Override
	public Intent instanceNameDetailActivityIntent(int mode, NameModel nameModel) {
		Intent intent = new Intent($.getContext(), NameDetailV1Activity.class);
		intent.putExtra("INT_EXTRA_MODE", mode);
		// The putExtra overload chosen here requires NameModel to be Serializable or Parcelable.
		// The receiver reads it back under OBJECT_EXTRA_NAME, the same key the dictionary detail
		// intent uses.
		intent.putExtra("OBJECT_EXTRA_NAME", nameModel);
		return intent;
	}

	@Override
	public Intent instanceGoldTaskActivityIntent(int tab) {
		Intent intent = new Intent($.getContext(), GoldTaskActivity.class);
		intent.putExtra("INT_EXTRA_DEFAULT_TAB", tab);
		return intent;
	}

	@Override
	public boolean isWeixinAvilible() {
		// Same linear package scan as the QQ check, matching the WeChat package name instead.
		final PackageManager packageManager = $.getContext().getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public Intent instanceWeCaht() {
		if(isWeixinAvilible()){
			// The Intent itself comes from $.weChatIntent(). This method only adds the
			// installed-package guard and returns null when WeChat is missing.
			return $.weChatIntent();
		}
		return null;
	}

	@Override
	public Intent instanceAppStoreIntent() {
		// The market scheme points at this app's own listing, built from $.packageName().
		Uri uri = Uri.parse("market://details?id=" + $.packageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context. No other
		// builder in this class adds it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public Intent instanceToolsShengxiaoJieshiActivityIntent(ToolsShengxiaoModel shengxiao) {
		Intent intent = new Intent($.getContext(), ToolsShengXiaoJieShiActivity.class);
		intent.putExtra("TOOLSHENGXIAO_EXTRA_SHENGXIAO", shengxiao);
		return intent;
	}

	@Override
	public Intent instanceToolsQushiNextActivityIntent(int wordnum) {
		Intent intent = new Intent($.getContext(), ToolsQuShiNexActivity.class);
		// The key says STRING, but the value is an int, so the receiving screen must read it with
		// getIntExtra.
		intent.putExtra("STRING_EXTRA_WORDNUM", wordnum);
		return intent;
	}

	@Override
	public Intent instanceToolsDaFenActivityIntent(int flag, String username) {
		Intent intent = new Intent($.getContext(), ToolsDaFenActivity.class);
		intent.putExtra("INT_EXTRA_TAG", flag);
		intent.putExtra("STRING_EXTRA_USERNAME", username);
		return intent;
	}

	@Override
	public Intent instanceToolsDaFenNextActivityIntent(String firstName,
			String lastName) {
		Intent intent = new Intent($.getContext(), ToolsDaFenNextActivity.class);
		intent.putExtra("STRING_EXTRA_FIRSTNAME", firstName);
		intent.putExtra("STRING_EXTRA_LASTNAME", lastName);
		return intent;
	}

	@Override
	public Intent instanceToolsZiDianNextActivityIntent(DictOptionModel ditra) {
		Intent intent=new Intent($.getContext(), ToolsZiDianNextActivity.class);
        // Wrapping the model in a Bundle with putSerializable and merging it with putExtras has
        // the same effect as putExtra with a Serializable: the key ends up directly in the
        // intent's extras.
        Bundle bundle=new Bundle();
        bundle.putSerializable("STRING_EXTRA_DITRA", ditra);
        intent.putExtras(bundle);
		return intent;
	}

	@Override
	public Intent instanceToolsZiDianDetailActivityIntent(DictModel dictModel) {
		Intent intent=new Intent($.getContext(), ToolsZidianDetailsActivity.class);
		intent.putExtra("OBJECT_EXTRA_NAME", dictModel);
		return intent;
	}
	@Override
	public Intent instanceToolsShengxiaoNextActivityIntent(String shengxiao) {
		Intent intent=new Intent($.getContext(), ToolsShengXiaoNextActivity.class);
		intent.putExtra("NAMEOPTION_EXTRA_SHENGXIAO", shengxiao);
		return intent;
	}

	@Override
	public Intent instanceNameActivityIntent(int flag) {
		Intent intent=new Intent($.getContext(), NameActivity.class);
		// Shares the INT_EXTRA_MODE key with the name-detail intent, each read by a different
		// activity.
		intent.putExtra("INT_EXTRA_MODE", flag);
		return intent;
	}

	@Override
	public Intent instanceCommunityPublishActivityIntent(String tid) {
		return null;
	}
	
										
}

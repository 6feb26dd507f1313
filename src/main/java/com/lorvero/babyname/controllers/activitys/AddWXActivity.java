/*
 * Screen that loads the page at APIConfig.JIAMING_API_ADD_WX inside its web view. It also has a
 * button that copies the current user's WeChat union code to the clipboard. After a confirm
 * dialog, it asks the intent manager for an intent that opens WeChat. It starts that intent with
 * the activity animation, or shows a toast when no intent is returned.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 添加微信好友
 */

public class AddWXActivity extends BaseActivity {
    @SNInjectElement(id = R.id.btAttention)
    SNElement btAttention;
    @SNInjectElement(id = R.id.wvAddwx)
    SNElement wvAddwx;
    IIntentManager intentManager;

    @Override
    public int onLayout() {
        return R.layout.activity_add_wx;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle("添加星禾起名微信好友");
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wvAddwx.webAllowOpenUrlInApp();
        wvAddwx.webResponsive();
        wvAddwx.loadUrl(APIConfig.JIAMING_API_ADD_WX);

        btAttention.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                //将微信唯一码拷贝到剪切板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label comes from a string resource. The text is the current user's
                // union code, read at tap time.
                ClipData clipData = ClipData.newPlainText($.stringResId(R.string.the_only_code), UserModel.getCurrentUser().getWechatUnionCode());
                cm.setPrimaryClip(clipData);
                // The copy happens before the dialog appears, so the code stays on the clipboard
                // whether or not the dialog is confirmed.
                confirm($.stringResId(R.string.the_only_code_copy), new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        //打开微信
                        Intent intent = intentManager.instanceWeCaht();
                        // A null intent is treated as WeChat not being installed, and only a toast
                        // is shown.
                        if (intent != null) {
                            startActivityAnimate(intent);
                        } else {
                            toast($.stringResId(R.string.not_install_weichat));
                        }
                    }
                });
            }
        });
    }

    /**
     * Static entry point: the calling activity starts this screen with its own animated start.
     */
    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(AddWXActivity.class);
    }

}

/*
 * Screen with a single button. Tapping it copies the current user's WeChat union code to the
 * clipboard, and a confirm dialog then opens WeChat through the intent manager. The flow matches
 * the button in AddWXActivity, without the web page.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class AttentionActivity extends BaseActivity {
    @SNInjectElement(id = R.id.btAttention)
    SNElement btAttention;
    IIntentManager intentManager;

    @Override
    public int onLayout() {
        return R.layout.activity_attention;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_attention_weixin));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        // The confirm handler calls this manager with no null check, so it must be created here
        // before any tap.
        intentManager = ManagerFactory.instance($).createIntentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btAttention.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                //将微信唯一码拷贝到剪切板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The code is copied before the dialog appears, so it stays on the clipboard even
                // if the dialog is not confirmed.
                ClipData clipData = ClipData.newPlainText($.stringResId(R.string.the_only_code), UserModel.getCurrentUser().getWechatUnionCode());
                cm.setPrimaryClip(clipData);

                confirm($.stringResId(R.string.the_only_code_copy), new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        //打开微信
                        Intent intent = intentManager.instanceWeCaht();
                        // A null intent means WeChat could not be opened, so the user gets a toast
                        // instead of a navigation.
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
}

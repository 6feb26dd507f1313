/*
 * When btAttention is tapped, copies the current user's getWechatUnionCode value to the clipboard
 * and then asks for confirmation. On confirm it starts the intent returned by
 * intentManager.instanceWeCaht. If that intent is null, it shows a toast instead.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class AttentionActivityInject extends BaseActivityInject {

    SNElement btAttention;

    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    IUserManager userManager;
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        btAttention.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                //复制到剪贴板
                ClipboardManager cmb = (ClipboardManager)getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label comes from a string resource and the clip text is the code
                // itself. The clip replaces any current primary clip.
                ClipData textCd = ClipData.newPlainText($.stringResId(R.string.the_only_code),
                        userManager.getCurrentUser().getWechatUnionCode());
                cmb.setPrimaryClip(textCd);
                getBaseActivity().confirm($.stringResId(R.string.the_only_code_copy), new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement sn) {
                        // The intent is fetched only at confirm time, so the null check reflects
                        // the state at that moment.
                        Intent intent=intentManager.instanceWeCaht();
                        if(intent!=null)
                            getBaseActivity().startActivityAnimate(intent);
                        else{
                            getBaseActivity().toast($.stringResId(R.string.not_install_weichat));
                        }
                    }
                });
            }
        });
    }
}

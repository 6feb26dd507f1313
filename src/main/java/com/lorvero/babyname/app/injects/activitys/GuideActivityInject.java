/*
 * Shows the first-run guide screen. It records at creation that the app has already been opened,
 * and a click on the last guide image switches the animation type and opens the login screen. It
 * also offers a helper that decodes a raw image resource with a low-memory pixel format.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.controllers.activities.LoginActivity;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.io.IOException;
import java.io.InputStream;

public class GuideActivityInject extends BaseActivityInject {
    SNElement ivGuide1;
    SNElement ivGuide2;
    SNElement ivGuide3;
    SNElement ivGuide4;
    SNElement ivLast;
    @SNIOC
    IAppPropManager appPropManager;

    /**
     * The first-open flag is set as soon as the guide is created, so the guide is marked as shown
     * even if the user leaves before reaching the last image.
     */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        //设置第一次打开程序开关-防止多次加载
        appPropManager.setAlreadyOpenApp(true);
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        ivLast.click(new SNOnClickListener() {
            public void onClick(SNElement snElement) {
                // The animation type is a static setting on BaseActivity, so it is set before the
                // transition that is meant to use it.
                BaseActivity.setAnimateType(5);
                //跳转登录
                getBaseActivity().startActivityAnimate(LoginActivity.class);
            }
        });
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel, which halves
        // the bitmap's memory.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // 获取资源图片
        InputStream is = $.getContext().getResources().openRawResource(resId);
        try {
            // BitmapFactory.decodeStream returns null when the resource cannot be decoded, so
            // callers may receive null.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                // The stream is closed in finally whether decoding succeeds or throws, and a
                // failure to close does not replace the decoded result.
                is.close();
            } catch (IOException e) {
                // ignore close failure
            }
        }
    }
}

package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.WebBrowserActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 内置浏览器
 */
@SNInjectActivity(injectClass = WebBrowserActivityInject.class, injectView = R.layout.actvity_web_browser)
public class WebBrowserActivity extends BaseActivity {
    /** 链接 */
    public static final String STRING_EXTRA_URL = "STRING_EXTRA_URL";
    /** html字符 */
    public static final String STRING_EXTRA_HTML = "STRING_EXTRA_HTML";
    /** 分享参数 */
    public static final String SHAREOPTION_EXTRA_SHARE_OPTION = "SHAREOPTION_EXTRA_SHARE_OPTION";
    
    /**
     * Only the base setup runs; no navigation bar is shown here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back is always consumed and handed to the inject's webViewBack instead of finishing the
     * activity directly; any other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean desBool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.getInject(WebBrowserActivityInject.class).webViewBack();
            desBool = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return desBool;
    }
}

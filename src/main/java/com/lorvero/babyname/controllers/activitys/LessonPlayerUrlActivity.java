/*
 * Shows a sub-lesson whose content is a web address. open() passes the URL as the "url" extra,
 * onCreate configures the wrapped WebView and loads that URL, and the close icon finishes the
 * activity. The WebView follows the activity through onPause and onResume.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorvero.babyname.R;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class LessonPlayerUrlActivity extends BaseActivity {

    @Override
    public int onLayout() {
        return R.layout.activity_lesson_player_url;
    }

    @SNInjectElement(id = R.id.wv_main)
    SNElement wvMain;

    @SNInjectElement(id = R.id.iv_finish)
    SNElement ivFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wvMain.webResponsive();
        wvMain.webAllowOpenUrlInApp();
        wvMain.webEnableRefresh(false);
        wvMain.loadUrl(getUrl());

        ivFinish.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                finish();
            }
        });
    }

    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reloading before pausing resets the page, so on return it starts from its initial state
        // rather than where the user left it.
        this.wvMain.getWebView().toView(WebView.class).reload();
        this.wvMain.getWebView().toView(WebView.class).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.wvMain.getWebView().toView(WebView.class).onResume();
    }

    public static void open(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, LessonPlayerUrlActivity.class);
        intent.putExtra("url", url);
        activity.startActivityAnimate(intent);
    }
}

package com.sn.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sn.controlers.SNNavTitleBar;
import com.sn.main.SNElement;

/**
 * Activity whose window holds a title bar (hidden until loadNavBar) above a content frame;
 * setContentView (and so $.contentView) fills the content frame.
 */
public class SNNavigationSlidingActivity extends SNActivity {

    /** The whole frame: title bar and content. */
    public SNElement container;
    /** The SNNavTitleBar. */
    public SNElement navTitleBar;
    /** The content frame (a FrameLayout). */
    public SNElement mainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(true);
        SNNavTitleBar bar = new SNNavTitleBar(this);
        bar.setVisibility(View.GONE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout main = new FrameLayout(this);
        root.addView(main, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        container = new SNElement(root);
        navTitleBar = new SNElement(bar);
        mainContainer = new SNElement(main);
    }

    /** Shows the title bar with this height (px) and background resource. */
    public void loadNavBar(int heightPx, int bgResId) {
        View bar = navTitleBar.elem();
        bar.getLayoutParams().height = heightPx;
        bar.setBackgroundResource(bgResId);
        bar.setVisibility(View.VISIBLE);
        bar.requestLayout();
    }

    /** As loadNavBar, the height given as a dimension resource. */
    public void loadNavBarResId(int heightDimenResId, int bgResId) {
        loadNavBar(getResources().getDimensionPixelSize(heightDimenResId), bgResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup main = (ViewGroup) mainContainer.elem();
        main.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, main, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewGroup main = (ViewGroup) mainContainer.elem();
        main.removeAllViews();
        main.addView(view, params);
    }
}

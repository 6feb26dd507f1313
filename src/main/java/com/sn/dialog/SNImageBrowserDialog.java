/*
 * Shows the images in urls one per page in a full-screen black window, starting at defaultShow,
 * with a bottom-centred counter kept in step with the selected page. setUrls and setDefaultShow
 * take effect only if called before the dialog is first shown, because onCreate reads them while
 * building the pager. Each page's ImageView is made when the pager asks for it, loaded through the
 * dialog's own $, and removed when the pager drops it. A tap on an image or on the background
 * dismisses the dialog.
 */
package com.sn.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A full-screen image pager with an "n/N" counter; a tap closes it.
 */
public class SNImageBrowserDialog extends SNDialog {

    /**
     * setUrls swaps this reference; getCount and the counter read whatever list is held at the
     * time.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private int defaultShow;
    private TextView tvInfo;

    public SNImageBrowserDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setDefaultShow(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);

        final View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        ViewPager pager = new ViewPager(getContext());
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView itself, so a view matches its object only by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on an image is handled by the image and does not reach root, so each image
                // carries the close listener too.
                image.setOnClickListener(close);
                container.addView(image);
                $.create(image).image(urls.get(position));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setInfo(position);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(close);

        tvInfo = new TextView(getContext());
        tvInfo.setTextColor(Color.WHITE);
        int pad = $.px(16);
        tvInfo.setPadding(pad, pad, pad, pad);
        root.addView(tvInfo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setContentView(root);
        // Without smooth scrolling the pager opens directly on defaultShow; ViewPager clamps an
        // out-of-range index to the existing pages.
        pager.setCurrentItem(defaultShow, false);
        // The counter is set from the page the pager actually settled on: defaultShow 2 with 5
        // urls shows 3/5.
        setInfo(pager.getCurrentItem());
    }

    private void setInfo(int position) {
        // position is 0-based, hence the +1: the first of 4 images shows 1/4.
        tvInfo.setText((position + 1) + "/" + urls.size());
    }
}

/*
 * Pages through a set of images, given either as Bitmaps or as URLs, shows a "current/total"
 * counter, and closes on a tap on any image or on the main view. setBitmap or setUrls has to run
 * before onCreate, because onCreate binds the element list to the pager only once. setDefaultShow
 * chooses the page shown first. The counter is refreshed only when a swipe settles, using the page
 * recorded by onPageSelected.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class ImageBrowserDialog extends SNDialog {
    /**
     * One ImageView element per image, rebuilt from scratch on every setBitmap or setUrls call; it
     * stays null until one of them runs.
     */
    ArrayList<SNElement> elements;
    SNElement scroImages;
    SNElement viewMain, tvInfo;
    /**
     * Zero-based page the pager opens on.
     */
    int defaultShow = 0;
    /**
     * Zero-based page the counter shows, updated on each page selection.
     */
    int currentPage = 0;

    public ImageBrowserDialog(Context context) {
        super(context, R.style.ShareDialog);
    }

    /**
     * Wraps each bitmap in a new ImageView that stretches with FIT_XY and closes the dialog on
     * tap, replacing any earlier list.
     */
    public void setBitmap(ArrayList<Bitmap> bitmaps) {
        this.elements = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            SNElement elem = $.create(new ImageView(getContext()));
            elem.image(bitmap);
            elem.scaleType(ImageView.ScaleType.FIT_XY);
            elem.adjustViewBounds(true);
            dismissEvent(elem);
            this.elements.add(elem);
        }
    }

    /**
     * Makes the element clickable and closes the whole dialog on a click; used for every image and
     * for viewMain.
     */
    void dismissEvent(SNElement elem) {
        elem.clickable(true);
        SNOnClickListener onClickListener = new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                ImageBrowserDialog.this.dismiss();
            }
        };
        elem.click(onClickListener);
    }

    public void setUrls(ArrayList<String> urls) {
        this.elements = new ArrayList<>();
        for (String url : urls) {
            SNElement elem = $.create(new ImageView(getContext()));
            elem.image(url, R.drawable.empty_image);
            elem.scaleType(ImageView.ScaleType.FIT_XY);
            elem.adjustViewBounds(true);
            dismissEvent(elem);
            this.elements.add(elem);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_browser);
        scroImages = $.create(R.id.scroImages);
        viewMain = $.create(R.id.viewMain);
        tvInfo = $.create(R.id.tvInfo);

        // With no images set, the pager stays unbound, but currentItem and setInfo still run, and
        // setInfo then writes nothing.
        if (elements != null)
            scroImages.bindScrollable(elements);
        scroImages.currentItem(defaultShow);
        setInfo();
        dismissEvent(viewMain);
        // onPageSelected only records the page, and the counter text waits until scrolling returns
        // to idle, so it does not change mid-swipe.
        scroImages.pageChange(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    setInfo();
                }
            }
        });
    }

    void setInfo() {
        if (elements != null)
            this.tvInfo.text($.util.strFormat("{0}/{1}", this.currentPage + 1, elements.size()));
    }

    /**
     * Sets both the opening page and the counter's page, so the first setInfo in onCreate matches
     * the page that opens; it expects a zero-based index within the image list.
     */
    public void setDefaultShow(int showPosition) {
        defaultShow = showPosition;
        this.currentPage = showPosition;
    }
}

/*
 * Builds a header view made of an image carousel plus up to two rows of four category tiles, both
 * filled from the WX1 manager. Construction only inflates the layout and sizes the carousel.
 * dataIn must then be called to start the two requests, and each success callback fills its own
 * part independently. Taps on a banner or a tile become app events that carry the header's total
 * height. The nested image loader lets the carousel library render banner models through
 * bindImage.
 */
package com.lorvero.babyname.controllers.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXBannerModel;
import com.lorvero.babyname.models.WXProductCateModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNImageView;
import com.sn.controlers.SNLinearLayout;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.StackTransformer;

import java.util.List;

public class MasterHeaderView extends SNLinearLayout {
    /**
     * Set on the first dataIn call and never cleared, so banners and categories are requested once
     * per view instance.
     */
    boolean isInData = false;

    @SNInjectElement(id = R.id.lbMain)
    SNElement lbMain;
    @SNInjectElement(id = R.id.cateBox)
    SNElement cateBox;
    @SNInjectElement(id = R.id.cateBox2)
    SNElement cateBox2;
    @SNInjectElement(id = R.id.ivLoading)
    SNElement ivLoading;

    /**
     * Obtained from the factory in initView; they must exist before dataIn or any click handler
     * runs.
     */
    IWX1Manager iwx1Manager;
    ITongjiManager tongjiManager;
    IAppManager appManager;

    public MasterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MasterHeaderView(Context context) {
        super(context);

        initView();
    }

    void initView() {
        appManager = ManagerFactory.instance($).createAppManager();
        iwx1Manager = ManagerFactory.instance($).createWX1Manager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        // Inflates the header layout into this view; lbMain belongs to this layout, so this must
        // stay before the sizing line.
        $.layoutInflateResId(R.layout.view_master_header, this, this);

        // Gives the carousel a 2:1 width-to-height ratio based on the screen width, e.g. a 1080 px
        // wide display yields 1080 / 600 * 300 = 540 px.
        lbMain.height((int) ((float) $.displaySize().getWidth() / 600f * 300f));
    }

    public void dataIn() {
        if (isInData) {
            return;
        }

        isInData = true;

        // The two requests run independently; a failed one leaves its part unfilled, and if the
        // banners fail the loading image stays visible.
        iwx1Manager.getBanners(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    initSliders(result.getResult(List.class));
                }
            }
        });

        iwx1Manager.getCates(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    initCates(result.getResult(List.class));
                }
            }
        });
    }

    /**
     * Pixel height of the category rows, 0 until initCates lays out at least one tile; added to
     * the carousel height in the events sent by showMasters and showListItem.
     */
    int cateheight = 0;

    void initSliders(List<WXBannerModel> sliders) {
        // The list holds WXBannerModel items, which the carousel hands to
        // MasterHeaderImageLoader.displayImage as its path argument; pages rotate every 5000 ms
        // with a stack transition.
        lbMain.toView(Banner.class)
                .setImages(sliders)
                .setDelayTime(5000)
                .setBannerAnimation(StackTransformer.class)
                .setImageLoader(new MasterHeaderImageLoader(this))
                .start();

        // The loading placeholder is hidden only once banners have arrived.
        ivLoading.visible(View.GONE);
    }

    /**
     * Called by the image loader for each carousel page: loads the banner image with Picasso and
     * attaches a click handler that sends URLs containing a fixed marker to the masters event and
     * opens any other URL inside the app.
     */
    void bindImage(final WXBannerModel image, SNElement view) {
        Picasso.with($.getContext()).load(image.getImg())
                .into(view.toView(ImageView.class));
        view.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Lower-casing makes the marker match regardless of the case used in the banner
                // URL.
                if (image.getUrl().toLowerCase().contains("masters.example")) {
                    //大师汇
                    showMasters();
                } else {
                    //转向页面
                    appManager.openUrlInApp(image.getUrl());
                }
            }
        });
    }

    //显示大师汇
    void showMasters() {
        Intent intent = new Intent();
        // Receivers learn how much vertical space the carousel and category rows take; categories
        // add nothing until initCates has run.
        intent.putExtra("headerheight", lbMain.height() + cateheight);
        $.fireAppEventListener("onShowMasters", intent);
    }

    void showListItem(String cateId) {
        Intent intent = new Intent();
        // The category id must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        intent.putExtra("catid", Integer.parseInt(cateId));
        intent.putExtra("headerheight", lbMain.height() + cateheight);
        $.fireAppEventListener("onShowCatItem", intent);
    }

    void initCates(List<WXProductCateModel> cates) {
        // A null or empty list adds no tiles and leaves cateheight at 0.
        if (cates != null && cates.size() > 0) {
            int layoutwidth = (int) $.displaySize()
                    .getWidth();
            int borderwmargin = $.px(0);
            // Four tiles share the screen width; with every margin at $.px(0), a 1080 px screen
            // gives 270 px per tile.
            int itemwidth = (layoutwidth - borderwmargin) / 4 - $.px(0);
            int index = 0;
            for (final WXProductCateModel item : cates) {
                SNElement layoutItem = $.layoutInflateResId(R.layout.view_master_header_cate_item);
                // Each tile keeps its own model in its tag, and the click handler reads it back
                // from the clicked element rather than from the loop variable.
                layoutItem.tag(item);
                layoutItem.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        WXProductCateModel model = (WXProductCateModel) element.tag();
                        // Ids 1 to 8 each log their own statistics event before navigating; any
                        // other id only navigates.
                        if (model.getId().equals("1")) {
                            tongjiManager.event("1100");
                        }
                        if (model.getId().equals("6")) {
                            tongjiManager.event("1101");
                        }
                        if (model.getId().equals("4")) {
                            tongjiManager.event("1102");
                        }
                        if (model.getId().equals("2")) {
                            tongjiManager.event("1103");
                        }
                        if (model.getId().equals("5")) {
                            tongjiManager.event("1104");
                        }
                        if (model.getId().equals("7")) {
                            tongjiManager.event("1105");
                        }
                        if (model.getId().equals("3")) {
                            tongjiManager.event("1106");
                        }
                        if (model.getId().equals("8")) {
                            tongjiManager.event("1107");
                        }
                        showListItem(model.getId());
                    }
                });
                Picasso.with($.getContext()).load(item.getLogourl())
                        .into(layoutItem.find(R.id.iv_cate_item_pic)
                                .toView(ImageView.class));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        itemwidth, LayoutParams.WRAP_CONTENT);
                params.rightMargin = $.px(0);
                layoutItem.find(R.id.iv_cate_item_title).text(item.getName());
                // Indices 0 to 3 fill the first row and 4 to 7 fill the second.
                if (index <= 3) {
                    cateBox.add(layoutItem, params);
                }
                if (index > 3) {
                    cateBox2.add(layoutItem, params);
                }
                index = index + 1;
                // Stops after eight tiles so at most two rows are built; further categories are
                // dropped.
                if (index >= 8) {
                    break;
                }
            }
            // One row counts as one tile width tall. With more than four tiles there are two rows
            // minus $.px(16), e.g. 270 * 2 - $.px(16) on a 1080 px screen.
            cateheight = (itemwidth + $.px(0));
            if (index > 4) {
                cateheight = (itemwidth + $.px(0)) * 2 - $.px(16);
            }
        }
    }

    /**
     * Being static, it has no implicit outer reference, so it stores the header and borrows the
     * header's $ manager itself.
     */
    public static class MasterHeaderImageLoader extends ImageLoader {
        SNManager $;
        MasterHeaderView headerView;

        public MasterHeaderImageLoader(MasterHeaderView headerView) {
            $ = headerView.$;
            this.headerView = headerView;
        }

        @Override
        public ImageView createImageView(Context context) {
            // The context argument is ignored; the view is created from the activity of the
            // header's $ manager and stretched to fill the page with FIT_XY.
            SNElement e = $.create(new SNImageView($.getActivity()));
            e.scaleType(ImageView.ScaleType.FIT_XY);
            e.adjustViewBounds(true);
            return e.toView(ImageView.class);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast relies on initSliders having passed WXBannerModel items to setImages.
            headerView.bindImage((WXBannerModel) path, new SNElement(imageView));
        }
    }
}

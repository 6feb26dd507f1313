/*
 * Shows the main content of a product: title, price, struck-through original price and an HTML
 * description, plus a spec selector when specs exist. The caller supplies the product with
 * setModel before the layout loads; initView then fills every view from it. The selector reports a
 * chosen variant back to the host detail activity for reloading. While the description renders,
 * the scroll area stays hidden behind a loading overlay for a fixed delay and is then reset to the
 * top. The scroll area is also exposed to a header scroll layout.
 */
package com.lorvero.babyname.controllers.fragments;

import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lzy.widget.HeaderScrollHelper;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.WXProductDetailActivity;
import com.lorvero.babyname.controllers.views.ProductSelectView;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

public class WXProductDetailContentFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    IWX1Manager iwx1Manager;

    @SNInjectElement(id = R.id.tvTitle)
    SNElement tvTitle;
    @SNInjectElement(id = R.id.tvSaleCount)
    SNElement tvSaleCount;
    @SNInjectElement(id = R.id.tvPrice)
    SNElement tvPrice;
    @SNInjectElement(id = R.id.tvOPrice)
    SNElement tvOPrice;
    @SNInjectElement(id = R.id.viewProductSelect)
    SNElement viewProductSelect;

    @SNInjectElement(id = R.id.wvContent)
    SNElement wvContent;

    @SNInjectElement(id = R.id.sv_main)
    SNElement svMain;
    ITongjiManager tongjiManager;

    /**
     * Ignored until the layout has been injected. For example, with a sale count of 12 the label
     * reads the resource text followed by " 12".
     */
    public void setSaleCount(int saleCount) {
        if (tvSaleCount != null)
            tvSaleCount.text($.stringResId(R.string.xiaoliang) + " " + saleCount);
    }

    WXProductModel model;

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.iwx1Manager = ManagerFactory.instance($).createWX1Manager();
        this.tongjiManager = ManagerFactory.instance($).createTongjiManager();
    }

    public void setModel(WXProductModel model) {
        this.model = model;
    }

    @Override
    public void onLoadElement(SNElement fragment) {
        super.onLoadElement(fragment);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        tongjiManager.eventEnd("510");
    }

    /**
     * Does nothing when no model has been set, so setModel must run before onLoadElement calls
     * this.
     */
    public void initView() {
        if (model != null) {
            tvTitle.text(model.getTitle());
            tvPrice.text("￥" + model.getPrice());
            // 显示商品匠心独运的内容
            wvContent.toView(WebView.class).setFocusable(false);
            wvContent.webResponsive();
            // The asset file is used as a template: its {CONTENT} placeholder is replaced by the
            // product intro before the HTML is loaded.
            String htmlHead = $.readAssetsFile("etc/content.html");
            htmlHead = htmlHead.replace("{CONTENT}", model.getIntro());
            wvContent.loadHtml(htmlHead);
            // OR-ing the strike-through flag into the current flags keeps any paint flags already
            // set on the text.
            tvOPrice.toView(TextView.class).setPaintFlags(tvOPrice.toView(TextView.class).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOPrice.text("￥" + model.getOprice());

            // The spec selector shows only when the product has at least one spec.
            if (model.getGuige() != null && model.getGuige().size() > 0) {
                viewProductSelect.visible(View.VISIBLE);
                viewProductSelect.toView(ProductSelectView.class).setModel(model);
                viewProductSelect.toView(ProductSelectView.class).setOnSelectListener(new ProductSelectView.OnSelectListener() {
                    @Override
                    public void onSelect(WXProductModel model) {
                        // The chosen variant is forwarded only when the host is a
                        // WXProductDetailActivity; under any other host the selection has no
                        // effect here.
                        if ($.getActivity() instanceof WXProductDetailActivity) {
                            $.getActivity(WXProductDetailActivity.class).reloadProduct(model);
                        }
                    }
                });
            } else {
                viewProductSelect.visible(View.GONE);
            }

            // For 500 ms the content stays hidden behind the overlay while the web view renders.
            // Then it is scrolled to the top and shown, so it does not appear at a scroll offset
            // left over from the layout.
            $.openLoading();
            svMain.visible(View.GONE);
            $.util.threadDelayed(500, new SNThreadDelayedListener() {
                @Override
                public void onFinish() {
                    $.closeLoading();
                    svMain.toView(ScrollView.class).scrollTo(0, 0);
                    svMain.visible(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Returns the same scroll view that initView hides and reveals, so the header layout scrolls
     * the product content.
     */
    @Override
    public View getScrollableView() {
        return this.svMain.toView();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_wxproductdetail_content;
    }
}

/*
 * Fills one product row from a WXProductModel. It uses the category held by the current
 * WXProductsActivity both for the banner and to decide whether description and content are shown.
 * Only the first row shows the category banner; every row gets a circular logo, a title and a
 * price.
 */
package com.lorvero.babyname.controllers.injects;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.WXProductsActivity;
import com.lorvero.babyname.models.WXProductCateModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

public class WXProductAdapterInject extends BaseInject {
    // -------------------------------------------------------------------控件区

    @SNInjectElement(id = R.id.ivProductLogo)
    SNElement ivProductLogo;

    @SNInjectElement(id = R.id.tvTitle)
    SNElement tvTitle;

    @SNInjectElement(id = R.id.tvDescription)
    SNElement tvDescription;

    @SNInjectElement(id = R.id.ivCateBanner)
    SNElement ivCateBanner;

    @SNInjectElement(id = R.id.tvContext)
    SNElement tvContext;

    @SNInjectElement(id = R.id.tvPrice)
    SNElement tvPrice;

    public WXProductAdapterInject(SNElement element) {
        super(element);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        WXProductModel pm = this.getData(WXProductModel.class);
        // The category comes from the WXProductsActivity found through $.getActivity, so that
        // activity must be available when this row is bound.
        WXProductCateModel cate = $.getActivity(WXProductsActivity.class).getCate();

        if (this.getPos() == 0) {
            // show banner
            String bannerurl = cate.getBannerurl();
            ivCateBanner.image(bannerurl, R.drawable.loading_768_435);
            ivCateBanner.visible(View.VISIBLE);
        } else {
            ivCateBanner.visible(View.GONE);
        }

        // The listener passes the loaded bitmap through imgCircle, and the logo shows the bitmap
        // that method returns.
        ivProductLogo.image(pm.getLogoCircle(), R.drawable.loading_circle_256_256, new SNOnSetImageListenter() {

            @Override
            public Bitmap onSetBitmap(Bitmap bitmap) {
                return $.util.imgCircle(bitmap);
            }
        });

        // Description and content are written only when isCompanyQm is true; Html.fromHtml turns
        // the content's markup into styled text.
        if (cate.isCompanyQm())
        {
            tvDescription.text(pm.getDescription());
            tvContext.text(Html.fromHtml(pm.getContent()));
        }
        tvTitle.text(pm.getTitle());
        // The price is followed by the 元 suffix, so 99 shows as 99元.
        tvPrice.text(pm.getPrice() + "元");
    }

}

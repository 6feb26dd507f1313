/*
 * Shows a product's spec variants as a row of items, with the current one highlighted and its name
 * shown in tvCurrentName. setModel stores the product and rebuilds the items. Tapping a variant
 * that is not current fetches that variant's product, closes the current screen and opens a detail
 * screen for it. On failure it shows the error message as a long toast.
 */
package com.lorvero.babyname.controllers.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.WXProductDetailActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductGuiGeModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNLinearLayout;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ProductSelectView extends SNLinearLayout {

    @SNInjectElement(id = R.id.tvCurrentName)
    SNElement tvCurrentName;
    @SNInjectElement(id = R.id.wlGuige)
    SNElement wlGuige;

    IWX1Manager wx1Manager;
    WXProductModel model;
    OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public ProductSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ProductSelectView(Context context) {
        super(context);
        initViews();
    }

    void initViews() {
        wx1Manager = ManagerFactory.instance($).createWX1Manager();
        $.layoutInflateResId(R.layout.view_product_select, this, this);

        // Clears any children the layout declares, so the list stays empty until setModel is
        // called.
        wlGuige.removeAllChild();
    }

    public void setModel(WXProductModel model) {
        this.model = model;
        initGuige();
    }

    public void initGuige() {
        // Clearing first makes repeated setModel calls replace the items rather than append to
        // them; a null model, a null list or an empty list leaves the row empty.
        wlGuige.removeAllChild();
        if (model == null || model.getGuige() == null || model.getGuige().size() <= 0) {
            return;
        }
        for (WXProductGuiGeModel guige : model.getGuige()) {
            SNElement item = $.layoutInflateResId(R.layout.view_product_guige);
            item.tag(guige);
            item.find(R.id.tvGuigeName).text(guige.getName());
            // A variant is current when its id equals the product's own id; that item gets no
            // click handler, so tapping it does nothing.
            if (guige.getId().equals(model.getId())) {
                item.find(R.id.tvGuigeName).toView().setSelected(true);
                item.find(R.id.tvGuigeName).textColor($.util.colorParse("#fff"));
                tvCurrentName.text(guige.getName());
            } else {
                item.find(R.id.tvGuigeName).toView().setSelected(false);
                item.textColor($.util.colorParse("#2d2d2d"));
                item.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        // Read from the tag rather than captured; inside this handler it shadows
                        // the field of the same name.
                        WXProductGuiGeModel model = (WXProductGuiGeModel) element.tag();

                        $.openLoading();
                        wx1Manager.getProduct(model.getId(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                // The loading overlay is closed before branching, so it goes away
                                // on both success and failure.
                                $.closeLoading();
                                if (result.isSuccess()) {
                                    // Finishing first means the new detail screen replaces the
                                    // current one instead of opening on top of it.
                                    $.finish();
                                    WXProductDetailActivity.open($, result.getResult(WXProductModel.class));
                                } else {
                                    $.toast(result.getMessage(), Toast.LENGTH_LONG);
                                }
                            }
                        });
                    }
                });
            }
            wlGuige.add(item);
        }
    }

    public interface OnSelectListener {
        void onSelect(WXProductModel model);
    }
}

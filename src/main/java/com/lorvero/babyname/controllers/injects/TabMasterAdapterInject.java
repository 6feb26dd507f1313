/*
 * Fills one row of a product list from a WXProductModel and makes its cover image open the product
 * detail screen. onInjectUI does all the work: it shows a MasterHeaderView on the first row, a
 * footer image on the last row, and a category title when the model asks for it. The click
 * listener it attaches holds on to this row's model, records an event for a fixed set of ids, then
 * calls WXProductDetailActivity.open.
 */
package com.lorvero.babyname.controllers.injects;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.WXProductDetailActivity;
import com.lorvero.babyname.controllers.views.MasterHeaderView;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class TabMasterAdapterInject extends BaseInject {
    // -------------------------------------------------------------------控件区
    @SNInjectElement(id = R.id.ivFooter)
    SNElement ivFooter;

    @SNInjectElement(id = R.id.masterHeaderView)
    SNElement masterHeaderView;

    @SNInjectElement(id = R.id.ll_cate_title)
    SNElement llCateTitle;

    @SNInjectElement(id = R.id.tv_cate_title)
    SNElement tvCateTitle;

    @SNInjectElement(id = R.id.ivProduct)
    SNElement ivProduct;

    public TabMasterAdapterInject(SNElement element) {
        super(element);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        // Header and footer are hidden first, so each row's visibility is decided again by its
        // position alone; only position 0 and the last position turn them back on.
        masterHeaderView.visible(View.GONE);
        ivFooter.visible(View.GONE);
        if (this.getPos() == 0) {
            masterHeaderView.visible(View.VISIBLE);
            // The header's data is loaded only when it is shown, at position 0.
            masterHeaderView.toView(MasterHeaderView.class).dataIn();
        }
        // The last row is position getCount() - 1, so 4 in a list of 5. With a single item,
        // position 0 is both first and last, so header and footer both show.
        if (this.getPos() == this.getAdapter().getCount() - 1) {
            ivFooter.visible(View.VISIBLE);
            // The footer image comes from the app manager's getResourceImageLang with the key
            // master_dibu, not from a fixed drawable.
            ivFooter.image(ManagerFactory.instance($).createAppManager().getResourceImageLang("master_dibu"));
        }
        // 分类名称
        final WXProductModel model = this.getData(WXProductModel.class);
        // The category title row is set in both branches, so its visibility never carries over
        // from an earlier bind.
        if (model.isShowCatName()) {
            llCateTitle.visible(View.VISIBLE);
            tvCateTitle.text(model.getCatName());
        } else {
            llCateTitle.visible(View.GONE);
        }
        //封面图片
        if ($.util.strIsNullOrEmpty(model.getHome_image())) {
        	ivProduct.image(R.drawable.loading_700_365);
		}else {
			ivProduct.image(model.getHome_image(),R.drawable.loading_700_365);
		}
 
        // The listener holds on to the model read in this call, so a tap acts on the product bound
        // here.
        ivProduct.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
            	$.util.logDebug(TabMasterAdapterInject.class, "id=="+model.getId());
            	
            	// Each id is tested by a separate if, and an id can equal only one of these
            	// literals, so at most one event is recorded per tap. An id outside the list
            	// records no event but still opens the detail screen.
            	if (model.getId().equals("1")) {
					ManagerFactory.instance($).createTongjiManager().event("1108");
				}
            	if (model.getId().equals("29")) {
					ManagerFactory.instance($).createTongjiManager().event("1109");
				}
            	if (model.getId().equals("2")) {
					ManagerFactory.instance($).createTongjiManager().event("1110");
				}
            	if (model.getId().equals("30")) {
					ManagerFactory.instance($).createTongjiManager().event("1111");
				}
            	if (model.getId().equals("4")) {
					ManagerFactory.instance($).createTongjiManager().event("1112");
				}
            	if (model.getId().equals("31")) {
					ManagerFactory.instance($).createTongjiManager().event("1113");
				}
                
            	if (model.getId().equals("33")) {
					ManagerFactory.instance($).createTongjiManager().event("1114");
				}
            	if (model.getId().equals("39")) {
					ManagerFactory.instance($).createTongjiManager().event("1115");
				}
            	if (model.getId().equals("40")) {
					ManagerFactory.instance($).createTongjiManager().event("1116");
				}
            	if (model.getId().equals("50")) {
					ManagerFactory.instance($).createTongjiManager().event("1117");
				}
            	if (model.getId().equals("51")) {
					ManagerFactory.instance($).createTongjiManager().event("1118");
				}
            	if (model.getId().equals("52")) {
					ManagerFactory.instance($).createTongjiManager().event("1119");
				}
            	if (model.getId().equals("53")) {
					ManagerFactory.instance($).createTongjiManager().event("1120");
				}
            	if (model.getId().equals("54")) {
					ManagerFactory.instance($).createTongjiManager().event("1121");
				}
            	if (model.getId().equals("14")) {
					ManagerFactory.instance($).createTongjiManager().event("1122");
				}
            	if (model.getId().equals("55")) {
					ManagerFactory.instance($).createTongjiManager().event("1123");
				}
            	if (model.getId().equals("6")) {
					ManagerFactory.instance($).createTongjiManager().event("1124");
				}
            	if (model.getId().equals("9")) {
					ManagerFactory.instance($).createTongjiManager().event("1125");
				}
            	if (model.getId().equals("25")) {
					ManagerFactory.instance($).createTongjiManager().event("1126");
				}
            
            	if (model.getId().equals("24")) {
					ManagerFactory.instance($).createTongjiManager().event("1127");
				}
            	if (model.getId().equals("23")) {
					ManagerFactory.instance($).createTongjiManager().event("1128");
				}
            	if (model.getId().equals("41")) {
					ManagerFactory.instance($).createTongjiManager().event("1129");
				}
                
            	if (model.getId().equals("43")) {
					ManagerFactory.instance($).createTongjiManager().event("1130");
				}
            	if (model.getId().equals("42")) {
					ManagerFactory.instance($).createTongjiManager().event("1131");
				}
            	if (model.getId().equals("12")) {
					ManagerFactory.instance($).createTongjiManager().event("1132");
				}
            	if (model.getId().equals("11")) {
					ManagerFactory.instance($).createTongjiManager().event("1133");
				}
            	if (model.getId().equals("49")) {
					ManagerFactory.instance($).createTongjiManager().event("1134");
				}
                // The detail screen is opened on every tap, after the event checks, whatever the
                // id.
                WXProductDetailActivity.open($, model);
            }
        });
    }

}

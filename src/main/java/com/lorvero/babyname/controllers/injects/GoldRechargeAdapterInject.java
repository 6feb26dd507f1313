/*
 * Binds one gold recharge row from its GoldRechargeModel: the name, the gold amount with a plus
 * sign, the description and the picture.
 */
package com.lorvero.babyname.controllers.injects;

import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.GoldRechargeModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;
import com.squareup.picasso.Picasso;

public class GoldRechargeAdapterInject extends BaseInject {

    @SNInjectElement(id = R.id.imgGold)
    SNElement imgGold;
    @SNInjectElement(id = R.id.tvName)
    SNElement tvName;
    @SNInjectElement(id = R.id.tvGold)
    SNElement tvGold;
    @SNInjectElement(id = R.id.tvDesp)
    SNElement tvDesp;

    public GoldRechargeAdapterInject(SNElement $){super($);}

    @Override
    public void onInjectUI(){
        super.onInjectUI();
        GoldRechargeModel model=getData(GoldRechargeModel.class);
        tvName.text(model.getName());
        tvGold.text("+"+model.getGold());
        tvDesp.text(model.getDesp());
        // A hot value of 1 gets the first color and any other value the second. Both branches set
        // a color, so a reused view never keeps the previous row's color.
        if (model.getHot()==1){
            tvDesp.textColor($.util.colorParse("#FF9C00"));
        }else {
            tvDesp.textColor($.util.colorParse("#2d2d2d"));
        }
        // Picasso shows avatar_def until the picture has loaded into the image view.
        Picasso.with($.getContext()).load(model.getPic()).placeholder(R.drawable.avatar_def).into(imgGold.toView(ImageView.class));


    }

}

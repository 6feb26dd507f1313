/*
 * Binds a master-user row: the username, a circular avatar and at most one of two authentication
 * badges, chosen from getAuth_master. A null model leaves every view untouched.
 */
package com.lorvero.babyname.controllers.injects;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.SNSUserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class MasterAdapterInject extends BaseInject {


    @SNInjectElement(id = R.id.ivAvatar)
    SNElement ivAvatar;
    @SNInjectElement(id = R.id.tvUname)
    SNElement tvUname;
    @SNInjectElement(id = R.id.ivUserAuthMaster)
    SNElement ivUserAuthMaster;
    @SNInjectElement(id = R.id.ivUserAuthMasterGF)
    SNElement ivUserAuthMasterGF;

    public MasterAdapterInject(SNElement $) {
        super($);
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();
        // With a null model the views keep whatever name, avatar and badges they showed before.
        SNSUserModel model=getData(SNSUserModel.class);
        if(model!=null){
            tvUname.text(model.getUname());
            // The avatar is resized to the pixel size px gives for 30 on each side, center-cropped
            // and then made circular by imgCircle. key returns "c" so Picasso's cache can tell
            // this transformed bitmap apart from other versions of the same image.
            Picasso.with($.getContext())
                    .load(model.getAvatar())
                    .resize(
                            $.px(30f),
                            $.px(30f)
                    ).centerCrop()
                    .transform(new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            return $.util.imgCircle(source);
                        }

                        @Override
                        public String key() {
                            return "c";
                        }
                    })
                    .into(ivAvatar.toView(ImageView.class));
            // Both badges are hidden first so a reused row can't keep an old badge. Then 1 shows
            // the official badge and 2 the master badge, and any other value shows none.
            ivUserAuthMaster.visible(View.GONE);
            ivUserAuthMasterGF.visible(View.GONE);
            if(model.getAuth_master().equals("1")){ //官方大师
                ivUserAuthMasterGF.visible(View.VISIBLE);
            }else if(model.getAuth_master().equals("2")){//大师
                ivUserAuthMaster.visible(View.VISIBLE);
            }
        }
    }
}

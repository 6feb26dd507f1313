/*
 * Binds one row of a community feed list to its layout. If the row has no SNSTopicModel data, it
 * shows a header block with shortcut buttons and an image slider. Otherwise it fills a topic card
 * with author, date, counts, shortened title and content, an author badge, an avatar and a
 * picture. onInjectUI does all the binding, while setTopicPic and setUserAvatar load remote images
 * with Picasso into the annotated image elements. The click handlers keep the row's topic and pass
 * it to SNSTopicHelper to open detail or user pages.
 */
package com.lorvero.babyname.controllers.injects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.SNSWeibaMyTopicActivity;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.cores.mgview.MGImages;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.SNSTopicModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class SNSQuanItemAdapterInject extends BaseInject {

    @SNInjectElement(id = R.id.layoutFindMaster)
    SNElement layoutFindMaster;

    @SNInjectElement(id = R.id.layoutMaster)
    SNElement layoutMaster;
    @SNInjectElement(id = R.id.slideBannser)
    SNElement slideBannser;

    @SNInjectElement(id = R.id.layoutTopic)
    SNElement layoutTopic;
    @SNInjectElement(id = R.id.layoutHeader)
    SNElement layoutHeader;
    @SNInjectElement(id = R.id.layoutFollow)
    SNElement layoutFollow;

    @SNInjectElement(id = R.id.ivLoading)
    SNElement ivLoading;
    @SNInjectElement(id = R.id.ivBox)
    SNElement ivBox;

    @SNInjectElement(id = R.id.ivTopicPic)
    SNElement ivTopicPic;
    @SNInjectElement(id = R.id.tvTitle)
    SNElement tvTitle;
    @SNInjectElement(id = R.id.tvContent)
    SNElement tvContent;
    @SNInjectElement(id = R.id.tvClick)
    SNElement tvClick;
    @SNInjectElement(id = R.id.tvComment)
    SNElement tvComment;


    @SNInjectElement(id = R.id.ivUserAvatar)
    SNElement ivUserAvatar;
    @SNInjectElement(id = R.id.ivUserAuthMaster)
    SNElement ivUserAuthMaster;
    @SNInjectElement(id = R.id.ivUserAuthMasterGF)
    SNElement ivUserAuthMasterGF;

    @SNInjectElement(id = R.id.tvUname)
    SNElement tvUname;
    @SNInjectElement(id = R.id.tvDate)
    SNElement tvDate;



    /**
     * Each manager is fetched from ManagerFactory using this element every time onInjectUI runs.
     */
    IAppManager appManager;
    IDashiManager dashiManager;
    IIntentManager intentManager;
    ITongjiManager tongjiManager;

    public SNSQuanItemAdapterInject(SNElement $element) {
        super($element);
    }

    @Override
    public void onInjectUI() {
        // The base binding runs first, before any of this class's elements are touched.
        super.onInjectUI();
        appManager = ManagerFactory.instance($).createAppManager();
        dashiManager = ManagerFactory.instance($).createDashiManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();

        // Missing row data selects the header layout and present data selects the topic card. Each
        // branch sets the visibility of both layouts, so a reused row shows exactly one of them.
        final SNSTopicModel topic = getData(SNSTopicModel.class);
        if(topic==null){
            layoutHeader.visible(View.VISIBLE);
            layoutTopic.visible(View.GONE);
            layoutMaster.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement $) {
                    // If checkLoginAction returns true, the page opens at once. Otherwise a
                    // listener is registered under the same "login_go_my_topic" key, and it opens
                    // the page when that event arrives later.
                    if(UserModel.checkLoginAction(
                            SNSQuanItemAdapterInject.this.$.getActivity(BaseActivity.class),"login_go_my_topic")){
                        getBaseActivity().startActivityAnimate(SNSWeibaMyTopicActivity.class);
                    }else{
                        SNSQuanItemAdapterInject.this.$.setAppEventListener("login_go_my_topic",true, new SNAppEventListener() {
                            @Override
                            public void onEvent(Intent data) {
                                getBaseActivity().startActivityAnimate(SNSWeibaMyTopicActivity.class);
                            }
                        });
                    }
                }
            });

            layoutFindMaster.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement $) {
                    SNSTopicHelper.openSNSMasters(getBaseActivity());
                }
            });

            layoutFollow.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement $) {
                    ManagerFactory.instance(SNSQuanItemAdapterInject.this.$).createDashiManager().openHome();
                }
            });

            SNOnClickListener onClickListener = new SNOnClickListener() {
                @Override
                public void onClick(SNElement $) {
                    SNSTopicHelper.openSNSRecommendMoreTopicList(getBaseActivity());
                }
            };

            // The banner slider is built on the slideBannser element and started right away.
            MGImages mgImages = MGImages.create($, slideBannser);
            mgImages.initSliders();

        }else{
            layoutTopic.visible(View.VISIBLE);
            layoutHeader.visible(View.GONE);
            //数据
            tvUname.text(topic.getUname());
            tvDate.text(topic.getDate());
            tvClick.text(topic.getClick());
            // Title and content are trimmed and then cut by strCut with a limit of 100 before
            // display.
            tvTitle.text($.util.strCut(topic.getTitle().trim(),100));
            tvComment.text(topic.getComment());
            tvContent.text($.util.strCut(topic.getContent().trim(),100));

            // Both badges are hidden first so a reused row cannot keep a badge from its previous
            // topic. The value "1" then shows the official badge and "2" shows the master badge.
            // Any other value leaves both hidden.
            ivUserAuthMaster.visible(View.GONE);
            ivUserAuthMasterGF.visible(View.GONE);
            if(topic.getAuth_master().equals("1")){
                //官方
                ivUserAuthMasterGF.visible(View.VISIBLE);
            }else if(topic.getAuth_master().equals("2")){
                //大师
                ivUserAuthMaster.visible(View.VISIBLE);
            }

            setUserAvatar(topic.getAvatar());

            setTopicPic(topic.getPic_url());

            // The avatar, name and date share one listener that opens the author's user center for
            // this topic.
            SNOnClickListener onUserClick = new SNOnClickListener() {
                @Override
                public void onClick(SNElement $) {
                    SNSTopicHelper.openSNSUserCenter(topic,
                            SNSQuanItemAdapterInject.this.$.getActivity(BaseActivity.class));
                }
            };
            ivUserAvatar.click(onUserClick);
            tvUname.click(onUserClick);
            tvDate.click(onUserClick);
            // A tap anywhere else on the card opens the topic detail page.
            layoutTopic.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement $) {

                    SNSTopicHelper.openSNSTopicDetail(topic,SNSQuanItemAdapterInject.this.$.getActivity(BaseActivity.class));

                }
            });
        }

    }


    void setTopicPic(String picUrl){
        // The picture is reset to the empty drawable before loading, so a reused row does not
        // flash the previous topic's image. ivLoading and ivBox are null-checked because a layout
        // may not contain them.
        ivTopicPic.image(R.drawable.empty);
        if(ivLoading!=null) ivLoading.visible(View.VISIBLE);
        if(ivBox!=null) ivBox.visible(View.VISIBLE);
        // A null or empty URL hides both the picture and its box. No request is made in that case.
        if($.util.strIsNullOrEmpty(picUrl)){
            if(ivBox!=null) ivBox.visible(View.GONE);
            ivTopicPic.visible(View.GONE);
        }else{
            ivTopicPic.visible(View.VISIBLE);
            // The image is resized to $.px(100) on each side and center-cropped to fill the view.
            Picasso.with($.getContext())
                    .load(picUrl)
                    .resize($.px(100.0F),$.px(100.0F))
                    .centerCrop()
                    .into(ivTopicPic.toView(ImageView.class));
        }

    }
    /**
     * Reads the bound SNSTopicModel again instead of a stored value, so the result always follows
     * the current row data.
     */
    String getTopicPic(){
        final SNSTopicModel topic = getData(SNSTopicModel.class);
        return topic.getPic_url();
    }

    /**
     * The avatar is resized to a $.px(35) square and center-cropped. It shows avatar_def until the
     * load finishes, then is made round by imgCircle.
     */
    void setUserAvatar(String avatarUrl){
        Picasso.with($.getContext())
                .load(avatarUrl)
                .resize($.px(35.0F),$.px(35.0F))
                .centerCrop()
                .placeholder(R.drawable.avatar_def)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        return $.util.imgCircle(source);
                    }

                    @Override
                    public String key() {
                        // Picasso adds this key to its cache key for the transformed bitmap.
                        // Changing it makes cached circular avatars unreachable under the new key.
                        return "circel";
                    }
                })
                .into(ivUserAvatar.toView(ImageView.class));
    }
    /**
     * Like getTopicPic, this reads the avatar URL from the current row data each time it is
     * called.
     */
    String getUserAvatar(){
        final SNSTopicModel topic = getData(SNSTopicModel.class);
        return topic.getAvatar();
    }

}

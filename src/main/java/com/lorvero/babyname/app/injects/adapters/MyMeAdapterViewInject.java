/*
 * Binds one row of the user's own topics or collected topics from a CommunityTopics item, picking
 * the view set by the item's getIsOk marker. "STRING_MY_TOPICS" fills the topic views, and
 * "STRING_MY_COLLECTIONS" fills the collection views plus up to three pictures and an avatar. Any
 * other marker leaves every view untouched. onInjectEvent binds picture clicks only for
 * collections; each click opens an ImageBrowserDialog over the item's 400-size picture URLs.
 * getTime turns the last-post timestamp into a short month-day and hour-minute label for both
 * modes.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.ImageBrowserDialog;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnGetImageUrlListener;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

/**
 * 我的帖子/收藏项的注入
 */
public class MyMeAdapterViewInject extends BaseAdapterViewInject {

    SNElement tvTopicStyle;

    SNElement tvTopicTime;

    SNElement tvMyTopicPageView;

    SNElement tvMyTopicReply;

    SNElement tvTopicTitle;

    SNElement tvTopicContent;

    SNElement ivTopicPic1;

    SNElement ivTopicPic2;

    SNElement ivTopicPic3;

    SNElement tvMeUserName;

    SNElement tvMeTopicCollectPageView;

    SNElement tvMeTopicCollectReply;

    SNElement tvMeTime;

    SNElement tvMeHotTitle;

    SNElement tvMeContent;

    SNElement imgTopicCollectHead;

    public MyMeAdapterViewInject(SNElement _v) {
        super(_v);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();

        CommunityTopics communiityTopics = (CommunityTopics) getData(CommunityTopics.class);

        // getIsOk must return non-null here, or equals throws NullPointerException.
        if (communiityTopics.getIsOk().equals("STRING_MY_TOPICS")) {
            setTvTopicStyle(communiityTopics.getForumName());
            setTvTopicTime(getTime(communiityTopics));
            setTvTopicPageView(communiityTopics.getViews());
            setTvTopicReply(communiityTopics.getNumPosts());
            setTvTopicTitle(communiityTopics.getSubject());
            setTvTopicContent(communiityTopics.getTopicText());

        } else if (communiityTopics.getIsOk().equals("STRING_MY_COLLECTIONS")) {
            setTvMeUserName(communiityTopics.getUserName());
            setTvMeTopicCollectPageView(communiityTopics.getViews());
            setTvMeTopicCollectReply(communiityTopics.getNumPosts());
            setTvMeTime(getTime(communiityTopics));
            setTvMeHotTitle(communiityTopics.getDecodeSubject());
            setTvMeContent(communiityTopics.getDecodeTopicText());
            setImg(communiityTopics);


            // The avatar is loaded last and only for collections, since imgTopicCollectHead
            // belongs to that layout.
            setAvatar(communiityTopics.getAvatar());
        }
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        CommunityTopics communiityTopics = (CommunityTopics) getData(CommunityTopics.class);

        // Picture clicks are bound only when getIsOk equals "STRING_MY_COLLECTIONS"; for other
        // values the images get no click handler.
        if (communiityTopics.getIsOk().equals("STRING_MY_COLLECTIONS")) {
            // Each listener reads the bound data at click time instead of the value read above, so
            // the dialog uses the row's current item.
            ivTopicPic1.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement snElement) {

                    CommunityTopics topics = (CommunityTopics) getData(CommunityTopics.class);
                    ImageBrowserDialog dialog = new ImageBrowserDialog(getBaseActivity());
                    dialog.setUrls(topics.getPicturesUrls400());
                    dialog.show();
                }
            });
            ivTopicPic2.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement snElement) {

                    CommunityTopics topics = (CommunityTopics) getData(CommunityTopics.class);
                    ImageBrowserDialog dialog = new ImageBrowserDialog(getBaseActivity());
                    dialog.setUrls(topics.getPicturesUrls400());
                    // The second picture opens the browser at index 1, and the third at index 2
                    // below. The first uses the dialog's default index.
                    dialog.setDefaultShow(1);
                    dialog.show();
                }
            });
            ivTopicPic3.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement snElement) {

                    CommunityTopics topics = (CommunityTopics) getData(CommunityTopics.class);
                    ImageBrowserDialog dialog = new ImageBrowserDialog(getBaseActivity());
                    dialog.setUrls(topics.getPicturesUrls400());
                    dialog.setDefaultShow(2);
                    dialog.show();
                }
            });
        }


    }

    /**
     * Expects "date T time" with the date as year-month-day and the time colon-separated. For
     * example, "YYYY-MM-DDThh:mm:ss" becomes "MM-DD  hh:mm" with two spaces. A timestamp without
     * "T", or without two dashes or one colon, throws ArrayIndexOutOfBoundsException.
     */
    public String getTime(CommunityTopics communiityTopics) {
        String[] splite = communiityTopics.getLastPostTime().split("T");
        String[] date = splite[1].split(":");
        String[] month = splite[0].split("-");

        String realTime = month[1] + "-" + month[2] + "  " + date[0] + ":" + date[1];
        return realTime;

    }


    void setTvTopicStyle(String topicStyleName) {
        tvTopicStyle.text(topicStyleName);
    }

    void setTvTopicTime(String time) {
        tvTopicTime.text(time);
    }

    void setTvTopicPageView(int pageView) {
        tvMyTopicPageView.text(pageView + "");
    }

    void setTvTopicReply(int topicReply) {
        tvMyTopicReply.text(topicReply + "");
    }

    void setTvTopicTitle(String topicTitle) {
        tvTopicTitle.text(topicTitle);
    }

    void setTvTopicContent(String topicContent) {
        tvTopicContent.text(topicContent);
    }

    void setTvMeUserName(String meUserName) {
        tvMeUserName.text(meUserName);
    }

    void setTvMeTopicCollectPageView(int meTopicCollectPageView) {
        tvMeTopicCollectPageView.text(meTopicCollectPageView + "");
    }

    void setTvMeTopicCollectReply(int meTopicCollectReply) {
        tvMeTopicCollectReply.text(meTopicCollectReply + "");
    }

    void setTvMeTime(String meTime) {
        tvMeTime.text(meTime);
    }

    void setTvMeHotTitle(String meHotTitle) {
        tvMeHotTitle.text(meHotTitle);
    }

    void setTvMeContent(String meContent) {
        tvMeContent.text(meContent);
    }

    public void setIvTopicPic1(String url) {
        ivTopicPic1.image(url);
    }

    public void setIvTopicPic2(String url) {
        ivTopicPic2.image(url);
    }

    public void setIvTopicPic3(String url) {
        ivTopicPic3.image(url);
    }

    /**
     * Counts 1 to 3 show that many pictures in order and load only their URLs. Any other count,
     * including 0 or more than 3, hides all three.
     */
    public void setImg(CommunityTopics topics) {
        if (topics.getPicNUms() == 1) {
            ivTopicPic1.visible($.VISIBLE);
            ivTopicPic2.visible($.GONE);
            ivTopicPic3.visible($.GONE);
            setIvTopicPic1(topics.getPicturesUrl1());
        } else if (topics.getPicNUms() == 2) {
            ivTopicPic1.visible($.VISIBLE);
            ivTopicPic2.visible($.VISIBLE);
            ivTopicPic3.visible($.GONE);
            setIvTopicPic1(topics.getPicturesUrl1());
            setIvTopicPic2(topics.getPicturesUrl2());
        } else if (topics.getPicNUms() == 3) {
            ivTopicPic1.visible($.VISIBLE);
            ivTopicPic2.visible($.VISIBLE);
            ivTopicPic3.visible($.VISIBLE);
            setIvTopicPic1(topics.getPicturesUrl1());
            setIvTopicPic2(topics.getPicturesUrl2());
            setIvTopicPic3(topics.getPicturesUrl3());
        } else {
            ivTopicPic1.visible($.GONE);
            ivTopicPic2.visible($.GONE);
            ivTopicPic3.visible($.GONE);
        }
    }

    /**
     * When the view's tag already equals _url, the image is left as it is. Otherwise it is loaded
     * with avatar_def as placeholder and cut to a circle by $.util.imgCircle.
     */
    void setAvatar(String _url) {
        String u = (String) imgTopicCollectHead.tag();
        if ((u != null) && u.equals(_url)) {

        } else {
            imgTopicCollectHead.image(_url, R.drawable.avatar_def,
                    new SNOnSetImageListenter() {
                        @Override
                        public Bitmap onSetBitmap(Bitmap bitmap) {

                            return $.util.imgCircle(bitmap);
                        }

                    }, new SNOnGetImageUrlListener() {
                        @Override
                        public String onGetRealUrl() {
                            // Reads the avatar from the data bound at load time, not from _url, so
                            // the URL follows the row's current item.
                            return getAvatar();
                        }
                    });
        }

    }

    /**
     * Fetches the bound CommunityTopics again on each call.
     */
    String getAvatar() {

        CommunityTopics topics = (CommunityTopics) getData(CommunityTopics.class);
        return topics.getAvatar();
    }


}

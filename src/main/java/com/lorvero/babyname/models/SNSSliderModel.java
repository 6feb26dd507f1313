package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Banner slide of the sns host. type is url/post/hj_live/lesson; data holds the url, post id,
 * lesson id or a keyword; position is the slot it was asked for (home, community, splash…).
 */
public class SNSSliderModel extends BaseModel {

    public SNSSliderModel(SNManager manager) {
        super(manager);
    }

    String image_url;
    String type;
    String data;
    String title;
    boolean hide;
    String position;

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isHomePosition() {
        return position != null && position.startsWith("home");
    }

    public boolean isCommunityPosition() {
        return position != null && position.startsWith("community");
    }
}

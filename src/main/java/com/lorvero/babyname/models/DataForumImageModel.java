/*
 * One forum image, pairing the post's forumId with the image url; getters only.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class DataForumImageModel extends BaseModel {

    public DataForumImageModel(SNManager manager) {
        super(manager);
    }

    String forumId;

    public String getForumId() {
        return forumId;
    }

    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}

/*
 * Holds one banner as two read-only strings, an image and a url, with no setters.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class WXBannerModel extends BaseModel {

    public WXBannerModel(SNManager manager) {
        super(manager);
    }

    String img;

    public String getImg() {
        return img;
    }

    String url;

    public String getUrl() {
        return url;
    }
}

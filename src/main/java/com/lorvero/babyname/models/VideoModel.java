/*
 * Holds one video entry as three read-only strings, video, image and title, with no setter for any
 * of them.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class VideoModel extends BaseModel {

    public VideoModel(SNManager manager) {
        super(manager);
    }

    String video;

    public String getVideo() {
        return video;
    }

    String image;

    public String getImage() {
        return image;
    }

    String title;

    public String getTitle() {
        return title;
    }
}

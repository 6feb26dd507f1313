/*
 * Describes one share through fields with a plain getter and setter each; all of them start null
 * until set.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;
import com.sn.main.SNManager;

import java.util.List;

/**
 * What a share shows: title, content, link and image, the platforms to hide, and the listener
 * told about the outcome (not serialized).
 */
public class ShareOptionModel extends BaseModel {

    public ShareOptionModel(SNManager manager) {
        super(manager);
    }

    String title;
    String content;
    String url;
    String imageUrl;
    /**
     * Names of platforms to hide; null until setHides, so a reader must allow for null as well as
     * an empty list.
     */
    List<String> hides;
    /**
     * transient leaves the listener out when the model is serialized, so a copy made that way has
     * no listener and must be given one again.
     */
    transient SNShareListener snShareListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getHides() {
        return hides;
    }

    public void setHides(List<String> hides) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.hides = hides;
    }

    public SNShareListener getSnShareListener() {
        return snShareListener;
    }

    public void setSnShareListener(SNShareListener snShareListener) {
        this.snShareListener = snShareListener;
    }
}

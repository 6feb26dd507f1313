/*
 * Holds one community topic as read-only text fields: its post id, title, content and picture, the
 * poster's id, name, avatar and master mark, and its click and comment counts and date. Every
 * field is a String, the counts included, so any arithmetic on them needs a parse first. No setter
 * is declared.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Community topic; auth_master "1"/"2" marks a master.
 */
public class SNSTopicModel extends BaseModel {

    public SNSTopicModel(SNManager manager) {
        super(manager);
    }

    String post_id;

    public String getPost_id() {
        return post_id;
    }

    String title;

    public String getTitle() {
        return title;
    }

    String content;

    public String getContent() {
        return content;
    }

    String pic_url;

    public String getPic_url() {
        return pic_url;
    }

    String uid;

    public String getUid() {
        return uid;
    }

    String uname;

    public String getUname() {
        return uname;
    }

    String avatar;

    public String getAvatar() {
        return avatar;
    }

    String auth_master;

    public String getAuth_master() {
        return auth_master;
    }

    String click;

    public String getClick() {
        return click;
    }

    String comment;

    public String getComment() {
        return comment;
    }

    String date;

    public String getDate() {
        return date;
    }
}

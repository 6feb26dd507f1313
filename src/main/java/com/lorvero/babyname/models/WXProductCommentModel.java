/*
 * Holds one product comment: uid and orderid can only be written, score and content can be read
 * and written, and date and truename can only be read.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class WXProductCommentModel extends BaseModel {

    public WXProductCommentModel(SNManager manager) {
        super(manager);
    }

    String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    String orderid;

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * A float, so a rating can hold a fraction such as 4.5.
     */
    float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    String date;

    public String getDate() {
        return date;
    }

    String truename;

    public String getTruename() {
        return truename;
    }
}

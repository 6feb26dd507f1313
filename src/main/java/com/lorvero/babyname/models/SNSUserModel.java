/*
 * Holds a community user as four read-only strings: id, name, avatar and the auth_master mark, the
 * same user fields SNSTopicModel carries for a poster.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class SNSUserModel extends BaseModel {

    public SNSUserModel(SNManager manager) {
        super(manager);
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
}

package com.lorvero.babyname.sdk.mob.models;

/**
 * The account a third-party platform signed in: its user id, union id, nickname and avatar URL.
 */
public class SNAuthResult {

    String uid;
    String unionid;
    String name;
    String icon;

    public SNAuthResult(String uid, String unionid, String name, String icon) {
        this.uid = uid;
        this.unionid = unionid;
        this.name = name;
        this.icon = icon;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

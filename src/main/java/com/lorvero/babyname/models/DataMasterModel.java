/*
 * Read-only profile holding a display name, avatar, home and title, all strings with getters only;
 * no value is checked or derived here.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class DataMasterModel extends BaseModel {

    public DataMasterModel(SNManager manager) {
        super(manager);
    }

    String name;

    public String getName() {
        return name;
    }

    String avatar;

    public String getAvatar() {
        return avatar;
    }

    String home;

    public String getHome() {
        return home;
    }

    String title;

    public String getTitle() {
        return title;
    }
}

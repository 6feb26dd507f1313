/*
 * Holds one id and name pair as read-only strings, with no setters.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class WXProductGuiGeModel extends BaseModel {

    public WXProductGuiGeModel(SNManager manager) {
        super(manager);
    }

    String id;

    public String getId() {
        return id;
    }

    String name;

    public String getName() {
        return name;
    }
}

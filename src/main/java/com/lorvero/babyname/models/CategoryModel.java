package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Discovery category: type 1 recommended, 2 lessons, 3 topics; data is the lesson category id.
 */
public class CategoryModel extends BaseModel {

    public CategoryModel(SNManager manager) {
        super(manager);
    }

    String name;

    public String getName() {
        return name;
    }

    int type;

    public int getType() {
        return type;
    }

    String data;

    public String getData() {
        return data;
    }
}

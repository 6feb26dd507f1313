/*
 * A title and its value for one form row, both strings, read-only through getters.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class FormItemModel extends BaseModel {

    public FormItemModel(SNManager manager) {
        super(manager);
    }

    String title;

    public String getTitle() {
        return title;
    }

    String value;

    public String getValue() {
        return value;
    }
}

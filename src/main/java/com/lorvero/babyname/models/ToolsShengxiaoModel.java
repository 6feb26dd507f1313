/*
 * Holds one title and body pair, both read-only Strings without setters.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class ToolsShengxiaoModel extends BaseModel {

    public ToolsShengxiaoModel(SNManager manager) {
        super(manager);
    }

    String title;

    public String getTitle() {
        return title;
    }

    String body;

    public String getBody() {
        return body;
    }
}

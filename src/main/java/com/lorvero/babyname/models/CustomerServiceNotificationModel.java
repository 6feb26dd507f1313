/*
 * Model with two string fields, customizedId and content. Neither has an ApiMapping, so fromJson
 * reads them and toBody writes them under those same names.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class CustomerServiceNotificationModel extends BaseModel {
    String customizedId;
    String content;

    public CustomerServiceNotificationModel(SNManager manager) {
        super(manager);
    }

    public String getCustomizedId() {
        return customizedId;
    }

    public void setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}

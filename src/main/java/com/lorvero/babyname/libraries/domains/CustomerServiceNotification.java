/*
 * Holds one customer service notification as a customized id and its content text, both plain
 * strings with getters and setters.
 */
package com.lorvero.babyname.libraries.domains;

public class CustomerServiceNotification extends BaseDomain {
    
    String customizedId ;
    String content ;

    public String getCustomizedId() {
        return customizedId ;
    }

    public void setCustomizedId(String customizedId) {
        this.customizedId = customizedId ;
    }

    public String getContent() {
        return content ;
    }

    public void setContent(String content) {
        this.content = content ;
    }
    
}

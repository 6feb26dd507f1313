/*
 * Read-only activity entry: a target url or an html body, a share option and flags for sharing and
 * for opening inside the app. Its url, html and ShareOptionModel match the arguments of
 * IAppManager's openUrlInApp and openHtml.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class DataActivityModel extends BaseModel {

    public DataActivityModel(SNManager manager) {
        super(manager);
    }

    String id;

    public String getId() {
        return id;
    }

    String url;

    public String getUrl() {
        return url;
    }

    String html;

    public String getHtml() {
        return html;
    }

    String hasYetMessage;

    public String getHasYetMessage() {
        return hasYetMessage;
    }

    boolean shareEnable;

    public boolean isShareEnable() {
        return shareEnable;
    }

    ShareOptionModel shareOption;

    public ShareOptionModel getShareOption() {
        return shareOption;
    }

    boolean openInApp;

    public boolean isOpenInApp() {
        return openInApp;
    }
}

/*
 * A tab of the name detail view: an int type, a title, and two flags, one for whether it is
 * selected and one for whether it may be selected at all, each with a plain getter and setter.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class NameDetailTabModel extends BaseModel {

    public NameDetailTabModel(SNManager manager) {
        super(manager);
    }

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean allowSelected;

    public boolean isAllowSelected() {
        return allowSelected;
    }

    public void setAllowSelected(boolean allowSelected) {
        this.allowSelected = allowSelected;
    }
}

package com.lorvero.babyname.models;

import java.io.Serializable;

/**
 * One entry of a picker: shown text, value, and a selected flag for multi-select lists.
 */
public class SelectItemModel implements Serializable {

    String text;
    String value;
    boolean selected;

    public SelectItemModel(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public int getValueInt() {
        return Integer.parseInt(value);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

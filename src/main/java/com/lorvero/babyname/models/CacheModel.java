/*
 * Key/value holder for one cached string; key can only be set while value is both set and read, so
 * nothing here reads a stored key back.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Cache entry of the sns host: {"key":…,"value":…}.
 */
public class CacheModel extends BaseModel {

    public CacheModel(SNManager manager) {
        super(manager);
    }

    String key;

    public void setKey(String key) {
        this.key = key;
    }

    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

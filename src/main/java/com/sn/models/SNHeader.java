package com.sn.models;

/**
 * One HTTP response header (name and value).
 */
public class SNHeader {

    private String name;
    private String value;

    public SNHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

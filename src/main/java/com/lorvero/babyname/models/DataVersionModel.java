/*
 * Version info held as strings: current, min and a download link; no comparison is done here, so
 * numeric order is left to the reader of these values.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class DataVersionModel extends BaseModel {

    public DataVersionModel(SNManager manager) {
        super(manager);
    }

    String current;

    public String getCurrent() {
        return current;
    }

    String min;

    public String getMin() {
        return min;
    }

    String download;

    public String getDownload() {
        return download;
    }
}

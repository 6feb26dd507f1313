/*
 * Holds the result of an app share: a finished flag and an int gold amount, both read-only.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class ShareAppStatusModel extends BaseModel {

    public ShareAppStatusModel(SNManager manager) {
        super(manager);
    }

    boolean finish;

    public boolean isFinish() {
        return finish;
    }

    int gold;

    public int getGold() {
        return gold;
    }
}

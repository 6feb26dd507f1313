/*
 * Carries two integer indices, ageIndex and monthIndex, with plain getters and setters; neither
 * field has an @ApiMapping tag, and both read 0 until set.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class ToolsOtherOptionModel extends BaseModel {

    public ToolsOtherOptionModel(SNManager $) {
        super($);
    }

    int ageIndex;
    public int getAgeIndex() {
        return ageIndex;
    }

    public void setAgeIndex(int ageIndex) {
        this.ageIndex = ageIndex;
    }

    int monthIndex;
    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }
}

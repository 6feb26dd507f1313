/*
 * Holds two int selection indexes, for age and month, with plain accessors; both start at 0.
 */
package com.lorvero.babyname.libraries.domains;

public class ToolsOtherOption extends BaseDomain {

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

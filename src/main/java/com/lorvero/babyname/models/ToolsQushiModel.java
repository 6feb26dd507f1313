/*
 * Holds three names of one row and a gender code, each a String with a getter and setter.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * One row of three names; gender "1" boy, "0" girl.
 */
public class ToolsQushiModel extends BaseModel {

    public ToolsQushiModel(SNManager manager) {
        super(manager);
    }

    /**
     * The three name slots are independent of each other; any of them stays null until set.
     */
    String userName1;

    public String getUserName1() {
        return userName1;
    }

    public void setUserName1(String userName1) {
        this.userName1 = userName1;
    }

    String userName2;

    public String getUserName2() {
        return userName2;
    }

    public void setUserName2(String userName2) {
        this.userName2 = userName2;
    }

    String userName3;

    public String getUserName3() {
        return userName3;
    }

    public void setUserName3(String userName3) {
        this.userName3 = userName3;
    }

    /**
     * Kept as text, so compare codes with equals on a String such as "1", not with == on an int.
     */
    String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}

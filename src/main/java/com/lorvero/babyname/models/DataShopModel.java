/*
 * Holds shop-related settings that each carry an @ApiMapping key name: page and contact strings,
 * prices, images and one flag, all exposed through getters and setters. Three getters add logic.
 * Task banners come back split on commas. The QQ and phone contact getters return fixed fallbacks
 * while their fields are null. The constructor only passes the SNManager on to BaseModel.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class DataShopModel extends BaseModel {

    /**
     * Public string constants. Nothing in this class compares openQQType against them.
     */
    public static final String OPEN_QQ_TYPE_CHAT = "CHAT";
    public static final String OPEN_QQ_TYPE_CARD = "CARD";

    public DataShopModel(SNManager manager) {
        super(manager);
    }

    @ApiMapping("task_banners")
    String taskBanners;

    /**
     * Splits the stored comma-separated string. For example, "a,b" gives ["a","b"] and "a,b," also
     * gives ["a","b"], because String.split drops trailing empty parts. An empty string gives
     * [""]. Returns null only while the field was never filled.
     */
    public String[] getTaskBanners() {
        if (taskBanners != null) {
            return taskBanners.split(",");
        }

        return null;
    }

    @ApiMapping("hj_user_id")
    String hjUserId;

    public String getHjUserId() {
        return hjUserId;
    }

    public void setHjUserId(String hjUserId) {
        this.hjUserId = hjUserId;
    }

    @ApiMapping("openQQType")
    String openQQType;


    public String getOpenQQType() {
        return openQQType;
    }

    public void setOpenQQType(String openQQType) {
        this.openQQType = openQQType;
    }

    /**
     * Starts false. Its getter and setter sit further down, after the contact fields.
     */
    @ApiMapping("live_remind")
    boolean liveRemind = false;

    @ApiMapping("master1")
    String master1;

    public String getMaster1() {
        return master1;
    }

    public void setMaster1(String master1) {
        this.master1 = master1;
    }

    @ApiMapping("master2")
    String master2;

    public String getMaster2() {
        return master2;
    }

    public void setMaster2(String master2) {
        this.master2 = master2;
    }

    @ApiMapping("master3")
    String master3;

    public String getMaster3() {
        return master3;
    }

    public void setMaster3(String master3) {
        this.master3 = master3;
    }

    @ApiMapping("master4")
    String master4;

    public String getMaster4() {
        return master4;
    }

    public void setMaster4(String master4) {
        this.master4 = master4;
    }

    @ApiMapping("home")
    String home;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    @ApiMapping("order")
    String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @ApiMapping("coupon")
    String coupon;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @ApiMapping("qqkefu")
    String qqkefu;

    public String getQqkefu() {
        // Only null is replaced by the fallback. An empty string from the data is returned as it
        // is.
        if (qqkefu == null) {
            return "12345678";
        }
        return qqkefu;
    }

    public void setQqkefu(String qqkefu) {
        this.qqkefu = qqkefu;
    }

    @ApiMapping("phonekefu")
    String phonekefu;

    public String getPhonekefu() {
        // Same rule as getQqkefu: the fallback applies to null, not to an empty string.
        if (phonekefu == null) {
            return "400-000-0000";
        }
        return phonekefu;
    }

    public void setPhonekefu(String phonekefu) {
        this.phonekefu = phonekefu;
    }

    public boolean isLiveRemind() {
        return liveRemind;
    }

    public void setLiveRemind(boolean liveRemind) {
        this.liveRemind = liveRemind;
    }

    /**
     * The image and the amount below are both kept as strings, so any numeric use must parse
     * allpMoney first.
     */
    @ApiMapping("allp_img")
    String allpImg;

    public String getAllpImg() {
        return allpImg;
    }

    public void setAllpImg(String allpImg) {
        this.allpImg = allpImg;
    }

    @ApiMapping("allp_m")
    String allpMoney;

    public String getAllpMoney() {
        return allpMoney;
    }

    public void setAllpMoney(String allpMoney) {
        this.allpMoney = allpMoney;
    }
}

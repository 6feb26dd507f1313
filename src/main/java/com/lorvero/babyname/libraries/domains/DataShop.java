/*
 * Holds shop-related strings: four master entries, home, order and coupon values, QQ and phone
 * customer service contacts, and an openQQType choice. Only the two contact getters do more than
 * return their field: each returns a fixed fallback when its field is null.
 */
package com.lorvero.babyname.libraries.domains;

public class DataShop extends BaseDomain {

    String master1 ;
    String master2 ;
    String master3 ;
    String master4 ;
    
    String home ;
    String order ;
    String coupon ;
    
    String qqkefu ;
    String phonekefu ;
    
    /**
     * The two constants below give CARD and CHAT as values for this field, and the setter does not
     * check against them.
     */
    String openQQType ;
    
    public static final String OPEN_QQ_TYPE_CARD = "CARD" ;
    public static final String OPEN_QQ_TYPE_CHAT = "CHAT" ;
    
    public String getOpenQQType() {
        return openQQType ;
    }
    public void setOpenQQType(String openQQType) {
        this.openQQType = openQQType ;
    }
    public String getMaster1() {
        return master1 ;
    }
    public void setMaster1(String master1) {
        this.master1 = master1 ;
    }
    public String getMaster2() {
        return master2 ;
    }
    public void setMaster2(String master2) {
        this.master2 = master2 ;
    }
    public String getMaster3() {
        return master3 ;
    }
    public void setMaster3(String master3) {
        this.master3 = master3 ;
    }
    public String getMaster4() {
        return master4 ;
    }
    public void setMaster4(String master4) {
        this.master4 = master4 ;
    }
    public String getHome() {
        return home ;
    }
    public void setHome(String home) {
        this.home = home ;
    }
    public String getOrder() {
        return order ;
    }
    public void setOrder(String order) {
        this.order = order ;
    }
    public String getCoupon() {
        return coupon ;
    }
    public void setCoupon(String coupon) {
        this.coupon = coupon ;
    }
    public String getQqkefu() {
        
        // Only null triggers the fallback, and an empty string is returned as it is.
        return qqkefu == null ? "10000000" : qqkefu  ;
    }
    public void setQqkefu(String qqkefu) {
        this.qqkefu = qqkefu ;
    }
    public String getPhonekefu() {
        // Follows the same rule as getQqkefu: null gives the fixed number, and anything else, even
        // an empty string, passes through.
        return phonekefu == null ? "400-000-0000" : phonekefu ;
    }
    public void setPhonekefu(String phonekefu) {
        this.phonekefu = phonekefu ;
    }
}

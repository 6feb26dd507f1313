/*
 * Holds one result made of a value, a pizhu text and a zhujie text. The two texts carry SNMapping
 * keys.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.annotation.SNMapping;

public class ChenggulunmingResult extends BaseDomain {
    String val ;
    @SNMapping("pizhu")
    String piZhu ;
    @SNMapping("zhujie")
    String zhuJie ;
    
    /**
     * Appends 两 on every read, so a stored 3.2 comes back as 3.2两, while the field itself keeps
     * the value without the suffix.
     */
    public String getVal() {
        return val + "两" ;
    }
    public void setVal(String val) {
        this.val = val ;
    }
    public String getPiZhu() {
        return piZhu ;
    }
    public void setPiZhu(String piZhu) {
        this.piZhu = piZhu ;
    }
    public String getZhuJie() {
        return zhuJie ;
    }
    public void setZhuJie(String zhuJie) {
        this.zhuJie = zhuJie ;
    }
}

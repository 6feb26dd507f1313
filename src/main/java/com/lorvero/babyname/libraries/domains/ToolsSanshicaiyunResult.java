/*
 * Holds a result pair of two strings, caiYun and jieShi, each carrying an @SNMapping key, with
 * plain getters and setters.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.annotation.SNMapping;

public class ToolsSanshicaiyunResult extends BaseDomain {

    @SNMapping("CaiYun")
    String caiYun;
    @SNMapping("JieShi")
    String jieShi;
    public String getCaiYun() {
        return caiYun;
    }

    public void setCaiYun(String caiYun) {
        this.caiYun = caiYun;
    }
    public String getJieShi() {
        return jieShi;
    }

    public void setJieShi(String jieShi) {
        this.jieShi = jieShi;
    }
}

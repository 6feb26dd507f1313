/*
 * Holds a two-string result, CaiYun and JieShi, each tagged through @ApiMapping with its response
 * key; both stay null until set, and BaseModel supplies the rest.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class ToolsSanshicaiyunResultModel extends BaseModel {

    public ToolsSanshicaiyunResultModel(SNManager $) {
        super($);
    }

    @ApiMapping("CaiYun")
    String caiYun;
    public String getCaiYun() {
        return caiYun;
    }

    public void setCaiYun(String caiYun) {
        this.caiYun = caiYun;
    }

    @ApiMapping("JieShi")
    String jieShi;
    public String getJieShi() {
        return jieShi;
    }

    public void setJieShi(String jieShi) {
        this.jieShi = jieShi;
    }

}

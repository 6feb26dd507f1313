/*
 * Model with three string fields read from JSON: piZhu and zhuJie under the lowercase keys pizhu
 * and zhujie, and val under its own name.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class ChenggulunmingResultModel extends BaseModel {

    String val;
    @ApiMapping("pizhu")
    String piZhu;
    @ApiMapping("zhujie")
    String zhuJie;

    public ChenggulunmingResultModel(SNManager manager) {
        super(manager);
    }

    /**
     * Appends 两 to the raw value, so "3" becomes "3两" and an unset value gives "null两".
     */
    public String getVal() {
        return val+"两";
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getPiZhu() {
        return piZhu;
    }

    public void setPiZhu(String piZhu) {
        this.piZhu = piZhu;
    }


    public String getZhuJie() {
        return zhuJie;
    }

    public void setZhuJie(String zhuJie) {
        this.zhuJie = zhuJie;
    }

}

/*
 * Holds one dictionary lookup result: Word, WuXing, BiHua and PinYin, each tagged through
 * @ApiMapping with the response key of the same name, plus a plain getter and setter on top of
 * BaseModel.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class ToolsDictResultModel extends BaseModel {

    public ToolsDictResultModel(SNManager $) {
        super($);
    }


    @ApiMapping("Word")
    String word;
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @ApiMapping("WuXing")
    String wuXing;
    public String getWuXing() {
        return wuXing;
    }

    public void setWuXing(String wuXing) {
        this.wuXing = wuXing;
    }

    /**
     * BiHua is the only primitive field here, so when it is never set it reads as 0 rather than
     * null.
     */
    @ApiMapping("BiHua")
    int biHua;
    public int getBiHua() {
        return biHua;
    }

    public void setBiHua(int biHua) {
        this.biHua = biHua;
    }


    @ApiMapping("PinYin")
    String pinYin;
    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

}

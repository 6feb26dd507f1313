/*
 * Holds one dictionary lookup result: a word with its WuXing, BiHua and PinYin values, each field
 * carrying an @SNMapping key of the same name. biHua is an int and stays 0 when no value is set.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.annotation.SNMapping;

public class ToolsDictResult extends BaseDomain {
    @SNMapping("Word")
    String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @SNMapping("WuXing")
    String wuXing;

    public String getWuXing() {
        return wuXing;
    }

    public void setWuXing(String wuXing) {
        this.wuXing = wuXing;
    }
    @SNMapping("BiHua")
    int biHua;

    public int getBiHua() {
        return biHua;
    }

    public void setBiHua(int biHua) {
        this.biHua = biHua;
    }

    @SNMapping("PinYin")
    String pinYin;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}

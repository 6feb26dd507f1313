/*
 * Plain holder for one dictionary entry: the word with its stroke, pinyin, radical and
 * five-element strings. Unlike most models here, its fields carry no @ApiMapping annotation, so
 * they are filled only through the setters or by whatever populates BaseModel subclasses.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class DictModel extends BaseModel {
    public DictModel(SNManager manager) {
        super(manager);
    }

    /**
     * All five fields are null until set. No getter substitutes a default.
     */
    String biHua;

    public String getBiHua() {
        return biHua;
    }

    public void setBiHua(String biHua) {
        this.biHua = biHua;
    }

    String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    String pianpang;

    public String getPianpang() {
        return pianpang;
    }

    public void setPianpang(String pianpang) {
        this.pianpang = pianpang;
    }

    String wuxing;

    public String getWuxing() {
        return wuxing;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }
}

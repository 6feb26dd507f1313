/*
 * Holds query options for a dictionary lookup: the character, page numbers, pinyin, radical and
 * five-element filters. It has only getters and setters and no @ApiMapping annotations.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class DictOptionModel extends BaseModel {
    public DictOptionModel(SNManager manager) {
        super(manager);
    }

    String zi;

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    /**
     * page and pagecount are ints and start at 0 when unset. Nothing here checks that page stays
     * within pagecount.
     */
    int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    int pagecount;

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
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

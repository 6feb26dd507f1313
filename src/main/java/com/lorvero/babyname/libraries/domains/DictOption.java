/*
 * Holds dictionary filter values pianpang, pinyin, wuxing and zi together with paging state, all
 * exposed through plain getters and setters.
 */
package com.lorvero.babyname.libraries.domains;

public class DictOption extends BaseDomain {

    String pianpang ;
    String pinyin ;
    String wuxing ;
    String zi ;
    /**
     * page and pagecount are ints, so both read 0 until set, and nothing here checks that page
     * stays within pagecount.
     */
    int page ;
    int pagecount ;
    
    public String getZi() {
        return zi ;
    }
    public void setZi(String zi) {
        this.zi = zi ;
    }
    public int getPage() {
        return page ;
    }
    public void setPage(int page) {
        this.page = page ;
    }
    public int getPagecount() {
        return pagecount ;
    }
    public void setPagecount(int pagecount) {
        this.pagecount = pagecount ;
    }
    public String getPinyin() {
        return pinyin ;
    }
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin ;
    }
    public String getPianpang() {
        return pianpang ;
    }
    public void setPianpang(String pianpang) {
        this.pianpang = pianpang ;
    }
    public String getWuxing() {
        return wuxing ;
    }
    public void setWuxing(String wuxing) {
        this.wuxing = wuxing ;
    }
}

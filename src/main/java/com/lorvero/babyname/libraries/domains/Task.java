/*
 * Holds task state as seven boolean flags and one count, with plain getters and setters and no
 * logic between them. Each flag starts false and the count starts at 0 until a setter runs. The
 * boolean getters use the isX form, while the count is read through getYaoqingCount.
 */
package com.lorvero.babyname.libraries.domains;

public class Task extends BaseDomain {
    boolean qiandaoStatus;
    boolean fatieStatus;
    boolean huitieStatus;
    boolean shareStatus;
    /**
     * Kept independently of yaoqingStatus; nothing here sets the flag from the count or the count
     * from the flag.
     */
    int yaoqingCount;
    boolean yaoqingStatus;
    boolean guanzhuStatus;
    boolean pingfenStatus;

    public boolean isQiandaoStatus() {
        return qiandaoStatus;
    }

    public void setQiandaoStatus(boolean qiandaoStatus) {
        this.qiandaoStatus = qiandaoStatus;
    }

    public boolean isFatieStatus() {
        return fatieStatus;
    }

    public void setFatieStatus(boolean fatieStatus) {
        this.fatieStatus = fatieStatus;
    }

    public boolean isHuitieStatus() {
        return huitieStatus;
    }

    public void setHuitieStatus(boolean huitieStatus) {
        this.huitieStatus = huitieStatus;
    }

    public boolean isShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getYaoqingCount() {
        return yaoqingCount;
    }

    public void setYaoqingCount(int yaoqingCount) {
        this.yaoqingCount = yaoqingCount;
    }

    public boolean isYaoqingStatus() {
        return yaoqingStatus;
    }

    public void setYaoqingStatus(boolean yaoqingStatus) {
        this.yaoqingStatus = yaoqingStatus;
    }

    public boolean isGuanzhuStatus() {
        return guanzhuStatus;
    }

    public void setGuanzhuStatus(boolean guanzhuStatus) {
        this.guanzhuStatus = guanzhuStatus;
    }
    public boolean isPingfenStatus() {
        return pingfenStatus;
    }

    public void setPingfenStatus(boolean pingfenStatus) {
        this.pingfenStatus = pingfenStatus;
    }
}

/*
 * Holds the status of a set of tasks as boolean flags plus one count, with plain getters and
 * setters. It has no @ApiMapping keys and no logic, so each flag reads false and the count 0 until
 * set.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class TaskModel extends BaseModel {
    public TaskModel(SNManager manager) {
        super(manager);
    }

    /**
     * Each status flag is independent. Nothing in this class sets one flag from another.
     */
    boolean qiandaoStatus;

    public boolean isQiandaoStatus() {
        return qiandaoStatus;
    }

    public void setQiandaoStatus(boolean qiandaoStatus) {
        this.qiandaoStatus = qiandaoStatus;
    }

    boolean fatieStatus;

    public boolean isFatieStatus() {
        return fatieStatus;
    }

    public void setFatieStatus(boolean fatieStatus) {
        this.fatieStatus = fatieStatus;
    }

    boolean huitieStatus;

    public boolean isHuitieStatus() {
        return huitieStatus;
    }

    public void setHuitieStatus(boolean huitieStatus) {
        this.huitieStatus = huitieStatus;
    }

    boolean shareStatus;

    public boolean isShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * The only numeric field. Nothing here ties it to yaoqingStatus, so the two can disagree
     * unless callers keep them in step.
     */
    int yaoqingCount;

    public int getYaoqingCount() {
        return yaoqingCount;
    }

    public void setYaoqingCount(int yaoqingCount) {
        this.yaoqingCount = yaoqingCount;
    }

    boolean yaoqingStatus;

    public boolean isYaoqingStatus() {
        return yaoqingStatus;
    }

    public void setYaoqingStatus(boolean yaoqingStatus) {
        this.yaoqingStatus = yaoqingStatus;
    }

    boolean guanzhuStatus;

    public boolean isGuanzhuStatus() {
        return guanzhuStatus;
    }

    public void setGuanzhuStatus(boolean guanzhuStatus) {
        this.guanzhuStatus = guanzhuStatus;
    }

    /**
     * Like the other flags, it is false until setPingfenStatus is called.
     */
    boolean pingfenStatus;

    public boolean isPingfenStatus() {
        return pingfenStatus;
    }

    public void setPingfenStatus(boolean pingfenStatus) {
        this.pingfenStatus = pingfenStatus;
    }
}

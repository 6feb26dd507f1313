/*
 * Declares the reminder cycle: check whether to show it, show it, or suppress it.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 社区列表页面的 提醒 相关操作接口
 */
public interface ICommunityRemindManager
{
    boolean needShowRemind();
    void nextTimeNotShowRemind();
    void showRemind();
}

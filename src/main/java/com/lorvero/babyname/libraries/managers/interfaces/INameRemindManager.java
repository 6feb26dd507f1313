/*
 * Declares reminder checks and suppression for each nameMode, along with the HTML, image path and
 * content strings to display.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 姓名列表页面的 提醒 相关操作接口
 */
public interface INameRemindManager
{
    boolean needShowRemind(int nameMode);
    void nextTimeNotShowRemind(int nameMode);
    String getRemindHtml(int nameMode);
    String getRemindImagePath(int nameMode);
    String getRemindContent(int nameMode);
}

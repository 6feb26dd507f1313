/*
 * Declares the entry points that page scripts call. They take only strings and a double, which are
 * the kinds of values a script can pass across.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 供HTML文件代码调用的 脚本 管理类  接口
 */
public interface IJavaScriptManager
{
    public void setChongming(String jsonString, String token, String url, String areaId);
    public void goChongMing(String name);
    public void unlockAllFunctions(String uid, double ios);
    public void shareChongMing(String jsonString, String url);
}

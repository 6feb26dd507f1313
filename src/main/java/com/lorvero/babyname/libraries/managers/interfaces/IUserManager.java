/*
 * Declares the login state check, get and set of the current user, logout, an open-app call and
 * one permission check.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.User;

/**
 * User 操作相关 接口
 */
public interface IUserManager
{
    public boolean isLogin();
    public void openAppTongji();
    public boolean hasGaofenPaixuPermission(); // 判断是否具有 高分排序 的权限
    public User getCurrentUser();
    public void setCurrentUser(User currentUser);
    public void logoff();
}

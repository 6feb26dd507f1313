/*
 * Maps an int mode type to a mode name string.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 取名模式管理接口
 */

public interface INameModeManager
{
    public String getModeName(int type);
}

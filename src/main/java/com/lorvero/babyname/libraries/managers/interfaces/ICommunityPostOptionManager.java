package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 帖子搜索条件缓存接口
 */
public interface ICommunityPostOptionManager
{
}

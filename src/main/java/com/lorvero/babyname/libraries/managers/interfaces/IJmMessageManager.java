/*
 * Declares storage for JmMessage records. It covers checks and deletes by msgId, deletes by
 * numeric id or by a seluid and user pair, paged reads per seluid, unread counts and marking
 * messages read.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.JmMessage;

import java.util.List;

/**
 * 极光消息管理器接口
 */
public interface IJmMessageManager
{
    public boolean exist(String msgId);

    public boolean inster(JmMessage jmMessage);

    public boolean delete(String msgId);

    public boolean delete(int id);

    public boolean delete(String seluid, String user);

    public List<JmMessage> get(String seluid, int bypage);

    public int getNotReadCount();

    public int getNotReadCount(String seluid);

    public boolean setRead(String seluid, String user);
}

/*
 * Declares a start call and event reporting by event id, with an optional label.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 程序统计代码
 */
public interface ITongjiManager
{
    public void start();
    public void event(String eventId);
    public void event(String eventId, String label);
}

/*
 * Event reporting by key, with optional attached info. eventStart and eventEnd pair by key, and
 * start and deviceInfo take no input.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface ITongjiManager {
    void start();
    void event(String key);
    void event(String key,String content);
    void eventStart(String key);
    void eventStart(String key, String attachedInfo);
    void eventEnd(String key);
    void eventEnd(String key, String attachedInfo);
    void deviceInfo();
}

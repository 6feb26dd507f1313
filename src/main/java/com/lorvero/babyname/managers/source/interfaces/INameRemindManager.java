/*
 * Remind content, image path, HTML and a show flag, each keyed by an int type.
 * nextTimeNotShowRemind sets that flag for the type.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface INameRemindManager {
    String getRemindContent(int type);
    String getRemindImagePath(int type);
    boolean needShowRemind(int type);
    void nextTimeNotShowRemind(int type);

    String getRemindHtml(int type);
}

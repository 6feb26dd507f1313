/*
 * Declares lesson operations: recommended lists, paged lesson lists, a single lesson, a lesson
 * card, the user's own lessons, free purchase by sharing, commission info and purchase with gold.
 * Every result comes back through the listener.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IWX3Manager {

    void recommendLessons(AsyncManagerListener listener);

    void recommendLessons(int topCount, AsyncManagerListener listener);

    void lessons(int page, int pageSize, AsyncManagerListener listener);

    /**
     * This overload adds a category id to the paged lesson query.
     */
    void lessons(int page, int pageSize, int coursCatetId, AsyncManagerListener listener);

    void lesson(String id, AsyncManagerListener listener);

    void getLessonCard(String openid, AsyncManagerListener listener);

    void myLessons(int page, int pageSize, AsyncManagerListener listener);

    //分享免费购买课程
    void shareFreeBuyLesson(String lessonId, AsyncManagerListener listener);

    void commissionInfo(AsyncManagerListener listener);

    //金币直接购买
    void goldBuyLesson(String id, AsyncManagerListener listener);

}

/*
 * Mixes synchronous calls that return a boolean, count or list with void calls that answer through
 * an AsyncManagerListener. delete and setRead are overloaded by parameter type, so an int type and
 * a String id select different forms.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.JmMessageModel;
import com.lorvero.babyname.models.UserModel;

import java.util.List;

public interface IJmMessageManager {
    boolean inster(JmMessageModel model);
    boolean exist(String id);
    boolean delete(int type);
    boolean delete(String userId,String keyword);
    boolean delete(String id);
    boolean deleteAll();
    boolean setRead(String id,String ids);
    void setRead(String id,AsyncManagerListener callback);
    void setRead(int type,AsyncManagerListener callback);
    int getNotReadCount();
    int getNotReadCount(String key);
    List<JmMessageModel> get(String id, int type);
    /**
     * This overload takes the user explicitly; the next one has no UserModel parameter. reload is
     * a flag passed alongside the size.
     */
    void getJmMessage(final UserModel user, final int size, final boolean reload, final AsyncManagerListener callback);
    void getJmMessage(int size, boolean reload, final AsyncManagerListener callback);
    void getJmMessageApi(final UserModel user,final int size,final AsyncManagerListener callback);
    void setReadApi(UserModel user,String status,AsyncManagerListener callback);
    void setRead(UserModel user,String id,AsyncManagerListener asyncManagerListener);
    void setReadAll(AsyncManagerListener callback);
}

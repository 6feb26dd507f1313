/*
 * Community contract in which every method is void and answers through an AsyncManagerListener.
 * Topic feeds page with an index and a count. Several come in plain and SNS-prefixed pairs with
 * identical parameters. The task, share and isCompelete methods take nothing but the callback.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface ICommunityManager {
    void getCategory(int typeId, AsyncManagerListener callback);
    void getTopics(String token, int index, int count, AsyncManagerListener callback);
    /**
     * This overload differs from the one above by taking an int category id first and a sort
     * string in place of a count. Passing an int instead of a String token therefore selects this
     * form.
     */
    void getTopics(int categoryId, int index, String sort, AsyncManagerListener callback);
    void getUserSharedTopics(String token, int index, int count, AsyncManagerListener callback);
    void getTopicCount(AsyncManagerListener callback);
    void getSlide(AsyncManagerListener callback);
    /**
     * Same name as the no-argument getSlide; the size string is the only extra input.
     */
    void getSlide(String size, AsyncManagerListener callback);
    void taskShareTopic(AsyncManagerListener callback);
    void shareWXAppStatus(AsyncManagerListener callback);
    void shareAppStatus(AsyncManagerListener callback);
    /**
     * These checks report through the callback, not through a boolean return.
     */
    void isCompeleteSharedApp(AsyncManagerListener callback);
    void isCompeleteSharedTopic(AsyncManagerListener callback);
    void isCompeleteFollow(AsyncManagerListener callback);
    void isCompeleteReply(AsyncManagerListener callback);
    void isCompeletePost(AsyncManagerListener callback);
    void taskSNSShareTopic(AsyncManagerListener callback);
    void taskSNSShareApp(AsyncManagerListener callback);

    /**
     * Each SNS variant keeps the exact (token, index, count) signature of its plain counterpart,
     * so a caller switches feeds by method name alone.
     */
    void getSNSRecommendTopics(String token, int index, int count, AsyncManagerListener callback);
    void getRecommendTopics(String token, int index, int count, AsyncManagerListener callback);


    void getUserFollowTopics(String token, int index, int count, AsyncManagerListener callback);

    void getSNSUserFollowTopics(String token, int index, int count, AsyncManagerListener callback);

    /**
     * Takes a token but no index or count, so the caller does not page this list.
     */
    void getCommendTopics(String token, AsyncManagerListener callback);

    /**
     * Takes an int id and a total instead of a token.
     */
    void getMaster(int id, int total, AsyncManagerListener callback);

    void getMasterTopicCount(String token, AsyncManagerListener callback);

    void getMasterTopics(String token, int index, int count, AsyncManagerListener callback);

    void getSNSUserSharedTopics(String token, int index, int count, AsyncManagerListener callback);

    void getSNSMasterTopics(String token, int index, int count, AsyncManagerListener callback);
}

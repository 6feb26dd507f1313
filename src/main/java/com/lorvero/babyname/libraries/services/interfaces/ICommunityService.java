/*
 * Declares the community operations: listing recommendations and forums, paging through topics,
 * hot topics and posts, reading topic detail, creating topics and posts, and listing or removing
 * favorite topics. Paged calls take a page number and mostly a page size, and every outcome
 * arrives through the ServiceResultListener rather than a return value.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

import java.util.ArrayList;

public interface ICommunityService {

    void getRecommend(ServiceResultListener listener);

    void getForums(ServiceResultListener listener);

    void getTopics(String id, int page, int pageSize, ServiceResultListener listener);

    void getTopicsDetail(String id, ServiceResultListener listener);

    void getHotTopics(int page, int pageSize, ServiceResultListener listener);

    void createTopic(int forumId, String title, String content, ArrayList<String> attaches, ServiceResultListener listener);

    void createPost(CommunityPostOption option, ServiceResultListener listener);

    void getTopicStatus(int forumId, int userId, ServiceResultListener listener);

    void getPostsPage(int topicId, int page, String authorid, ServiceResultListener listener);

    void getFavoriteTopics(int page, int pageSize, ServiceResultListener listener);

    void removeFavoriteTopics(int ftid, int page, ServiceResultListener listener);

    /**
     * Unlike getPostsPage, this names the topic by a CommunityTopics object and takes an explicit
     * page size.
     */
    void getTpoicsPosts(CommunityTopics topic, int page, int pageSize, ServiceResultListener listener);
}

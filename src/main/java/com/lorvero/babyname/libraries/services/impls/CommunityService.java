/*
 * Client for the community forum web API. Each public method builds a URL from an AppConfig
 * template, sends a GET or POST through the shared $ helper, and turns the JSON reply into domain
 * objects. The result reaches a ServiceResultListener through callBackSuccessResult,
 * callBackSuccess or callBackError. Calls that need a signed-in user first ask
 * getMainAuthorizationHeader for headers built from userManager's current user, and send nothing
 * when it returns null. Creating a topic is a chain: createTopic validates the input,
 * postRequestCreateTopics posts it, and when pictures were given, uploadPictures and sharePostPics
 * send them against the new topic's id before the listener hears success.
 */
package com.lorvero.babyname.libraries.services.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.domains.BaseDomain;
import com.lorvero.babyname.libraries.domains.CommunityForum;
import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.domains.CommunityRemonmend;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityService extends BaseService implements ICommunityService {
    @SNIOC
    IUserManager userManager;

    public CommunityService(SNManager _sn) {
        super(_sn);
    }

    /**
     * The reply must be a top-level JSON array, and each element becomes one CommunityForum in
     * reply order. If any element fails to map, the listener gets the exception message instead of
     * a partial list.
     */
    @Override
    public void getForums(final ServiceResultListener onResult) {
        $.get(AppConfig.WEBAPI_COMMUNITY_GET_FORUMS, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                try {
                    JSONArray jsonArray = $.util.jsonParseArray(data);
                    ArrayList<CommunityForum> communityForums = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        CommunityForum communityForum = $.util.jsonMapping(CommunityForum.class, jsonObj.toString());
                        communityForums.add(communityForum);
                    }
                    callBackSuccessResult(onResult, communityForums);
                } catch (Exception ex) {
                    callBackError(onResult, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(onResult);
            }
        });
    }

    /**
     * Fills page and pageSize into the topics template and leaves the parsing of the paged reply
     * to getShareTopic.
     */
    @Override
    public void getHotTopics(int page, int pageSize, ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_TOPICS, page, pageSize);
        getShareTopic(url, resultListener);
    }

    /**
     * The reply is a single JSON object mapped to one CommunityTopics. Nothing is requested when
     * no authorization header could be built.
     */
    @Override
    public void getTopicsDetail(String topicId, final ServiceResultListener resultListener) {
        HashMap<String, String> header = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        String path = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_CARD_DETAILS, topicId);
        if (header != null) {
            $.get(path, header, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String data) {
                    try {
                        JSONObject jsonData = $.util.jsonParse(data);
                        CommunityTopics topic = $.util.jsonMapping(CommunityTopics.class, jsonData.toString());
                        callBackSuccessResult(resultListener, topic);
                    } catch (Exception ex) {
                        callBackError(resultListener, ex.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Uses the same paged parsing as getHotTopics, but this template takes id before page and
     * pageSize, in that argument order.
     */
    @Override
    public void getTopics(String id, int page, int pageSize, ServiceResultListener resultListener) {
        // 调用列表查看数据
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_TOPICS_DETAILS, id, page, pageSize);
        getShareTopic(url, resultListener);
    }

    /**
     * Passes the raw response text to the listener without parsing it, so callers must interpret
     * the state themselves.
     */
    @Override
    public void getTopicStatus(int id, int customerId, ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_COLLECTION_STATE, id, customerId);
        HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (headers != null) {
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String data) {
                    callBackSuccess(resultListener, data);
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Shared parser for paged topic replies: the body must be an object whose Items array holds
     * topic objects. When the check on Items fails, the listener gets an error with no message. A
     * reply with an empty Items array gives an empty list.
     */
    public void getShareTopic(String url, final ServiceResultListener resultListener) {
        final ArrayList<CommunityTopics> topics = new ArrayList<>();
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                try {
                    JSONObject json = $.util.jsonParse(data);
                    if ($.util.jsonNotIsNullOrNoHas(json, "Items")) {
                        JSONArray TopicArray = json.getJSONArray("Items");
                        for (int i = 0; i < TopicArray.length(); i++) {
                            JSONObject recommendObj = TopicArray.getJSONObject(i);
                            CommunityTopics forumTopic = $.util.jsonMapping(CommunityTopics.class, recommendObj.toString());
                            // pictures and pictures400 are read as parallel arrays with the same
                            // index j. pictures400 must exist and have at least as many entries as
                            // pictures; otherwise getJSONArray or getString throws and the whole
                            // page is reported as an error.
                            if ($.util.jsonNotIsNullOrNoHas(recommendObj, "pictures")) {
                                JSONArray pictures = recommendObj.getJSONArray("pictures");
                                JSONArray pictures400 = recommendObj.getJSONArray("pictures400");
                                ArrayList<String> picturesList = new ArrayList<>();
                                ArrayList<String> picturesList400 = new ArrayList<>();
                                for (int j = 0; j < pictures.length(); j++) {
                                    picturesList.add(pictures.getString(j));
                                    picturesList400.add(pictures400.getString(j));
                                }
                                forumTopic.setPicturesUrls(picturesList);
                                forumTopic.setPicturesUrls400(picturesList400);
                            }
                            topics.add(forumTopic);
                        }
                        callBackSuccessResult(resultListener, topics);
                    } else {
                        callBackError(resultListener);
                    }
                } catch (Exception e) {
                    callBackError(resultListener, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Maps a top-level JSON array element by element to CommunityRemonmend. Any mapping failure
     * reports the exception message instead of a partial list.
     */
    @Override
    public void getRecommend(final ServiceResultListener resultListener) {
        $.get(AppConfig.WEBAPI_COMMUNITY_GET_REMONMEND, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                JSONArray jsonArray = $.util.jsonParseArray(data);
                ArrayList<CommunityRemonmend> arrayList = new ArrayList<>();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CommunityRemonmend recommend = $.util.jsonMapping(CommunityRemonmend.class, jsonArray.getJSONObject(i).toString());
                        arrayList.add(recommend);
                    }
                    callBackSuccessResult(resultListener, arrayList);
                } catch (Exception ex) {
                    callBackError(resultListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Builds one mixed list for a topic screen: on page 1 the topic itself comes first, followed
     * by that page's posts, while later pages hold only posts. Example: page 1 with three posts
     * gives [topic, post, post, post]; page 2 with three posts gives three posts. A failed page is
     * reported as an error without the inner message.
     */
    @Override
    public void getTpoicsPosts(final CommunityTopics topic, int page, int pageSize, final ServiceResultListener resultListener) {
        final ArrayList<BaseDomain> result = new ArrayList<>();
        if (page == 1)
            result.add(topic);
        getPostsPage(page, pageSize, topic.getTopicId(), new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult serviceResult) {
                if (serviceResult.isSuccess()) {
                    // getPostsPage reports success only with an ArrayList of CommunityPost, which
                    // is what this unchecked cast relies on.
                    ArrayList<CommunityPost> posts = (ArrayList<CommunityPost>) serviceResult.getResult(ArrayList.class);
                    for (CommunityPost post : posts) {
                        result.add(post);
                    }

                    callBackSuccessResult(resultListener, result);
                } else
                    callBackError(resultListener);
            }
        });
    }

    /**
     * This template takes page, pageSize, then topicId, an order unlike getTopics. Items is parsed
     * as in getShareTopic but with no picture handling, and a failed Items check is reported as an
     * error with no message.
     */
    @Override
    public void getPostsPage(int page, int pageSize, String topicId, final ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_REPLY, page, pageSize, topicId);
        final ArrayList<CommunityPost> ForumsTopicsDetailses = new ArrayList<>();
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                try {
                    JSONObject json = $.util.jsonParse(data);
                    if ($.util.jsonNotIsNullOrNoHas(json, "Items")) {
                        JSONArray TopicArray = json.getJSONArray("Items");
                        for (int i = 0; i < TopicArray.length(); i++) {
                            JSONObject recommendObj = TopicArray.getJSONObject(i);
                            CommunityPost ForumsTopicsDetails = $.util.jsonMapping(CommunityPost.class, recommendObj.toString());
                            ForumsTopicsDetailses.add(ForumsTopicsDetails);
                        }
                        callBackSuccessResult(resultListener, ForumsTopicsDetailses);
                    } else {
                        callBackError(resultListener);
                    }
                } catch (Exception e) {
                    callBackError(resultListener, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * The response body is ignored: any successful HTTP reply is reported with the localized
     * collection-success string.
     */
    @Override
    public void getFavoriteTopics(int topicId, int customerId, ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_COLLECTION, topicId, customerId);
        HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (headers != null) {
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String data) {
                    callBackSuccess(resultListener, $.stringResId(R.string.commuinty_forums_collection_success));
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Any successful HTTP reply counts as success, and no data is passed on.
     */
    @Override
    public void removeFavoriteTopics(int topicId, int customerId, ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_REMOVECOLLECTION, topicId, customerId);
        HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (headers != null) {
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String data) {
                    callBackSuccess(resultListener);
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Writes the current user's id and nickname onto option before the header check, so option is
     * changed even when no request is sent. With no current user, getId throws
     * NullPointerException here. The reply must carry an integer id: nonzero means success and
     * zero means failure, and both pass on the server's Message text. A missing id or Message
     * throws and reports the exception message.
     */
    @Override
    public void createPost(CommunityPostOption option, ServiceResultListener resultListener) {
        option.setCustomerId(userManager.getCurrentUser().getId());
        option.setUserName(userManager.getCurrentUser().getNicheng());
        HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (headers != null) {
            $.post(AppConfig.WEBAPI_COMMUNITY_POST_REPLY, option.toBody(), "application/x-www-form-urlencoded", headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String data) {
                    try {
                        JSONObject jsonObject = $.util.jsonParse(data);
                        int id = jsonObject.getInt("id");
                        if (id != 0) {
                            callBackSuccess(resultListener, jsonObject.getString("Message"));
                        } else
                            callBackError(resultListener, jsonObject.getString("Message"));
                    } catch (Exception ex) {
                        callBackError(resultListener, ex.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * The checks run only once a header exists, in this order: empty subject, subject under 6
     * characters, empty text, text under 6 characters. The first failing check reports its own
     * string and stops. Example: subject "Hello" (5 characters) fails the second check even when
     * the text is valid. A null subject or text throws NullPointerException from equals instead of
     * reaching the listener.
     */
    @Override
    public void createTopic(int forumId, String subject, String text, ArrayList<String> media_1, ServiceResultListener resultListener) {
        HashMap<String, String> header = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (header != null) {
            if (subject.equals("")) {
                callBackError(resultListener, $.stringResId(R.string.commuinty_forums_card_inout_title));
                return;
            }
            if (!subject.isEmpty()) {
                if (subject.length() < 6) {
                    callBackError(resultListener, $.stringResId(R.string.commuinty_forums_card_inout_title_nums));
                    return;
                }
            }
            if (text.equals("")) {
                callBackError(resultListener, $.stringResId(R.string.commuinty_forums_card_inout_text));
                return;
            }
            if (!text.isEmpty()) {
                if (text.length() < 6) {
                    callBackError(resultListener, $.stringResId(R.string.commuinty_forums_card_inout_text_nums));
                    return;
                }
            }
            postRequestCreateTopics(header, forumId, subject, text, media_1, resultListener);
        }
    }

    /**
     * The current user's id is a string parsed with Integer.parseInt, so a non-numeric id throws
     * NumberFormatException before the request is sent. The reply's id is read as a string and
     * parsed. With pictures, the reply's Message is carried through uploadPictures so the final
     * success still reports it; without pictures, success is reported at once.
     */
    void postRequestCreateTopics(HashMap<String, String> header, int ForumId, String Subject, String Text, final ArrayList<String> media_1, final ServiceResultListener resultListener) {
        CommunityTopics forumsTopics = new CommunityTopics();
        forumsTopics.setCustomerId(Integer.parseInt(userManager.getCurrentUser().getId()));
        forumsTopics.setForumId(ForumId);
        forumsTopics.setSubject(Subject);
        forumsTopics.setText(Text);
        forumsTopics.setUserName(userManager.getCurrentUser().getNicheng());
        $.post(AppConfig.WEBAPI_COMMUNITY_POST_CARD_CREATETOPIC, forumsTopics.toBody(), "application/x-www-form-urlencoded", header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                try {
                    JSONObject jsData = $.util.jsonParse(data);

                    if ($.util.jsonNotIsNullOrNoHas(jsData, "id")) {
                        int id = Integer.parseInt(jsData.getString("id"));
                        if (media_1 != null && media_1.size() > 0) {
                            uploadPictures(id, media_1, jsData.getString("Message"), resultListener);
                        } else {
                            callBackSuccess(resultListener, jsData.getString("Message"));
                        }
                    } else {
                        callBackError(resultListener, jsData.getString("Message"));
                    }
                } catch (Exception ex) {
                    callBackError(resultListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Form-field name pattern for uploaded pictures; uploadPictures fills the placeholder with a
     * 1-based index.
     */
    static final String MEDIA_KEY = "media_{0}";

    /**
     * Builds a fresh authorization header, then one form holding forumTopicId plus one media field
     * per path, and posts it through sharePostPics. If no header can be built, nothing is
     * uploaded.
     */
    void uploadPictures(int id, ArrayList<String> media_1, final String message, final ServiceResultListener resultListener) {
        HashMap<String, String> header = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (header != null) {
            HashMap<String, String> formContent = new HashMap<>();
            formContent.put("forumTopicId", String.valueOf(id));

            // 将文件放到一起
            int index = 0;
            for (String filePath : media_1) {
                // Incrementing before use makes numbering start at 1: three paths fill the
                // placeholder with 1, 2 and 3. The values are the path strings as given.
                index++;
                formContent.put($.util.strFormat(MEDIA_KEY, index), filePath);
            }
            sharePostPics(formContent, header, message, resultListener);
        }
    }

    /**
     * The upload reply body is not examined. Success reports the message carried over from topic
     * creation, so the listener sees the same text with or without pictures.
     */
    void sharePostPics(HashMap<String, String> formContent, HashMap<String, String> header, final String message, final ServiceResultListener resultListener) {
        $.post(AppConfig.WEBAPI_COMMUNITY_POST_CARD_INSERTPICTRUES, formContent, "application/x-www-form-urlencoded", header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                try {
                    callBackSuccess(resultListener, message);
                } catch (Exception ex) {
                    callBackError(resultListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(resultListener);
            }
        });
    }
}

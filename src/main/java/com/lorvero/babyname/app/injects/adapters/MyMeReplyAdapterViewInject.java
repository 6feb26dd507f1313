/*
 * Fills one reply row from a CommunityPost according to its getIsOk marker. "STRING_MY_REPLY" sets
 * content, forum name and time, and "STRING_OTHERS_REPLY" also sets the user name. Other markers
 * change no views.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.sn.main.SNElement;

public class MyMeReplyAdapterViewInject extends BaseAdapterViewInject {

    SNElement tvUserName;

    SNElement tvReplyTopical;

    SNElement tvReplyTime;

    SNElement tvReplyContent;

    public MyMeReplyAdapterViewInject(SNElement _v) {
        super(_v);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        CommunityPost communiityTopics = (CommunityPost) getData(CommunityPost.class);

        // getIsOk must be non-null here, or equals throws NullPointerException.
        if (communiityTopics.getIsOk().equals("STRING_MY_REPLY")) {

            // The reply text is shortened with $.util.strCut at 100 in both modes.
            setTvReplyContent($.util.strCut(communiityTopics.getDecodeTopicText(), 100));
            setTvReplyTopical(communiityTopics.getForumName());
            // Unlike the topic rows, the last-post time is shown as it comes, without
            // reformatting.
            setTvReplyTime(communiityTopics.getLastPostTime());

        } else if (communiityTopics.getIsOk().equals("STRING_OTHERS_REPLY")) {
            setTvReplyContent($.util.strCut(communiityTopics.getDecodeTopicText(), 100));
            setTvReplyTopical(communiityTopics.getForumName());
            setTvReplyTime(communiityTopics.getLastPostTime());
            // Concatenating "" converts the user name to a String before it is set; a null name
            // shows as the text "null".
            setTvReplyUserName(communiityTopics.getUserName() + "");

        }

    }

    void setTvReplyContent(String content) {
        tvReplyContent.text(content);
    }

    void setTvReplyTopical(String topical) {
        tvReplyTopical.text(topical);
    }

    void setTvReplyTime(String time) {
        tvReplyTime.text(time);


    }

    void setTvReplyUserName(String userName) {
        tvUserName.text(userName);
    }


}

/*
 * Models one community topic as listed in a forum, with counts, author data, two picture URL
 * lists, and card title and content fields. The picture getters route through getPicture, so the
 * UI can ask for the first three images of either list without its own bounds or null checks.
 * Subject and topic text stay encoded and are URL-decoded on each call. getNumPosts reports one
 * less than the stored post count.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.annotation.SNMapping;
import com.sn.core.SNUtility;

import java.util.ArrayList;

public class CommunityTopics extends BaseDomain {

    /**
     * Two ids are kept: the TopicId key fills realTopicsId, while the Id key fills topicId, so
     * these field names do not match their keys.
     */
    @SNMapping("TopicId")
    String realTopicsId ;
    @SNMapping("Id")
    String topicId ;
    /**
     * tag and isOk start as 1 and keep that value unless a setter or mapping overwrites it.
     */
    String tag = "1" ;
    String isOk = "1" ;
    /**
     * picturesUrls and picturesUrls400 are independent lists, and nothing keeps them the same
     * length.
     */
    ArrayList<String> picturesUrls ;
    ArrayList<String> picturesUrls400 ;
    /**
     * Has no mapping key and is separate from lastPostTime, which comes from the LastPostTime key.
     */
    String dateString ;
    @SNMapping("TopicTypeId")
    int topicTypeId ;
    @SNMapping("ForumId")
    int forumId ;
    @SNMapping("CustomerId")
    int customerId ;
    String forumName ;
    @SNMapping("Subject")
    String subject ;
    @SNMapping("Text")
    String text ;
    @SNMapping("TopicText")
    String topicText ;
    @SNMapping("Views")
    int views ;
    @SNMapping("NumPosts")
    int numPosts ;
    @SNMapping("LastPostTime")
    String lastPostTime ;
    @SNMapping("UserName")
    String userName ;
    @SNMapping("Avatar")
    String avatar ;
    
    /**
     * cardTitle and cardContent have no SNMapping key.
     */
    String cardTitle ;
    String cardContent ;

    
    public String getRealTopicsId() {
        return realTopicsId ;
    }

    public void setRealTopicsId(String realTopicsId) {
        this.realTopicsId = realTopicsId ;
    }

    public String getAvatar() {
        return avatar ;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar ;
    }
    
    public ArrayList<String> getPicturesUrls() {
        return picturesUrls ;
    }

    public void setPicturesUrls(ArrayList<String> picturesUrls) {
        this.picturesUrls = picturesUrls ;
    }

    public ArrayList<String> getPicturesUrls400() {
        return picturesUrls400 ;
    }

    public void setPicturesUrls400(ArrayList<String> picturesUrls) {
        this.picturesUrls400 = picturesUrls ;
    }

    /**
     * Returns null for a null list or for an index at or past the end. With two URLs, index 2
     * fails the check 2 < 2 and yields null. The getters below pass only 0 to 2.
     */
    String getPicture(ArrayList<String> list, int index) {
        if (null == list)
            return null ;
        
        if (index < list.size()) {
            return list.get(index) ;
        }
        
        return null ;
    }
    
    /**
     * Slots 1 to 3 of the 400 list map to indexes 0 to 2, and the plain list getters follow the
     * same scheme.
     */
    public String getPictures400Url1() {
        return getPicture(picturesUrls400, 0) ;
    }

    public String getPictures400Url2() {
        return getPicture(picturesUrls400, 1) ;
    }
    
    public String getPictures400Url3() {
        return getPicture(picturesUrls400, 2) ;
    }
    
    public String getPicturesUrl1() {
        return getPicture(picturesUrls, 0) ;
    }

    public String getPicturesUrl2() {
        return getPicture(picturesUrls, 1) ;
    }
    
    public String getPicturesUrl3() {
        return getPicture(picturesUrls, 2) ;
    }
    
    public String getIsOk() {
        return isOk ;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk ;
    }
    
    public String getText() {
        return text ;
    }

    public void setText(String text) {
        this.text = text ;
    }

    public String getForumName() {
        return forumName ;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName ;
    }
    
    public String getDateString() {
        return dateString ;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString ;
    }
    
    public String getTopicId() {
        return topicId ;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId ;
    }

    public String getTag() {
        return tag ;
    }

    public void setTag(String tag) {
        this.tag = tag ;
    }

    public int getTopicTypeId() {
        return topicTypeId ;
    }

    public void setTopicTypeId(int topicTypeId) {
        this.topicTypeId = topicTypeId ;
    }

    public int getForumId() {
        return forumId ;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId ;
    }
    
    public int getCustomerId() {
        return customerId ;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId ;
    }

    public String getSubject() {
        return subject ;
    }

    public void setSubject(String subject) {
        this.subject = subject ;
    }

    /**
     * Returns the stored count minus one: NumPosts 5 gives 4, and an unset count of 0 gives -1.
     */
    public int getNumPosts() {
        return numPosts - 1 ;
    }

    public void setNumPosts(int numPosts) {
        this.numPosts = numPosts ;
    }

    public String getTopicText() {
        return topicText ;
    }


    public void setTopicText(String topicText) {
        this.topicText = topicText ;
    }


    public int getViews() {
        return views ;
    }


    public void setViews(int views) {
        this.views = views ;
    }


    public String getLastPostTime() {
        return lastPostTime ;
    }


    public void setLastPostTime(String lastPostTime) {
        this.lastPostTime = lastPostTime ;
    }


    public String getUserName() {
        return userName ;
    }


    public void setUserName(String userName) {
        this.userName = userName ;
    }
    
    
    /**
     * URL-decodes subject on every call, while getSubject keeps returning the encoded text.
     */
    public String getDecodeSubject() {
        return SNUtility.instance().urlDecode(subject) ;
    }

    /**
     * Decodes topicText only, and the separately mapped text field is never decoded.
     */
    public String getDecodeTopicText() {
        return SNUtility.instance().urlDecode(topicText) ;
    }

    public String getCardTitle() {
        return cardTitle ;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle ;
    }

    public String getCardContent() {
        return cardContent ;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent ;
    }

    /**
     * Counts picturesUrls only, not picturesUrls400, and returns 0 when the list is null.
     */
    public int getPicNUms() {
        int count = 0 ;
        if (null != getPicturesUrls())
            count = getPicturesUrls().size() ;
        return count ;
    }
}

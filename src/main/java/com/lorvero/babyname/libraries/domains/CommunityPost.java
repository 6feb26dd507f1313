/*
 * Carries one community post for display: author, avatar, floor, subject, text, time and forum
 * name. Most fields carry an SNMapping key that differs from the field name, such as Floor for
 * floorNums and dateString for lastPostTime. Subject and text are stored raw and are URL-decoded
 * only on demand, through the getDecode getters.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.annotation.SNMapping;
import com.sn.core.SNUtility;

public class CommunityPost extends BaseDomain {

    /**
     * Kept as a String with no default, while CommunityTopics starts its isOk at 1.
     */
    String isOk ;
    @SNMapping("TopicId")
    String topicTypeId ;
    @SNMapping("UserName")
    String userName ;
    /**
     * Being an int, customerId reads 0 until it is set.
     */
    @SNMapping("CustomerId")
    int customerId ;
    @SNMapping("Floor")
    String floorNums ;
    @SNMapping("Avatar")
    String avatar ;
    String subject ;
    @SNMapping("dateString")
    String lastPostTime ;
    @SNMapping("Text")
    String topicText ;
    @SNMapping("forumName")
    String forumName ;
    
    public String getForumName() {
        return forumName ;
    }
    public void setForumName(String forumName) {
        this.forumName = forumName ;
    }
    public String getIsOk() {
        return isOk ;
    }
    public void setIsOk(String isOk) {
        this.isOk = isOk ;
    }
    public String getAvatar() {
        return avatar ;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar ;
    }

    public String getFloorNums() {
        return floorNums;
    }
    public void setFloorNums(String floorNums) {
        this.floorNums = floorNums;
    }
    public String getSubject() {
        return subject ;
    }
    public void setSubject(String subject) {
        this.subject = subject ;
    }
    public String getTopicTypeId() {
        return topicTypeId ;
    }
    public void setTopicTypeId(String topicTypeId) {
        this.topicTypeId = topicTypeId ;
    }
    public int getCustomerId() {
        return customerId ;
    }
    public void setCustomerId(int customerId) {
        this.customerId = customerId ;
    }
    public String getUserName() {
        return userName ;
    }
    public void setUserName(String userName) {
        this.userName = userName ;
    }
    public String getLastPostTime() {
        return lastPostTime ;
    }
    public void setLastPostTime(String lastPostTime) {
        this.lastPostTime = lastPostTime ;
    }
    public String getTopicText() {
        return topicText ;
    }
    public void setTopicText(String topicText) {
        this.topicText = topicText ;
    }
    
    /**
     * Decodes on every call instead of caching, so a later setSubject shows up at once, while
     * getSubject still returns the encoded form.
     */
    public String getDecodeSubject() {
        return SNUtility.instance().urlDecode(subject) ;
    }

    /**
     * Applies the same on-demand decoding as getDecodeSubject, here to topicText.
     */
    public String getDecodeTopicText() {
        return SNUtility.instance().urlDecode(topicText) ;
    }
}

/*
 * Mutable message record: every field has a setter, while dbId and readStatus have no getter.
 * Besides plain access it offers a fixed table of type names, an unread test and a conversion to
 * the DBJmMessage database entity. toGDEntity is the one place that derives data, adding a
 * millisecond timestamp parsed from the date string.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.greendao.generator.DBJmMessage;
import com.sn.main.SNManager;

/**
 * Message-centre entry. messageType: 1 system, 2 link (customeInfo holds the url), 3 service,
 * 4 reply, 5 order, 6 commission. readStatus 0 is unread; date is "yyyy-MM-dd HH:mm:ss".
 */
public class JmMessageModel extends BaseModel {

    public JmMessageModel(SNManager manager) {
        super(manager);
    }

    String id;
    /**
     * Boxed, so it can be null, and it is passed as is to DBJmMessage; id is a separate string.
     */
    Long dbId;
    String customerId;
    int messageType;
    String title;
    String content;
    String customeInfo;
    int readStatus;
    String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Types 1 to 6 map to fixed Chinese names; any other code, including 0, gets the generic 消息.
     */
    public String getMessageTypeName(SNManager manager) {
        switch (messageType) {
            case 1:
                return "系统消息";
            case 2:
                return "活动消息";
            case 3:
                return "客服消息";
            case 4:
                return "回复消息";
            case 5:
                return "订单消息";
            case 6:
                return "佣金消息";
            default:
                return "消息";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomeInfo() {
        return customeInfo;
    }

    public void setCustomeInfo(String customeInfo) {
        this.customeInfo = customeInfo;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Only 0 counts as unread; any other readStatus, negative ones too, counts as read.
     */
    public boolean isNotRead() {
        return readStatus == 0;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public DBJmMessage toGDEntity() {
        // Stays 0 when date is null or empty, so such a message gets timestamp 0 while the string
        // date is still passed through.
        long longdate = 0;
        if ($.util.strIsNotNullOrEmpty(date))
            longdate = $.util.dateParse(date, "yyyy-MM-dd HH:mm:ss").getTimeInMillis();
        // Argument order matters: the local dbId first, then customerId before the message id, and
        // the raw date string before its millisecond form.
        return new DBJmMessage(dbId, customerId, id, messageType, title, content, customeInfo, readStatus, date, longdate);
    }
}

/*
 * Fills one message row from its JmMessage: date, type name as title, the message title with
 * shortened content, an unread badge and a type icon.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.JmMessage;
import com.sn.main.SNElement;

/**
 * 消息项的集合注入
 */
public class MessageAdapterInject extends BaseAdapterViewInject {

    SNElement tvTime;

    SNElement tvMessageTitle;

    SNElement tvMessageContent;


    SNElement tvBedge;

    SNElement imgMessage;

    public MessageAdapterInject(SNElement _v) {
        super(_v);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        setTime();
        setTitle();
        setContent();
        setBedge();
        setImageMessageType();
    }

    /**
     * Each call fetches the bound data again, so the setters always read the current row's
     * message.
     */
    JmMessage getModel() {
        return (JmMessage) getData(JmMessage.class);
    }

    /**
     * 根据消息类型设置icon图片 消息/回复回复我/系统消息
     */
    void setImageMessageType() {
        // Type 1 gets the system icon; every other type, including unknown ones, gets the reply
        // icon.
        int res = 0;
        //系统消息=1
        if (getModel().getMessageType() == 1) {
            res = R.drawable.icon_message_type_system;
        } else {
            res = R.drawable.icon_message_type_replyme;
        }
        imgMessage.image(res);
    }

    void setTime() {
        tvTime.text(getModel().getDate());
    }

    void setTitle() {
        tvMessageTitle.text(getModel().getMessageTypeName($));
    }

    void setContent() {
        // Produces "title - content" with the content passed through $.util.strCut at 70.
        tvMessageContent.text($.util.strFormat("{0} - {1}", getModel().getTitle(), $.util.strCut(getModel().getContent(), 70)));
    }

    void setBedge() {
        // The badge shows only while the message is unread and is removed from layout otherwise.
        tvBedge.visible(getModel().isNotRead() ? $.VISIBLE : $.GONE);
    }

}

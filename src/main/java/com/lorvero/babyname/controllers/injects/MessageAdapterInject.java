/*
 * Binds a message row by running five setters, each reading the row's JmMessageModel through
 * getModel: the time, the type name as the title, the combined title and content, the unread badge
 * and the type icon.
 */
package com.lorvero.babyname.controllers.injects;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.JmMessageModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class MessageAdapterInject extends BaseInject{
    @SNInjectElement(id = R.id.imgMessage)
    SNElement imgMessage;
    @SNInjectElement(id = R.id.tvMessageTitle)
    SNElement tvMessageTitle;
    @SNInjectElement(id = R.id.tvMessageContent)
    SNElement tvMessageContent;
    @SNInjectElement(id = R.id.tvTime)
    SNElement tvTime;
    @SNInjectElement(id = R.id.tvBedge)
    SNElement tvBedge;

    public MessageAdapterInject(SNElement $){
        super($);
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();

        setTime();
        setTitle();
        setContent();
        setBedge();
        setImageMessageType();
    }

    JmMessageModel getModel() {
        return getData(JmMessageModel.class);
    }

    void setImageMessageType(){
        // Message type 1 gets the system icon and every other type gets the reply icon.
        int resId = getModel().getMessageType() == 1 ?
                R.drawable.icon_message_type_system:
                R.drawable.icon_message_type_replyme;

        imgMessage.image(resId);
    }

    void setTime(){
        tvTime.text(getModel().getDate());
    }

    void setTitle(){
        tvMessageTitle.text(getModel().getMessageTypeName($));
    }

    void setContent(){
        // Joins the title and the content as "{0} - {1}". Only the content is cut by strCut to 70,
        // so a long title is not shortened.
        tvMessageContent.text(
                $.util.strFormat(
                        "{0} - {1}",getModel().getTitle(),
                        $.util.strCut(getModel().getContent(), 70)
                )
        );
    }

    void setBedge(){
        tvBedge.visible(getModel().isNotRead() ? View.VISIBLE : View.GONE );
    }

}

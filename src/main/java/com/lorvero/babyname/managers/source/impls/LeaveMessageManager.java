/*
 * Sends a user's feedback text to a remote endpoint and reports the outcome through the async
 * listener.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ILeaveMessageManager;
import com.lorvero.babyname.models.ResponseApiModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 留言
 */
public class LeaveMessageManager extends BaseManager implements ILeaveMessageManager {
    public LeaveMessageManager(SNManager $) {
        super($);
    }

    /**
     * 提交留言
     *
     * @param content
     * @param resultListener
     */
    @Override
    public void create(String content, final AsyncManagerListener resultListener) {
        // Null or empty content is rejected locally with an error message, and no request is made.
        if ($.util.strIsNullOrEmpty(content)) {
            callBackError(resultListener, "请输入意见内容");
            return;
        }
        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("content", content);
        // The app field is a fixed value sent with every submission.
        postValues.put("app", "2");
        // Success depends on the parsed response, not only on the HTTP status. A failed response
        // passes its own message on, while a transport failure gives an error without text.
        $.post("http://feedback.example/api/leavemsg/create", postValues, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String body) {
                ResponseApiModel item = ResponseApiModel.create($, body);
                if (item.isSuccess()) {
                    callBackSuccess(resultListener, "提交成功，谢谢您的宝贵意见。");
                } else {
                    callBackError(resultListener, item.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String body) {
                callBackError(resultListener);
            }
        });

    }

}

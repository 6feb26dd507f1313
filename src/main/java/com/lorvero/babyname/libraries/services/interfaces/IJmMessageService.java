/*
 * Declares fetching messages by id and marking them read, either by timestamp or by id. Overloads
 * either take an explicit User or leave it out, and results go to a ServiceResultListener.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface IJmMessageService {

    void getJmMessage(int id,boolean read,ServiceResultListener listener);

    void getJmMessage(User user,int id,boolean read,ServiceResultListener listener);

    void getJmMessageApi(User user,int id,ServiceResultListener listener);

    void setRead(String timestamp, ServiceResultListener listener);

    void setRead(int id, ServiceResultListener listener);

    void setReadApi(User user,String timestamp, ServiceResultListener listener);

    void setRead(User user,String timestamp, ServiceResultListener listener);

    /**
     * The only method here with no listener, so the caller gets no result back.
     */
    void sendCustomerMessageNotification(String text);
}

/*
 * Keeps the user's message-center messages in a local store held by the message manager, in step
 * with the community web API. getJmMessage either answers from the local store alone or, when sync
 * is set, fetches the server list through getJmMessageApi, saves each message on a background task
 * and then answers with the store's contents for that show type. The setRead overloads change the
 * local store first and contact the server only when that local change reports success.
 * sendCustomerMessageNotification is a separate post whose outcome is only logged.
 */
package com.lorvero.babyname.libraries.services.impls;

import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.domains.CustomerServiceNotification;
import com.lorvero.babyname.libraries.domains.JmMessage;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.interfaces.IJmMessageManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNUtility;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNTaskListener;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class JmMessageService extends BaseService implements IJmMessageService {

    @SNIOC
    IJmMessageManager messageManager;

    @SNIOC
    IUserManager userManager;

    public JmMessageService(SNManager _$) {
        super( _$);
    }

    @Override
    public void getJmMessage(int show_type, boolean sync, ServiceResultListener resultListener) {
        User u = userManager.getCurrentUser();
        getJmMessage(u, show_type, sync, resultListener);
    }

    @Override
    public void getJmMessage(final User user, final int show_type, boolean sync, final ServiceResultListener resultListener) {
        // With sync false nothing is fetched and the answer comes synchronously from the local
        // store. With sync true the answer arrives later, after both the API call and the local
        // writes.
        if(sync) {
            getJmMessageApi(user, show_type, new ServiceResultListener() {
                @Override
                public void onResult(final ServiceResult result) {
                    if (result.isSuccess()) {
                        SNUtility.SNTask task = $.util.taskRun(new SNTaskListener() {
                            @Override
                            public Object onTask(SNUtility.SNTask sNTask, Object o) {
                                // Relies on getJmMessageApi delivering a list of JmMessage. Each
                                // message is tagged with the requesting user's id before insertion
                                // so the later get by that id can find it.
                                List<JmMessage> list = result.getResult(ArrayList.class);
                                for (JmMessage m : list) {
                                    m.setCustomerId(user.getId());
                                    messageManager.inster(m);
                                }
                                // The answer is the store's result for this user and show_type,
                                // not the fetched list, so it reflects whatever messageManager.get
                                // returns after the inserts.
                                return messageManager.get(user.getId(), show_type);
                            }

                            @Override
                            public void onFinish(SNUtility.SNTask sNTask, Object o) {
                                callBackSuccessResult(resultListener, o);
                            }
                        });
                        // The task is started explicitly; without execute neither the inserts nor
                        // the callback happen.
                        task.execute();
                    } else {
                        callBackError(resultListener, result.getMessage());
                    }
                }
            });
        } else {
            callBackSuccessResult(resultListener, messageManager.get(user.getId(), show_type));
        }
    }


    @Override
    public void getJmMessageApi(User user, int show_type, final ServiceResultListener resultListener) {
        // The URL template takes the user id and then the show type.
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_MESSAGECENTER, user.getId(), show_type);
        final HashMap<String, String> headers = getMainAuthorizationHeader(user, resultListener);
        if(headers != null) {
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    try {
                        List<JmMessage> r = new ArrayList<>();
                        // Any exception while parsing or mapping is reported with its message as
                        // the error text, and no partial list is delivered.
                        JSONArray jsonArray = $.util.jsonParseArray(response);
                        for(int c=0;c<jsonArray.length();c++) {
                            r.add($.util.jsonMapping(JmMessage.class, jsonArray.getJSONObject(c)));
                        }
                        callBackSuccessResult(resultListener, r);
                    }catch (Exception e){
                        e.printStackTrace();
                        callBackError(resultListener, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    callBackError(resultListener);
                }
            });
        }
    }

    @Override
    public void setRead(final int type, final ServiceResultListener resultListener) {
        // Local messages of this type are deleted first. If the delete reports failure, the server
        // is never asked and the caller gets a plain error.
        boolean r = messageManager.delete(type);
        if(r) {
            String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_MESSAGECENTER_CLEAR_BY_TYPE, userManager.getCurrentUser().getId(), type);
            HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
            // When no header map is available, the local delete has already happened and this
            // method sends no callback of its own.
            if(headers != null) {
                $.get(url, headers, new SNOnHttpResultListener() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        callBackSuccess(resultListener);
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        callBackError(resultListener);
                    }
                });
            }
        } else {
            callBackError(resultListener);
        }
    }

    @Override
    public void setRead(final String mid, final ServiceResultListener resultListener) {
        final User u = userManager.getCurrentUser();
        setRead(u, mid, resultListener);
    }

    @Override
    public void setRead(User user, final String mid, final ServiceResultListener resultListener) {
        // The local store is marked read before the server call. A server failure does not undo
        // that local change; it only reaches the caller as an error carrying the server result's
        // message.
        final boolean r = messageManager.setRead(user.getId(), mid);
        if(r) {
            setReadApi(user, mid, new ServiceResultListener() {
                @Override
                public void onResult(ServiceResult result) {
                    if(result.isSuccess()){
                        callBackSuccess(resultListener);
                    } else {
                        callBackError(resultListener, result.getMessage());
                    }
                }
            });
        } else {
            callBackError(resultListener);
        }
    }

    @Override
    public void setReadApi(User user, String mid, final ServiceResultListener resultListener) {
        // The URL template takes the user id and then the message id. The response body is ignored
        // and any onSuccess counts as done.
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_MESSAGECENTER_SETREAD, user.getId(), mid);
        HashMap<String, String> headers = getMainAuthorizationHeader(user, resultListener);
        if(headers != null) {
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    callBackSuccess(resultListener);
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    callBackError(resultListener);
                }
            });
        }
    }

    @Override
    public void sendCustomerMessageNotification(String content) {
        String url = AppConfig.WEBAPI_CUSTOMER_SERVICE_MESSAGE_NOTIFICATION;
        CustomerServiceNotification customerServiceNotification = new CustomerServiceNotification();
        customerServiceNotification.setCustomizedId(userManager.getCurrentUser().getId());
        customerServiceNotification.setContent(content);
        $.post(url, customerServiceNotification.toBody(), new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                $.util.logDebug(JmMessageService.class, "sendCustomerMessageNotification onSuccess="+response);
            }

            @Override
            public void onFailure(int statusCode, String response) {
                $.util.logDebug(JmMessageService.class, "sendCustomerMessageNotification onFailure="+response);
            }
        });
    }

}

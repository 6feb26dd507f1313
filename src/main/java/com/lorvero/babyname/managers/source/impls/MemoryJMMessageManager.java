/*
 * Keeps one in-memory list of message-center messages, shared by every instance through a static
 * field, and writes the whole list back through the app property manager after each change. Local
 * queries filter that list by customer id and message type, where type 0 means every type, and
 * sort the matches by date, newest first. The asynchronous methods combine these local steps with
 * HTTP calls. Fetching stamps each downloaded message with the user's id before adding it. Marking
 * one message read updates the local copy first and then tells the server. Marking a type read
 * deletes those messages locally and then calls the clear-by-type endpoint.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IJmMessageManager;
import com.lorvero.babyname.models.JmMessageModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.core.SNUtility;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNTaskListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.hydromatic.linq4j.function.Function1;

/**
 * Description: 消息中心
 */

public class MemoryJMMessageManager extends BaseManager implements IJmMessageManager {

    /**
     * Reads and writes the persisted copy of the message list; onInitManager assigns it.
     */
    IAppPropManager appPropManager;
    /**
     * Static, so every manager instance sees and changes the same list; each mutating method
     * persists it through updateMessage.
     */
    static ArrayList<JmMessageModel> messageModelArrayList;

    public MemoryJMMessageManager(SNManager snManager) {
        super(snManager);

        // The persisted list is loaded only while the shared list is still null, and an empty list
        // is the fallback when nothing was stored.
        if (messageModelArrayList == null)
            messageModelArrayList = appPropManager.getMessage();
        if (messageModelArrayList == null)
            messageModelArrayList = new ArrayList<>();
    }

    @Override
    protected void onInitManager() {
        appPropManager = ManagerFactory.instance($).createAppPropManager();
    }

    @Override
    public List<JmMessageModel> get(String currentUserId, int messageType) {

        List<JmMessageModel> result = new ArrayList<>();

        if (messageModelArrayList != null) {
            for (JmMessageModel messageModel : messageModelArrayList) {
                if (messageModel.getCustomerId().equals(currentUserId)) {
                    if (messageType == 0) result.add(messageModel);
                    else {
                        if (messageModel.getMessageType() == messageType)
                            result.add(messageModel);
                    }
                }
            }

            // Each message date is parsed with the pattern yyyy-MM-dd HH:mm:ss and sorted by epoch
            // seconds, largest first, so "2020-01-02 00:00:00" comes before "2020-01-01 23:59:59".
            result = $.util.linq(result).orderByDescending(new Function1<JmMessageModel, Comparable>() {
                @Override
                public Comparable apply(JmMessageModel jmMessageModel) {
                    return $.util.dateParse(jmMessageModel.getDate(), "yyyy-MM-dd HH:mm:ss").getTimeInMillis() / 1000;
                }
            }).toList();
        }

        return result;
    }

    @Override
    public int getNotReadCount(String customerId) {
        List<JmMessageModel> result = new ArrayList<>();

        if (messageModelArrayList != null)
            for (JmMessageModel messageModel : messageModelArrayList) {
                if (messageModel.getCustomerId().equals(customerId) && messageModel.isNotRead()) {
                    result.add(messageModel);
                }
            }

        return result.size();
    }

    @Override
    public int getNotReadCount() {
        // With no logged-in user the count is 0 and no lookup runs.
        if (UserModel.isLogin()) {
            return getNotReadCount(UserModel.getCurrentUser().getId());
        } else {
            return 0;
        }
    }

    @Override
    public boolean inster(JmMessageModel messageModel) {
        if (!exist(messageModel.getId()) && messageModel.isNotRead()) {
            messageModelArrayList.add(messageModel);
            updateMessage();
            return true;
        }
        return false;
    }

    @Override
    public boolean exist(String messageId) {
        List<JmMessageModel> result = new ArrayList<>();

        if (messageModelArrayList != null)
            for (JmMessageModel messageModel : messageModelArrayList) {
                if (messageModel.getId().equals(messageId))
                    result.add(messageModel);
            }

        return result.size() > 0;
    }

    @Override
    public boolean setRead(String customerId, String messageId) {


        if (messageModelArrayList != null)
            for (JmMessageModel messageModel : messageModelArrayList) {
                if (messageModel.getId().equals(messageId) && messageModel.getCustomerId().equals(customerId)) {
                    messageModel.setReadStatus(1);
                }
            }

        updateMessage();

        return true;
    }

    @Override
    public boolean delete(String messageId) {
        if (UserModel.isLogin()) {
            return delete(UserModel.getCurrentUser().getId(), messageId);
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        removeCurrentUserMessages(0);
        updateMessage();
        return true;
    }

    @Override
    public boolean delete(String customerId, String messageId) {
        if (messageModelArrayList != null) {
            int index = 0;
            for (JmMessageModel messageModel : messageModelArrayList) {
                if (messageModel.getId().equals(messageId) && messageModel.getCustomerId().equals(customerId)) {
                    break;
                }
                index++;
            }
            // index equals the size when no message matched
            if (index < messageModelArrayList.size())
                messageModelArrayList.remove(index);
        }
        updateMessage();
        return true;
    }

    @Override
    public boolean delete(int messageType) {
        if (messageType == 0) {
            return deleteAll();
        } else {
            removeCurrentUserMessages(messageType);
        }
        updateMessage();
        return true;
    }

    /**
     * Removes the current user's messages of the given type; type 0 removes all of them.
     */
    void removeCurrentUserMessages(int messageType) {
        // An explicit iterator is used so matches can be removed while the list is walked; with no
        // logged-in user nothing is removed.
        if (messageModelArrayList != null && UserModel.isLogin()) {
            Iterator<JmMessageModel> iterator = messageModelArrayList.iterator();
            while (iterator.hasNext()) {
                JmMessageModel messageModel = iterator.next();
                if ((messageType == 0 || messageModel.getMessageType() == messageType)
                        && messageModel.getCustomerId().equals(UserModel.getCurrentUser().getId()))
                    iterator.remove();
            }
        }
    }

    @Override
    public void getJmMessage(int show_type, boolean fromApi, final AsyncManagerListener resultListener) {
        getJmMessage(UserModel.getCurrentUser(), show_type, fromApi, resultListener);
    }

    @Override
    public void getJmMessage(final UserModel user, final int show_type, boolean fromApi, final AsyncManagerListener resultListener) {

        if (fromApi) {
            getJmMessageApi(user, show_type, new AsyncManagerListener() {
                @Override
                public void onResult(final AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        $.util.taskRun(new SNTaskListener() {

                            @Override
                            public Object onTask(SNUtility.SNTask task, Object input) {

                                for (JmMessageModel messageModel : (List<JmMessageModel>) (List) result.getResult(ArrayList.class)) {
                                    // Messages from the API are assigned to the requesting user
                                    // before insertion, because the local filters match on
                                    // customer id.
                                    messageModel.setCustomerId(user.getId());
                                    inster(messageModel);
                                }

                                return get(user.getId(), show_type);
                            }

                            @Override
                            public void onFinish(SNUtility.SNTask task, Object output) {
                                callBackSuccessResult(resultListener, output);
                            }
                        }).execute();
                    } else {
                        callBackError(resultListener, result.getMessage());
                    }
                }
            });
        } else {
            callBackSuccessResult(resultListener, get(user.getId(), show_type));
        }
    }

    @Override
    public void getJmMessageApi(UserModel user, int show_type, final AsyncManagerListener resultListener) {
        // The URL is built from the endpoint pattern with the user id and show_type.
        String url = $.util.strFormat(APIConfig.JIAMING_API_MESSAGECENTER, user.getId(), show_type);
        HashMap<String, String> headers = getMainAuthorizationHeader(user, resultListener);
        // When no authorization header can be built, no request is sent.
        if (headers == null) return;

        $.get(url, headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> arrayList, String s) {

                // A reply counts as a failure when the HTTP call fails or when the parsed envelope
                // reports failure, in which case its message is passed on; on success the data
                // field is parsed into a list of messages.
                ResponseApiModel responseApiModel = new ResponseApiModel($);
                responseApiModel.fromJson(s);

                if (responseApiModel.isSuccess()) {
                    List lists = new JmMessageModel($).fromJsonList(responseApiModel.getData());
                    callBackSuccessResult(resultListener, lists);
                } else {
                    callBackError(resultListener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> arrayList, String s) {
                callBackError(resultListener);
            }
        });
    }

    @Override
    public void setRead(final UserModel user, final String messageId, final AsyncManagerListener resultListener) {
        if (setRead(user.getId(), messageId)) {
            setReadApi(user, messageId, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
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
    public void setReadAll(AsyncManagerListener resultListener) {
        setRead(0, resultListener);
    }

    @Override
    public void setRead(final int messageType, final AsyncManagerListener resultListener) {
        $.util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                return delete(messageType);
            }

            @Override
            public void onFinish(Object result) {

                if (result.equals(true)) {
                    String url = $.util.strFormat(APIConfig.JIAMING_API_MESSAGECENTER_CLEAR_BY_TYPE, UserModel.getCurrentUser().getId(), messageType);
                    HashMap<String, String> headers = getMainAuthorizationHeader(UserModel.getCurrentUser(), resultListener);
                    if (headers == null) return;

                    $.get(url, headers, new SNOnHttpResultListener() {
                        @Override
                        public void onSuccess(int i, ArrayList<SNHeader> arrayList, String s) {
                            callBackSuccess(resultListener);
                        }

                        @Override
                        public void onFailure(int i, ArrayList<SNHeader> arrayList, String s) {
                            callBackError(resultListener);
                        }
                    });
                } else {
                    callBackError(resultListener);
                }
            }
        });
    }

    @Override
    public void setRead(String messageId, AsyncManagerListener resultListener) {
        setRead(UserModel.getCurrentUser(), messageId, resultListener);
    }

    @Override
    public void setReadApi(UserModel user, String messageId, final AsyncManagerListener resultListener) {
        // The URL carries the user id and message id; the server's reply body is not read, so any
        // successful HTTP result is reported as success.
        String url = $.util.strFormat(APIConfig.JIAMING_API_MESSAGECENTER_SETREAD, user.getId(), messageId);
        HashMap<String, String> headers = getMainAuthorizationHeader(user, resultListener);
        if (headers == null) return;
        $.get(url, headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> arrayList, String s) {
                callBackSuccess(resultListener);
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> arrayList, String s) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Writes the entire shared list through the property manager; each mutating method calls this
     * after changing the list.
     */
    void updateMessage() {
        appPropManager.setMessages(messageModelArrayList);
    }
}

/*
 * Keeps a per-customer copy of message-center messages in a local greenDAO table and keeps it in
 * step with the server API. A refresh downloads the server list, stamps each message with the
 * customer id, inserts the unread ones not yet stored, and then answers from the local table,
 * newest first. Marking a message read updates the local row to status 1 before telling the
 * server. Clearing a category deletes local rows before calling the clear endpoint. In both cases
 * a local failure stops the server call. Several overloads read UserModel.getCurrentUser(), so
 * they act on whoever is signed in at call time.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.GreenDaoUtility;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.greendao.generator.DBJmMessage;
import com.lorvero.babyname.greendao.generator.DBJmMessageDao;
import com.lorvero.babyname.greendao.mapping.JmMessageMapping;
import com.lorvero.babyname.managers.BaseManager;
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

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JmMessageManager extends BaseManager implements IJmMessageManager {
    /**
     * Every local read and write goes through this DAO, which is opened in the constructor.
     */
    DBJmMessageDao dbJmMessageDao;

    public JmMessageManager(SNManager $) {
        super($);
        // Takes the DAO from the session of the database registered under the given name in
        // GreenDaoUtility.
        dbJmMessageDao = GreenDaoUtility.instance($, "DATA_BASE_NAME_JMMESSAGE").getDaoSession().getDBJmMessageDao();
    }

    /**
     * 获取
     *
     * @param customerId 客户ID
     * @param mtype      消息类型，1 和 2 按类型筛选，其余取全部
     * @return
     */
    @Override
    public List<JmMessageModel> get(String customerId, int mtype) {
        // The customer filter always applies, and the later where calls are combined with it by
        // AND.
        QueryBuilder builder = dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.CustomerId.eq(customerId));
        if (mtype == 2) {
            builder = builder.where(DBJmMessageDao.Properties.Mtype.eq(2));
        } else if (mtype == 1) {
            builder = builder.where(DBJmMessageDao.Properties.Mtype.eq(1));
        }
        // Sorted by Longdate descending, so the newest message is the first element of the
        // returned list.
        builder = builder.orderDesc(DBJmMessageDao.Properties.Longdate);
        return JmMessageMapping.toDomains(builder.list());
    }

    /**
     * 取得未读数量
     *
     * @return
     */
    @Override
    public int getNotReadCount(String customerId) {
        // Status 0 marks an unread row, and setRead writes 1. The long returned by count() is
        // narrowed to int.
        return (int) dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.CustomerId.eq(customerId), DBJmMessageDao.Properties.Status.eq(0)).count();
    }

    @Override
    public int getNotReadCount() {
        // Dereferences the signed-in user directly to get the id.
        return getNotReadCount(UserModel.getCurrentUser().getId());
    }

    /**
     * 插入一条消息到本地
     *
     * @param message
     * @return
     */
    @Override
    public boolean inster(JmMessageModel message) {
        try {
            // exist() matches Mid without a customer filter, so a message id stored for any
            // customer is skipped. Messages already read are skipped too, and both cases return
            // false.
            if (this.exist(message.getId()) || !message.isNotRead()) {
                $.util.logDebug(JmMessageManager.class, "消息添加到本地失败，消息已经存在，或者已经读完。");
                return false;
            }
            // toGDEntity converts the model into a table row; an exception during the insert is
            // caught and reported as false.
            dbJmMessageDao.insert(message.toGDEntity());
            return true;
        } catch (Exception e) {
            $.util.logDebug(JmMessageManager.class, "消息添加到本地异常：" + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检测消息是否已经存在
     *
     * @param mid
     * @return
     */
    @Override
    public boolean exist(String mid) {
        // Presence is decided on the message id alone, across all customers.
        return dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.Mid.eq(mid)).count() > 0;
    }

    /**
     * 设置为已读状态
     *
     * @param mid
     * @return
     */
    @Override
    public boolean setRead(String customerId, String mid) {
        try {
            // Only an unread row of this customer matches, so a message that is already read
            // yields false. unique() returns null when nothing matches and throws when several
            // rows match; the catch turns that into false.
            DBJmMessage dbJmMessage = (DBJmMessage) dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.Mid.eq(mid), DBJmMessageDao.Properties.CustomerId.eq(customerId), DBJmMessageDao.Properties.Status.eq(0)).unique();
            if (dbJmMessage == null) {
                $.util.logDebug(JmMessageManager.class, "消息在本地数据库不存在！");
                return false;
            }
            // Status 1 is the read state, so getNotReadCount stops counting this row.
            dbJmMessage.setStatus(1);
            dbJmMessageDao.update(dbJmMessage);
            return true;
        } catch (Exception e) {
            $.util.logDebug(JmMessageManager.class, "setRead 出错了！" + e.getMessage());
            e.printStackTrace();
            return false;

        }
    }

    /**
     * 删除当前用户所有消息
     *
     * @return
     */
    @Override
    public boolean deleteAll() {
        try {
            // An empty result is reported as false, not as success.
            List<DBJmMessage> jmMessageList = dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId())).list();
            if (jmMessageList == null || jmMessageList.size() == 0) {
                $.util.logDebug(JmMessageManager.class, "消息在本地数据库不存在！");
                return false;
            }
            for (DBJmMessage dbJmMessage : jmMessageList) {
                dbJmMessageDao.delete(dbJmMessage);
            }
            return true;
        } catch (Exception e) {
            $.util.logDebug(JmMessageManager.class, "delete 出错了！" + e.getMessage());
            e.printStackTrace();
            return false;

        }
    }

    /**
     * 根据类型删除消息
     *
     * @param type 0 全部，其他按类型
     * @return
     */
    @Override
    public boolean delete(int type) {
        try {
            List<DBJmMessage> jmMessageList;
            // Type 0 selects every message of the current user; any other value is matched exactly
            // against Mtype.
            if (type == 0) {
                jmMessageList = dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId())).list();
            } else {
                jmMessageList = dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId()), DBJmMessageDao.Properties.Mtype.eq(type)).list();
            }
            if (jmMessageList == null || jmMessageList.size() == 0) {
                $.util.logDebug(JmMessageManager.class, "消息在本地数据库不存在！");
                return false;
            }
            // Rows are deleted one at a time, so an exception partway through leaves the earlier
            // rows removed even though false is returned.
            for (DBJmMessage dbJmMessage : jmMessageList) {
                dbJmMessageDao.delete(dbJmMessage);
            }
            return true;
        } catch (Exception e) {
            $.util.logDebug(JmMessageManager.class, "delete 出错了！" + e.getMessage());
            e.printStackTrace();
            return false;

        }
    }

    /**
     * 获取当前用户消息
     *
     * @param resultListener
     */
    @Override
    public void getJmMessage(final int showType, final boolean isFrist, final AsyncManagerListener resultListener) {
        getJmMessage(UserModel.getCurrentUser(), showType, isFrist, resultListener);
    }

    /**
     * 获取某用户消息
     *
     * @param user           用户
     * @param resultListener
     */
    @Override
    public void getJmMessage(final UserModel user, final int showType, final boolean isFrist, final AsyncManagerListener resultListener) {

        // isFrist chooses between a server refresh and an answer taken straight from the local
        // table.
        if (isFrist) {
            this.getJmMessageApi(user, showType, new AsyncManagerListener() {
                @Override
                public void onResult(final AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        $.util.taskRun(new SNTaskListener() {
                            @Override
                            public Object onTask(SNUtility.SNTask task, Object data) {
                                // The server result is the JmMessageModel list built in
                                // getJmMessageApi; the cast through the raw List only satisfies
                                // the compiler.
                                List<JmMessageModel> jmMessageModels = (List<JmMessageModel>) (List) result.getResult(ArrayList.class);
                                for (JmMessageModel jmMessageModel : jmMessageModels) {
                                    // The customer id is set before inserting so the
                                    // customer-filtered query below returns these rows.
                                    jmMessageModel.setCustomerId(user.getId());
                                    // False results from inster are ignored: duplicates and read
                                    // messages are simply not stored.
                                    inster(jmMessageModel);
                                }
                                // This list, including rows saved earlier, becomes the data passed
                                // to onFinish.
                                return get(user.getId(), showType);
                            }

                            @Override
                            public void onFinish(SNUtility.SNTask task, Object data) {
                                callBackSuccessResult(resultListener, data);
                            }
                        }).execute();
                    } else {
                        // On a server error the local table is left untouched and the listener
                        // receives the error message.
                        callBackError(resultListener, result.getMessage());
                    }
                }
            });
        } else {
            // Local-only path: the stored list goes to the listener with no network call.
            this.callBackSuccessResult(resultListener, this.get(user.getId(), showType));
        }
    }

    /**
     * 获取Api消息
     *
     * @param model
     * @param resultListener
     */
    @Override
    public void getJmMessageApi(UserModel model, int mtype, final AsyncManagerListener resultListener) {
        // strFormat fills the customer id and message type into the API address template.
        final String api = $.util.strFormat(APIConfig.JIAMING_API_MESSAGECENTER, model.getId(), mtype);
        // When no header comes back, no request is sent from here.
        HashMap<String, String> authorizationHeader = this.getMainAuthorizationHeader(model, resultListener);
        if (authorizationHeader != null) {
            $.get(api, authorizationHeader, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String body) {
                    ResponseApiModel response = new ResponseApiModel($);
                    response.fromJson(body);
                    if (response.isSuccess()) {
                        // The response data is parsed by fromJsonList into JmMessageModel objects,
                        // which become the listener result.
                        List result = new JmMessageModel($).fromJsonList(response.getData());
                        callBackSuccessResult(resultListener, result);
                    } else {
                        callBackError(resultListener, response.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, ArrayList<SNHeader> headers, String body) {
                    // A transport or HTTP failure reports an error with no message text.
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * 设置为已读
     *
     * @param mid
     * @param resultListener
     */
    @Override
    public void setRead(UserModel customer, final String mid, final AsyncManagerListener resultListener) {
        // The local update runs first. If no unread local row exists, the server is never
        // contacted and an error is reported.
        if (this.setRead(customer.getId(), mid)) {
            this.setReadApi(customer, mid, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncResult) {
                    if (asyncResult.isSuccess()) {
                        callBackSuccess(resultListener);
                    } else {
                        callBackError(resultListener, asyncResult.getMessage());
                    }
                }
            });
        } else {
            callBackError(resultListener);
        }
    }

    @Override
    public void setReadAll(AsyncManagerListener resultListener) {
        // Passes type 0, which deletes every local message of the current user and sends 0 to the
        // clear endpoint.
        setRead(0, resultListener);
    }

    /**
     * 删除某一分类下的本地消息，并通知服务器清除该分类
     *
     * @param type
     * @param resultListener
     */
    @Override
    public void setRead(final int type, final AsyncManagerListener resultListener) {
        // This overload deletes the local messages of the type inside threadRun and then asks the
        // server to clear that type.
        $.util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                boolean result = delete(type);
                return result;
            }

            @Override
            public void onFinish(Object data) {
                // run() returns a Boolean, so this test passes only when delete succeeded. An
                // empty category counts as failure and skips the server call.
                if (data.equals(true)) {
                    // The current user is read again here, after the deletion has finished.
                    final String api = $.util.strFormat(APIConfig.JIAMING_API_MESSAGECENTER_CLEAR_BY_TYPE, UserModel.getCurrentUser().getId(), type);
                    HashMap<String, String> authorizationHeader = getMainAuthorizationHeader(UserModel.getCurrentUser(), resultListener);
                    if (authorizationHeader != null) {
                        $.get(api, authorizationHeader, new SNOnHttpResultListener() {
                            @Override
                            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String body) {
                                // The response body is not inspected; any successful HTTP response
                                // counts as cleared.
                                callBackSuccess(resultListener);
                            }

                            @Override
                            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String body) {
                                callBackError(resultListener);
                            }
                        });
                    }
                } else {
                    callBackError(resultListener);
                }
            }
        });
    }

    @Override
    public void setRead(String mid, AsyncManagerListener resultListener) {
        setRead(UserModel.getCurrentUser(), mid, resultListener);
    }

    @Override
    public void setReadApi(UserModel model, String mId, final AsyncManagerListener resultListener) {
        // Marks the message read on the server only; the local table is not changed here.
        String api = $.util.strFormat(APIConfig.JIAMING_API_MESSAGECENTER_SETREAD, model.getId(), mId);
        HashMap<String, String> authorizationHeader = this.getMainAuthorizationHeader(model, resultListener);
        // Without a header this returns without calling the listener itself.
        if (authorizationHeader == null) {
            return;
        }
        $.get(api, authorizationHeader, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String body) {
                callBackSuccess(resultListener);
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String body) {
                callBackError(resultListener);
            }
        });
    }

    @Override
    public boolean delete(String mid) {
        return this.delete(UserModel.getCurrentUser().getId(), mid);
    }

    @Override
    public boolean delete(String customerId, String mid) {
        try {
            // Matches one row by message id and customer. If several rows match, unique() throws,
            // and the catch reports false.
            DBJmMessage dbJmMessage = (DBJmMessage) dbJmMessageDao.queryBuilder().where(DBJmMessageDao.Properties.Mid.eq(mid), DBJmMessageDao.Properties.CustomerId.eq(customerId)).unique();
            if (dbJmMessage == null) {
                $.util.logDebug(JmMessageManager.class, "消息在本地数据库不存在！");
                return false;
            }
            dbJmMessageDao.delete(dbJmMessage);
            return true;
        } catch (Exception e) {
            $.util.logDebug(JmMessageManager.class, "delete 出错了！" + e.getMessage());
            e.printStackTrace();
            return false;

        }

    }

}

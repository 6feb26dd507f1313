/*
 * Message list screen that loads the user's messages into a pull-to-refresh list. Tapping a
 * message marks it read and opens a two-item menu to view or delete it. The refresh manager
 * arrives asynchronously: its onCreate callback stores it in listManager, binds the adapter,
 * starts the first load and wires item taps, so listManager can only be used after that callback.
 * refreshMessage waits 500 ms, fetches messages, and switches the empty and error views from the
 * result. The nav bar's clear action calls setReadAll and then reloads.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.MessageAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.managers.source.interfaces.IJmMessageManager;
import com.lorvero.babyname.models.JmMessageModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;
import com.sn.override.SNAdapter;

import java.util.ArrayList;

/**
 * 通知消息
 */
public class MessageActivity extends BaseActivity
{

    @SNInjectElement(id = R.id.lvMessage)
    SNElement lvMessage;
    @SNInjectElement(id = R.id.rlMessage)
    SNElement rlMessage;
    @SNInjectElement(id = R.id.tvNoMessage)
    SNElement tvNoMessage;
    @SNInjectElement(id = R.id.viewError)
    SNElement viewError;
    ICustomerServiceManager customerServiceManager;
    IJmMessageManager messageManager;
    /**
     * Assigned only inside the refresh manager's onCreate callback; refreshMessage dereferences
     * it, so no load may run before that callback.
     */
    SNRefreshManager<JmMessageModel> listManager;
    /**
     * A single shared pop-up menu; each item tap sets a new selection listener, so a selection
     * always acts on the message tapped last.
     */
    ISelectSourceManager selectSource;
    IAppManager appManager;
    IIntentManager intentManager;

    @Override
    public void onInitManager()
    {
        super.onInitManager();
        selectSource = ManagerFactory.instance($).createSelectSourceManager();
        customerServiceManager = ManagerFactory.instance($).createCustomerServiceManager();
        messageManager = ManagerFactory.instance($).createJmMessageManager();
        appManager = ManagerFactory.instance($).createAppManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
    }

    @Override
    public int onLayout()
    {
        return R.layout.activity_message;
    }

    @Override
    public void onInitNavBar()
    {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("我的消息");
        navTitleBar.showNavBack();
        // Asks for confirmation and then calls setReadAll. On success it toasts and reloads with
        // showLoading false; the page loading indicator is closed in both outcomes.
        navTitleBar.showNavRightText("清空", new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement sele)
            {
                $.confirm("消息清空后无法还原，确定要清空所有的消息吗？", new SNOnClickListener()
                {
                    @Override
                    public void onClick(SNElement sele)
                    {
                        $.openLoading();
                        messageManager.setReadAll(new AsyncManagerListener()
                        {
                            @Override
                            public void onResult(AsyncManagerResult asyncManagerResult)
                            {
                                if (asyncManagerResult.isSuccess())
                                {
                                    toast("消息清空成功！");
                                    refreshMessage(false);
                                }
                                else
                                {
                                    toast("消息清空失败！");
                                }
                                $.closeLoading();
                            }
                        });
                    }
                }, null);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //点击消息
        setListManager();
    }


    private void setListManager()
    {
        // The manager comes back through onCreate rather than as a return value, so list binding,
        // the first load and item clicks are all set up inside that callback.
        $.createRefreshManager(rlMessage, new SNPullRefreshManagerListener()
        {
            @Override
            public void onCreate(SNRefreshManager listManager)
            {
                MessageActivity.this.listManager = listManager;
                lvMessage.bindListAdapter(listManager, R.layout.adapter_listitem_message, MessageAdapterInject.class);
                // The first load passes showLoading false to getJmMessage; a pull-down refresh
                // passes true.
                refreshMessage(false);
                lvMessage.itemClick(new SNAdapterOnItemClickListener()
                {
                    @Override
                    public void onItemClick(SNAdapterViewInject sele)
                    {
                        final JmMessageModel message = sele.getData(JmMessageModel.class);
                        // The server call's result is ignored and the read status is set locally
                        // at once, so the unread mark clears even if the request fails.
                        messageManager.setRead(message.getId(), new AsyncManagerListener()
                        {
                            @Override
                            public void onResult(AsyncManagerResult asyncManagerResult)
                            {
                                //后台不做任何处理
                            }
                        });
                        message.setReadStatus(1);
                        //先去掉未读标记
                        sele.onInjectUI();
                        ArrayList<SelectItemModel> menuList=new ArrayList<SelectItemModel>();
                        menuList.add(new SelectItemModel($.stringResId(R.string.view_message),"0"));
                        menuList.add(new SelectItemModel($.stringResId(R.string.delete_message),"1"));
                        // The menu is shown in group 0 with item values "0" (view) and "1"
                        // (delete); onSelected dispatches on these string values, not on the
                        // position.
                        selectSource.show(0,menuList);
                        $.util.logDebug(MessageActivity.class,"pos="+sele.getPos());
                        selectSource.setOnSelected(new OnSourceSelectedListener()
                        {
                            @Override
                            public void onSelected(int groupIndex, int pos, SelectItemModel item)
                            {
                                // Type 2 opens getCustomeInfo as a URL inside the app, 3 contacts
                                // customer service, 5 opens the order list and 6 the commission
                                // screen. Every other type, including unknown ones, opens the
                                // community screen with STRING_EXTRA_TYPE set to myReceiveReply.
                                if(item.getValue().equals("0")){
                                    //查看消息
                                    if (message.getMessageType() == 2)
                                    {
                                        appManager.openUrlInApp(message.getCustomeInfo());
                                    }
                                    else if (message.getMessageType() == 3)
                                    {
                                        customerServiceManager.contect();
                                    }
                                    //订单列表
                                    else if (message.getMessageType() == 5)
                                    {
                                        WXProductOrderListActivity.open($);
                                    }
                                    //分成
                                    else if (message.getMessageType() == 6)
                                    {
                                        CommissionActivity.open(MessageActivity.this);
                                    }
                                    else
                                    {
                                        //社区回复列表
                                        Intent intent = new Intent(MessageActivity.this, SNSWeibaMyActivity.class);
                                        intent.putExtra("STRING_EXTRA_TYPE", "myReceiveReply");
                                        startActivity(intent);
                                    }
                                }else if(item.getValue().equals("1")){
                                    $.util.logDebug(MessageActivity.class,"pos="+sele.getPos());
                                    // The delete request gets no callback: the row at the position
                                    // captured at tap time is removed from the adapter at once,
                                    // and the empty text appears when that was the last row.
                                    messageManager.delete(message.getId());
                                    SNAdapter adapter=sele.getAdapter();
                                    adapter.removeItem(sele.getPos());
                                    showNoMessage(adapter.getCount()==0);
                                }
                            }
                        });

                    }

                });
            }

            @Override
            public void onRefresh(SNRefreshManager listManager)
            {
                refreshMessage(true);
            }

            @Override
            public void onLoadMore(SNRefreshManager listManager)
            {
            }
        });


    }


    void refreshMessage(final boolean showLoading)
    {
        // After the 500 ms delay the success path fills the list and shows the empty text only for
        // zero models. The failure path clears the list, shows the error view and hides the empty
        // text, so the two views are never shown together. listManager.success() ends the refresh
        // state in both cases.
        $.util.threadDelayed(500L, new SNThreadDelayedListener()
        {
            @Override
            public void onFinish()
            {
                messageManager.getJmMessage(0, showLoading, new AsyncManagerListener()
                {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(AsyncManagerResult asyncManagerResult)
                    {
                        if (asyncManagerResult.isSuccess())
                        {
                            // Unchecked cast: the result object is taken as a raw ArrayList and
                            // used as a list of JmMessageModel.
                            ArrayList<JmMessageModel> models = asyncManagerResult.getResult(ArrayList.class);
                            $.util.logDebug(MessageActivity.class, "JmMessageSize=" + models.size());
                            listManager.setData(models);
                            showNoMessage(models.size() == 0);
                            showError(false);
                        }
                        else
                        {
                            listManager.setData(null);
                            showError(true);
                            showNoMessage(false);
                        }
                        listManager.success();
                    }
                });
            }

        });

    }

    /**
     * VISIBLE when there is nothing to list, otherwise GONE so the hidden text takes no layout
     * space; showError below switches the error view the same way.
     */
    void showNoMessage(boolean isShow)
    {
        if (isShow)
        {
            tvNoMessage.visible(View.VISIBLE);
        }
        else
        {
            tvNoMessage.visible(View.GONE);
        }
    }

    void showError(boolean isShow)
    {
        if (isShow)
        {
            viewError.visible(View.VISIBLE);
        }
        else
        {
            viewError.visible(View.GONE);
        }
    }

}

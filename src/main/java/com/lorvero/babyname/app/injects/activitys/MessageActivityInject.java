/*
 * Shows the user's messages in a pull-to-refresh list and lets each one be opened or deleted
 * through a select sheet. onInjectFinish builds the list manager. Its onCreate callback stores the
 * manager, binds the row adapter, runs a first non-synced load and registers the item click
 * handler; pulling to refresh reloads with sync on. refreshMessage feeds the service result into
 * the list manager and toggles the empty and error views. The click handler marks the message
 * read, then acts on the option picked in the sheet.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.CommunityMyReplyActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.injects.adapters.MessageAdapterInject;
import com.lorvero.babyname.libraries.domains.JmMessage;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJmMessageManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;
import com.sn.override.SNAdapter;

import java.util.ArrayList;

public class MessageActivityInject extends BaseActivityInject{
    @SNIOC
    IJmMessageService jmMessageService;

    @SNIOC
    IJmMessageManager messageManager;

    @SNIOC
    IAppManager appManager;

    @SNIOC
    ICustomerServiceManager customerServiceManager;

    @SNIOC
    IIntentManager intentManager;

    SNElement lvMessage;
    SNElement viewError;
    SNElement tvNoMessage;

    /**
     * Assigned only inside the onCreate callback, so it is null until then; refreshMessage's
     * result handler relies on it.
     */
    SNXListManager<JmMessage> listManager;

    /**
     * Shared by every row; each tap calls show and then setOnSelected with a listener bound to
     * that tap's message.
     */
    ISelectSource selectSource;
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        setListManager();
        // Created after the list setup, which is fine because it is only read inside item clicks.
        selectSource = DecorateFactory.instance().createSelectSourceIOS($);
    }

    void setListManager(){
        SNXListManager.create(lvMessage, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager listManager) {
                // Pull-to-refresh forwards true as the sync flag, while the first load in onCreate
                // passes false.
                refreshMessage(true);
            }

            @Override
            public void onLoadMore(SNXListManager listManager) {

            }

            @Override
            public void onCreate(SNXListManager listManager) {
                // Kept in the field so refreshMessage can later call setData and done on it.
                MessageActivityInject.this.listManager = listManager;
                lvMessage.bindListAdapter(listManager,
                        R.layout.adapter_listitem_message,
                        MessageAdapterInject.class);
                refreshMessage(false);
                lvMessage.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(final SNAdapterViewInject adapterViewInject) {
                        // Captured as final so the select callback acts on the row that was
                        // tapped.
                        final JmMessage message = (JmMessage)adapterViewInject.getData(JmMessage.class);
                        //将消息设置为已读
                        jmMessageService.setRead(message.getId(),null);
                        message.setReadStatus(1);
                        // Re-renders this row so it reflects read status 1 without reloading the
                        // list.
                        adapterViewInject.onInjectUI();
                        // The values "0" and "1" are what onSelected compares against to choose
                        // view or delete.
                        ArrayList<SelectItem> selectItems = new ArrayList<SelectItem>();
                        selectItems.add(new SelectItem($.stringResId(R.string.view_message), "0"));
                        selectItems.add(new SelectItem($.stringResId(R.string.delete_message), "1"));
                        selectSource.show(0, selectItems);
                        $.util.logDebug(MessageActivityInject.class,"pos="+adapterViewInject.getPos());
                        selectSource.setOnSelected(new OnSourceSelectedListener(){
                            @Override
                            public void onSelected(int selectType, int pos, SelectItem item) {
                                // Message type 2 opens getCustomeInfo as a URL in the app, type 3
                                // calls customerServiceManager.contect(), and any other type opens
                                // the my-reply screen on its to-me-reply tab.
                                if(item.getValue().equals("0")) {
                                    //跳转到消息notice所指定的地址
                                    if(message.getMessageType() == 2){
                                        appManager.openUrlInApp(message.getCustomeInfo());
                                    }else if(message.getMessageType()==3){
                                        customerServiceManager.contect();
                                    }else{
                                        //其它消息，进入到我的回复的回复TAB
                                        getBaseActivity().startActivityAnimate(intentManager.instanceCommunityMyReplyIntent(CommunityMyReplyActivity.TAB_TYPE_TO_ME_REPLY));
                                    }
                                }
                                else if(item.getValue().equals("1")){
                                    $.util.logDebug(MessageActivityInject.class,"pos="+adapterViewInject.getPos());
                                    // The message is deleted through the manager, and the row is
                                    // removed from the adapter by its position. If that leaves the
                                    // adapter empty, for example after deleting the only row so
                                    // getCount() is 0, the no-message text is shown.
                                    messageManager.delete(message.getId());
                                    SNAdapter adapter = adapterViewInject.getAdapter();
                                    adapter.removeItem(adapterViewInject.getPos());
                                    showNoMessage(adapter.getCount() == 0);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    void refreshMessage(boolean isSync){
        // The sync flag decides whether the service syncs before returning messages.
        jmMessageService.getJmMessage(0,isSync,new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult serviceResult) {
                if(serviceResult.isSuccess()){
                    ArrayList<JmMessage> messages = (ArrayList<JmMessage>)serviceResult.getResult(ArrayList.class);
                    $.util.logDebug(MessageActivityInject.class,"JmMessageSize="+messages.size());
                    // On success the new list replaces the current rows, and the empty text shows
                    // only when the list has zero items.
                    listManager.setData(messages);

                    showNoMessage(messages.size()==0);
                    showError(false);
                }else{
                    // On failure the rows are cleared and the empty text is hidden, so only the
                    // error view shows.
                    listManager.setData(null);

                    showError(true);
                    showNoMessage(false);
                }

                // Runs on both branches, so the list manager's load is closed whatever the
                // outcome.
                listManager.done();
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    void showNoMessage(boolean isShow){
        if(isShow) {
            tvNoMessage.visible(View.VISIBLE);
        }else{
            tvNoMessage.visible(View.GONE);
        }
    }

    void showError(boolean isShow){
        if(isShow) {
            viewError.visible(View.VISIBLE);
        }else{
            viewError.visible(View.GONE);
        }
    }
}

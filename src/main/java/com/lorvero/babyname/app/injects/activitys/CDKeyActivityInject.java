/*
 * Shows the current user's campaign codes in a pull-to-refresh list and reacts to taps on them.
 * initCDK creates the list manager, and its onCreate callback stores the manager, binds the row
 * layout and fires the first request with a loading dialog. postRequest asks the user service for
 * the codes and moves the manager to success, done or error. Tapping a row opens the row's URL in
 * the app, or, when the URL is empty, copies the current user's WeChat union code to the clipboard
 * and confirms the copy.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.CDKAdaperViewInject;
import com.lorvero.babyname.libraries.domains.CompginCodeResult;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class CDKeyActivityInject extends BaseActivityInject {

    @SNIOC
    IUserService userService;
    @SNIOC
    IAppManager appManager;
    @SNIOC
    IUserManager userManager;

    /**
     * Set only inside the list's onCreate callback, and postRequest's result handler writes to it,
     * so no request may run before the list has been created.
     */
    SNXListManager<CompginCodeResult> managerListCompginCode;
    // XML
    SNElement lvCdk;
    SNElement ivImg;

    SNElement tvCDKeyText;

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        initCDK();
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // Calling onInjectUI after the base finish step runs initCDK, which creates the list and
        // starts the first load.
        this.onInjectUI();
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        this.lvCdk.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject snAdapterViewInject) {
                CompginCodeResult item = snAdapterViewInject.getData(CompginCodeResult.class);
                //check url.
                if(item.getUrl().isEmpty())
                {
                    //copy data
                    ClipboardManager clipboard = (ClipboardManager)getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    ClipData clip = ClipData.newPlainText($.stringResId(R.string.the_conversion_code),userManager.getCurrentUser().getWechatUnionCode() );
                    //把数据集设置（复制）到剪贴板
                    clipboard.setPrimaryClip(clip);
                    // The confirm button's listener is empty, so the dialog only acknowledges the
                    // copy.
                    getBaseActivity().confirm($.stringResId(R.string.the_conversion_code_copy_success),new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement snElementClick) { }
                    });
                    // Returning here keeps an empty URL from reaching openUrlInApp.
                    return;
                }
                // A row with a URL opens that address inside the app and copies nothing.
                appManager.openUrlInApp(item.getUrl());
            }
        });
    }

    void initCDK() {
        // onLoadMore is empty, so pulling up never fetches more rows and the list holds only what
        // one request returns.
        SNXListManager.create(this.lvCdk, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager snxListManager) {
                // A pull-to-refresh replaces the rows but shows no loading dialog, since the list
                // shows its own refresh state.
                postRequest(true, false);
            }

            @Override
            public void onLoadMore(SNXListManager snxListManager) {

            }

            @Override
            public void onCreate(SNXListManager snxListManager) {
                managerListCompginCode = snxListManager;
                lvCdk.bindListAdapter(snxListManager, R.layout.adapter_me_cdkey, CDKAdaperViewInject.class);
                // The first load passes isOpendown true, so a loading dialog covers the screen
                // until the service answers.
                postRequest(true, true);
            }
        });
    }

    /**
     * isRefresh decides whether the returned rows replace the current ones. isOpendown pairs the
     * openLoading here with the closeLoading in the callback, so the dialog is closed only if it
     * was opened.
     */
    void postRequest(final boolean isRefresh, final boolean isOpendown) {
        if (isOpendown) {$.openLoading();}

        this.userService.getMyCompaignCode(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (isOpendown) {$.closeLoading();}

                if (result.isSuccess()) {
                    // The raw ArrayList cast assumes the service fills the result with
                    // CompginCodeResult items.
                    ArrayList<CompginCodeResult> list = result.getResult(ArrayList.class);
                    // An empty result shows tvCDKeyText, clears the rows on refresh and ends the
                    // list.
                    if (list.size() == 0) {
                        tvCDKeyText.visible(View.VISIBLE);
                        if (isRefresh) {
                            managerListCompginCode.setData(list);
                        }
                        // done() marks the list as finished. Non-empty results call success()
                        // instead.
                        managerListCompginCode.done();
                    } else {
                        if (isRefresh) {
                            managerListCompginCode.setData(list);
                        }
                        managerListCompginCode.success();
                    }
                } else {
                    // A failure shows the service message as a toast, passes the same message to
                    // the list's error state and reveals ivImg.
                    $.toast(result.getMessage(), Toast.LENGTH_SHORT);
                    managerListCompginCode.error(result.getMessage());
                    ivImg.visible(View.VISIBLE);
                }
            }
        });
    }
}

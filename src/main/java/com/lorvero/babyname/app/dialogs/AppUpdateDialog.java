/*
 * Shows app update download progress in a dialog that the back key cannot close. onCreate
 * registers a broadcast receiver for "ACTION_ON_UPDATE_APP" and then starts UpdataService. On each
 * broadcast, the receiver looks up the current version through the data service, writes it with
 * the "percent" extra into the description text, and moves the progress bar to that percent.
 * onStop unregisters the receiver and onStart registers it again, with receiverRegistered tracking
 * the state so that neither call runs twice in a row.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.ProgressBarManager;
import com.lorvero.babyname.app.services.UpdataService;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.services.ServiceFactory;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.dialog.SNDialog;
import com.sn.main.SNElement;

/**
 * 下载框
 */
public class AppUpdateDialog extends SNDialog {
    IDataService dataService;
    SNElement tvDescription, pbUpdate;
    ProgressBarManager progressBarManager;
    BroadcastReceiver updateReceiver;
    IntentFilter updateFilter;
    /**
     * True while updateReceiver is registered with the context. It stops onStart from registering
     * twice and stops onStop from unregistering a receiver that is not registered, which Android
     * rejects with an exception.
     */
    boolean receiverRegistered;

    public AppUpdateDialog(Context context) {
        super(context, R.style.ShareDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataService = ServiceFactory.instance().createDataService($);
        setContentView(R.layout.dialog_update_download);

        tvDescription = $.create(R.id.tvDescription);
        pbUpdate = $.create(R.id.pbUpdate);

        IntentFilter filter = new IntentFilter("ACTION_ON_UPDATE_APP");

        progressBarManager = ProgressBarManager.instance(pbUpdate);
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context arg0, final Intent intent) {
                // Each broadcast starts a fresh data-service lookup so the text can show the
                // version alongside the percent.
                dataService.getDataBase(new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        // When the lookup fails, that broadcast changes neither the text nor the
                        // bar.
                        if (!result.isSuccess()) return;
                        DataApp model = result.getResult(DataApp.class);
                        String percent = intent.getStringExtra("percent");
                        tvDescription.text($.util.strFormat("更新版本：V{0}   进度：{1}%", model.getVersion().getCurrent(), percent));
                        // The percent extra arrives as a string and is parsed here, so it has to
                        // be an integer string; for "42" the text ends in "42%" and the bar moves
                        // to 42.
                        progressBarManager.progress(Integer.parseInt(percent), true);
                    }
                });
            }
        };
        // Kept so that onStart can register again with the same filter after an onStop.
        updateFilter = filter;
        this.getContext().registerReceiver(updateReceiver, filter);
        // Set at once because Dialog runs onStart right after onCreate; without the flag the first
        // onStart would register the same receiver a second time.
        receiverRegistered = true;
        //启动更新服务

        Intent intent2 = new Intent(this.getContext(), UpdataService.class);
        // The receiver is registered before the service starts, so it is already listening when
        // the first broadcast arrives.
        this.getContext().startService(intent2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only registers again when the dialog restarts after an onStop; the flag skips the first
        // start because onCreate has already registered.
        if (!receiverRegistered && updateReceiver != null) {
            this.getContext().registerReceiver(updateReceiver, updateFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiverRegistered) {
            this.getContext().unregisterReceiver(updateReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back key presses so the dialog stays open while downloading; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}

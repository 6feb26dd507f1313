/*
 * Shows download progress for an app update while a background service fetches it. onCreate builds
 * the label and progress bar, registers a local broadcast receiver for "ACTION_ON_UPDATE_APP" and
 * starts UpdataService. Each broadcast carries a "percent" extra, which updateUI writes into the
 * label and bar together with the current version read asynchronously from the data manager. The
 * receiver is registered on start and unregistered on stop, guarded by receiverRegistered. The
 * back key is consumed, so the dialog cannot be closed that way.
 */
package com.lorvero.babyname.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.services.UpdataService;
import com.sn.core.managers.ProgressBarManager;
import com.sn.main.SNElement;

public class AppUpdateDialog extends BaseDialog{

	SNElement tvDescription;
	SNElement pbUpdate;
	ProgressBarManager progressBarManager;
	IDataManager dataManager = ManagerFactory.instance($).createDataManager();
	BroadcastReceiver updateReceiver;
	IntentFilter updateFilter;
	/**
	 * Tracks registration so that register and unregister each run at most once per start and stop
	 * cycle.
	 */
	boolean receiverRegistered;
	
	
	public AppUpdateDialog(Context context) {
		super(context, R.style.ShareDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_download);
		tvDescription=$.create(R.id.tvDescription);
		pbUpdate=$.create(R.id.pbUpdate);
		
		IntentFilter intentFilter = new IntentFilter("ACTION_ON_UPDATE_APP"); 
		progressBarManager = ProgressBarManager.instance(pbUpdate);
		// Puts the bar at zero before any broadcast arrives.
		progressBarManager.progress(0, false);
		updateFilter = intentFilter;
		
		updateReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				updateUI(intent.getStringExtra("percent"));
			}
		};
		registerUpdateReceiver();
		
		
		Intent i = new Intent(getContext(), UpdataService.class);
		getContext().startService(i);
		
		// Shows 0% and the version at once, without waiting for the first broadcast.
		updateUI("0");
		
	}
	
	
	void updateUI(final String percent){
		dataManager.getDataBase(new AsyncManagerListener() {
			
			@Override
			public void onResult(AsyncManagerResult result) {
				if (!result.isSuccess()) return;
				DataAppModel model = result.getResult(DataAppModel.class);
				tvDescription.text(
						$.util.strFormat("更新版本：V{0}   进度：{1}%",model.getVersion().getCurrent(),percent)
						);
				
				// Integer.parseInt throws on a missing or non-integer extra, so the percent must
				// be a whole number such as "42", which sets the bar to 42.
				progressBarManager.progress(Integer.parseInt(percent), true);
			}
		});
	}
	
	
	
	
	private void registerUpdateReceiver(){
		if(!receiverRegistered){
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, updateFilter);
			receiverRegistered = true;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The null check covers a start that comes before onCreate has created the receiver.
		if(updateReceiver!=null){
			registerUpdateReceiver();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(receiverRegistered){
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
			receiverRegistered = false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back-key presses so the download dialog stays open.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	
}

/*
 * Waits for an app event carrying a name and a count, keeps both as strings, then shows a share
 * action in the navigation bar that shares them. The listener only stores the values and posts a
 * message; the Handler, bound to the looper of the thread that creates it, does the view work.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.os.Handler;
import android.os.Message;

import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.HashMap;

public class ToolsChongMingDetailActivityInject extends BaseActivityInject {
	Handler handler;
	String name = "", count = "";

	@SNIOC
	IAppEventListenerManager appEventListenerManager;
	@SNIOC
	IShareManager shareManager;



	@Override
	public void onInjectFinish() {
		super.onInjectFinish();

		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				getBaseActivity().showNavBar();
				getBaseActivity().navTitleBar.showNavRightText("分享", new SNOnClickListener() {
					@Override
					public void onClick(SNElement element) {
						// parseInt needs count to be a plain integer string such as "3", or it
						// throws.
						shareManager.shareChongMing(name, Integer.parseInt(count));
					}
				});
			}
		};

		appEventListenerManager.set("EVENT_KEY_APP_EXCEPTION_SHARE_CHONGMING", new SNAppEventListener() {
			@Override
			public void onEvent(HashMap<String, Object> data) {
				name = data.get("name").toString();
				count = data.get("count").toString();
				handler.sendEmptyMessage(0);
			}
		});
	}
}

/*
 * Broadcast receiver that reacts to chat events by their action string. For a new message, it
 * looks the message up by its "msgId" extra through MQMessageManager and passes the content to the
 * message service to raise a customer notification. An agent-inputting event is only logged. An
 * agent change is logged, then the current agent is queried.
 */
package com.lorvero.babyname.libraries.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meiqia.core.MQMessageManager;
import com.meiqia.core.bean.MQMessage;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.sn.main.SNManager;

public class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SNManager $ = SNManager.instence(context);
		// A fresh message service is obtained on every broadcast; no instance is kept between
		// calls.
		IJmMessageService jmMessageService = ServiceFactory.instance()
				.createJmMessageService($);

		String action = intent.getAction();
		if ("new_msg_received_action".equals(action)) {
			String msgId = intent.getStringExtra("msgId");
			MQMessageManager messageManager = MQMessageManager
					.getInstance(context);
			MQMessage message = messageManager.getMQMessage(msgId);

			$.util.logDebug(MessageReceiver.class, "ACTION_NEW_MESSAGE_RECEIVED");
			jmMessageService.sendCustomerMessageNotification(message
					.getContent());
		} else if ("agent_inputting_action".equals(action)) {
			$.util.logDebug(MessageReceiver.class, "ACTION_AGENT_INPUTTING");
		} else if ("agent_change_action"
				.equals(action)) {
			$.util.logDebug(MessageReceiver.class, "ACTION_AGENT_CHANGE_EVENT");
			MQMessageManager messageManager = MQMessageManager
					.getInstance(context);
			messageManager.getCurrentAgent();
		}
	}

}

/*
 * Sends analytics events to a remote log endpoint and relays a "go task" signal through the
 * SNManager app event mechanism. event builds its URL from the event name, a category and the
 * app's install source. It reports success only when the reply's state field equals 1.
 * fireGoShequTask raises the EVENT_KEY_GO_TASK event that registGoShequTask listens for; that
 * listener closes the current BaseActivity with result code 10.
 */
package com.lorvero.babyname.managers.source.impls;

import android.content.Intent;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IEventManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventManager extends BaseManager implements IEventManager{
    public static String EVENT_KEY_GO_TASK="EVENT_KEY_GO_TASK";
    public EventManager(SNManager manager) {
        super(manager);
    }

    @Override
    public void event(final String event,final AsyncManagerListener listener) {
        // Falls back to a fixed default category label when the caller supplies none.
        this.event(event,"嘉铭统计",listener);
    }

    @Override
    public void event(final String event, final String category,final AsyncManagerListener listener) {
        String url= APIConfig.WEBAPI_SNS_LOG_EVENT;
        url=$.util.strFormat(url,event,category, ManagerFactory.instance($).createAppManager().readSource());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                try {
                    JSONObject obj=$.util.jsonParse(resultData);
                    // Any other state value, a non-JSON reply or a missing state key gives an
                    // error.
                    if(obj.getInt("state")==1)callBackSuccess(listener);
                    else callBackError(listener);
                } catch (Exception e) {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void fireGoShequTask() {
        $.fireAppEventListener(EVENT_KEY_GO_TASK);
    }

    @Override
    public void registGoShequTask() {
        $.setAppEventListener(EVENT_KEY_GO_TASK, new SNAppEventListener() {
            @Override
            public void onEvent(Intent data) {
                // Result code 10 goes back to whichever activity started this one. setResult must
                // come before finish for Android to deliver the code.
                $.getActivity(BaseActivity.class).setResult(10);
                $.getActivity(BaseActivity.class).finish();
            }
        });
    }
}

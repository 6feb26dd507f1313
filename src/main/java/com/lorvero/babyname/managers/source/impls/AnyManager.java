/*
 * Sends a logging request. windowlog formats a GET URL from the current user's ID, a name and a
 * tag, and reports only success or failure to the AsyncManagerListener through BaseManager's
 * callbacks.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IAnyManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

public class AnyManager extends BaseManager implements IAnyManager {
    public AnyManager(SNManager $) {
        super($);
    }

    @Override
    public void windowlog(String name, String tag, AsyncManagerListener listener) {
        UserModel user = UserModel.getCurrentUser();
        // The user ID falls back to empty when no user is current, so the request is still sent
        // with a blank ID.
        String userId = "";
        if (user != null)
            userId = user.getId();
        String url = $.util.strFormat(APIConfig.JIAMING_API_WINDOW_LOG, userId, name, tag);
        // The response body is ignored, and any successful HTTP result counts as success.
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int request_id, ArrayList<SNHeader> headers, String body) {
                callBackSuccess(listener);
            }

            @Override
            public void onFailure(int request_id, ArrayList<SNHeader> headers, String body) {
                callBackError(listener);
            }
        });
    }
}

/*
 * Gives managers a common base in three parts. Two constructors both end in the SNManager one,
 * which runs the onInitManager hook. A family of callback helpers all go through one null-safe
 * callBack, and two builders produce Basic Authorization headers. Both header builders first check
 * that a user is present; if not, they report an auth_fail error to the listener and return null.
 */
package com.lorvero.babyname.managers;

import android.util.Base64;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.UserModel;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.sn.models.SNIOCInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Base of every manager: holds $, runs onInitManager() once $ is set, and carries the callBack
 * family and the Main/QM authorization headers (taken over from the old BaseService).
 */
public class BaseManager extends SNIOCInject {

    /**
     * onInitManager runs inside this constructor, so an override sees subclass fields before their
     * initializers have run.
     */
    public BaseManager(SNManager manager) {
        super(manager);
        onInitManager();
    }

    /**
     * Resolves the SNManager from the element's context and delegates, so onInitManager also runs
     * on this path.
     */
    public BaseManager(SNElement element) {
        this(SNManager.instence(element.elem().getContext()));
    }

    /**
     * Called from the constructor, before the subclass constructor body runs.
     */
    protected void onInitManager() {
    }

    public void callBackSuccessResult(AsyncManagerListener _onResult, Object result) {
        callBack(_onResult, AsyncManagerResult.createSuccessResult(result));
    }

    public void callBackSuccess(AsyncManagerListener _onResult) {
        callBack(_onResult, AsyncManagerResult.createSuccess());
    }

    public void callBackSuccess(AsyncManagerListener _onResult, String msg) {
        callBack(_onResult, AsyncManagerResult.createSuccess(msg));
    }

    public void callBackError(AsyncManagerListener _onResult, String msg) {
        callBack(_onResult, AsyncManagerResult.createError(msg));
    }

    public void callBackError(AsyncManagerListener _onResult) {
        callBack(_onResult, AsyncManagerResult.createError());
    }

    public void callBackWarning(AsyncManagerListener _onResult, String msg) {
        callBack(_onResult, AsyncManagerResult.createWarning(msg));
    }

    /**
     * A null listener makes every callBack helper a silent no-op.
     */
    public void callBack(AsyncManagerListener _onResult, AsyncManagerResult _result) {
        if (_onResult != null)
            _onResult.onResult(_result);
    }

    boolean checkLoginIn(UserModel user, AsyncManagerListener _onResult) {
        boolean r = true;

        if (user == null) {
            r = false;
            callBackError(_onResult, $.stringResId(R.string.auth_fail));
        }

        return r;
    }

    /**
     * Builds credential:id, using a fixed literal as the credential when authType is -1 and the
     * user's token otherwise; token abc and id 42 give abc:42.
     */
    String getMainAuthorization(UserModel user) {
        String val = "";
        if (user.getAuthType() == -1) {
            val = "lorvero" + ":" + user.getId();
        } else {
            val = user.getToken() + ":" + user.getId();
        }

        return val;
    }

    String base64(String val) {
        // NO_WRAP keeps the encoding on one line, as a header value needs, and the string is
        // encoded in the platform default charset.
        return Base64.encodeToString(val.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Returns null, after the error callback, when user is null. Otherwise the map holds one
     * Authorization entry: Basic plus the Base64 of getMainAuthorization.
     */
    public HashMap<String, String> getMainAuthorizationHeader(UserModel user, AsyncManagerListener _onResult) {
        HashMap<String, String> bodys = null;

        if (checkLoginIn(user, _onResult)) {
            bodys = new HashMap<String, String>();
            String val = getMainAuthorization(user);
            val = base64(val);
            bodys.put("Authorization", "Basic " + val);
        }

        return bodys;
    }

    public HashMap<String, String> getQMAuthorizationHeader(UserModel user, AsyncManagerListener _onResult) {
        HashMap<String, String> bodys = null;

        if (checkLoginIn(user, _onResult)) {
            bodys = new HashMap<String, String>();

            SimpleDateFormat format = new SimpleDateFormat(APIConfig.WEBAPI_LORVERO_FORMAT);
            // Formatting in UTC makes the stamp independent of the device's time zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utc_str = format.format(new Date());
            $.util.logDebug(BaseManager.class, "utc:" + utc_str);

            // hourly UTC stamp hashed with the shared key
            String val = $.util.md5(utc_str + ":" + APIConfig.WEBAPI_LORVERO_KEY);

            // Before Base64 the value reads credential:id:hash, for example abc:42 followed by a
            // colon and the MD5 hex string.
            val = getMainAuthorization(user) + ":" + val;

            val = base64(val);

            val = "Basic " + val;
            bodys.put("Authorization", val);
        }

        return bodys;
    }
}

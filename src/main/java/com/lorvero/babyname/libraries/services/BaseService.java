/*
 * Base for the app's services that wraps outcomes in ServiceResult objects and hands them to a
 * listener, and builds HTTP Basic Authorization headers for a user. Every callBack* helper funnels
 * into callBack, which skips delivery when the listener is null. Both header builders first run
 * checkLoginIn. If the user is null, they report an auth error and return null instead of a map.
 * The QM header extends the main credential with an hourly hash, so its value changes when the UTC
 * hour changes.
 */
package com.lorvero.babyname.libraries.services;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNIOCInject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BaseService extends SNIOCInject {

    public BaseService(SNManager $_) {
        super($_);
    }


    public void callBackSuccessResult(ServiceResultListener _onResult, Object result) {
        callBack(_onResult, ServiceResult.createSuccessResult(result));
    }

    public void callBackSuccess(ServiceResultListener _onResult) {
        callBack(_onResult, ServiceResult.createSuccess());
    }

    public void callBackSuccess(ServiceResultListener _onResult, String msg) {
        callBack(_onResult, ServiceResult.createSuccess(msg));
    }

    public void callBackErrorResult(ServiceResultListener _onResult, Object result) {
        callBack(_onResult, ServiceResult.createErrorResult(result));
    }

    public void callBackError(ServiceResultListener _onResult, String msg) {
        callBack(_onResult, ServiceResult.createError(msg));
    }

    public void callBackError(ServiceResultListener _onResult) {
        callBack(_onResult, ServiceResult.createError());
    }

    public void callBackWarning(ServiceResultListener _onResult, String msg) {
        callBack(_onResult, ServiceResult.createWarning(msg));
    }

    public void callBackWarningResult(ServiceResultListener _onResult, Object result) {
        callBack(_onResult, ServiceResult.createWarningResult(result));
    }

    public void callBackWarning(ServiceResultListener _onResult) {
        callBack(_onResult, ServiceResult.createWarning());
    }

    /**
     * Shared sink for all the callBack* helpers. A null listener means the result is dropped
     * without error.
     */
    @Deprecated
    public void callBack(ServiceResultListener _onResult, ServiceResult _result) {
        if (_onResult != null)
            _onResult.onResult(_result);
    }

    /**
     * Returns false and reports the auth_fail string as an error when no user is given. Unlike
     * callBack, it calls the listener directly.
     */
    boolean checkLoginIn(User user, ServiceResultListener _onResult) {
        boolean r = true;

        if (user == null) {
            r = false;
            _onResult.onResult(ServiceResult.createError($.stringResId(R.string.auth_fail)));
        }

        return r;
    }

    /**
     * Builds the plain "secret:id" pair. An authType of -1 uses the fixed word "lorvero" in place
     * of a token. Otherwise token "abc" and id 7 give "abc:7".
     */
    String getMainAuthorization(User user) {
        String val = "";
        if (user.getAuthType() == -1) {
            val = "lorvero" + ":" + user.getId();
        } else {
            val = user.getToken() + ":" + user.getId();
        }

        return val;
    }

    /**
     * Returns null when checkLoginIn fails, so callers must check the map before adding it to a
     * request. Otherwise the map holds one entry, "Authorization" set to "Basic " plus the encoded
     * pair.
     */
    public HashMap<String, String> getMainAuthorizationHeader(User user, ServiceResultListener _onResult) {
        HashMap<String, String> bodys = null;

        if (checkLoginIn(user, _onResult)) {
            bodys = new HashMap<String, String>();
            String val = getMainAuthorization(user);
            val = $.util.base64EncodeStr(val);
            bodys.put("Authorization", "Basic " + val);
        }

        return bodys;
    }

    public HashMap<String, String> getQMAuthorizationHeader(User user, ServiceResultListener _onResult) {
        HashMap<String, String> bodys = null;

        if (checkLoginIn(user, _onResult)) {
            bodys = new HashMap<String, String>();

            // The stamp is the UTC time cut to the hour by the "yyyyMMddHH" pattern, so two calls
            // within the same UTC hour hash the same input.
            Calendar now = $.util.dateInstance(new Date());
            Calendar utc = $.util.dateUtc(now);
            String utc_str = $.util.dateToString(utc, "yyyyMMddHH");
            $.util.logDebug(BaseService.class, "utc:" + utc_str);

            // hourly UTC stamp hashed with the shared salt
            String val = $.util.md5(utc_str + ":SALT_PLACEHOLDER");

            // Before encoding, the credential has three colon-separated parts, such as
            // "abc:7:<md5>". The whole string is then Base64-encoded once.
            val = getMainAuthorization(user) + ":" + val;

            val = $.util.base64EncodeStr(val);

            val = "Basic " + val;
            bodys.put("Authorization", val);
        }

        return bodys;
    }
}

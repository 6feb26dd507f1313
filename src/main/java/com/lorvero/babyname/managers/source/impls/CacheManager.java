/*
 * Wraps a remote key-value cache over HTTP. write posts a CacheModel body that holds the key and
 * value. read fetches by key and parses the JSON reply into a CacheModel that it passes on as the
 * result. remove sends a GET for the key. Each call is asynchronous and reports back through
 * BaseManager's success or error callbacks on the given listener.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICacheManager;
import com.lorvero.babyname.models.CacheModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

public class CacheManager extends BaseManager implements ICacheManager {

    public CacheManager(SNManager $) {
        super($);
    }

    @Override
    public void write(String key, String value, AsyncManagerListener listener) {
        String url = APIConfig.WEBAPI_SNS_WRITE_CACHE;
        // The CacheModel carries the key and value and serializes them into the POST body through
        // toBody.
        CacheModel cacheModel = new CacheModel($);
        cacheModel.setKey(key);
        cacheModel.setValue(value);
        $.post(url, cacheModel.toBody(), new SNOnHttpResultListener() {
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

    @Override
    public void read(String key, AsyncManagerListener listener) {
        // The key is formatted into the URL as given; no encoding is applied here.
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_READ_CACHE, key);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int request_id, ArrayList<SNHeader> headers, String body) {
                // An empty or missing body counts as an error, because there is nothing to parse
                // into a CacheModel.
                if($.util.strIsNotNullOrEmpty(body)) {
                    // Any exception, from fromJson or from the success callback itself, lands in
                    // the catch and reports an error instead of escaping the HTTP callback.
                    try {
                        CacheModel cacheModel = new CacheModel($);
                        cacheModel.fromJson(body);
                        callBackSuccessResult(listener, cacheModel);
                    } catch (Exception e) {
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int request_id, ArrayList<SNHeader> headers, String body) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void remove(String key, AsyncManagerListener listener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_REMOVE_CACHE, key);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int request_id, ArrayList<SNHeader> headers, String body) {
                // remove reports success on any successful HTTP response and does not inspect the
                // body.
                callBackSuccess(listener);
            }

            @Override
            public void onFailure(int request_id, ArrayList<SNHeader> headers, String body) {
                callBackError(listener);
            }
        });
    }
}

/*
 * Wraps JPush for push registration. init starts the SDK with the manager's context. alias and
 * removeAlias both go through setAlias, which hands JPush a callback that turns its response code
 * into onSuccess or onFail. Each instance call builds a new object, so instances share nothing but
 * the SDK itself.
 */
package com.lorvero.babyname.sdk.push;

import com.sn.main.SNManager;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Push registration over JPush: starts the SDK and binds or clears the alias the server pushes to.
 */
public class JMPush {

    SNManager $;

    public static JMPush instance(SNManager $) {
        return new JMPush($);
    }

    JMPush(SNManager $) {
        this.$ = $;
    }

    public void init() {
        JPushInterface.init($.getContext());
    }

    public void alias(String alias, OnAliasListener listener) {
        setAlias(alias, listener);
    }

    /** JPush clears an alias by setting the empty one. */
    public void removeAlias(String alias, OnAliasListener listener) {
        setAlias("", listener);
    }

    /**
     * Response code 0 reports success and any other code reports failure. A null listener drops
     * the result, and the tags JPush returns are passed on as given.
     */
    void setAlias(String alias, final OnAliasListener listener) {
        JPushInterface.setAlias($.getContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (listener == null) {
                    return;
                }
                if (responseCode == 0) {
                    listener.onSuccess(tags);
                } else {
                    listener.onFail(tags);
                }
            }
        });
    }

    public interface OnAliasListener {
        void onSuccess(Set<String> tags);

        void onFail(Set<String> tags);
    }
}

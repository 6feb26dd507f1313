/*
 * HTTP result callback; SNManager calls onSuccess for 2xx codes and onFailure for anything else,
 * with headers and body.
 */
package com.sn.interfaces;

import com.sn.models.SNHeader;

import java.util.ArrayList;

public interface SNOnHttpResultListener {
    void onSuccess(int statusCode, ArrayList<SNHeader> headers, String body);

    void onFailure(int statusCode, ArrayList<SNHeader> headers, String body);
}

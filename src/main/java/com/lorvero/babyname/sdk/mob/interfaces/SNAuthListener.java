package com.lorvero.babyname.sdk.mob.interfaces;

import com.lorvero.babyname.sdk.mob.models.SNAuthResult;

/**
 * Result of a third-party sign-in: code 1 signed in, 0 cancelled, any other value an error.
 */
public interface SNAuthListener {
    void onAuthResult(int code, SNAuthResult result);
}

/*
 * Callback interface with one method, onFinish, which takes no arguments and returns nothing.
 */
package com.lorvero.babyname.sdk.voice.tts.listeners;

public interface TTSListener {
    void onFinish();
}

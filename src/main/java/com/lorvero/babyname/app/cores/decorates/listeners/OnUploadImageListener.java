/*
 * Callback receiving max and current ints and a Base64 string.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

public interface OnUploadImageListener {
    void onSelected(int max, int current, String base64);
}

/*
 * Image picker for uploads: it exposes the chosen images both as Base64 strings and as Bitmaps,
 * can clear them, and reports selections to a listener.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import android.graphics.Bitmap;

import com.lorvero.babyname.app.cores.decorates.listeners.OnUploadImageListener;

import java.util.ArrayList;
import java.util.List;

public interface IUploadImage {
    void clearImage();

    ArrayList<String> getSelectedBase64();

    List<Bitmap> getSelectedBitmap();

    void setUploadImageListener(OnUploadImageListener selected);
}

package com.sn.interfaces;

import android.graphics.Bitmap;

public interface SNOnSetImageListenter {
    /** Returns the bitmap to show (may transform the loaded one). */
    Bitmap onSetBitmap(Bitmap bitmap);
}

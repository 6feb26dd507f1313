// Replacement for com.youth.banner.loader.ImageLoader of the "banner" 1.x widget library (no fitting
// artifact is served): makes and fills the image view of each banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

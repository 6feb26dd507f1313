package com.lorvero.babyname.cores;

import android.content.Context;
import android.content.Intent;

/**
 * Intent carrying the data of an in-app event; it names the app's own package.
 */
public class EventIntent extends Intent {

    public EventIntent(Context context) {
        super();
        setPackage(context.getPackageName());
    }
}

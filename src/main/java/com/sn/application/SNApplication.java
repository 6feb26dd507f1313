package com.sn.application;

import android.app.Application;

import com.sn.main.SNManager;

/**
 * Application base: holds the app-wide manager, set before subclasses continue their onCreate.
 */
public class SNApplication extends Application {

    public static SNManager $;

    @Override
    public void onCreate() {
        super.onCreate();
        $ = new SNManager(this);
    }
}

package com.lorvero.babyname;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): Robolectric as the host starts the stand-in server, the application and the
 * launcher activity, follows the app to HomeActivity, then opens each bottom tab, printing the
 * texts on screen and saving a PNG of each under target/. Not a test: its name matches no test
 * pattern, so only `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity home = AppDriver.startApp();
        AppDriver.settle(2000);
        List<View> tabs = AppDriver.tabItems((ViewGroup) home.findViewById(R.id.tabBar));
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).performClick();
            AppDriver.settle(1500);
            List<String> texts = new ArrayList<String>();
            AppDriver.texts(home.getWindow().getDecorView(), texts);
            System.out.println("== HomeActivity, tab " + i + ": " + texts);
            System.out.println("   screenshot: " + AppDriver.screenshot(home, "home-tab" + i).getAbsolutePath());
        }
        tabs.get(0).performClick();
        AppDriver.settle(500);
        System.out.println("   screenshot: " + AppDriver.screenshot(home, "home").getAbsolutePath());
    }
}

package com.lorvero.babyname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.babyname.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Does the host's part for the start and the tests: server, launcher intent, main looper. */
public final class AppDriver {

    private static StandInServer server;
    /** The activity in front, whose permission requests the user answers. */
    public static Activity current;

    private AppDriver() {
    }

    /** The stand-in backend, started once and reached through the JVM proxy setting. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.startAsProxy();
        }
        return server;
    }

    /** Runs the main looper (its clock too) until the condition holds; false after timeoutMs. */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Idles the main looper for a while, letting HTTP answers arrive. */
    public static void settle(long ms) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return false;
            }
        }, ms);
    }

    /** Starts the activity the app asked for last, the way the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        boolean found = idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent i;
                while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                        allowPermissions();
                    } else if (next[0] == null || next[0].getComponent() == null
                            || !expected.getName().equals(next[0].getComponent().getClassName())) {
                        // Robolectric hands the most recent start first: keep it once it is the expected one.
                        next[0] = i;
                    }
                }
                return next[0] != null && next[0].getComponent() != null
                        && expected.getName().equals(next[0].getComponent().getClassName());
            }
        }, 15000);
        if (!found) {
            throw new AssertionError("the app did not start " + expected.getSimpleName()
                    + (next[0] == null ? "" : "; last started: " + next[0]) + "; requests: " + server.log);
        }
        current = Robolectric.buildActivity(expected, next[0]).setup().get();
        return (T) current;
    }

    /** The user taps "allow" on the permission dialog the front activity asked for. */
    public static void allowPermissions() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(current).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Starts the app from the manifest's launcher intent and follows it to HomeActivity. */
    public static Activity startApp() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launch = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        current = Robolectric.buildActivity(launch, launcher).setup().get();
        return startNext(Class.forName("com.lorvero.babyname.controllers.activitys.HomeActivity")
                .asSubclass(Activity.class));
    }

    /** The texts shown under a view, in order, one per visible TextView. */
    public static List<String> texts(View view) {
        List<String> into = new java.util.ArrayList<String>();
        texts(view, into);
        return into;
    }

    /** The texts shown in the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first WebView in the tree under a view (the view itself included). */
    public static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown under a view, in order, one per visible TextView. */
    public static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                into.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
    }

    /** The tab items of a tab bar, in order (the bar keeps them in its strip). */
    public static List<View> tabItems(ViewGroup tabBar) {
        List<View> items = new java.util.ArrayList<View>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View child = tabBar.getChildAt(i);
            if (!(child instanceof android.widget.FrameLayout) && child instanceof ViewGroup) {
                ViewGroup strip = (ViewGroup) child;
                for (int j = 0; j < strip.getChildCount(); j++) {
                    items.add(strip.getChildAt(j));
                }
            }
        }
        return items;
    }

    /** Clicks the first visible TextView under root whose text is exactly text; fails when none shows it. */
    public static void clickText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(String.valueOf(((TextView) root).getText())) && root.performClick()) {
            return;
        }
        if (root.getVisibility() == View.VISIBLE && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    clickText(((ViewGroup) root).getChildAt(i), text);
                    return;
                } catch (AssertionError notHere) {
                    // look further
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Draws the activity's window into a PNG file under target/. */
    public static java.io.File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target", name + ".png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

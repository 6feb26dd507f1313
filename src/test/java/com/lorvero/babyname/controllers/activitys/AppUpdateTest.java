/*
 * Checks the update offer the home screen makes from the version data the server reports.
 * startWithServerVersion sets the current and minimum versions on AppData, clears DataManager's
 * cached start data through reflection so the app fetches it again, and starts the app; offer
 * waits for a visible AlertDialog that is not a ProgressDialog and checks its message, and answer
 * taps one of its buttons. The tests cover an optional update that shows the progress dialog and
 * starts UpdataService, a forced update that is refused, a denied storage permission, and versions
 * that compare as equal. The @After hook sets both versions back to 1.0 and clears the cache
 * again.
 */
package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.AppUpdateDialog;
import com.lorvero.babyname.services.UpdataService;
import com.lorvero.babyname.standin.AppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** J32: Home compares the app with the version the server reports and offers the update dialog, which starts the download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerVersionIsOfferedAndItsDialogStartsTheDownloadService() throws Exception {
        Activity home = startWithServerVersion("1.2", "1.0");
        answer(offer("发现新版本V1.2，是否立即更新？"), DialogInterface.BUTTON_POSITIVE);
        // Empties the queue of started activities first; only the service intent is read from the
        // application below.
        MessagesTest.drainStarted();
        AppDriver.allowPermissions();
        AppDriver.settle(300);
        // Robolectric's network is mobile data: the user is warned, the update still starts.
        assertEquals("监测到您没有链接wifi，请开启wifi或打开支持移动网络下载后继续更新！", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog && dialog.isShowing());
        assertEquals("更新版本：V1.2   进度：0%", ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdataService.class.getName(), start.getComponent().getClassName());
        assertFalse(home.isFinishing());

        // The service asks DownloadManager for the package at the address the server reports.
        org.robolectric.Robolectric.buildService(UpdataService.class, start).create().startCommand(0, 1);
        AppDriver.settle(500);
        org.robolectric.shadows.ShadowDownloadManager downloads = shadowOf((android.app.DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        // Exactly one download request, for the package address the server reported.
        assertEquals(1, downloads.getRequestCount());
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://appmaster.babyname.example/download/app.apk", request.getUri().toString());
    }

    @Test
    public void forcedUpdateCancelledOrStorageDeniedClosesHome() throws Exception {
        // With a minimum of 1.2 the offer is the forced one, so refusing it must close home.
        Activity home = startWithServerVersion("1.3", "1.2");
        answer(offer("发现新版本V1.3，当前版本已停止使用，请更新后继续使用"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());

        // offer keeps the last showing dialog it finds, so the forced dialog from the first start
        // is cleared away before the second offer is looked for.
        ShadowDialog.reset();
        home = startWithServerVersion("1.2", "1.0");
        answer(offer("发现新版本V1.2，是否立即更新？"), DialogInterface.BUTTON_POSITIVE);
        // The positive answer asked for a permission; the denied result is delivered by hand to
        // that same request code.
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.settle(300);
        assertEquals("请允许开启更新权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
        // Refusing the permission must start no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theSameVersionWithFewerPartsIsNoUpdate() throws Exception {
        Activity home = startWithServerVersion("1", "1");
        AppDriver.settle(2000);
        // Waits two seconds, then any showing AlertDialog that is not a ProgressDialog counts as
        // an unwanted offer.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing());
        }
        assertFalse(home.isFinishing());
    }

    @After
    public void serverBackToThisVersion() throws Exception {
        AppData.currentVersion = "1.0";
        AppData.minVersion = "1.0";
        forgetStartData();
    }

    /** The server reports this version; the app reads the start data again as a newly started process does. */
    static Activity startWithServerVersion(String current, String min) throws Exception {
        AppData.currentVersion = current;
        AppData.minVersion = min;
        forgetStartData();
        return AppDriver.startApp();
    }

    static void forgetStartData() throws Exception {
        // The private static cache field is found by name; renaming it would make every test here
        // fail with NoSuchFieldException, and null is set because a static field has no target
        // object.
        Field cache = Class.forName("com.lorvero.babyname.managers.source.impls.DataManager").getDeclaredField("dataImageCatch");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    static AlertDialog offer(String message) throws Exception {
        // A one-element array lets the anonymous Callable hand back the dialog it found.
        final AlertDialog[] shown = new AlertDialog[1];
        // The loop keeps the last showing match; a timeout makes idleUntil return false, which
        // fails the assertTrue.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                        shown[0] = (AlertDialog) d;
                    }
                }
                return shown[0] != null;
            }
        }, 15000));
        assertEquals(message, shadowOf(shown[0]).getMessage().toString());
        return shown[0];
    }

    static void answer(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        AppDriver.settle(300);
    }
}

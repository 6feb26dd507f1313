/*
 * Robolectric tests for the invite-code screen opened from the Me tab. The tests clear invitedBy
 * on the signed-in user's server account, submit codes through the EditText and the 兑换 button, and
 * read the toast each submission produces. A friend's id is a valid code: it rewards both
 * accounts, after which the screen hides its entry row and names the code. Empty and non-digit
 * codes are rejected with no invitewithcode request, and an unknown code or the user's own id is
 * refused.
 */
package com.lorvero.babyname.controllers.activitys.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.GoldTaskTest;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J29: the invite code is digits only and not empty; once a valid code is in, the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class WriteTest {

    /**
     * Taps the write entry through GoldTaskTest.meEntry, takes the WriteActivity it started, and
     * settles for 500 before returning it.
     */
    static WriteActivity openWrite(Activity home) throws Exception {
        GoldTaskTest.meEntry(home, R.id.actionWrite).performClick();
        WriteActivity write = AppDriver.startNext(WriteActivity.class);
        AppDriver.settle(500);
        return write;
    }

    /** Types the code, taps 兑换 and waits for the toast it gives. */
    static String submit(WriteActivity write, String code) throws Exception {
        // The toast record is cleared first so that the wait below sees only this submission's
        // toast; an earlier toast would otherwise end the wait at once.
        ShadowToast.reset();
        ((EditText) write.findViewById(R.id.etWriteCDKey)).setText(code);
        AppDriver.clickText(write.getWindow().getDecorView(), "兑换");
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 15000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aFriendsCodeRewardsBothAndTheScreenShowsIt() throws Exception {
        Accounts accounts = AppDriver.server().accounts;
        Accounts.User friend = accounts.create("好友");
        Activity home = AppDriver.startApp();
        Accounts.User user = accounts.users.get(UserModel.getCurrentUser().getId());
        // An empty invitedBy puts the account in the not-yet-invited state, in which the screen
        // must show the entry row.
        user.invitedBy = "";
        WriteActivity write = openWrite(home);
        int gold = user.gold;
        assertTrue(write.findViewById(R.id.rlCDKey).isShown());

        // The valid code gives the user 10 gold and records the friend as inviter. The friend gets
        // one invite and ends with 30 gold.
        assertEquals("填写成功，获得10金币", submit(write, friend.id));
        assertEquals(friend.id, user.invitedBy);
        assertEquals(gold + 10, user.gold);
        assertEquals(1, friend.invites);
        assertEquals(30, friend.gold);

        // Once a code is in, the entry row hides and the status line names the code, also on reopening.
        for (WriteActivity screen : new WriteActivity[]{write, openWrite(home)}) {
            assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !screen.findViewById(R.id.rlCDKey).isShown();
                }
            }, 15000));
            assertEquals("您已填写邀请码：" + friend.id, AppDriver.text(screen, R.id.tvStatus));
        }
    }

    @Test
    public void emptyOrNonDigitCodesStayOnThePhoneAndUnknownCodesAreRefused() throws Exception {
        Activity home = AppDriver.startApp();
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        user.invitedBy = "";
        WriteActivity write = openWrite(home);
        // Log size before the bad codes. No request logged after it may end in /invitewithcode,
        // which shows that both codes were rejected before that call.
        int requests = AppDriver.server().log.size();
        assertEquals("兑换码格式不正确，请重新输入", submit(write, ""));
        assertEquals("兑换码格式不正确，请重新输入", submit(write, "12a4"));
        for (String sent : AppDriver.server().log.subList(requests, AppDriver.server().log.size())) {
            assertTrue(sent, !sent.toLowerCase().endsWith("/invitewithcode"));
        }

        assertEquals("邀请码不正确", submit(write, "99999999"));
        // The user's own id is refused like an unknown code, and invitedBy stays empty after both
        // refusals.
        assertEquals(user.id + " is not its own inviter", "邀请码不正确", submit(write, user.id));
        assertEquals("", user.invitedBy);
    }
}

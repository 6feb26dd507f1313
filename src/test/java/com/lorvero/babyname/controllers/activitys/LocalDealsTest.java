/*
 * Drives the app under Robolectric through its deals flows: the home banner into the deals web
 * page, the place picker and its return, the stores list on the home fragment, and the Me tab's
 * shop links. Each test starts the app through AppDriver, walks screens with AppDriver.startNext,
 * and checks the URLs that pages load using the shared loaded and route helpers. LocationHelper's
 * static lat, lng and address are shared by every test. The After method writes the default place
 * back after each test, and the test that sets far coordinates relies on that reset instead of
 * restoring them itself.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.CommunityTest.loaded;
import static com.lorvero.babyname.controllers.activitys.CommunityTest.route;
import static com.lorvero.babyname.controllers.activitys.LessonsTest.row;
import static com.lorvero.babyname.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.TabHomeFragment;
import com.lorvero.babyname.cores.common.LocationHelper;
import com.lorvero.babyname.models.UserModel;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J25: the deals banner → deals page → location picker, the stores list over the location stand-in, Me tab shop pages. */
@RunWith(RobolectricTestRunner.class)
public class LocalDealsTest {

    /**
     * Base link for every deals URL in these tests; routing it with different do= values makes the
     * page behave as if it had navigated to the picker, index or goods page.
     */
    static final String TUAN = "http://tuan.babyname.example/app/index.php?i=1&c=entry&m=waimai";

    @After
    public void backToTheDefaultPlace() {
        // Runs after every test, failing ones included, so coordinates or an address set in one
        // test cannot change which stores the home list offers in the next.
        LocationHelper.lat = "36.066888";
        LocationHelper.lng = "120.382665";
        LocationHelper.address = "青岛市政府";
    }

    /** The user picks a place on the picker page (its link carries address, lat, lng) and comes back. */
    static void pick(Activity from, String place) throws Exception {
        // The picker must be the next started activity, and its loaded URL must contain
        // do=location, which shows the deals page handed the location step to the picker rather
        // than loading it itself.
        SelectLocationActivity picker = AppDriver.startNext(SelectLocationActivity.class);
        assertTrue(loaded(picker).contains("do=location&m=waimai"));
        // Routing to the index link with the place query appended is how the picker page reports a
        // choice, and the picker must finish in response.
        route(picker, TUAN + "&do=index&address=" + place);
        assertTrue(picker.isFinishing());
        // The picker has finished, so current is pointed back at the caller; the next startNext
        // then looks for what that caller starts.
        AppDriver.current = from;
    }

    @Test
    public void dealsBannerOpensDealsAndAPickedPlaceReloadsThem() throws Exception {
        Activity home = AppDriver.startApp();
        // The home banner's third slide is the deals (waimai) one.
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.slideBannser);
        // The banner's children are scanned and the last ViewPager found is kept; if there is
        // none, pager stays null and the lambda below fails on it.
        ViewPager pager = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            pager = banner.getChildAt(i) instanceof ViewPager ? (ViewPager) banner.getChildAt(i) : pager;
        }
        final ViewPager slides = pager;
        // setCurrentItem(2) only lands on the third slide once the adapter holds three, so the
        // test idles up to 15000 ms for that count.
        assertTrue(AppDriver.idleUntil(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3, 15000));
        pager.setCurrentItem(2, false);
        AppDriver.settle(300);
        // A ViewPager keeps neighbouring pages as children, so child 0 need not be the slide
        // shown; the child with the greatest left edge is taken. With children at left 0, 1080 and
        // 2160, the one at 2160 is clicked.
        View last = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++) {
            last = pager.getChildAt(i).getLeft() > last.getLeft() ? pager.getChildAt(i) : last;
        }
        last.performClick();
        FaxianActvity deals = AppDriver.startNext(FaxianActvity.class);
        UserModel u = UserModel.getCurrentUser();
        // Here the token, nickname and avatar are compared raw, followed by hide_nav=1 then
        // hide_header=0; the Me tab test below expects the nickname and avatar URL-encoded.
        assertTrue(loaded(deals).endsWith("do=index&m=waimai&jmtoken=" + u.getJiamingTuanToken() + "&nickname="
                + u.getNicheng() + "&avatar=" + u.getAvatar() + "&hide_nav=1&hide_header=0"));

        route(deals, TUAN + "&do=location");
        pick(deals, "%E5%8C%97%E4%BA%AC&lat=39.93&lng=116.42");
        // A pause and resume stands for coming back from the picker; the resume must reload the
        // page with the picked address, lat and lng appended after hide_header=0.
        Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(deals);
        in.callActivityOnResume(deals);
        assertTrue(loaded(deals).endsWith("&hide_header=0&address=%E5%8C%97%E4%BA%AC&lat=39.93&lng=116.42"));
        // The place is sent once; any other link of the page opens in the in-app browser.
        in.callActivityOnPause(deals);
        // A second pause and resume must reload with nothing after hide_header=0, so the picked
        // place is used on the first reload only.
        in.callActivityOnResume(deals);
        assertTrue(loaded(deals).endsWith("&hide_header=0"));
        route(deals, TUAN + "&do=goods&sid=1");
        // The goods link must open WebBrowserActivity, whose URL gets hide_header=1 then
        // hide_nav=1 appended in that order.
        assertEquals(TUAN + "&do=goods&sid=1&hide_header=1&hide_nav=1", loaded(AppDriver.startNext(WebBrowserActivity.class)));
    }

    @Test
    public void storesShowNearQingdaoAndAreDroppedFarAway() throws Exception {
        Activity home = AppDriver.startApp();
        // The fragment is shown on its own; permissions are granted only after the settle so that
        // the fragment's permission request already exists.
        TabHomeFragment stores = LessonsTest.show(home, new TabHomeFragment());
        AppDriver.settle(300);
        AppDriver.allowPermissions();
        final ListView lv = (ListView) stores.getView().findViewById(R.id.lvSeller);
        // Three adapter rows are expected, and rows 1 and 2 are then checked as stores.
        assertTrue(AppDriver.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3, 15000));
        // The location stand-in finds no fix: the default place (Qingdao) is used.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
        // One row must hold the store name, current price, original price, discount, sales count
        // and address together, and the Faxian tab keeps its normal label while stores are near.
        assertTrue(texts(row(lv, 1)).containsAll(Arrays.asList("海边渔家小馆", "¥68", "¥100", "6折", "已售12", "来自 青岛市市南区香港中路10号")));
        assertTrue(texts(row(lv, 2)).contains("崂山茶社"));
        assertTrue(texts(home.findViewById(R.id.tabItemFaxian)).contains("发现"));

        // Beyond 80 km of Qingdao the stores are not offered and the tab turns into customer service.
        LocationHelper.lat = "39.93";
        // These coordinates apply to the fragment created next; the After method puts the default
        // place back.
        LocationHelper.lng = "116.42";
        // A new fragment is added with commitNow so its view exists at once for the lookups that
        // follow, and it reads the changed coordinates.
        TabHomeFragment again = new TabHomeFragment();
        ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().beginTransaction()
                .remove(stores).add(android.R.id.content, again).commitNow();
        final ListView far = (ListView) again.getView().findViewById(R.id.lvSeller);
        assertTrue(AppDriver.idleUntil(() -> texts(home.findViewById(R.id.tabItemFaxian)).contains("联系客服"), 15000));
        // With the stores withheld, the list's adapter still reports one row.
        assertEquals(1, far.getAdapter().getCount());
    }

    @Test
    public void meTabOpensTheShopAndMerchantPages() throws Exception {
        Activity home = AppDriver.startApp();
        // Index 4 of the tab bar is the Me tab; MessagesTest.openMessages uses the same index.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(500);
        UserModel u = UserModel.getCurrentUser();
        home.findViewById(R.id.actionShop).performClick();
        // On this page the nickname and avatar are URL-encoded as UTF-8 before comparison, and the
        // flags come as hide_header=1 then hide_nav=1.
        assertTrue(loaded(AppDriver.startNext(WebBrowserActivity.class)).endsWith("do=mgindex&m=waimai&jmtoken="
                + u.getJiamingTuanToken() + "&nickname=" + java.net.URLEncoder.encode(u.getNicheng(), "UTF-8")
                + "&avatar=" + java.net.URLEncoder.encode(u.getAvatar(), "UTF-8") + "&hide_header=1&hide_nav=1"));
        // Resetting current to home makes the next startNext look for the activity that home
        // starts, not one started from the shop's browser.
        AppDriver.current = home;
        home.findViewById(R.id.actionMerchantsSettled).performClick();
        // contains instead of endsWith: only the part up to the encoded nickname is checked for
        // the merchant page.
        assertTrue(loaded(AppDriver.startNext(WebBrowserActivity.class)).contains("do=settle&m=waimai&jmtoken="
                + u.getJiamingTuanToken() + "&nickname=" + java.net.URLEncoder.encode(u.getNicheng(), "UTF-8")));
    }
}

/*
 * Drives the app's community parts against the SNS web pages the test server serves over HTTP.
 * publish posts topics through the publish form, fetch reads what a WebView would load, loaded
 * gives the last URL a screen's WebView loaded, and route asks that WebView's client whether it
 * takes over a URL, where true means the app handles the link itself. feed opens tab 3 and waits
 * for the community list. The tests cover the feed and the link routing of a topic's page, replies
 * shown in my lists, masters and the four topic lists with their filters and order, and the
 * discover tabs and the master shop. Before each further navigation, AppDriver.current is set back
 * to the screen the test returns to.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.LessonsTest.clickRow;
import static com.lorvero.babyname.controllers.activitys.LessonsTest.row;
import static com.lorvero.babyname.AppDriver.texts;
import static com.lorvero.babyname.controllers.activitys.LessonsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.FaxianV1Fragment;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.models.SNSTopicModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;

/** J23: community feed, topic pages and their links, my lists, masters, the four topic lists, discover. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Base of every community URL; act and the other parameters are appended with "&".
     */
    static final String SNS = "http://sns.babyname.example/index.php?app=w3g&mod=Category";

    /** What the WebView would fetch (POST when body is given), through the proxy setting. */
    static String fetch(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the body and status of the requested page itself are
        // read, for example after a form POST.
        c.setInstanceFollowRedirects(false);
        if (body != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // Status 400 and above is read from the error stream; a missing stream becomes an empty
        // one so the Scanner still works.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // The \A delimiter makes the whole body a single token, and an empty body gives "".
        Scanner sc = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
        return sc.hasNext() ? sc.next() : "";
    }

    static String token() throws Exception {
        // URL-encoded because it goes into query strings; the expected URLs in the tests are built
        // with this same encoded value.
        return URLEncoder.encode(UserModel.getCurrentUser().getSNSToken(), "UTF-8");
    }

    static String loaded(Activity a) {
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    static boolean route(Activity a, String url) {
        WebView w = web(a.getWindow().getDecorView());
        return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
    }

    /** The user writes a topic on the community's publish page. */
    static void publish(String title) throws Exception {
        // Posts to board 9 with content made from the title plus a suffix, which the feed rows are
        // later checked for.
        fetch(SNS + "&act=publish&weiba_id=9&token=" + token(), "title=" + URLEncoder.encode(title, "UTF-8")
                + "&content=" + URLEncoder.encode(title + "的经验", "UTF-8") + "&uid=" + UserModel.getCurrentUser().getId());
    }

    static ListView feed(Activity home) throws Exception {
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(3).performClick();
        // Row 0 holds the entry buttons used later, so more than one row means topics have
        // arrived.
        assertTrue(AppDriver.idleUntil(() -> home.findViewById(R.id.lvOnePages) != null
                && ((ListView) home.findViewById(R.id.lvOnePages)).getCount() > 1, 15000));
        return (ListView) home.findViewById(R.id.lvOnePages);
    }

    @Test
    public void feedShowsPostedTopicsAndTheirPagesRouteLinks() throws Exception {
        Activity home = AppDriver.startApp();
        publish("小满出生记");
        publish("给女儿起名的烦恼");
        ListView lv = feed(home);
        // The feed lists the newest first: the second topic posted is in row 1 and the first in
        // row 2.
        assertTrue(texts(row(lv, 1)).contains("给女儿起名的烦恼"));
        assertTrue(texts(row(lv, 2)).contains("小满出生记的经验"));
        row(lv, 1).findViewById(R.id.layoutTopic).performClick();
        SNSWeibaDetailActivity detail = AppDriver.startNext(SNSWeibaDetailActivity.class);
        SNSTopicModel topic = (SNSTopicModel) detail.getIntent().getSerializableExtra(SNSWeibaDetailActivity.OBJECT_EXTRA_TOPIC);
        String id = topic.getPost_id();
        assertEquals(SNS + "&act=detail&post_id=" + id + "&token=" + token(), loaded(detail));

        // Links on the post: another post loads in place, reply and user open their screens, other
        // community pages open in the in-app browser with the user id filled in.
        assertFalse(route(detail, SNS + "&act=detail&post_id=1001"));
        assertTrue(route(detail, SNS + "&act=user&uid=" + topic.getUid()));
        assertTrue(loaded(AppDriver.startNext(SNSWeibaUserActivity.class)).contains("uid=" + topic.getUid() + "&act=user"));
        AppDriver.current = detail;
        // The {UID} placeholder must be replaced by the current user id, so the page that opens
        // ends with "&u=" followed by that id.
        route(detail, "http://sns.babyname.example/index.php?app=w3g&mod=Category&act=show&wid=9&u={UID}");
        assertTrue(loaded(AppDriver.startNext(WebBrowserActivity.class)).endsWith("&u=" + UserModel.getCurrentUser().getId()));
        AppDriver.current = detail;
        route(detail, SNS + "&act=reply&post_id=" + id);
        SNSWeibaReplyActivity reply = AppDriver.startNext(SNSWeibaReplyActivity.class);
        assertEquals(SNS + "&act=reply&post_id=" + id + "&token=" + token(), loaded(reply));

        // Sending the reply form navigates away: the screen closes, and "my replies" lists the post.
        fetch(loaded(reply), "content=%E6%81%AD%E5%96%9C&uid=" + UserModel.getCurrentUser().getId());
        // Going back to the post's detail URL is what closes the reply screen.
        route(reply, SNS + "&act=detail&post_id=" + id);
        assertTrue(reply.isFinishing());
        AppDriver.current = home;
        row(lv, 0).findViewById(R.id.layoutMaster).performClick();
        SNSWeibaMyTopicActivity lists = AppDriver.startNext(SNSWeibaMyTopicActivity.class);
        lists.findViewById(R.id.myReplyPost).performClick();
        String my = loaded(AppDriver.startNext(SNSWeibaMyActivity.class));
        assertEquals(SNS + "&act=my&type=myReply&token=" + token(), my);
        assertTrue(fetch(my, null).contains("给女儿起名的烦恼"));
    }

    @Test
    public void mastersFollowAndTheFourTopicLists() throws Exception {
        Activity home = AppDriver.startApp();
        publish("宝宝小名大全");
        ListView lv = feed(home);
        row(lv, 0).findViewById(R.id.layoutFindMaster).performClick();
        SNSMastersActivity masters = AppDriver.startNext(SNSMastersActivity.class);
        ListView ml = (ListView) masters.findViewById(R.id.lvSNSMasters);
        // The masters list loads from the server, so the test waits for its four entries.
        assertTrue(AppDriver.idleUntil(() -> ml.getAdapter().getCount() == 4, 15000));
        assertTrue(texts(ml).toString(), texts(ml).containsAll(Arrays.asList("李大师", "王大师")));
        clickRow(ml, 1);
        SNSWeibaUserActivity user = AppDriver.startNext(SNSWeibaUserActivity.class);
        String page = loaded(user);
        assertEquals(SNS + "&uid=2&act=user&token=" + token(), page);
        // A post link opens the post; anything but a user page stays.
        assertTrue(route(user, SNS + "&act=detail&post_id=1002"));
        assertEquals(1002, AppDriver.startNext(SNSWeibaDetailActivity.class).getIntent().getIntExtra("INT_EXTRA_POST_ID", 0));
        assertFalse(route(user, page));
        fetch(page, "");   // the page's 关注 button

        // 1 masters' topics, 2 users' topics, 3 topics of the masters followed, 4 the hottest first.
        String[][] lists = {{"大师的话题", "五行属水的好字"}, {"用户推荐", "宝宝小名大全"}, {"我的关注", "五行属水的好字"}, {"精选推荐", ""}};
        for (int i = 1; i <= 4; i++) {
            AppDriver.current = home;
            SNSTopicHelper.openSNSTopicListAction(i, (BaseActivity) home);
            Activity list = AppDriver.startNext(SNSWeibaTopicListActionActivity.class);
            ListView tl = (ListView) list.findViewById(R.id.lvSNSTopic);
            assertTrue(AppDriver.idleUntil(() -> tl.getAdapter() != null && tl.getAdapter().getCount() > 0, 15000));
            // The second text on the list screen is its title.
            assertEquals(lists[i - 1][0], texts(list.getWindow().getDecorView()).get(1));
            boolean found = i == 4;
            int heat = Integer.MAX_VALUE;
            for (int p = 0; p < tl.getAdapter().getCount(); p++) {
                SNSTopicModel t = (SNSTopicModel) tl.getAdapter().getItem(p);
                found |= t.getTitle().equals(lists[i - 1][1]);
                // Each assertTrue(i != k || ...) applies its check only to list k: list 1 shows
                // only masters, list 2 only users who are not masters, list 3 only the followed
                // master.
                assertTrue(i != 1 || t.getUname().endsWith("大师"));
                assertTrue(i != 2 || !t.getUname().endsWith("大师"));
                assertTrue(i != 3 || t.getUname().equals("王大师"));
                // Heat is clicks plus five times comments, for example 10 clicks and 2 comments
                // give 20; in list 4 each row's heat must not be more than the one before, and the
                // first row passes because heat starts at Integer.MAX_VALUE.
                int h = Integer.parseInt(t.getClick()) + 5 * Integer.parseInt(t.getComment());
                assertTrue(i != 4 || h <= heat);
                heat = h;
            }
            assertTrue(lists[i - 1][1], found);
        }
    }

    @Test
    public void discoverTabsListLessonsAndTopicsAndTheMasterTabOpensTheShop() throws Exception {
        Activity home = AppDriver.startApp();
        FaxianV1Fragment discover = LessonsTest.show(home, new FaxianV1Fragment());
        ViewPager vp = (ViewPager) discover.getView().findViewById(R.id.vp_main);
        // The discover pager is filled after data loads, so the test waits for its four pages.
        assertTrue(AppDriver.idleUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 4, 15000));
        assertEquals("起名课程", vp.getAdapter().getPageTitle(1));
        AppDriver.settle(1000);
        assertTrue(texts(discover.getView()).containsAll(Arrays.asList("推荐", "话题", "新手爸妈育儿课")));
        vp.setCurrentItem(1);
        AppDriver.settle(1500);
        // The lesson list is taken from the view of the fragment the adapter returns for page 1.
        ListView lessons = (ListView) ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1)
                .getView().findViewById(R.id.lvMain);
        assertEquals(4, lessons.getAdapter().getCount());   // the naming lessons only
        clickRow(lessons, 1);
        // Row 1 opens the lesson player with lesson id "2".
        assertEquals("2", AppDriver.startNext(LessonPlayerActivity.class).getIntent().getStringExtra("KEY_LESSON_ID"));

        // 社区 → 大师点金 shows the master shop home for this user and channel.
        AppDriver.current = home;
        // feed switches to the community tab; the second tab of its inner bar is the master page.
        feed(home);
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBarBlock)).get(1).performClick();
        AppDriver.settle(500);
        final WebView shop = web(home.findViewById(R.id.wvMainTwoCommunityMaster));
        assertTrue(AppDriver.idleUntil(() -> shadowOf(shop).getLastLoadedUrl() != null, 15000));
        // The shop URL must carry the current user id and the master tab's label.
        assertTrue(shadowOf(shop).getLastLoadedUrl(), shadowOf(shop).getLastLoadedUrl().contains(UserModel.getCurrentUser().getId()));
        assertTrue(shadowOf(shop).getLastLoadedUrl().contains("大师点金"));
    }
}

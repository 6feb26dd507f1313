package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.array;
import static com.lorvero.babyname.standin.StandInServer.fail;
import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.Accounts.User;
import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend, lessons (api host, w3): the catalogue, buying with gold, joining free and
 * share-free lessons, a user's lessons, the activation card of a one-to-one lesson, the
 * commission summary and the discover categories. What a user owns is kept on the user.
 */
public class Lessons {

    /** id, category, name, intro, gold price (0 free), yuan price, share-free, one-to-one, master, sections. */
    static final Object[][] LESSONS = {
            {"1", "1", "宝宝起名入门", "从姓氏、性别到生辰，一步步起好名字", 0, 0.0, false, false, 0, "为什么名字重要,起名的基本步骤,常见误区"},
            {"2", "1", "八字五行起名精讲", "读懂八字喜用神，用五行补益名字", 300, 29.9, false, false, 1, "天干地支,五行生克,喜用神,用字选择"},
            {"3", "1", "诗词起名课", "从诗经楚辞唐诗宋词里选字", 200, 19.9, true, false, 0, "诗经选字,楚辞选字,唐诗选字"},
            {"4", "2", "新手爸妈育儿课", "0-3岁宝宝的喂养与早教", 0, 0.0, false, false, 3, "母乳喂养,睡眠习惯,早期阅读"},
            {"5", "1", "大师一对一起名", "大师根据宝宝八字一对一起名", 1000, 199.0, false, true, 2, "预约说明,资料填写"}};

    static JSONObject lesson(Object[] l, User u) throws Exception {
        boolean free = (Integer) l[4] == 0;
        int master = (Integer) l[8];
        JSONArray sons = new JSONArray();
        String[] titles = ((String) l[9]).split(",");
        boolean owned = u != null && u.lessons.containsKey(String.valueOf(l[0]));
        for (int i = 0; i < titles.length; i++) {
            // A paid section's video address is given only to a user who owns the lesson.
            // The parenting lesson's sections are web pages (savetype 1); the others play in the app.
            sons.put(obj("title", titles[i], "isFree", free || i == 0, "savetype", "4".equals(l[0]) ? 1 : 0, "videoUrl",
                    free || i == 0 || owned ? AppData.H5 + "video/lesson" + l[0] + "_" + (i + 1) + ".mp4" : ""));
        }
        return obj("id", l[0], "bookname", l[2], "intro", l[3], "descript", "<p>" + l[3] + "</p>",
                "images", AppData.H5 + "static/lesson" + l[0] + ".png", "count", String.valueOf(titles.length),
                "difficulty", free ? "入门" : "进阶", "buynum", String.valueOf(buyers(String.valueOf(l[0]))),
                "price", l[5], "goldPrice", String.valueOf(l[4]), "isFree", free,
                "isBuy", u != null && u.lessons.containsKey(String.valueOf(l[0])), "paytime",
                u == null || !u.lessons.containsKey(String.valueOf(l[0])) ? "" : u.lessons.get(String.valueOf(l[0])),
                "isDanke", l[7], "isEnableShre", true, "isShareFree", l[6], "shareTitle", l[2], "shareContent", l[3],
                "shareUrl", AppData.H5 + "lesson/" + l[0], "shareImage", AppData.H5 + "static/lesson" + l[0] + ".png",
                "provider", obj("name", Community.MASTERS[master][0], "avatar", AppData.H5 + "static/master" + (master + 1) + ".png",
                        "home", AppData.H5 + "shop/master" + (master + 1)), "sons", sons);
    }

    static StandInServer server;

    static int buyers(String id) {
        int n = 0;
        for (User u : server.accounts.users.values()) {
            if (u.lessons.containsKey(id)) n++;
        }
        return n;
    }

    static Object[] find(String id) {
        for (Object[] l : LESSONS) {
            if (l[0].equals(id)) return l;
        }
        return null;
    }

    /** Every lesson section as a video of the video tab. */
    static List<JSONObject> videos() {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object[] l : LESSONS) {
            String[] titles = ((String) l[9]).split(",");
            for (int i = 0; i < titles.length; i++) {
                out.add(obj("video", AppData.H5 + "video/lesson" + l[0] + "_" + (i + 1) + ".mp4",
                        "image", AppData.H5 + "static/lesson" + l[0] + ".png", "title", l[2] + "：" + titles[i]));
            }
        }
        return out;
    }

    static String list(String cate, int page, int size, User u, boolean owned) throws Exception {
        JSONArray a = new JSONArray();
        int skip = (Math.max(1, page) - 1) * size;
        for (Object[] l : LESSONS) {
            if ((cate.isEmpty() || "0".equals(cate) || cate.equals(l[1])) && (!owned || u.lessons.containsKey(String.valueOf(l[0])))) {
                if (skip-- > 0) continue;
                if (a.length() < size) a.put(lesson(l, u));
            }
        }
        return ok(a);
    }

    static synchronized String own(User u, Object[] l, boolean byShare) {
        String id = String.valueOf(l[0]);
        if (u.lessons.containsKey(id)) return ok("", "您已拥有该课程");
        int gold = (Integer) l[4];
        if (byShare && !(Boolean) l[6]) return fail("该课程不支持分享免费");
        if (!byShare && u.gold < gold) return fail("金币不足，请先充值");
        if (!byShare) u.gold -= gold;
        u.lessons.put(id, Community.now());
        return ok("", "购买成功");
    }

    static String answer(Request r) throws Exception {
        User u = server.accounts.users.get(r.get("uid"));
        Object[] l = find(r.params.containsKey("lessonid") ? r.get("lessonid") : r.get("id"));
        switch (r.last()) {
            case "recommendlessons":
                return list("", r.getInt("rid", 1), 3, null, false);
            case "lessons":
                return list(r.get("cate"), r.getInt("page", 1), r.getInt("pageSize", 10), null, false);
            case "lesson":
                return l == null ? fail("课程不存在") : ok(lesson(l, u));
            case "categorys":
                return ok(array(obj("name", "推荐", "type", 1, "data", ""), obj("name", "起名课程", "type", 2, "data", "1"),
                        obj("name", "育儿课程", "type", 2, "data", "2"), obj("name", "话题", "type", 3, "data", Community.WID)));
        }
        if (u == null) return fail("用户不存在");
        switch (r.last()) {
            case "userlessons":
                return list("", r.getInt("page", 1), r.getInt("pageSize", 20), u, true);
            case "getlessoncard":
                if (l == null || !u.lessons.containsKey(l[0])) return fail("请先购买课程");
                // The activation code is made from the user and lesson, so it reads the same each time.
                return ok(obj("name", l[2], "account", String.format("QM%s%06d", l[0], Math.abs((u.id + ":" + l[0]).hashCode()) % 1000000)));
            case "commissioninfo":
                // No payment is ever completed here, so no order has earned a commission yet.
                return ok(obj("id", u.id, "openid", Pages.md5(u.id).toUpperCase(), "agenttime", "", "nickname", u.nickname,
                        "avatar", u.avatar, "commission_ok", 0, "commission_total", 0, "customercount", u.invites,
                        "ordercount0", Shop.unpaidOrders(u.id)));
            default:
                return l == null ? fail("课程不存在") : own(u, l, r.last().startsWith("sharefree"));
        }
    }

    static void register(StandInServer s) {
        server = s;
        String w3 = "/index.php/api/w3/";
        s.route("api", new Route() {
            public String answer(Request r) throws Exception {
                return Lessons.answer(r);
            }
        }, w3 + "recommendLessons", w3 + "lessons", w3 + "lesson", w3 + "goldbuylesson", w3 + "sharefreebuylesson",
                w3 + "userlessons", w3 + "getLessonCard", w3 + "commissioninfo", "/index.php/api/app/categorys");
    }
}

/*
 * Answers the app's start-data, config, log and slide routes with fixed content built on each
 * call. getdatav2 returns the same shop links, masters, banner and gold exchanges whatever
 * complexcn is; only its version fields read the volatile statics, and getConfigNormal reads
 * forceReview. The log and event routes record nothing. Slides come from a fixed list of four
 * filtered by position: the third only for home, the fourth only for lesson. A trailing _tw is
 * stripped from the image path and switches the first two titles to traditional characters.
 */
package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.array;
import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in backend, part two: the app's start data (GET_DATA, the normal config), page and event
 * logs, and the slides of each position.
 */
public class AppData {

    static final String H5 = "http://appmaster.babyname.example/";

    /** The version the stand-in reports as current; a test or user raises it to see the update. */
    public static volatile String currentVersion = "1.0";
    public static volatile String minVersion = "1.0";
    /** 1 when the operator asks Android users to rate the app before the poem modes (the config's isAndroidForceReview). */
    public static volatile int forceReview = 0;

    static JSONObject data(boolean traditional) throws Exception {
        String shop = H5 + "shop/";
        JSONObject exchanges[] = {
                exchange(15, "icon_gold_sort", "高分排序", 100),
                exchange(16, "icon_gold_dafen", "无限打分", 100),
                exchange(18, "icon_gold_zonghe", "综合起名", 200),
                exchange(19, "icon_gold_chongming", "无限重名查询", 100),
                exchange(21, "icon_gold_shijing", "诗经楚辞起名", 200),
                exchange(200, "icon_gold_all", "解锁全部功能", 500),
                // Unlocked by following the WeChat account (AttentionActivity), not with gold.
                exchange(7, "icon_gold_shijing", "诗经起名", 200).put("supportCost", 0),
                exchange(9, "icon_gold_chuci", "楚辞起名", 200).put("supportCost", 0)};
        return obj(
                "shop", obj("task_banners", H5 + "static/task1.png," + H5 + "static/task2.png",
                        "hj_user_id", "1", "openQQType", "1", "live_remind", 0,
                        "master1", shop + "master1?uid={0}&os={1}&channel={2}&model={3}",
                        "master2", shop + "master2?uid={0}&os={1}&channel={2}&model={3}",
                        "master3", shop + "master3?uid={0}&os={1}&channel={2}&model={3}",
                        "master4", shop + "master4?uid={0}&os={1}&channel={2}&model={3}",
                        "home", shop + "home?uid={0}&os={1}&channel={2}&model={3}",
                        "order", shop + "order?uid={0}&os={1}&channel={2}&model={3}",
                        "coupon", shop + "coupon?uid={0}&os={1}&channel={2}&model={3}",
                        "qqkefu", "800000000", "phonekefu", "400-000-0000",
                        "allp_img", "", "allp_m", ""),
                "switch", obj("autoLogin", 1, "communityOneMaster", 0, "tuanEnable", 0),
                "master", array(master("李大师", 1), master("王大师", 2), master("张大师", 3), master("陈大师", 4)),
                "android_version", obj("current", currentVersion, "min", minVersion,
                        "download", H5 + "download/app.apk"),
                "compaignWindow", obj("imgFileName", "campaign", "imgPath", H5 + "static/campaign.png", "extName", "png"),
                "activity", obj("id", "", "url", "", "html", "", "shareEnable", 0, "shareOption", obj(),
                        "openInApp", 1, "hasYetMessage", 0),
                "banners", array(obj("isShow", 1, "isOpenSystemBorwser", 0, "imgFileName", "banner1",
                        "imgPath", H5 + "static/banner1.png", "controllerName", "master",
                        "extName", "png", "url", "")),
                "forums", new JSONArray(),
                "goldExchanges", new JSONArray(java.util.Arrays.asList(exchanges)));
    }

    private static JSONObject master(String name, int n) {
        return obj("name", name, "avatar", H5 + "static/master" + n + ".png", "home", H5 + "shop/master" + n);
    }

    private static JSONObject exchange(int id, String icon, String title, int cost) {
        return obj("id", id, "icon", icon, "title", title, "cost", cost, "originalCost", cost * 2,
                "descript", title + "，永久有效", "supportCost", 1, "confirm", "确定花费{0}金币解锁" + title + "吗？");
    }

    static void register(StandInServer server) {
        server.route("api", "/index.php/api/app/getdatav2", new Route() {
            public String answer(Request r) throws Exception {
                return data(r.getInt("complexcn", 0) == 1).toString();
            }
        });
        server.route("api", "/index.php/api/customer/getConfigNormal", new Route() {
            public String answer(Request r) {
                return ok(obj("isSupportAd", 0, "isAndroidForceReview", forceReview, "isAndroidReview", 0));
            }
        });
        server.route("api", "/index.php/api/any/windowlog", new Route() {
            public String answer(Request r) {
                return ok("");
            }
        });
        server.route("sns", "api/event", new Route() {
            public String answer(Request r) {
                return obj("state", 1).toString();
            }
        });
        server.route("sns", "api/slide", new Route() {
            public String answer(Request r) {
                String position = r.get("position");
                boolean tw = position.endsWith("_tw");
                String base = tw ? position.substring(0, position.length() - 3) : position;
                JSONArray slides = new JSONArray();
                // A keyword slide (master, task, waimai) has a type of its own: the app reads the
                // keyword only when the type is none of url, post, hj_live and lesson.
                String[][] items = {
                        {"app", "master", tw ? "大師起名" : "大师起名"},
                        {"app", "task", tw ? "金幣任務" : "金币任务"},
                        {"app", "waimai", "附近好店"},
                        {"lesson", "2", "八字五行起名精讲"}};
                for (int i = 0; i < items.length; i++) {
                    if (i == 2 && !"home".equals(base) || i == 3 && !"lesson".equals(base)) continue;
                    slides.put(obj("image_url", H5 + "static/" + base + (i + 1) + ".png", "type", items[i][0],
                            "data", items[i][1], "title", items[i][2], "hide", 0, "position", base));
                }
                return slides.toString();
            }
        });
    }
}

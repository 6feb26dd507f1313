package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.Pages.esc;
import static com.lorvero.babyname.standin.Pages.page;
import static com.lorvero.babyname.standin.StandInServer.array;
import static com.lorvero.babyname.standin.StandInServer.fail;
import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in backend, the master-naming shop (api host, w1) and every payment endpoint. Orders of
 * all kinds and product comments are kept. Payment endpoints create unpaid orders and hand out a
 * WeChat prepay; nothing here ever marks an order paid, as no payment provider reaches this server.
 */
public class Shop {

    static final String[][] CATES = {{"1", "宝宝起名", "寶寶起名"}, {"2", "成人改名", "成人改名"},
            {"3", "八字精批", "八字精批"}, {"5", "公司起名", "公司起名"}};
    /** id, category, name, price, old price, master (0..3). */
    static final Object[][] PRODUCTS = {
            {"101", "1", "宝宝起名·标准版", 98.0, 198.0, 0}, {"102", "1", "宝宝起名·大师版", 298.0, 598.0, 1},
            {"201", "2", "成人改名", 198.0, 398.0, 2}, {"301", "3", "八字详批", 68.0, 128.0, 1},
            {"501", "5", "公司起名", 598.0, 998.0, 3}, {"502", "5", "品牌起名", 898.0, 1598.0, 3}};
    /** Gold packages: yuan price; 60 also unlocks everything, 80 brings a coupon. */
    static final int[] PACKAGES = {6, 12, 18, 25, 30, 60, 80};

    /** Public so tests can set what only the shop does (send, pay, reply); nothing here pays an order. */
    public static final List<JSONObject> ORDERS = new ArrayList<JSONObject>();
    static final List<JSONObject> COMMENTS = new ArrayList<JSONObject>();
    static int nextOrder = 1;

    static Object[] product(String id) {
        for (Object[] p : PRODUCTS) {
            if (p[0].equals(id)) return p;
        }
        return null;
    }

    static JSONObject productJson(Object[] p) throws Exception {
        String cat = "";
        for (String[] c : CATES) {
            if (c[0].equals(p[1])) cat = c[1];
        }
        int master = (Integer) p[5];
        double score = 0;
        int count = 0;
        synchronized (ORDERS) {
            for (JSONObject c : COMMENTS) {
                if (c.getString("pid").equals(p[0])) {
                    score += c.getDouble("score");
                    count++;
                }
            }
        }
        String img = AppData.H5 + "static/product" + p[0] + ".png";
        return obj("id", p[0], "name", p[2], "tw_name", p[2], "title", p[2], "tw_title", p[2],
                "price", p[3], "vprice", p[3], "oprice", p[4], "mailprice", 0,
                "discount", Chars.round((Double) p[3] / (Double) p[4] * 10), "intro", "<p>" + p[2] + "，由"
                        + Community.MASTERS[master][0] + "亲自完成，" + Community.MASTERS[master][1] + "。</p>",
                "tw_intro", "<p>" + p[2] + "</p>", "ad_desp", Community.MASTERS[master][1], "tw_ad_desp", Community.MASTERS[master][1],
                "ad_content", p[2], "tw_ad_content", p[2], "logourl", img, "home_image", img, "tw_home_image", img,
                "video", "", "videoposter", "", "salecount", sales((String) p[0]), "catid", Integer.parseInt((String) p[1]),
                "pname", cat, "topic_openid", Community.openid(String.valueOf(master + 1)),
                "score", count == 0 ? 0 : Chars.round(score / count), "count", count,
                "guige", array(obj("id", p[0], "name", p[2])), "tw_guige", array(obj("id", p[0], "name", p[2])));
    }

    static int sales(String pid) {
        int n = 0;
        synchronized (ORDERS) {
            for (JSONObject o : ORDERS) {
                if (o.optInt("paid") == 1 && pid.equals(o.optString("pid"))) n++;
            }
        }
        return n;
    }

    static int unpaidOrders(String uid) {
        int n = 0;
        synchronized (ORDERS) {
            for (JSONObject o : ORDERS) {
                if (uid.equals(o.optString("uid")) && o.optInt("paid") == 0) n++;
            }
        }
        return n;
    }

    static JSONObject order(String id) {
        synchronized (ORDERS) {
            for (JSONObject o : ORDERS) {
                if (o.optString("orderid").equals(id)) return o;
            }
        }
        return null;
    }

    /** A new unpaid order of any kind (store, gold, lesson, simple). */
    static JSONObject newOrder(String kind, String uid, String pid, double price) {
        synchronized (ORDERS) {
            JSONObject o = obj("orderid", kind.toUpperCase() + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%04d", nextOrder++), "kind", kind, "uid", uid, "pid", pid, "paid", 0,
                    "sent", 0, "score", 0, "price", price, "time", Community.now());
            ORDERS.add(o);
            return o;
        }
    }

    /** The app's WeChat pay request for an order; WeChat itself is not reachable, so it stays unpaid. */
    static String prepay(JSONObject o) throws Exception {
        if (o == null || o.optInt("paid") == 1) {
            return obj("message", o == null ? "订单不存在" : "订单已支付").toString();
        }
        TreeMap<String, String> p = new TreeMap<String, String>();
        p.put("appid", "YOUR_WECHAT_APP_ID");
        p.put("partnerid", "1900000109");
        // WeChat Pay hands out the prepay id in its reply to the unified order call. Here it is
        // just wx followed by the order id, so no WeChat transaction stands behind it.
        p.put("prepayid", "wx" + o.getString("orderid"));
        p.put("noncestr", Pages.md5(o.getString("orderid") + System.nanoTime()).substring(0, 16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder b = new StringBuilder();
        // WeChat Pay signs the sorted key=value pairs joined by & and then followed by &key= and
        // the merchant API key. This string keeps a trailing & and carries no key, so the
        // uppercased MD5 sign is not one WeChat would accept.
        for (String k : p.keySet()) b.append(k).append('=').append(p.get(k)).append('&');
        JSONObject out = new JSONObject(p);
        return out.put("sign", Pages.md5(b.toString()).toUpperCase()).toString();
    }

    static String pay(Request r) throws Exception {
        if (r.last().equals("unified")) {
            int pid = r.getInt("product", 0);
            return prepay(newOrder("gold", r.get("customer"), String.valueOf(pid), pid));
        }
        if (r.last().equals("unifiedlessonorder")) {
            Object[] l = Lessons.find(r.get("lessonid"));
            return l == null ? obj("message", "课程不存在").toString() : prepay(newOrder("lesson", r.get("uid"), r.get("lessonid"), (Double) l[5]));
        }
        return prepay(order(r.get("orderid")));
    }

    /** The order form of a product (H5); posting it creates the unpaid order and opens the app's pay screen. */
    static String createOrderPage(Request r) throws Exception {
        Object[] p = product(r.get("pid"));
        if (p == null) return page("下单", "<p>商品不存在</p>");
        if ("POST".equals(r.method)) {
            if (r.get("uid").isEmpty() || r.get("truename").trim().isEmpty() || r.get("tel").trim().isEmpty()) {
                return page("下单", "<p>请登录并填写姓名和电话</p>");
            }
            JSONObject o = newOrder("store", r.get("uid"), (String) p[0], (Double) p[3]);
            JSONArray form = new JSONArray();
            String[][] items = {{"firstname", "宝宝姓氏"}, {"gender", "性别"}, {"birthday_date", "出生日期"},
                    {"birthday_time", "出生时间"}, {"birthplace", "出生地"}, {"wordcount", "名字字数"}};
            for (String[] i : items) {
                if (!r.get(i[0]).isEmpty()) form.put(obj("title", i[1], "value", r.get(i[0])));
            }
            synchronized (ORDERS) {
                o.put("truename", r.get("truename").trim()).put("tel", r.get("tel").trim()).put("email", r.get("email").trim())
                        .put("address", r.get("address").trim()).put("product", productJson(p)).put("form", form);
            }
            return page("下单成功", "<p>订单" + o.getString("orderid") + "已创建</p><script>QM.goPayOrder('"
                    + o.getString("orderid") + "');</script>");
        }
        StringBuilder fields = new StringBuilder();
        for (String k : new String[]{"firstname", "gender", "birthday_date", "birthday_time", "birthplace", "wordcount"}) {
            fields.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(r.get(k))).append("\">");
        }
        return page("填写订单", "<h2>" + esc((String) p[2]) + "</h2><p>¥" + p[3] + "</p>"
                + Community.form(fields + "<input name=\"truename\" placeholder=\"联系人\"><input name=\"tel\" placeholder=\"电话\">"
                + "<input name=\"email\" placeholder=\"邮箱\"><input name=\"address\" placeholder=\"地址\">", "提交订单"));
    }

    static String answer(Request r) throws Exception {
        Object[] p = product(r.get("pid"));
        JSONObject o = order(r.get("orderid"));
        JSONArray a = new JSONArray();
        String what = r.last();
        switch (what) {
            case "banners":
                return ok(array(obj("img", AppData.H5 + "static/master_banner1.png", "url", "http://masters.example/list"),
                        obj("img", AppData.H5 + "static/master_banner2.png", "url", AppData.H5 + "shop/home")));
            case "cates":
                for (String[] c : CATES) {
                    String logo = AppData.H5 + "static/cate" + c[0] + ".png";
                    a.put(obj("id", c[0], "name", c[1], "tw_name", c[2], "logourl", logo, "tw_logourl", logo,
                            "bannerurl", logo, "tw_bannerurl", logo));
                }
                return ok(a);
            case "allproducts":
            case "products":
                // allproducts lists every product grouped by category, the asked category first.
                String cat = what.equals("products") ? r.get("cate") : r.get("catid");
                for (int pass = 0; pass < (what.equals("products") ? 1 : 2); pass++) {
                    for (Object[] each : PRODUCTS) {
                        if (each[1].equals(cat) == (pass == 0)) a.put(productJson(each));
                    }
                }
                return ok(a);
            case "product":
                return p == null ? fail("商品不存在") : ok(productJson(p));
            case "productimgs":
                for (int i = 1; i <= 3; i++) a.put(obj("image", AppData.H5 + "static/product" + r.get("pid") + "_" + i + ".png"));
                return ok(a);
            case "productcommentinfo":
                if (p == null) return fail("商品不存在");
                JSONObject j = productJson(p);
                return ok(obj("score", j.get("score"), "count", j.get("count")));
            case "productcomments":
                int size = Math.max(1, r.getInt("pagesize", 20)), skip = (Math.max(1, r.getInt("page", 1)) - 1) * size;
                synchronized (ORDERS) {
                    for (JSONObject c : COMMENTS) {
                        if (c.optString("pid").equals(r.get("pid")) && skip-- <= 0 && a.length() < size) a.put(c);
                    }
                }
                return ok(a);
            case "orders":
                synchronized (ORDERS) {
                    for (JSONObject each : ORDERS) {
                        if ("store".equals(each.optString("kind")) && each.optString("uid").equals(r.get("uid"))) a.put(each);
                    }
                }
                return ok(a);
            case "createw1order":
                return createOrderPage(r);
            case "rechargelist":
                for (int yuan : PACKAGES) {
                    a.put(obj("pid", String.valueOf(yuan), "price", yuan, "name", (yuan * 10) + "金币", "gold", String.valueOf(yuan * 10),
                            "hot", yuan == 30 ? 1 : 0, "pic", AppData.H5 + "static/gold" + yuan + ".png", "desp", yuan == 60 ? "充值即解锁全部功能"
                                    : yuan == 80 ? "充值送大师起名优惠券" : "充值" + yuan + "元得" + (yuan * 10) + "金币"));
                }
                return ok(a);
            case "unified":
            case "unifiedstoreorder":
            case "unifiedlessonorder":
                return pay(r);
            case "create":
                String code = r.get("pcode").replace("jmgold_", "");
                return code.matches("\\d+") ? ok(obj("orderid", newOrder("simple", r.get("uid"), code, Integer.parseInt(code)).optString("orderid")))
                        : fail("商品不存在");
        }
        if (o == null) return what.equals("replyorder") ? page("订单回复", "<p>订单不存在</p>") : fail("订单不存在");
        synchronized (ORDERS) {
            switch (what) {
                case "orderinfo":
                    return ok(o);
                case "cancelorder":
                    if (!o.optString("uid").equals(r.get("uid")) || o.optInt("paid") != 0 || o.optInt("sent") != 0) {
                        return fail("该订单不能取消");
                    }
                    ORDERS.remove(o);
                    return ok("");
                case "ordercomment":
                    if (!o.optString("uid").equals(r.get("uid")) || o.optInt("sent") != 1 || o.optInt("score") != 0) {
                        return fail("订单完成后才能评价");
                    }
                    int score = Math.max(1, Math.round(Float.parseFloat(r.get("score"))));
                    o.put("score", score);
                    COMMENTS.add(obj("pid", o.getString("pid"), "date", Community.now(), "truename", o.optString("truename"),
                            "score", score, "content", r.get("content")));
                    return ok("");
                case "orderreplies":
                    // A master's reply exists only for a paid order that was sent.
                    return ok(o.optJSONArray("replies") == null ? a : o.optJSONArray("replies"));
                case "replyorder":
                    return page("订单回复", "<p>订单" + esc(r.get("orderid")) + "暂无大师回复</p>");
                default:
                    // paySuccess: the store's receipt cannot be verified from here, so the order stays unpaid.
                    return fail("未查询到该订单的支付结果");
            }
        }
    }

    static void register(StandInServer s) {
        String w1 = "/index.php/api/w1/", api = "/index.php/api/";
        s.route("api", new Route() {
            public String answer(Request r) throws Exception {
                return Shop.answer(r);
            }
        }, w1 + "banners", w1 + "cates", w1 + "allproducts", w1 + "products", w1 + "product", w1 + "productimgs",
                w1 + "productcommentinfo", w1 + "productcomments", w1 + "orders", w1 + "orderinfo", w1 + "cancelorder",
                w1 + "orderComment", w1 + "orderReplies", "/index.php/index/index/createw1order", "/index.php/index/index/replyorder",
                api + "gold/rechargelist", api + "gold/unified", api + "pay/unifiedStoreOrder", api + "pay/unifiedLessonOrder",
                api + "order/create", api + "order/paySuccess");
    }
}

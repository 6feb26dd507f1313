package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.fail;
import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.Accounts.User;
import com.lorvero.babyname.standin.Chars.Zi;
import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in backend, the web pages the app only shows (name analysis pages, shop and deals pages,
 * videos, commission, agreements), the images they and the lists name, and the small outside
 * services: feedback, the IP-to-city lookup and reverse geocoding (answered from the app's own
 * region asset).
 */
public class Pages {

    public static final List<JSONObject> FEEDBACK = new ArrayList<JSONObject>();

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String table(String[][] rows) {
        StringBuilder b = new StringBuilder("<table>");
        for (String[] row : rows) {
            b.append("<tr><th>").append(esc(row[0])).append("</th><td>").append(esc(row[1])).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    /** One name analysis page of the detail screen, from the option the page's script sent. */
    static String nameDetail(Request r) throws Exception {
        String kind = r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase();
        String sur = r.get("firstName"), given = r.get("lastName");
        if (kind.equals("poemdetail") && r.params.containsKey("name")) {
            sur = r.get("name").isEmpty() ? "" : r.get("name").substring(0, 1);
            given = r.get("name").isEmpty() ? "" : r.get("name").substring(1);
        } else if (!r.params.containsKey("firstName")) {
            String bridge = kind.equals("poemdetail") ? "getPoemOptionBody" : kind.equals("qirenfirstdetail")
                    ? "getQiRenOptionBody" : "getNameOptionBody";
            return page("名字解析", "<p>正在读取名字……</p><script>location.replace(location.pathname+'?'+QM." + bridge
                    + "()" + (r.params.containsKey("shownext") ? "+'&shownext=1'" : "") + ");</script>");
        }
        JSONObject n = Naming.describe(sur, given, r);
        String name = sur + given, body;
        if (kind.equals("baguadetail")) {
            body = table(new String[][]{{"本卦", n.getString("BenGua")}, {"互卦", n.getString("HuGua")},
                    {"变卦", n.getString("BianGua")}, {"周易评分", n.get("BaGuaScore").toString()}});
        } else if (kind.equals("bazidetail")) {
            String bazi = n.getString("BaZi");
            body = table(new String[][]{{"八字", bazi}, {"五行", Chars.elementText(bazi)}, {"喜用神", n.getString("Xiyong")},
                    {"名字五行", n.getString("WuXing")}, {"八字评分", n.get("BaZiScore").toString()}});
        } else if (kind.equals("wugedetail")) {
            String[] names = {"天格", "人格", "地格", "外格", "总格"}, keys = {"TianGe", "RenGe", "DiGe", "WaiGe", "ZongGe"};
            String[][] rows = new String[6][];
            for (int i = 0; i < 5; i++) {
                int v = n.getInt(keys[i]);
                rows[i] = new String[]{names[i], v + (Chars.lucky(v) ? "（吉）" : "（凶）")};
            }
            rows[5] = new String[]{"五格评分", n.get("WuGeScore").toString()};
            body = table(rows);
        } else if (kind.equals("poemdetail")) {
            StringBuilder b = new StringBuilder();
            for (String[] p : Chars.POEMS) {
                if (p[4].equals(r.get("content")) || p[1].equals(r.get("title"))) {
                    b.append("<h3>").append(esc(p[1])).append("</h3><p>").append(esc(p[3] + " " + p[2]))
                            .append("</p><p>").append(esc(p[4])).append("</p>");
                }
            }
            body = b.length() == 0 ? "<p>没有找到出处</p>" : b.toString();
        } else if (kind.equals("samenamedetail") || kind.equals("chongmingdetail")) {
            body = kind.equals("chongmingdetail") ? "<p>解锁重名查询后可查看全国同名人数</p><button onclick=\"QM.checkChongming()\">去解锁</button>"
                    : sameNameTable(name);
        } else if (kind.equals("qirenfirstdetail")) {
            String[] traits = {"金：果断刚毅，重情守义", "木：仁厚温和，积极向上", "水：聪明灵活，善于变通",
                    "火：热情开朗，富有活力", "土：稳重踏实，诚实守信"};
            StringBuilder b = new StringBuilder();
            for (char c : n.getString("WuXing").toCharArray()) {
                b.append("<p>").append(traits[Chars.ELEMENTS.indexOf(c)]).append("</p>");
            }
            body = b.toString();
        } else {
            // baseDetail, yindiaoDetail, zixingDetail, qushiDetail: one row per character.
            List<String[]> rows = new ArrayList<String[]>();
            for (int i = 0; i < name.length(); i++) {
                Zi z = Chars.get(name.substring(i, i + 1));
                if (z == null) continue;
                int rank = Chars.ZI.indexOf(z) + 1;
                rows.add(new String[]{z.zi, kind.equals("yindiaodetail") ? Chars.marked(z) + "，第" + z.tone + "声"
                        : kind.equals("zixingdetail") ? z.strokes + "画，部首" + z.radical
                        : kind.equals("qushidetail") ? "常用取名字第" + rank + "位"
                        : Chars.marked(z) + "，五行" + z.wuxing + "，" + z.strokes + "画，" + z.gloss});
            }
            if (kind.equals("basedetail")) {
                rows.add(new String[]{"综合评分", n.get("AVGScore").toString()});
            }
            body = table(rows.toArray(new String[0][]));
        }
        return page(name, "<h2>" + esc(name) + "</h2>" + body
                + (r.params.containsKey("shownext") ? "<button onclick=\"QM.next()\">下一项</button>" : ""));
    }

    static String sameNameTable(String name) throws Exception {
        JSONObject d = new JSONObject(Tools.sameName(name));
        if (d.has("message")) return "<p>" + esc(d.getString("message")) + "</p>";
        JSONArray g = new JSONArray(d.getString("ProvinceData"));
        int total = 0;
        for (int i = 0; i < g.length(); i++) total += g.getJSONArray(i).getInt(1);
        return "<p>全国约有" + total + "人叫" + esc(name) + "</p><script>try{QM.shareChongMing('" + esc(name) + "','"
                + total + "');}catch(e){}</script>";
    }

    /** A small square image of one colour, the colour taken from the file name. */
    static byte[] image(String name) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The nearest city of the app's region asset to a point. */
    static String[] nearest(double lat, double lng) throws Exception {
        JSONArray provinces = new JSONObject(new String(Files.readAllBytes(Paths.get(Tools.REGION_ASSET)),
                StandardCharsets.UTF_8)).getJSONArray("Country").getJSONObject(0).getJSONArray("Province");
        String[] best = {"", ""};
        double min = Double.MAX_VALUE;
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            JSONArray cities = p.getJSONArray("City");
            for (int j = 0; j < cities.length(); j++) {
                JSONObject c = cities.getJSONObject(j);
                double d = Math.pow(c.getDouble("Lat") - lat, 2) + Math.pow(c.getDouble("Lng") - lng, 2);
                if (d < min) {
                    min = d;
                    best = new String[]{p.getString("Name"), c.getString("Name")};
                }
            }
        }
        return best;
    }

    static boolean local(String ip) {
        return ip.startsWith("127.") || ip.startsWith("10.") || ip.startsWith("192.168.") || ip.equals("0:0:0:0:0:0:0:1");
    }

    /** The deals stores: id, name, address, lat, lng, first good, its price. */
    static final Object[][] STORES = {
            {"1", "海边渔家小馆", "青岛市市南区香港中路10号", 36.0671, 120.3826, "四人海鲜套餐", "68"},
            {"2", "崂山茶社", "青岛市崂山区仰口路8号", 36.2450, 120.6610, "崂山绿茶品鉴", "39"}};

    static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat2 - lat1) / 2, b = Math.toRadians(lng2 - lng1) / 2;
        double h = Math.sin(a) * Math.sin(a) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(b) * Math.sin(b);
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    static String h5(String title, String body) {
        return page(title, "<h2>" + esc(title) + "</h2>" + body);
    }

    static String answer(Request r, StandInServer s) throws Exception {
        String what = r.last();
        switch (r.host) {
            case "api":
                return r.path.startsWith("/index/name/") ? nameDetail(r)
                        : what.equals("share") ? h5("推广二维码", "<p>好友打开您的推广链接注册，即可免费起名：</p><p>"
                        + esc("http://api.babyname.example" + r.path + "?uid=" + r.get("uid")) + "</p>")
                        : h5("关注公众号", "<p>在微信中搜索公众号“宝宝起名”并关注，发送您的专属关注码即可领取金币。</p>");
            case "videos.example":
                return h5("视频", "<video controls src=\"" + esc(r.get("video")) + "\" poster=\"" + esc(r.get("image")) + "\"></video>");
            case "shop.example":
                return h5("分销中心", "<p>" + esc(r.get("method")) + "：暂无记录</p>");
            case "api.namehelper.example":
                return h5("服务协议", "<p>注册即表示您同意本应用的用户服务协议和隐私政策。</p>");
            case "pv.sohu.com":
                // Every caller gets the country-level values CN and CHINA next to its own remote
                // address, whereas Sohu's cityjson service fills cid and cname with the caller's
                // region code and city name when it can place the address.
                return "var returnCitySN = {\"cip\": \"" + r.remote + "\", \"cid\": \"CN\", \"cname\": \"CHINA\"};";
            case "ip.taobao.com":
                // Only this machine's own addresses are known: they lie in Beijing's first district.
                String ip = r.get("ip");
                // Any other address, public ones included, gets code 1 with the invalid-IP text,
                // whereas the Taobao IP service looks public addresses up and returns their real
                // country, region and city.
                return local(ip) ? obj("code", 0, "data", obj("ip", ip, "country", "中国", "region", "北京市", "city", "东城区")).toString()
                        : obj("code", 1, "data", "invaild ip.").toString();
            case "api.map.baidu.com":
                // Baidu's reverse geocoder returns the street-level address of the point. Here the
                // answer is only the province and city of the asset city closest by squared
                // latitude and longitude difference in degrees, not metres. So formatted_address
                // is just the two names joined, and sematic_description is the city followed by
                // 附近.
                String[] ll = r.get("location").split(","), place = nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                return "renderReverse&&renderReverse(" + obj("status", 0, "result", obj("formatted_address", place[0] + place[1],
                        "sematic_description", place[1] + "附近", "addressComponent", obj("province", place[0], "city", place[1]))) + ")";
            case "feedback.example":
                if (r.get("content").trim().isEmpty()) return fail("请输入意见内容");
                synchronized (FEEDBACK) {
                    FEEDBACK.add(obj("content", r.get("content"), "app", r.get("app"), "date", Community.now()));
                }
                return ok("");
            case "tuan":
                if ("list".equals(r.get("op"))) {
                    // Every store, nearest first, with its distance from the point asked about.
                    JSONArray stores = new JSONArray();
                    double lat = parse(r.get("lat")), lng = parse(r.get("lng"));
                    java.util.TreeMap<Long, Object[]> order = new java.util.TreeMap<Long, Object[]>();
                    for (Object[] st : STORES) order.put(Math.round(metres(lat, lng, (Double) st[3], (Double) st[4])), st);
                    for (java.util.Map.Entry<Long, Object[]> e : order.entrySet()) {
                        Object[] st = e.getValue();
                        String img = AppData.H5 + "static/store" + st[0];
                        JSONObject good = obj("title", st[5], "price", st[6], "original_price", "100", "sailed", "12");
                        JSONObject hot = obj("title", st[5], "slides", StandInServer.array(img + "_1.png", img + "_2.png", img + "_3.png"));
                        stores.put(obj("id", st[0], "title", st[1], "address", st[2], "logo", img + ".png", "distance",
                                e.getKey() + "m", "goods", StandInServer.array(good), "hot_goods", StandInServer.array(hot)));
                    }
                    return obj("message", obj("message", stores)).toString();
                }
                if ("location".equals(r.get("do"))) {
                    String next = "http://tuan.babyname.example/app/index.php?i=1&c=entry&do=index&m=waimai";
                    return h5("选择位置", "<p><a href=\"" + next + "&address=青岛市市南区&lat=36.07&lng=120.38\">青岛市市南区</a></p>"
                            + "<p><a href=\"" + next + "&address=北京市东城区&lat=39.93&lng=116.42\">北京市东城区</a></p>");
                }
                return h5("周边优惠", "<p>" + esc(r.get("address")) + "附近暂无商家</p>"
                        + "<script>try{QM.updateAppHomeWebSize(String(document.body.scrollHeight));}catch(e){}</script>");
        }
        if (r.path.startsWith("/static/") || r.host.equals("image.app.example")) {
            r.bytes = image(r.path);
            r.contentType = "image/png";
            return "";
        }
        if (what.equals("snslist")) {
            StringBuilder b = new StringBuilder();
            for (JSONObject v : Lessons.videos()) {
                b.append("<p><a href=\"").append(v.optString("video")).append("\">").append(esc(v.optString("title"))).append("</a></p>");
            }
            return h5("视频", b.toString());
        }
        // The naming shop's pages (master1..4, home, order, coupon) for the user in the address.
        User u = s.accounts.users.get(r.get("uid"));
        int m = what.matches("master[1-4]") ? what.charAt(6) - '1' : -1;
        StringBuilder b = new StringBuilder(m >= 0 ? "<p>" + Community.MASTERS[m][1] + "</p>" : "");
        if (what.equals("order") || what.equals("coupon")) {
            b.append("<p>").append(u == null ? "请先登录" : what.equals("order") ? "未支付订单" + Shop.unpaidOrders(u.id) + "个"
                    : "您有" + u.discounts.size() + "张优惠券").append("</p>");
        } else {
            for (Object[] p : Shop.PRODUCTS) {
                b.append("<p><a href=\"javascript:QM.openProduct('").append(p[0]).append("')\">").append(esc((String) p[2]))
                        .append(" ¥").append(p[3]).append("</a></p>");
            }
        }
        return h5(m >= 0 ? Community.MASTERS[m][0] : "大师起名", b.toString());
    }

    static void register(final StandInServer s) {
        Route route = new Route() {
            public String answer(Request r) throws Exception {
                return Pages.answer(r, s);
            }
        };
        s.route("api", route, "/index/name/*", "/index.php/index/index/addwx", "/index.php/index/index/share");
        s.route("h5", route, "/static/*", "/shop/*", "/index.php/com/video/snslist");
        s.route("tuan", route, "/app/index.php");
        s.route("videos.example", route, "/index.php");
        s.route("shop.example", route, "/app/index.php");
        s.route("api.namehelper.example", route, "/index.php/index/index/sv");
        s.route("feedback.example", route, "/api/leavemsg/create");
        s.route("pv.sohu.com", route, "/cityjson");
        s.route("ip.taobao.com", route, "/service/getIpInfo.php");
        s.route("api.map.baidu.com", route, "/geocoder/v2/");
        s.route("image.app.example", route, "/app/def_avatar.jpg");
    }
}

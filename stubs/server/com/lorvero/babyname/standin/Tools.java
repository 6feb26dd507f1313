/*
 * Answers the tool routes of the lor, qmapi.example and api hosts by switching on the last path
 * segment in answer, which register binds to every path through one shared Route. Each result is
 * worked out on every request from the request parameters, the Chars table and the region file
 * read from disk. bone and wealth start from the bazi string that Chars builds. trend and
 * dictionary filter Chars.ZI and return one page. sameName and split turn the name's characters
 * and its hash into counts. No state is kept between requests.
 */
package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.Chars.Zi;
import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend, the tools: bone weight, wealth, boy-or-girl, name trends, the dictionary, the
 * same-name statistics (host qmapi.example) and the zodiac topics (api host). All computed from
 * the request, the table of {@link Chars} and the app's own region asset.
 */
public class Tools {

    static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    static final String REGION_ASSET = "src/main/assets/Resources/data/region_source.txt";
    /** 称骨 weights in 钱 of the months (1st..12th) and the hours (子..亥). */
    static final int[] MONTH_W = {6, 7, 18, 9, 5, 16, 9, 15, 18, 8, 9, 5};
    static final int[] HOUR_W = {16, 6, 7, 10, 9, 16, 10, 8, 8, 9, 6, 6};
    static final String[][] BONE = {
            {"身寒骨冷苦伶仃，此命推来行乞人", "早年辛劳，需勤俭自立，晚景渐安。"},
            {"劳劳碌碌苦中求，东奔西走何日休", "一生勤劳，靠自身努力得衣食，中年后渐顺。"},
            {"平生衣禄是绵长，件件心中自主张", "衣食无忧，为人有主见，中年事业有成。"},
            {"此格推来福禄厚，富贵荣华享终身", "福禄丰厚，家业兴旺，一生多得贵人相助。"},
            {"此命推来福不轻，自成自立显门庭", "自立成家，光耀门庭，名利双收。"}};

    static String bone(Request r) throws Exception {
        String bazi = Chars.bazi(r.get("birthday"), r.get("birthtime"));
        int month = Integer.parseInt(r.get("birthday").split("-")[1].trim());
        int hour = Chars.BRANCHES.indexOf(bazi.charAt(7));
        // Stand-in rule for the year and day weights: 5 钱 plus the stem's place (甲 0 .. 癸 9).
        int year = 5 + Chars.STEMS.indexOf(bazi.charAt(0)), day = 5 + Chars.STEMS.indexOf(bazi.charAt(4));
        int total = year + MONTH_W[month - 1] + day + HOUR_W[hour];
        String[] text = BONE[Math.max(0, Math.min(4, (total - 21) / 10))];
        // val is in 两 (the app adds the unit): 49 钱 → "4.9".
        return obj("val", (total / 10) + "." + (total % 10), "pizhu", text[0], "zhujie",
                "八字" + bazi + "，骨重" + (total / 10) + "两" + (total % 10) + "钱。" + text[1]).toString();
    }

    static String wealth(Request r) throws Exception {
        String bazi = Chars.bazi(r.get("birthday"), r.get("birthtime"));
        int[] n = Chars.elementCounts(bazi);
        int kinds = 0;
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            if (n[i] > 0) kinds++;
            else missing.append(Chars.ELEMENTS.charAt(i));
        }
        String[] level = {"起伏不定", "平稳", "小康", "富足", "富贵"};
        String city = r.get("city").isEmpty() ? r.get("regionGroup") : r.get("city");
        return obj("CaiYun", "前世" + level[(n[0] + n[4]) % 5] + "，今生" + level[kinds - 1] + "，来世"
                + level[Math.min(4, n[0] + n[2])], "JieShi", "生于" + city + "，八字" + bazi + "，五行"
                + Chars.elementText(bazi) + (missing.length() == 0 ? "，五行齐全，财源稳定。"
                : "，缺" + missing + "，宜从事属" + missing + "的行业以补财运。")).toString();
    }

    /** Popular given names of one gender: single characters, or pairs of the first sixty. */
    static String trend(int gender, boolean multi, int page) {
        List<String> names = new ArrayList<String>();
        for (Zi z : Chars.ZI) {
            if (Chars.suits(z, gender)) names.add(z.zi);
        }
        if (multi) {
            List<String> top = names.subList(0, Math.min(60, names.size()));
            names = new ArrayList<String>();
            for (int i = 0; i < top.size(); i++) {
                for (int j = 0; j < top.size(); j++) {
                    if (i != j) names.add(top.get((i + j) % top.size()) + top.get(i));
                }
            }
        }
        JSONArray a = new JSONArray();
        int size = 60;
        for (int i = Math.max(0, page) * size; i < names.size() && i < (Math.max(0, page) + 1) * size; i++) {
            a.put(obj("UserName", names.get(i), "Sex", String.valueOf(gender)));
        }
        while (a.length() % 3 != 0) {
            a.remove(a.length() - 1);
        }
        return a.toString();
    }

    /** Whether a toneless reading is in the picked list: a whole syllable, or an initial letter as the app's picker offers. */
    static boolean inList(String list, String value) {
        for (String v : list.split(",")) {
            if (!v.trim().isEmpty() && (v.trim().equals(value) || v.trim().length() == 1 && value.startsWith(v.trim()))) return true;
        }
        return false;
    }

    /** Radical forms as the pickers may send them, mapped to the Kangxi radical of the table. */
    static String radical(String r) {
        String from = "氵扌忄亻讠钅艹纟犭阝礻衤饣王月刂冫宀", to = "水手心人言金艸糸犬阜示衣食玉肉刀冫宀";
        int i = from.indexOf(r);
        return i >= 0 ? to.substring(i, i + 1) : r;
    }

    static String dictionary(Request r) {
        String zi = r.get("zi"), py = r.get("pinyin"), pp = r.get("pianpang"), wx = r.get("wuxing");
        List<Zi> found = new ArrayList<Zi>();
        for (Zi z : Chars.ZI) {
            boolean radicalOk = pp.isEmpty();
            for (String p : pp.split(",")) {
                radicalOk |= !p.trim().isEmpty() && radical(p.trim()).equals(z.radical);
            }
            if ((zi.isEmpty() || zi.contains(z.zi)) && (py.isEmpty() || inList(py, z.pinyin))
                    && radicalOk && (wx.isEmpty() || wx.contains(z.wuxing))) {
                found.add(z);
            }
        }
        int page = Math.max(1, r.getInt("page", 1)), size = Math.max(1, r.getInt("pagecount", 10));
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            Zi z = found.get(i);
            a.put(obj("Word", z.zi, "WuXing", z.wuxing, "BiHua", z.strokes, "PinYin", Chars.marked(z)));
        }
        return a.toString();
    }

    /** Same-name statistics drawn from the name's characters: how common, which gender, where. */
    static String sameName(String name) throws Exception {
        if (!name.matches("[\\u4e00-\\u9fa5]{2,4}")) {
            return obj("message", "请输入正确的中文姓名").toString();
        }
        int weight = 0, male = 1, female = 1;
        for (int i = 1; i < name.length(); i++) {
            Zi z = Chars.get(name.substring(i, i + 1));
            int rank = z == null ? Chars.ZI.size() : Chars.ZI.indexOf(z);
            weight += Math.max(1, Chars.ZI.size() - rank);
            male += z == null ? 1 : "M".equals(z.gender) ? 4 : "N".equals(z.gender) ? 2 : 0;
            female += z == null ? 1 : "F".equals(z.gender) ? 4 : "N".equals(z.gender) ? 2 : 0;
        }
        int total = weight * (Chars.get(name.substring(0, 1)) != null ? 23 : 3);
        JSONArray provinces = new JSONObject(new String(Files.readAllBytes(Paths.get(REGION_ASSET)),
                StandardCharsets.UTF_8)).getJSONArray("Country").getJSONObject(0).getJSONArray("Province");
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < provinces.length(); i++) names.add(provinces.getJSONObject(i).getString("Name"));
        return obj("ProvinceData", split(name, total, names.toArray(new String[0])),
                "GenderData", obj("男", total * male / (male + female), "女", total * female / (male + female)).toString(),
                "AgeData", split(name, total, "50后,60后,70后,80后,90后,00后,10后".split(",")),
                "XingZuoData", split(name, total, "白羊座,金牛座,双子座,巨蟹座,狮子座,处女座,天秤座,天蝎座,射手座,摩羯座,水瓶座,双鱼座".split(",")),
                "ShengXiaoData", split(name, total, ANIMALS.split(""))).toString();
    }

    /** Shares a count among labels by weights taken from the name's code points. */
    static String split(String name, int total, String[] labels) {
        int[] w = new int[labels.length];
        int sum = 0;
        for (int i = 0; i < labels.length; i++) {
            w[i] = 5 + Math.abs((name.hashCode() >> (i % 16)) + i * 7) % 20;
            sum += w[i];
        }
        JSONArray a = new JSONArray();
        for (int i = 0; i < labels.length; i++) {
            a.put(new JSONArray().put(labels[i]).put(total * w[i] / sum));
        }
        return a.toString();
    }

    /** Topics for a zodiac: its element, its harmonies, the characters that suit it and those to avoid. */
    static JSONArray zodiac(String animal) throws Exception {
        int b = ANIMALS.indexOf(animal);
        JSONArray a = new JSONArray();
        if (b < 0) return a;
        int el = Chars.BRANCH_EL.charAt(b) - '0';
        String element = Chars.ELEMENTS.substring(el, el + 1);
        StringBuilder good = new StringBuilder(), bad = new StringBuilder();
        for (Zi z : Chars.ZI) {
            if ("S".equals(z.gender)) continue;
            int e = Chars.ELEMENTS.indexOf(z.wuxing);
            if ((e == el || Chars.generates(e, el)) && good.length() < 60) good.append(z.zi).append(' ');
            if (Chars.overcomes(e, el) && bad.length() < 40) bad.append(z.zi).append(' ');
        }
        String[] trine = {"申子辰", "亥卯未", "寅午戌", "巳酉丑"};
        String br = Chars.BRANCHES.substring(b, b + 1), group = "";
        for (String t : trine) {
            if (t.contains(br)) group = t;
        }
        int six = (13 - b) % 12;   // 子丑 寅亥 卯戌 辰酉 巳申 午未
        StringBuilder trineAnimals = new StringBuilder();
        for (int i = 0; i < 3; i++) trineAnimals.append(ANIMALS.charAt(Chars.BRANCHES.indexOf(group.charAt(i))));
        a.put(obj("title", "属" + animal + "宝宝的五行", "body", "属" + animal + "对应地支" + br + "，五行属" + element
                + "。起名宜用五行属" + element + "或生" + element + "的字。"));
        a.put(obj("title", "属" + animal + "宝宝的三合六合", "body", "三合：" + group + "（" + trineAnimals
                + "），六合：" + br + Chars.BRANCHES.charAt(six) + "（" + animal + ANIMALS.charAt(six) + "）。"));
        a.put(obj("title", "属" + animal + "宝宝宜用字", "body", good.toString().trim()));
        a.put(obj("title", "属" + animal + "宝宝忌用字", "body", bad.toString().trim()));
        return a;
    }

    static String answer(Request r) throws Exception {
        String what = r.last();
        switch (what) {
            case "chenggulunming":
                return bone(r);
            case "sanshicaiyun":
                return wealth(r);
            case "shengnanshengnv":
                // The folk rule: 49 + month - mother's age + 19, odd for a boy.
                return (49 + r.getInt("month", 1) - r.getInt("age", 25) + 19) % 2 != 0 ? "1" : "0";
            case "examplezidian":
                return dictionary(r);
            case "gethanzi":
                Zi z = Chars.get(r.get("word"));
                return z == null ? "" : new JSONArray().put(obj("Word", z.zi, "PinYin", Chars.marked(z), "WuXing", z.wuxing,
                        "BiHua", z.strokes, "BuShou", z.radical, "ShengDiao", z.tone, "Meaning", z.gloss)).toString();
            case "getsamename":
                return sameName(r.get("name").trim());
            case "getzodiactopics":
                return ok(zodiac(r.get("zodiac")));
            default:
                // singleboyname, singlegirlname, multiboyname, multigirlname
                return trend(what.contains("boy") ? 1 : 0, what.startsWith("multi"), r.getInt("page", 0));
        }
    }

    static void register(StandInServer server) {
        Route route = new Route() {
            public String answer(Request r) throws Exception {
                return Tools.answer(r);
            }
        };
        String t = "/api/tool/", rep = "/api/report/";
        server.route("lor", route, t + "chenggulunming", t + "sanshicaiyun", t + "shengnanshengnv", t + "examplezidian",
                t + "gethanzi", rep + "singleboyname", rep + "singlegirlname", rep + "multiboyname", rep + "multigirlname");
        server.route("qmapi.example", route, "/api/SameName/getSameName");
        server.route("api", route, "/index.php/api/tool/GetZodiacTopics");
    }
}

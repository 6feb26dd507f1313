package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.obj;

import com.lorvero.babyname.standin.Chars.Zi;
import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in backend, naming engine (host "lor", raw JSON): the name lists of every mode, scores and
 * details of a name. Everything is computed from the request and the table of {@link Chars}.
 */
public class Naming {

    static final int PAGE = 50, CAP = 3000;
    /** How many shakes each 天降吉名 request key has had, so each shake brings the next name. */
    static final Map<String, Integer> SHAKES = new HashMap<String, Integer>();

    /** A name with every figure the app reads (surname and given name apart). */
    static JSONObject describe(String surname, String given, Request r) throws Exception {
        String bazi = Chars.bazi(r.get("birthday"), r.get("birthtime"));
        Object[] gua = Chars.gua(surname, given);
        double wuge = Chars.wugeScore(surname, given), bz = Chars.baziScore(given, bazi), bg = (Double) gua[3];
        int[] g = Chars.wuge(surname, given);
        return obj("Name", surname + given, "FirstName", surname, "LastName", given,
                "PinYin", Chars.pinyin(surname + given), "FirstPinYin", Chars.pinyin(surname),
                "LastPinYin", Chars.pinyin(given), "WuXing", Chars.wuxing(given),
                "WuGeScore", wuge, "BaZiScore", bz, "BaGuaScore", bg,
                "AVGScore", Chars.round((wuge + bz + bg) / 3), "Rating", Chars.rating(surname + given),
                "BenGua", gua[0], "HuGua", gua[1], "BianGua", gua[2], "Gender", r.getInt("gender", 1),
                "BaZi", bazi, "Xiyong", Chars.xiyong(bazi), "TianGe", g[0], "RenGe", g[1], "DiGe", g[2],
                "WaiGe", g[3], "ZongGe", g[4], "Meaning", meaning(given));
    }

    static String meaning(String given) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < given.length(); i++) {
            Zi z = Chars.get(given.substring(i, i + 1));
            if (z != null) {
                b.append(b.length() > 0 ? "；" : "").append(z.zi).append("：").append(z.gloss)
                        .append("，五行属").append(z.wuxing);
            }
        }
        return b.toString();
    }

    /** The score a mode lists a name by. */
    static double score(JSONObject n, int mode) {
        String key = mode == 0 ? "BaGuaScore" : mode == 1 ? "BaZiScore" : mode == 2 ? "WuGeScore" : "AVGScore";
        return n.optDouble(key);
    }

    /** The table characters for one free place of a given name, filtered by the option. */
    static List<String> candidates(Request r, int gender, int slot, boolean fixedZi) {
        String surname = r.get("firstName");
        boolean advanced = "true".equals(r.get("enableAdvanced"));
        String zi = r.get("zi" + slot).trim();
        List<String> list = new ArrayList<String>();
        if ((advanced || fixedZi) && !zi.isEmpty()) {
            list.add(zi.substring(0, 1));
            return list;
        }
        int bihua = r.getInt("bihua" + slot, 0), judge = r.getInt("judge" + slot, 1);
        String tone = r.get("shengdiao" + slot), wx = r.get("wuxing" + slot);
        for (Zi z : Chars.ZI) {
            if (!Chars.suits(z, gender) || surname.contains(z.zi)) continue;
            if (advanced) {
                if (bihua > 0 && Integer.signum(z.strokes - bihua) != judge) continue;
                if (!tone.isEmpty() && !toneMatches(tone, z.tone)) continue;
                if (!wx.isEmpty() && !wx.contains(z.wuxing)) continue;
            }
            list.add(z.zi);
        }
        return list;
    }

    static boolean toneMatches(String filter, int tone) {
        if (filter.matches(".*[1-4].*")) return filter.contains(String.valueOf(tone));
        if (filter.contains("仄")) return tone >= 3;
        if (filter.contains("平")) return tone <= 2;
        return true;
    }

    /** A seeded shuffle: the same option always lists the same order, page after page. */
    static void shuffle(List<String> list, Request r, int mode, int slot) {
        long seed = (r.get("firstName") + r.get("birthday") + r.get("birthtime") + r.get("gender") + mode + slot).hashCode();
        Collections.shuffle(list, new Random(seed));
        if (mode == 1) {
            // 八字 mode lists characters of the favourable elements first.
            final String xi = Chars.xiyong(Chars.bazi(r.get("birthday"), r.get("birthtime")));
            Collections.sort(list, new Comparator<String>() {
                public int compare(String a, String b) {
                    return (xi.contains(Chars.get(b) == null ? "-" : Chars.get(b).wuxing) ? 1 : 0)
                            - (xi.contains(Chars.get(a) == null ? "-" : Chars.get(a).wuxing) ? 1 : 0);
                }
            });
        }
    }

    /**
     * Up to CAP combinations of one character per place; the first place turns fastest and every
     * later one is offset by the place before it, so a page holds many different first characters.
     */
    static List<String> combine(List<List<String>> places) {
        List<String> out = new ArrayList<String>();
        long total = 1;
        for (List<String> p : places) {
            if (p.isEmpty()) return out;
            total *= p.size();
        }
        for (long k = 0; k < total && out.size() < CAP; k++) {
            StringBuilder b = new StringBuilder();
            long rest = k;
            int prev = 0;
            for (List<String> p : places) {
                int d = (int) ((rest % p.size() + prev) % p.size());
                rest /= p.size();
                prev = d;
                b.append(p.get(d));
            }
            out.add(b.toString());
        }
        return out;
    }

    static List<String> givenNames(Request r, int gender, int mode, boolean fixedZi) {
        List<List<String>> places = new ArrayList<List<String>>();
        int count = Math.max(1, Math.min(2, r.getInt("count", 2)));
        for (int i = 1; i <= count; i++) {
            List<String> c = candidates(r, gender, i, fixedZi);
            shuffle(c, r, mode, i);
            places.add(c);
        }
        return combine(places);
    }

    /** Orders by the option's sort switches: score, sound, both, or the seeded order. */
    static void sort(List<JSONObject> names, Request r, final int mode) {
        final boolean byScore = "false".equals(r.get("sourceRandom"));
        final boolean bySound = "false".equals(r.get("goodSoundRandom"));
        if (!byScore && !bySound) return;
        Collections.sort(names, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(value(b), value(a));
            }

            double value(JSONObject n) {
                return (byScore ? score(n, mode) : 0) + (bySound ? n.optInt("Rating") * 10 : 0);
            }
        });
    }

    static String page(List<JSONObject> all, Request r) {
        int page = Math.max(0, r.getInt("page", 0));
        JSONArray a = new JSONArray();
        for (int i = page * PAGE; i < all.size() && i < (page + 1) * PAGE; i++) {
            a.put(all.get(i));
        }
        return a.toString();
    }

    /** Name lists of modes 0, 1, 2, 3 (by score) and 8 (four characters). */
    static String named(Request r, int mode) throws Exception {
        String surname = r.get("firstName").trim();
        if (surname.isEmpty()) {
            return obj("Message", "请输入姓氏").toString();
        }
        int gender = r.getInt("gender", 1);
        List<JSONObject> all = new ArrayList<JSONObject>();
        if (mode == 8) {
            String f = r.get("fatherFirstName"), m = r.get("motherFirstName");
            int four = r.getInt("fourMode", 3);
            List<List<String>> places = new ArrayList<List<String>>();
            List<String> free = candidates(r, gender, 1, false);
            if (four == 0) {
                places.add(chars(r.get("fatherLastName")));
                places.add(chars(r.get("motherLastName")));
            } else {
                // Each free place gets its own order, so the places of a name differ.
                for (int slot = 1; slot <= (four == 3 ? 3 : 2); slot++) {
                    List<String> place = new ArrayList<String>(free);
                    shuffle(place, r, mode, slot);
                    places.add(place);
                }
            }
            for (String rest : combine(places)) {
                String given = four == 0 || four == 1 ? m + rest : four == 2 ? rest + m : rest;
                JSONObject n = describe(f, given, r);
                n.put("FirstName", surname).put("LastName", (f + given).replaceFirst("^" + surname, ""));
                all.add(n.put("Score", score(n, mode)));
            }
        } else {
            for (String given : givenNames(r, gender, mode, false)) {
                JSONObject n = describe(surname, given, r);
                all.add(n.put("Score", score(n, mode)));
            }
        }
        sort(all, r, mode);
        return page(all, r);
    }

    static List<String> chars(String s) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < s.length(); i++) l.add(s.substring(i, i + 1));
        return l;
    }

    /** 诗词/论语/诗经/楚辞: names of two (or one) characters standing in a line of that kind. */
    static String poetry(Request r) throws Exception {
        String surname = r.get("firstName").trim(), type = r.get("typeOfPoetry");
        int gender = r.getInt("gender", 1), count = Math.max(1, Math.min(2, r.getInt("count", 2)));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (String[] p : Chars.POEMS) {
            if (!p[0].equals(type)) continue;
            List<String> usable = new ArrayList<String>();
            for (String c : chars(p[4])) {
                Zi z = Chars.get(c);
                if (z != null && Chars.suits(z, gender) && !usable.contains(c) && !surname.contains(c)) usable.add(c);
            }
            for (int i = 0; i < usable.size(); i++) {
                for (int j = count == 1 ? i : i + 1; j < usable.size(); j++) {
                    String given = count == 1 ? usable.get(i) : usable.get(i) + usable.get(j);
                    JSONObject n = describe(surname, given, r);
                    n.put("Stanza", p[4]).put("Title", p[1]).put("Author", p[2]).put("Dynasty", p[3]).put("Type", p[0]);
                    all.add(n.put("Score", score(n, 3)));
                    if (count == 1) break;
                }
            }
        }
        sort(all, r, 3);
        return page(all, r);
    }

    /** 双胞胎: pairs of names sharing the fixed character; FirstName/LastName hold the two names. */
    static String twins(Request r) throws Exception {
        String surname = r.get("firstName").trim();
        int type = r.getInt("twinsType", 0);
        List<String> a = givenNames(r, type == 1 ? 0 : 1, 9, true);
        List<String> b = type == 2 ? givenNames(r, 0, 9, true) : a;
        List<JSONObject> all = new ArrayList<JSONObject>();
        int step = a == b ? 2 : 1;
        for (int i = 0; i * step + step - 1 < a.size() && i < b.size(); i++) {
            String one = a.get(i * step), two = b.get(a == b ? i * 2 + 1 : i);
            if (one.equals(two)) continue;
            JSONObject n = describe(surname, one, r);
            n.put("FirstName", surname + one).put("LastName", surname + two).put("Score", score(n, 3));
            all.add(n);
        }
        return page(all, r);
    }

    static String english(Request r) throws Exception {
        String g = r.getInt("gender", 1) == 1 ? "M" : "F";
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (String[] e : Chars.ENGLISH) {
            if (e[1].equals(g)) {
                all.add(obj("Name", e[0], "Meaning", e[2], "WuXing", Chars.soundElement(e[0]), "Gender", r.getInt("gender", 1)));
            }
        }
        return page(all, r);
    }

    /** 小名: doubled characters of the gender, best sounding first. */
    static String nickname(Request r) throws Exception {
        int gender = r.getInt("gender", 1);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Zi z : Chars.ZI) {
            if (Chars.suits(z, gender) && z.tone <= 2) {
                all.add(obj("Name", z.zi + z.zi, "PinYin", Chars.pinyin(z.zi + z.zi), "Gender", gender,
                        "Meaning", "叠字小名，" + meaning(z.zi)));
            }
        }
        return page(all, r);
    }

    static String answer(Request r) throws Exception {
        String what = r.last(), sur = r.get("firstName"), given = r.get("lastName");
        switch (what) {
            case "bagua":
                return named(r, 0);
            case "bazi":
                return named(r, 1);
            case "wuge":
                return named(r, 2);
            case "master":
                return named(r, 3);
            case "sizi":
                return named(r, 8);
            case "gaojishici":
                return poetry(r);
            case "shuangbaotai":
                return twins(r);
            case "yingwen":
                return english(r);
            case "xiao":
                return nickname(r);
            case "jiming":
                return shake(r);
        }
        JSONObject n = describe(sur, given, r);
        if (what.equals("namescore")) {
            return n.get("WuGeScore") + "|" + n.get("BaZiScore") + "|" + n.get("BaGuaScore");
        }
        if (what.equals("poemnameinfo")) {
            JSONArray a = new JSONArray();
            for (String[] p : Chars.POEMS) {
                if (p[1].equals(r.get("title")) || p[4].equals(r.get("content"))) {
                    a.put(obj("Title", p[1], "Author", p[2], "Dynasty", p[3], "Content", p[4], "Type", p[0]));
                }
            }
            return a.toString();
        }
        if (what.equals("namedetail")) {
            String bazi = n.getString("BaZi");
            n.put("WuXing", Chars.elementText(bazi));
            n.put("Description", "<p>" + sur + given + "，拼音 " + n.getString("PinYin") + "，名字五行" + Chars.wuxing(given)
                    + "。" + meaning(given) + "。</p><p>五格：天格" + n.get("TianGe") + "，人格" + n.get("RenGe") + "，地格"
                    + n.get("DiGe") + "，外格" + n.get("WaiGe") + "，总格" + n.get("ZongGe") + "，本卦" + n.get("BenGua") + "。</p>");
            n.put("Xiyong", "八字" + bazi + "，五行" + Chars.elementText(bazi) + "，喜用神为" + n.getString("Xiyong"));
        }
        // favoriteNameScore, diagraminfo and namedetail answer the whole analysis.
        return n.toString();
    }

    /** 天降吉名: the best named of the option's list, then the next one at every further shake. */
    static String shake(Request r) throws Exception {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (String given : givenNames(r, r.getInt("gender", 1), 3, false)) {
            if (all.size() >= 200) break;
            all.add(describe(r.get("firstName"), given, r));
        }
        Collections.sort(all, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.optDouble("AVGScore"), a.optDouble("AVGScore"));
            }
        });
        String key = r.get("firstName") + r.get("gender") + r.get("birthday") + r.get("birthtime");
        int n;
        synchronized (SHAKES) {
            n = SHAKES.containsKey(key) ? SHAKES.get(key) : 0;
            SHAKES.put(key, n + 1);
        }
        return all.isEmpty() ? obj("Message", "请输入姓氏").toString() : all.get(n % all.size()).toString();
    }

    static void register(StandInServer server) {
        String n = "/api/naming/", e = "/api/explain/";
        server.route("lor", new Route() {
            public String answer(Request r) throws Exception {
                return Naming.answer(r);
            }
        }, n + "bagua", n + "bazi", n + "wuge", n + "master", n + "sizi", n + "gaojishici", n + "shuangbaotai", n + "yingwen",
                n + "xiao", n + "jiming", e + "namescore", e + "favoriteNameScore", e + "namedetail", e + "diagraminfo",
                e + "poemnameinfo");
        Tools.register(server);
    }
}

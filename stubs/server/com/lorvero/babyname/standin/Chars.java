package com.lorvero.babyname.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The naming engine's data and arithmetic: the character table, poem lines and English names of
 * chars.txt, and the plain computations a name is judged by (five grids from Kangxi strokes, the
 * eight characters of a birth time, the plum-blossom hexagram of a name, the sound of its tones).
 */
public class Chars {

    /** One character of the table. */
    public static class Zi {
        public String zi, pinyin, wuxing, gender, radical, gloss;
        public int tone, strokes;
    }

    public static final String PATH = "stubs/server/com/lorvero/babyname/standin/chars.txt";
    public static final List<Zi> ZI = new ArrayList<Zi>();
    public static final Map<String, Zi> BY_ZI = new LinkedHashMap<String, Zi>();
    /** type, title, author, dynasty, stanza. */
    public static final List<String[]> POEMS = new ArrayList<String[]>();
    /** name, gender, meaning. */
    public static final List<String[]> ENGLISH = new ArrayList<String[]>();

    static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    static final String ELEMENTS = "金木水火土";
    /** Element of each stem and branch, as an index into ELEMENTS. */
    static final String STEM_EL = "1133440022", BRANCH_EL = "241143340042";
    /** Trigrams in the plum-blossom order 1..8, their images, elements and lines (bottom first). */
    static final String TRIGRAMS = "乾兑离震巽坎艮坤", IMAGES = "天泽火雷风水山地", TRIGRAM_EL = "00311244";
    static final String[] LINES = {"111", "110", "101", "100", "011", "010", "001", "000"};
    static final String[] HEXAGRAMS = (
            "乾,履,同人,无妄,姤,讼,遁,否,夬,兑,革,随,大过,困,咸,萃,大有,睽,离,噬嗑,鼎,未济,旅,晋,"
            + "大壮,归妹,丰,震,恒,解,小过,豫,小畜,中孚,家人,益,巽,涣,渐,观,需,节,既济,屯,井,坎,蹇,比,"
            + "大畜,损,贲,颐,蛊,蒙,艮,剥,泰,临,明夷,复,升,师,谦,坤").split(",");
    /** The auspicious numbers of the 81 stroke numbers. */
    static final int[] LUCKY = {1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21, 23, 24, 25, 29, 31, 32, 33,
            35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81};

    static {
        try {
            String section = "";
            for (String line : Files.readAllLines(Paths.get(PATH), StandardCharsets.UTF_8)) {
                if (line.startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                if (line.startsWith("[")) {
                    section = line;
                    continue;
                }
                String[] f = line.split("\\|");
                if ("[chars]".equals(section)) {
                    Zi z = new Zi();
                    z.zi = f[0];
                    z.pinyin = f[1];
                    z.tone = Integer.parseInt(f[2]);
                    z.wuxing = f[3];
                    z.strokes = Integer.parseInt(f[4]);
                    z.gender = f[5];
                    z.radical = f[6];
                    z.gloss = f.length > 7 ? f[7] : "";
                    ZI.add(z);
                    BY_ZI.put(z.zi, z);
                } else if ("[poems]".equals(section)) {
                    POEMS.add(f);
                } else {
                    ENGLISH.add(f);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + PATH, e);
        }
    }

    public static Zi get(String zi) {
        return BY_ZI.get(zi);
    }

    /** Whether a table character suits a boy (gender 1) or a girl (0); surname-only ones never do. */
    public static boolean suits(Zi z, int gender) {
        return "N".equals(z.gender) || (gender == 1 ? "M" : "F").equals(z.gender);
    }

    /** Element of a sound by its initial (lips 水, tongue 火, molars 木, teeth 金, throat 土). */
    public static String soundElement(String pinyin) {
        String p = pinyin.toLowerCase();
        if (p.isEmpty()) return "土";
        char c = p.charAt(0);
        if ("bpmf".indexOf(c) >= 0) return "水";
        if ("dtnl".indexOf(c) >= 0) return "火";
        if ("gkh".indexOf(c) >= 0) return "木";
        if ("zcsrjqx".indexOf(c) >= 0) return "金";
        return "土";
    }

    static int strokes(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            Zi z = get(s.substring(i, i + 1));
            n += z == null ? 10 : z.strokes;
        }
        return n;
    }

    public static String pinyin(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            Zi z = get(s.substring(i, i + 1));
            b.append(b.length() > 0 ? " " : "").append(z == null ? s.substring(i, i + 1) : marked(z));
        }
        return b.toString();
    }

    /** The reading with its tone mark: on a or e, on o of ou, else on the last vowel. */
    public static String marked(Zi z) {
        String p = z.pinyin.replace('v', 'ü');
        int at = p.indexOf('a') >= 0 ? p.indexOf('a') : p.indexOf('e') >= 0 ? p.indexOf('e')
                : p.contains("ou") ? p.indexOf('o') : -1;
        for (int i = p.length() - 1; at < 0 && i >= 0; i--) {
            if ("iouü".indexOf(p.charAt(i)) >= 0) at = i;
        }
        if (at < 0 || z.tone < 1 || z.tone > 4) return p;
        String marks = "aāáǎàeēéěèiīíǐìoōóǒòuūúǔùüǖǘǚǜ";
        int k = marks.indexOf(p.charAt(at));
        return p.substring(0, at) + marks.charAt(k + z.tone) + p.substring(at + 1);
    }

    public static String wuxing(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            Zi z = get(s.substring(i, i + 1));
            b.append(z == null ? "" : z.wuxing);
        }
        return b.toString();
    }

    /** The five grids 天人地外总 of a surname and given name (one-character parts count an extra 1). */
    public static int[] wuge(String surname, String given) {
        int sur = strokes(surname), giv = strokes(given);
        int tian = surname.length() == 1 ? sur + 1 : sur;
        int ren = strokes(surname.substring(Math.max(0, surname.length() - 1))) + (given.isEmpty() ? 1 : strokes(given.substring(0, 1)));
        int di = given.length() == 1 ? giv + 1 : giv;
        int zong = sur + giv;
        int wai = Math.max(zong - ren + 1 + (surname.length() == 1 && given.length() == 1 ? 1 : 0), 2);
        return new int[]{tian, ren, di, wai, zong};
    }

    static boolean lucky(int n) {
        int k = (n - 1) % 80 + 1;
        for (int l : LUCKY) {
            if (l == k) return true;
        }
        return false;
    }

    /** 五格 score: 人 30, 地 25, 总 25, 外 10, 天 10 points, a grid with an unlucky number earns 40%. */
    public static double wugeScore(String surname, String given) {
        int[] g = wuge(surname, given);
        int[] weight = {10, 30, 25, 10, 25};
        double s = 0;
        for (int i = 0; i < 5; i++) {
            s += lucky(g[i]) ? weight[i] : weight[i] * 0.4;
        }
        return round(s);
    }

    /** The four pillars of a birth (yyyy-MM-dd, HH:mm; day 1949-10-01 was 甲子), as 8 characters. */
    public static String bazi(String birthday, String birthtime) {
        Calendar c = Calendar.getInstance();
        int y = 2000, m = 1, d = 1, h = 12;
        try {
            String[] p = birthday.split("-");
            y = Integer.parseInt(p[0].trim());
            m = Integer.parseInt(p[1].trim());
            d = Integer.parseInt(p[2].trim().substring(0, Math.min(2, p[2].trim().length())));
            h = Integer.parseInt(birthtime.split(":")[0].trim());
        } catch (Exception e) {
            // keeps the defaults for a missing part
        }
        c.clear();
        c.set(y, m - 1, d);
        Calendar ref = Calendar.getInstance();
        ref.clear();
        ref.set(1949, 9, 1);
        long days = Math.round((c.getTimeInMillis() - ref.getTimeInMillis()) / 86400000.0);
        int day = (int) (((days % 60) + 60) % 60);
        int solarMonth = d < 6 ? m - 1 : m;                 // solar terms start near the 6th
        int yearNo = (m < 2 || (m == 2 && d < 4)) ? y - 1 : y; // the year turns at 立春
        int year = ((yearNo - 4) % 60 + 60) % 60;
        int monthBranch = (solarMonth + 12) % 12;               // Feb = 寅 (2)
        int monthStem = ((year % 10) % 5 * 2 + 2 + (monthBranch - 2 + 12) % 12) % 10;
        int hourBranch = ((h + 1) / 2) % 12;
        int hourStem = ((day % 10) % 5 * 2 + hourBranch) % 10;
        return "" + STEMS.charAt(year % 10) + BRANCHES.charAt(year % 12) + STEMS.charAt(monthStem)
                + BRANCHES.charAt(monthBranch) + STEMS.charAt(day % 10) + BRANCHES.charAt(day % 12)
                + STEMS.charAt(hourStem) + BRANCHES.charAt(hourBranch);
    }

    /** How many of the eight characters fall on 金木水火土. */
    public static int[] elementCounts(String bazi) {
        int[] n = new int[5];
        for (int i = 0; i < bazi.length(); i++) {
            String table = i % 2 == 0 ? STEM_EL : BRANCH_EL;
            int idx = i % 2 == 0 ? STEMS.indexOf(bazi.charAt(i)) : BRANCHES.indexOf(bazi.charAt(i));
            n[table.charAt(idx) - '0']++;
        }
        return n;
    }

    /** The favourable elements (喜用神): those the eight characters hold least of. */
    public static String xiyong(String bazi) {
        int[] n = elementCounts(bazi);
        int min = 9;
        for (int v : n) min = Math.min(min, v);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            if (n[i] == min) b.append(ELEMENTS.charAt(i));
        }
        return b.toString();
    }

    public static String elementText(String bazi) {
        int[] n = elementCounts(bazi);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            b.append(i > 0 ? " " : "").append(ELEMENTS.charAt(i)).append(n[i]);
        }
        return b.toString();
    }

    /** 八字 score: 70, plus 15 for each given character of a favourable element, 5 for any other. */
    public static double baziScore(String given, String bazi) {
        String xi = xiyong(bazi);
        double s = 70;
        for (int i = 0; i < given.length() && i < 2; i++) {
            Zi z = get(given.substring(i, i + 1));
            s += z != null && xi.contains(z.wuxing) ? 15 : 5;
        }
        return Math.min(round(s), 100);
    }

    /** 本卦, 互卦, 变卦 and the score of the name's hexagram (upper: surname strokes, lower: given). */
    public static Object[] gua(String surname, String given) {
        int up = Math.floorMod(strokes(surname) - 1, 8), low = Math.floorMod(strokes(given) - 1, 8);
        int moving = Math.floorMod(strokes(surname) + strokes(given) - 1, 6);
        String lines = LINES[low] + LINES[up];
        String hu = lines.substring(1, 4) + lines.substring(2, 5);
        char[] b = lines.toCharArray();
        b[moving] = b[moving] == '1' ? '0' : '1';
        String bian = new String(b);
        // 体 is the trigram without the moving line, 用 the other: 用生体 95, 比和 90, 体克用 85,
        // 体生用 75, 用克体 65 (生: 金水木火土 in turn; 克: every second one).
        int ti = TRIGRAM_EL.charAt(moving < 3 ? up : low) - '0';
        int yong = TRIGRAM_EL.charAt(moving < 3 ? low : up) - '0';
        int score = ti == yong ? 90 : generates(yong, ti) ? 95 : overcomes(ti, yong) ? 85
                : generates(ti, yong) ? 75 : 65;
        return new Object[]{hexagram(lines), hexagram(hu), hexagram(bian), (double) score};
    }

    /** Element order 金木水火土 mapped onto the cycle 金水木火土. */
    static int cycle(int el) {
        return "02134".charAt(el) - '0';
    }

    static boolean generates(int a, int b) {
        return (cycle(a) + 1) % 5 == cycle(b);
    }

    static boolean overcomes(int a, int b) {
        return (cycle(a) + 2) % 5 == cycle(b);
    }

    static String hexagram(String lines) {
        int low = indexOfLines(lines.substring(0, 3)), up = indexOfLines(lines.substring(3));
        String name = HEXAGRAMS[up * 8 + low];
        return up == low ? name + "为" + IMAGES.charAt(up) : "" + IMAGES.charAt(up) + IMAGES.charAt(low) + name;
    }

    static int indexOfLines(String l) {
        for (int i = 0; i < 8; i++) {
            if (LINES[i].equals(l)) return i;
        }
        return 0;
    }

    /** 好听 rating 2..10: tones that differ and a level (1st/2nd) last tone sound well. */
    public static int rating(String full) {
        int r = 6, last = -1;
        for (int i = 0; i < full.length(); i++) {
            Zi z = get(full.substring(i, i + 1));
            if (z == null) continue;
            if (last >= 0) r += z.tone != last ? 1 : -1;
            last = z.tone;
        }
        r += last == 1 || last == 2 ? 2 : 0;
        return Math.max(2, Math.min(10, r));
    }

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}

/*
 * Builds the option lists the pickers show, as SelectItemModel items pairing a display text with a
 * string value. Fixed-word lists use the word itself as value; coded lists use String.valueOf of a
 * NameOptionConfig or PayConfig constant. Each getter makes a new list with new items on every
 * call, so marking one list never affects another. The overloads with a string argument pass the
 * fresh list through select, and the ByValue methods search a fresh list with getItemByValue.
 * textToString and valueToString go the other way, joining items back into one string.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.NameOptionConfig;
import com.lorvero.babyname.cores.configs.PayConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Option lists of the pickers. A "selected" argument is the current value, or for the
 * multi-select lists the current values joined by commas; matching items come back selected.
 */
public class SelectSourceDataManager extends BaseManager implements ISelectSourceDataManager {

    /**
     * The same separator joins values in textToString and valueToString and splits them in select,
     * so a valueToString result can be handed back as a selected argument.
     */
    static final String SEPARATOR = ",";
    /**
     * Text returned by unlimited in place of a null or empty value.
     */
    static final String UNLIMITED = "不限";

    static final String[] WUXING = {"金", "木", "水", "火", "土"};
    static final String[] SHENGDIAO = {"一声", "二声", "三声", "四声"};
    /**
     * Letters offered by getSpellSource: 23 of them, with no i, u or v.
     */
    static final String[] SPELL = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
            "t", "w", "x", "y", "z"};
    static final String[] PIANPANG = {"氵", "木", "扌", "亻", "口", "艹", "讠", "钅", "火", "土", "日", "月", "王", "纟", "女", "宀",
            "心", "忄", "石", "禾", "山", "目", "金", "水", "雨", "玉", "糸", "辶", "彳", "犭"};
    static final String[] PROPERTY_MALE = {"阳刚", "稳重", "智慧", "勇敢", "大气", "儒雅", "俊朗", "志向", "仁义", "健康"};
    static final String[] PROPERTY_FEMALE = {"温柔", "美丽", "聪慧", "优雅", "可爱", "恬静", "灵秀", "贤淑", "吉祥", "健康"};
    static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * Inclusive bounds of getAgeSource: 18 through 45 gives 28 items.
     */
    static final int AGE_MIN = 18;
    static final int AGE_MAX = 45;

    public SelectSourceDataManager(SNManager $) {
        super($);
    }

    /**
     * Text and value are both the word, so a selected argument for these lists holds the words
     * themselves, e.g. "金,水".
     */
    ArrayList<SelectItemModel> source(String[] texts) {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        for (String text : texts) {
            list.add(new SelectItemModel(text, text));
        }
        return list;
    }

    /**
     * The value is the decimal string of the code, so 3 becomes "3"; getItemByValue(int) converts
     * the same way, which is what lets the two match.
     */
    SelectItemModel item(String text, int value) {
        return new SelectItemModel(text, String.valueOf(value));
    }

    /**
     * Marks the items whose value is one of the comma-joined values in selected.
     */
    ArrayList<SelectItemModel> select(ArrayList<SelectItemModel> list, String selected) {
        // A null selected leaves every item's flag as it was; otherwise each item is set true or
        // false, so earlier marks are cleared. Matching is exact on whole values: "1,3" marks
        // values "1" and "3" in the month list, while "1, 3" marks only "1" because " 3" keeps its
        // space.
        if (selected != null) {
            List<String> values = Arrays.asList(selected.split(SEPARATOR));
            for (SelectItemModel item : list) {
                item.setSelected(values.contains(item.getValue()));
            }
        }
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getJudgeSource() {
        // Three comparison choices; their values come from the NameOptionConfig judge codes.
        ArrayList<SelectItemModel> list = new ArrayList<>();
        list.add(item("小于", NameOptionConfig.JUDGE_TYPE_LT));
        list.add(item("等于", NameOptionConfig.JUDGE_TYPE_EQ));
        list.add(item("大于", NameOptionConfig.JUDGE_TYPE_GT));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getPianpangSource() {
        return source(PIANPANG);
    }

    @Override
    public ArrayList<SelectItemModel> getShengdiaoSource() {
        return source(SHENGDIAO);
    }

    @Override
    public ArrayList<SelectItemModel> getSpellSource() {
        return source(SPELL);
    }

    @Override
    public ArrayList<SelectItemModel> getWuxingSource() {
        return source(WUXING);
    }

    @Override
    public ArrayList<SelectItemModel> getWordCountSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        // Only one or two characters are offered; values are the NameOptionConfig word-count
        // codes.
        list.add(item("单字", NameOptionConfig.WORD_COUNT_ONE));
        list.add(item("双字", NameOptionConfig.WORD_COUNT_TWO));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getJudgeSource(String selected) {
        return select(getJudgeSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getPianpangSource(String selected) {
        return select(getPianpangSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getShengdiaoSource(String selected) {
        return select(getShengdiaoSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getSpellSource(String selected) {
        return select(getSpellSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getWuxingSource(String selected) {
        return select(getWuxingSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getWordCountSource(String selected) {
        return select(getWordCountSource(), selected);
    }

    @Override
    public String textToString(ArrayList<SelectItemModel> cities) {
        return textToString(cities, SEPARATOR);
    }

    @Override
    public String valueToString(ArrayList<SelectItemModel> cities) {
        return valueToString(cities, SEPARATOR);
    }

    @Override
    public String textToString(ArrayList<SelectItemModel> cities, String separor) {
        // The separator goes only between items: [金, 水] gives "金,水", one item gives its text alone
        // and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (SelectItemModel item : cities) {
            if (builder.length() > 0)
                builder.append(separor);
            builder.append(item.getText());
        }
        return builder.toString();
    }

    @Override
    public String valueToString(ArrayList<SelectItemModel> cities, String separor) {
        // Same joining as textToString but with values, so month items 一月 and 三月 give "1,3", which
        // select accepts back.
        StringBuilder builder = new StringBuilder();
        for (SelectItemModel item : cities) {
            if (builder.length() > 0)
                builder.append(separor);
            builder.append(item.getValue());
        }
        return builder.toString();
    }

    @Override
    public ArrayList<SelectItemModel> getSelectedSource(ArrayList<SelectItemModel> sources) {
        // Keeps the order of sources and returns the same item objects, not copies, in a new list;
        // with nothing selected the list is empty.
        ArrayList<SelectItemModel> list = new ArrayList<>();
        for (SelectItemModel item : sources) {
            if (item.isSelected())
                list.add(item);
        }
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getSexSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        // Values are the NameOptionConfig gender codes, and getWordPropertySource compares its
        // type against the male one.
        list.add(item("男", NameOptionConfig.GENDER_TYPE_MALE));
        list.add(item("女", NameOptionConfig.GENDER_TYPE_FEMALE));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getSexSource(String gender) {
        return select(getSexSource(), gender);
    }

    @Override
    public ArrayList<SelectItemModel> getMonthSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        // Values run 1 to 12, the array position plus one, so 一月 is "1" and 十二月 is "12".
        for (int i = 0; i < MONTHS.length; i++) {
            list.add(item(MONTHS[i], i + 1));
        }
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getMonthSource(String selected) {
        return select(getMonthSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getAgeSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        // Text and value are both the age, "18" up to "45".
        for (int age = AGE_MIN; age <= AGE_MAX; age++) {
            list.add(item(String.valueOf(age), age));
        }
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getAgeSource(String selected) {
        return select(getAgeSource(), selected);
    }

    @Override
    public ArrayList<SelectItemModel> getScoreSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        // Texts come from string resources through $, while values stay the fixed NameOptionConfig
        // score codes.
        list.add(item($.stringResId(R.string.score_type_bazi), NameOptionConfig.SCORE_TYPE_BAZI));
        list.add(item($.stringResId(R.string.score_type_wuge), NameOptionConfig.SCORE_TYPE_WUGE));
        list.add(item($.stringResId(R.string.score_type_bagua), NameOptionConfig.SCORE_TYPE_BAGUA));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getScoreSource(String selected) {
        return select(getScoreSource(), selected);
    }

    @Override
    public SelectItemModel getSexItemByValue(int value) {
        // Searches a freshly built list, so the item returned is a new object on each call.
        return getItemByValue(getSexSource(), value);
    }

    @Override
    public SelectItemModel getAgeItemByValue(int value) {
        return getItemByValue(getAgeSource(), value);
    }

    @Override
    public SelectItemModel getMonthItemByValue(int value) {
        return getItemByValue(getMonthSource(), value);
    }

    @Override
    public SelectItemModel getItemByValue(ArrayList<SelectItemModel> items, int value) {
        // The int is matched as its decimal string, so 5 finds "5" but not "05".
        return getItemByValue(items, String.valueOf(value));
    }

    /**
     * Returns null when no item has the value.
     */
    @Override
    public SelectItemModel getItemByValue(ArrayList<SelectItemModel> items, String value) {
        // The first item whose value equals the argument wins; a null argument matches nothing and
        // gives null.
        for (SelectItemModel item : items) {
            if (item.getValue().equals(value))
                return item;
        }
        return null;
    }

    @Override
    public String unlimited(String value) {
        // Any value $.util.strIsNullOrEmpty accepts is replaced with 不限; others are returned
        // unchanged.
        if ($.util.strIsNullOrEmpty(value))
            return UNLIMITED;
        return value;
    }

    /**
     * type is the gender: the word properties of boys' or girls' names.
     */
    @Override
    public ArrayList<SelectItemModel> getWordPropertySource(int type) {
        // Only GENDER_TYPE_MALE picks the boys' list; any other type, including unknown codes,
        // gets the girls' list.
        return source(type == NameOptionConfig.GENDER_TYPE_MALE ? PROPERTY_MALE : PROPERTY_FEMALE);
    }

    @Override
    public ArrayList<SelectItemModel> getWordPropertySource(int type, String selected) {
        return select(getWordPropertySource(type), selected);
    }

    @Override
    public SelectItemModel getWordCountItemByValue(int i) {
        return getItemByValue(getWordCountSource(), i);
    }

    @Override
    public ArrayList<SelectItemModel> getPayTypeSource() {
        // The no-argument form includes Google Play, giving three items.
        return getPayTypeSource(true);
    }

    /**
     * Alipay and WeChat Pay; with isIncludeAll also Google Play (third item).
     */
    @Override
    public ArrayList<SelectItemModel> getPayTypeSource(boolean isIncludeAll) {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        list.add(item("支付宝支付", PayConfig.PAY_TYPE_ALIAPY));
        list.add(item("微信支付", PayConfig.PAY_TYPE_WXPAY));
        if (isIncludeAll)
            list.add(item("Google Play支付", PayConfig.PAY_TYPE_GOOGLE));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getSiziModeSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        // The four modes keep this fixed order; values are the NameOptionConfig four-mode codes.
        list.add(item("父姓+母姓+父名+母名", NameOptionConfig.FOUR_MODE_FMFM));
        list.add(item("父姓+母姓+两字名", NameOptionConfig.FOUR_MODE_FMXX));
        list.add(item("父姓+两字名+母姓", NameOptionConfig.FOUR_MODE_FXXM));
        list.add(item("父姓+三字名", NameOptionConfig.FOUR_MODE_FXXX));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getShuangbaoTypeSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        list.add(item("双男宝", NameOptionConfig.TWINS_TYPE_MALE));
        list.add(item("双女宝", NameOptionConfig.TWINS_TYPE_FEMALE));
        list.add(item("龙凤胎", NameOptionConfig.TWINS_TYPE_MIXED));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getTwinsTypeSource() {
        // Returns the same kind of list as getShuangbaoTypeSource, built anew each call, so both
        // names give equal but separate lists.
        return getShuangbaoTypeSource();
    }

    @Override
    public ArrayList<SelectItemModel> getShuangbaoModeSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        list.add(item("限定字在前", NameOptionConfig.TWINS_MODE_XIANDINGFIRST));
        list.add(item("限定字在后", NameOptionConfig.TWINS_MODE_XIANDINGLAST));
        return list;
    }

    @Override
    public ArrayList<SelectItemModel> getPoemModeSource() {
        ArrayList<SelectItemModel> list = new ArrayList<>();
        list.add(item("逐句", NameOptionConfig.POEM_MODE_ZHUJU));
        list.add(item("整篇", NameOptionConfig.POEM_MODE_ZHENGPIAN));
        return list;
    }

    @Override
    public SelectItemModel getPoemModeByValue(int value) {
        // Like the other ByValue lookups: null when value is not one of the poem-mode codes.
        return getItemByValue(getPoemModeSource(), value);
    }

    @Override
    public ArrayList<SelectItemModel> getSiziModeSource(String siziMode) {
        return select(getSiziModeSource(), siziMode);
    }

    @Override
    public ArrayList<SelectItemModel> getShuangbaoTypeSource(String shuangbaoType) {
        return select(getShuangbaoTypeSource(), shuangbaoType);
    }

    @Override
    public ArrayList<SelectItemModel> getTwinsTypeSource(String twinsType) {
        return select(getTwinsTypeSource(), twinsType);
    }

    @Override
    public ArrayList<SelectItemModel> getShuangbaoModeSource(String twinsMode) {
        return select(getShuangbaoModeSource(), twinsMode);
    }

    @Override
    public ArrayList<SelectItemModel> getPoemModeSource(String poemMode) {
        return select(getPoemModeSource(), poemMode);
    }

    @Override
    public SelectItemModel getShuangbaoTypeByValue(int value) {
        return getItemByValue(getShuangbaoTypeSource(), value);
    }

    @Override
    public SelectItemModel getShuangbaoModeByValue(int value) {
        return getItemByValue(getShuangbaoModeSource(), value);
    }

    @Override
    public SelectItemModel getSiziModeByValue(int value) {
        return getItemByValue(getSiziModeSource(), value);
    }
}

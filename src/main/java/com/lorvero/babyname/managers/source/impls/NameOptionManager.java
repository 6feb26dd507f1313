/*
 * Keeps one naming-options model shared by every instance through a static field, loads it from
 * the app property store or fills it with defaults, and writes the whole model back after each
 * single-field change. Most save methods run an optional check, call a setter on the model from
 * getNameOption, then call save; the checking ones return null on success and a localized message
 * otherwise. It also builds the tab list for a name-detail screen from per-mode tab configs and
 * gives each tab its title. The managers assigned in onInitManager must be set before any load or
 * save.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.HtmlContentConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.NameDetailTabModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameOptionManager extends BaseManager implements INameOptionManager {
    IAppManager appManager;
    IAppPropManager appPropManager;
    /**
     * Static, so all instances read and change the same model; the first instance loads it and
     * later ones reuse it until updateNameOption is called again.
     */
    static NameOptionModel nameOption;

    public NameOptionManager(SNManager snManager) {
        super(snManager);
        // Loads only when no instance has loaded yet; the load reads appPropManager, so that field
        // must already be set when this constructor body runs.
        if (nameOption == null) {
            updateNameOption();
        }
    }

    @Override
    protected void onInitManager() {
        super.onInitManager();
        // updateNameOption and save depend on appPropManager, and getNameOptionLang depends on
        // appManager.
        appPropManager = ManagerFactory.instance($).createAppPropManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }

    @Override
    public void updateNameOption() {
        nameOption = appPropManager.getNameOption();
        if (nameOption == null) {
            nameOption = new NameOptionModel($);
            nameOption.setCount(2);
            nameOption.setGender(1);
            // Birthday and birth time default to the moment of loading, so a load at 14:05 stores
            // that day as yyyy-MM-dd and "14:05" as the time.
            Calendar calendar = $.util.dateInstance(new Date());
            nameOption.setBirthday($.util.dateToString(calendar, "yyyy-MM-dd"));
            nameOption.setBirthtime($.util.dateToString(calendar, "HH:mm"));
            nameOption.setIsIgnoreGrade(false);
            nameOption.setDict(3);
            nameOption.setLongitude(116.407395);
            nameOption.setFourMode(3);
            nameOption.setPageCount(50);
            nameOption.setJudge1(1);
            nameOption.setJudge2(1);
            nameOption.setEnableAdvanced(false);
            nameOption.setsMode(0);
            nameOption.setTwinsType(0);
            nameOption.setTwinsMode(1);
            nameOption.setIsLunar(false);
            nameOption.setGoodSoundRandom(true);
            nameOption.setSourceRandom(true);
        } else {
            // A stored model is given this manager's `$` through set$ before use, while a default
            // model receives it through its constructor.
            nameOption.set$($);
        }

        // Language is set on every load, stored or default, so it follows appManager.isSimpleCN()
        // at load time rather than the persisted value.
        nameOption.setLang(getNameOptionLang());
    }

    @Override
    public NameOptionModel getNameOption() {
        // updateNameOption always assigns a non-null model, so this getter never returns null.
        if (nameOption == null) {
            updateNameOption();
        }
        return nameOption;
    }

    /**
     * Persists the entire model, not just the changed field, so each setter-and-save pair writes
     * every option back to the property store.
     */
    void save() {
        appPropManager.setNameOption(getNameOption());
    }

    @Override
    public String saveFirstName(String name) {
        // Input that strIsNullOrEmpty accepts passes the check and is stored. Input that fails the
        // check leaves the model untouched, and the method returns the check's message.
        String error = checkFirstName(name);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setFirstName(name);
            // The same value is also written as the father's first name in the same save;
            // saveFatherFirstName can change that one alone later.
            getNameOption().setFatherFirstName(name);
            save();
            return null;
        }

        return error;
    }

    @Override
    public void saveRegionGroup(RegionGroupModel regionGroup) {
        // A null regionGroup, or a group whose city is null, throws here before save runs;
        // otherwise the city field is overwritten with the group's city name.
        getNameOption().setRegionGroup(regionGroup);
        getNameOption().setCity(regionGroup.getCity().getName());
        save();
    }

    @Override
    public String saveLastName(String name) {
        String error = checkLastName(name);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setLastName(name);
            save();
            return null;
        }

        return error;
    }

    @Override
    public String saveFatherFirstName(String name) {
        String error = checkFirstName(name);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setFatherFirstName(name);
            save();
            return null;
        }

        return error;
    }

    @Override
    public String saveFatherLastName(String name) {
        String error = checkLastName(name);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setFatherLastName(name);
            save();
            return null;
        }

        return error;
    }

    @Override
    public String saveMotherFirstName(String name) {
        String error = checkFirstName(name);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setMotherFirstName(name);
            save();
            return null;
        }

        return error;
    }

    @Override
    public String saveMotherLastName(String name) {
        String error = checkLastName(name);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setMotherLastName(name);
            save();
            return null;
        }

        return error;
    }

    @Override
    public void saveFourMode(int fourMode) {
        getNameOption().setFourMode(fourMode);
        save();
    }

    @Override
    public void saveGender(int gender) {
        getNameOption().setGender(gender);
        // Changing gender also blanks the word property, and both changes go out in one save.
        getNameOption().setWordProperty("");
        save();
    }

    @Override
    public void saveTwinsType(int twinsType) {
        getNameOption().setTwinsType(twinsType);
        save();
    }

    @Override
    public void saveTwinsMode(int twinsMode) {
        getNameOption().setTwinsMode(twinsMode);
        save();
    }

    @Override
    public void saveCount(int count) {
        getNameOption().setCount(count);
        save();
    }

    @Override
    public void saveSMode(int mode) {
        getNameOption().setsMode(mode);
        save();
    }

    @Override
    public void saveProperty(String wordProperty) {
        getNameOption().setWordProperty(wordProperty);
        save();
    }

    @Override
    public void saveBirthDay(String strBirthday) {
        getNameOption().setBirthday(strBirthday);
        save();
    }

    @Override
    public void saveBirthTime(String strBirthtime) {
        getNameOption().setBirthtime(strBirthtime);
        save();
    }

    @Override
    public void saveLongitude(double longitude) {
        getNameOption().setLongitude(longitude);
        save();
    }

    @Override
    public void saveEnableAdvanced(boolean enable) {
        getNameOption().setEnableAdvanced(enable);
        save();
    }

    @Override
    public void saveIgnoreGrade(boolean isIgnoreGrade) {
        getNameOption().setIsIgnoreGrade(isIgnoreGrade);
        save();
    }

    @Override
    public void saveWuxing1(String wuxing1) {
        getNameOption().setWuxing1(wuxing1);
        save();
    }

    @Override
    public void saveWuxing2(String wuxing2) {
        getNameOption().setWuxing2(wuxing2);
        save();
    }

    @Override
    public void saveJudge1(int judge1) {
        getNameOption().setJudge1(judge1);
        save();
    }

    @Override
    public void saveJudge2(int judge2) {
        getNameOption().setJudge2(judge2);
        save();
    }

    @Override
    public String saveBihua1(String bihua1) {
        // Unlike the name checks, an empty value fails here. parseInt cannot throw after a passing
        // check, because checkBihua has already parsed the same string.
        String error = checkBihua(bihua1);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setBihua1(Integer.parseInt(bihua1));
            save();
        }

        // Null on success, because checkBihua yields null rather than an empty string for a valid
        // number.
        return error;
    }

    @Override
    public String saveBihua2(String bihua2) {
        String error = checkBihua(bihua2);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setBihua2(Integer.parseInt(bihua2));
            save();
        }

        return error;
    }

    @Override
    public void saveShengdiao1(String shengdiao1) {
        getNameOption().setShengdiao1(shengdiao1);
        save();
    }

    @Override
    public void saveShengdiao2(String shengdiao2) {
        getNameOption().setShengdiao2(shengdiao2);
        save();
    }

    @Override
    public String saveShuangbaoXianding(String xianding) {
        // Puts one fixed character into zi1 or zi2 and clears the other slot, picking the slot
        // from count and twins mode; an empty value passes checkZi and so clears both slots.
        String error = checkZi(xianding);
        if ($.util.strIsNullOrEmpty(error)) {
            // This local is the same object as the static field, since getNameOption returns that
            // field.
            NameOptionModel nameOption = getNameOption();
            // For example, count 2 with twins mode 0 puts the value in zi2 and empties zi1, while
            // count 1, or count 2 with twins mode 1, puts it in zi1 and empties zi2.
            if (nameOption.getCount() == 1) {
                nameOption.setZi2("");
                nameOption.setZi1(xianding);
            } else if (nameOption.getCount() == 2) {
                if (nameOption.getTwinsMode() == 1) {
                    nameOption.setZi2("");
                    nameOption.setZi1(xianding);
                } else {
                    nameOption.setZi1("");
                    nameOption.setZi2(xianding);
                }
            } else {
                // Any other count, such as 3, returns the type_unknown message and saves nothing.
                error = $.stringResId(R.string.type_unknown);
                return error;
            }
            save();
            return null;
        }

        return error;
    }

    @Override
    public String saveZi1(String zi1) {
        String error = checkZi(zi1);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setZi1(zi1);
            save();
            return null;
        }

        return error;
    }

    @Override
    public String saveZi2(String zi2) {
        String error = checkZi(zi2);
        if ($.util.strIsNullOrEmpty(error)) {
            getNameOption().setZi2(zi2);
            save();
            return null;
        }

        return error;
    }

    @Override
    public void saveProvince(String province) {
        getNameOption().setProvince(province);
        save();
    }

    @Override
    public void saveCity(String city) {
        getNameOption().setCity(city);
        save();
    }

    @Override
    public HashMap<String, String> toBody(int mode) {
        // Ignores mode and returns a new empty map on every call.
        return new HashMap<>();
    }

    @Override
    public String getNameOptionLang() {
        // Empty string when appManager.isSimpleCN() is true, "tw" otherwise; updateNameOption
        // stores this as the model's language.
        return appManager.isSimpleCN() ? "" : "tw";
    }

    @Override
    public ArrayList<NameDetailTabModel> getNameDetailTabs(int mode) {
        ArrayList<NameDetailTabModel> tabs = new ArrayList<>();
        int[] items = getTabItemConfig(mode);
        if (items != null) {
            for (int index = 0; index < items.length; index++) {
                tabs.add(createNameDetailTab(items[index], index == 0));
            }
        }

        return tabs;
    }

    /**
     * Modes 12 and 13 have configs even though getModeName has no label for them, and unlisted
     * modes return null. The HtmlContentConfig array itself is returned, not a copy, so callers
     * must not modify it.
     */
    int[] getTabItemConfig(int type) {
        int tabItems[] = null;
        switch (type) {
            case 0:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_BAGUA;
                break;
            case 1:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_BAZI;
                break;
            case 2:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_WUGE;
                break;
            case 3:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_ZHONGHE;
                break;
            case 4:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_SHICI;
                break;
            case 5:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_LUNYU;
                break;
            case 6:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_SHIJING;
                break;
            case 7:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_CHUCI;
                break;
            case 8:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_SIZI;
                break;
            case 9:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_SHUANGBAOTAI;
                break;
            case 12:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_BAZI_CESUAN;
                break;
            case 13:
                tabItems = HtmlContentConfig.CONTENT_TAB_ITEMS_WUXING_CESUAN;
                break;
        }

        return tabItems;
    }

    NameDetailTabModel createNameDetailTab(int type) {
        return createNameDetailTab(type, false);
    }

    /**
     * Types not listed below keep whatever title NameDetailTabModel starts with; the selected flag
     * comes from the caller.
     */
    NameDetailTabModel createNameDetailTab(int type, boolean selected) {
        NameDetailTabModel nameDetailTabModel = new NameDetailTabModel($);
        nameDetailTabModel.setSelected(selected);
        nameDetailTabModel.setType(type);
        switch (type) {
            case 1:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_name_detail));
                break;

            case 2:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_bagua_detail));
                break;

            case 3:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_bazi_detail));
                break;

            case 4:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_wuxing_detail));
                break;

            case 5:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_baziwuxing_detail));
                break;

            case 6:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_wuge_detail));
                break;

            case 7:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_shici_detail));
                break;

            // share tab, cannot be selected
            case 1000:
                nameDetailTabModel.setTitle($.stringResId(R.string.name_content_title_share));
                nameDetailTabModel.setAllowSelected(false);
                break;
        }

        return nameDetailTabModel;
    }

    /**
     * Accepts one or two characters in the range U+4E00 to U+9FA5, and returns "" for input that
     * strIsNullOrEmpty accepts, so that input counts as valid. A Latin name or three ideographs
     * returns the name_option_firstname message.
     */
    String checkFirstName(String name) {
        if ($.util.strIsNullOrEmpty(name)) return "";

        String error = $.stringResId(R.string.name_option_firstname);
        try {
            String pattern = "^[\\u4E00-\\u9FA5]{1,2}$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(name);
            if (m.matches())
                error = "";
        } catch (Exception ex) {
        }

        return error;
    }

    /**
     * Works like checkFirstName but allows one to three characters from the same range.
     */
    String checkLastName(String name) {
        if ($.util.strIsNullOrEmpty(name)) return "";

        String error = $.stringResId(R.string.name_option_lastname);
        try {
            String pattern = "^[\\u4E00-\\u9FA5]{1,3}$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(name);
            if (m.matches())
                error = "";
        } catch (Exception ex) {
        }

        return error;
    }

    /**
     * Accepts exactly one character from U+4E00 to U+9FA5, or empty input.
     */
    String checkZi(String zi) {
        if ($.util.strIsNullOrEmpty(zi)) return "";

        String error = $.stringResId(R.string.name_option_zi);
        try {
            String pattern = "^[\\u4E00-\\u9FA5]$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(zi);
            if (m.matches())
                error = "";
        } catch (Exception ex) {
        }

        return error;
    }

    /**
     * Returns null for a non-negative integer and the bihua message otherwise. For example, "12"
     * gives null, "-3" parses but fails the sign test, and "abc" or a value beyond int range makes
     * parseInt throw and returns the message. Empty input fails at once.
     */
    String checkBihua(String bihua) {
        String error = $.stringResId(R.string.name_option_bihua);
        if ($.util.strIsNullOrEmpty(bihua))
            return error;

        Integer value = 0;
        try {
            value = Integer.valueOf(Integer.parseInt(bihua));
        } catch (Exception ex) {
            return error;
        }

        if (value >= 0)
            error = null;

        return error;
    }

    @Override
    public String checkLorveroSimple() {
        if ($.util.strIsNullOrEmpty(getNameOption().getFirstName())) {
            return $.stringResId(R.string.input_first_name);
        }

        if (getNameOption().getRegionGroup() == null) {
            return $.stringResId(R.string.select_city);
        }

        return null;
    }

    @Override
    public void saveisLunar(boolean isLunar) {
        getNameOption().setIsLunar(isLunar);
        save();
    }

    @Override
    public void saveSourceRandom(boolean isRandom) {
        getNameOption().setSourceRandom(isRandom);
        save();
    }

    @Override
    public void saveGoodSoundRandom(boolean goodSoundRandom) {
        getNameOption().setGoodSoundRandom(goodSoundRandom);
        save();
    }

    @Override
    public void saveTitle(String title) {
        getNameOption().setTitle(title);
        save();
    }

    @Override
    public void saveContent(String content) {
        getNameOption().setContent(content);
        save();
    }
}

/*
 * Holds the app's naming parameters as one static NameOption shared by every instance of this
 * manager, loading it from appPropManager on first use or building defaults when nothing is
 * stored. Each save method changes one or a few fields of that shared object and then writes the
 * whole object back through save(), so memory and storage move together. Save methods that take
 * typed text run a check first and return the check's message on rejection or null on success,
 * leaving the option untouched when rejected. It also maps a naming mode to its list of detail
 * tabs and their titles.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.cores.configs.HtmlContentConfig;
import com.lorvero.babyname.libraries.domains.NameDetailTab;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取起名参数
 */
public class NameOptionManager extends BaseManager implements INameOptionManager {

    /**
     * Loads the shared option only when no earlier instance has done so, so a later instance
     * reuses the object already in memory instead of rereading storage.
     */
    public NameOptionManager(SNManager _$) {
        super(_$);
        if (nameOption == null) {
            updateNameOption();
        }
    }

    /**
     * Static, so all instances read and write the same object; it is filled lazily by
     * updateNameOption through the constructor or getNameOption.
     */
    static NameOption nameOption;

    /**
     * Filled by the SNIOC framework; appPropManager is the store behind every read and write of
     * the option.
     */
    @SNIOC
    IAppPropManager appPropManager;
    @SNIOC
    IUserManager userManager;

    /**
     * Rereads the stored option and replaces the in-memory one; when storage returns null it
     * builds a default option instead.
     */
    @Override
    public void updateNameOption() {
        nameOption = appPropManager.getNameOption();
        if (nameOption == null) {
            nameOption = new NameOption();
            nameOption.setCount(2);
            nameOption.setGender(1);
            // Both birthday and birth time are taken from this one Calendar, so they describe the
            // same instant, e.g. today as yyyy-MM-dd and the current minute as HH:mm.
            Calendar nowCal = $.util.dateInstance(new Date());
            nameOption.setBirthday($.util.dateToString(nowCal, "yyyy-MM-dd"));
            nameOption.setBirthtime($.util.dateToString(nowCal, "HH:mm"));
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
        }
        // The language is recomputed from the device locale on every update, whether the option
        // came from storage or from defaults, so a locale change shows up after the next update.
        nameOption.setLang(getNameOptionLang());
    }

    /**
     * Lazy accessor used by every save method, so any of them works even if no update has run yet.
     */
    @Override
    public NameOption getNameOption() {
        if (nameOption == null) {
            updateNameOption();
        }
        return nameOption;
    }

    /**
     * Persists the whole shared option, not only the field just changed; every successful save
     * method below ends with this call.
     */
    void save() {
        appPropManager.setNameOption(getNameOption());
    }

    /**
     * On a passing check the value goes to both the child's and the father's first name before
     * persisting. The return is null on success or the rejection message, so a caller can show it
     * directly.
     */
    @Override
    public String saveFirstName(String firstName) {
        String checkr = checkFirstName(firstName);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setFirstName(firstName);
            getNameOption().setFatherFirstName(firstName);
            save();
            //成功、null
            checkr = null;
        }
        return checkr;
    }

    /**
     * Stores the group and copies its city's name into the separate city field before persisting;
     * a null group, or a group whose getCity returns null, throws NullPointerException here.
     */
    @Override
    public void saveRegionGroup(RegionGroup regionGroup) {
        getNameOption().setRegionGroup(regionGroup);
        getNameOption().setCity(regionGroup.getCity().getName());
        save();
    }

    /**
     * Same check-then-save shape as saveFirstName, but only the last name field changes.
     */
    @Override
    public String saveLastName(String lastName) {
        String checkr = checkLastName(lastName);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setLastName(lastName);
            save();
            checkr = null;
        }
        return checkr;
    }

    /**
     * The father and mother setters reuse the child's name checks, so they accept exactly the same
     * one or two ideograph strings.
     */
    @Override
    public String saveFatherFirstName(String firstName) {
        String checkr = checkFirstName(firstName);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setFatherFirstName(firstName);
            save();
            checkr = null;
        }
        return checkr;
    }

    @Override
    public String saveFatherLastName(String lastName) {
        String checkr = checkLastName(lastName);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setFatherLastName(lastName);
            save();
            checkr = null;
        }
        return checkr;
    }

    @Override
    public String saveMotherFirstName(String firstName) {
        String checkr = checkFirstName(firstName);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setMotherFirstName(firstName);
            save();
            checkr = null;
        }
        return checkr;
    }

    @Override
    public String saveMotherLastName(String lastName) {
        String checkr = checkLastName(lastName);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setMotherLastName(lastName);
            save();
            checkr = null;
        }
        return checkr;
    }

    /**
     * From here the plain setters write one field and persist with no range check on the value.
     */
    @Override
    public void saveFourMode(int fourMode) {
        getNameOption().setFourMode(fourMode);
        save();
    }

    /**
     * Changing gender also clears wordProperty, so a property chosen under the previous gender is
     * not kept.
     */
    @Override
    public void saveGender(int gender) {
        getNameOption().setGender(gender);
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
    public void saveSMode(int sMode) {
        getNameOption().setsMode(sMode);
        save();
    }

    @Override
    public void saveProperty(String property) {
        getNameOption().setWordProperty(property);
        save();
    }

    @Override
    public void saveBirthDay(String birthDay) {
        getNameOption().setBirthday(birthDay);
        save();
    }

    @Override
    public void saveBirthTime(String birthTime) {
        getNameOption().setBirthtime(birthTime);
        save();
    }

    @Override
    public void saveLongitude(double longitude) {
        getNameOption().setLongitude(longitude);
        save();
    }

    @Override
    public void saveEnableAdvanced(boolean enableAdvanced) {
        getNameOption().setEnableAdvanced(enableAdvanced);
        save();
    }

    @Override
    public void saveIgnoreGrade(boolean ignoreGrade) {
        getNameOption().setIsIgnoreGrade(ignoreGrade);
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
    public void saveJudge1(int judge) {
        getNameOption().setJudge1(judge);
        save();
    }

    @Override
    public void saveJudge2(int judge) {
        getNameOption().setJudge2(judge);
        save();
    }

    /**
     * checkBihua has already confirmed the text parses as a non-negative int, so the parseInt
     * below cannot throw; e.g. "12" stores 12, while "-3" or "abc" returns the bihua message and
     * stores nothing.
     */
    @Override
    public String saveBihua1(String bihua1) {
        String r = checkBihua(bihua1);
        if ($.util.strIsNullOrEmpty(r)) {
            getNameOption().setBihua1(Integer.parseInt(bihua1));
            save();
            r = null;
        }
        return r;
    }

    @Override
    public String saveBihua2(String bihua2) {
        String r = checkBihua(bihua2);
        if ($.util.strIsNullOrEmpty(r)) {
            getNameOption().setBihua2(Integer.parseInt(bihua2));
            save();
            r = null;
        }
        return r;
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

    /**
     * Puts the single fixed character into zi1 or zi2 and clears the other slot, choosing by count
     * and twinsMode: count 1, or count 2 with twinsMode 1, uses zi1; count 2 with any other
     * twinsMode uses zi2. A failing checkZi returns its message before the count is looked at.
     */
    @Override
    public String saveShuangbaoXianding(String zi) {
        String checkr = checkZi(zi);
        if ($.util.strIsNullOrEmpty(checkr)) {
            NameOption option = getNameOption();
            if (option.getCount() == 1) {
                option.setZi2("");
                option.setZi1(zi);
            } else if (option.getCount() == 2) {
                if (option.getTwinsMode() == 1) {
                    option.setZi2("");
                    option.setZi1(zi);
                } else {
                    option.setZi1("");
                    option.setZi2(zi);
                }
            } else {
                // Any count other than 1 or 2 returns here, so save() is skipped and both slots
                // keep their earlier values.
                checkr = $.stringResId(R.string.type_unknown);
                return checkr;
            }
            save();
            checkr = null;
        }
        return checkr;
    }

    /**
     * Unlike saveShuangbaoXianding, these set one slot and leave the other as it was.
     */
    @Override
    public String saveZi1(String zi1) {
        String checkr = checkZi(zi1);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setZi1(zi1);
            save();
            checkr = null;
        }
        return checkr;
    }

    @Override
    public String saveZi2(String zi2) {
        String checkr = checkZi(zi2);
        if ($.util.strIsNullOrEmpty(checkr)) {
            getNameOption().setZi2(zi2);
            save();
            checkr = null;
        }
        return checkr;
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
    public HashMap<String, String> toBody(int namedMode) {
        HashMap<String, String> result = new HashMap<>();
        return result;
    }

    /**
     * Example: a locale string of zh_CN becomes ZH_CN and gives an empty string, as does
     * zh_CN_#Hans; zh_TW, en_US or any other locale gives tw.
     */
    @Override
    public String getNameOptionLang() {
        return Locale.getDefault().toString().toUpperCase().startsWith("ZH_CN") ? "" : "tw";
    }

    /**
     * Builds one tab per configured item in order and marks only the first as selected; a mode
     * with no configuration, such as 10 or 11, gives an empty list rather than null.
     */
    @Override
    public ArrayList<NameDetailTab> getNameDetailTabs(int nameMode) {
        ArrayList<NameDetailTab> nameDetailTabs = new ArrayList<>();
        int[] tabs = getTabItemConfig(nameMode);
        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                int item = tabs[i];
                NameDetailTab tab = createNameDetailTab(item, i == 0);
                nameDetailTabs.add(tab);
            }
        }
        return nameDetailTabs;
    }

    /**
     * Returns the HtmlContentConfig arrays themselves, not copies, so a caller that changes one
     * changes it for every later lookup; unmapped modes give null.
     */
    int[] getTabItemConfig(int nameMode) {
        int[] tabItems;
        switch (nameMode) {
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
            default:
                tabItems = null;
                break;
        }
        return tabItems;
    }

    /**
     * Overload that creates an unselected tab.
     */
    NameDetailTab createNameDetailTab(int tabType) {
        return this.createNameDetailTab(tabType, false);
    }

    /**
     * Types 1 to 7 and 1000 get a title from string resources; any other type is returned with
     * only its type and selection set. Type 1000 is also marked as not selectable.
     */
    NameDetailTab createNameDetailTab(int tabType, boolean isSelected) {
        NameDetailTab tab = new NameDetailTab();
        tab.setSelected(isSelected);
        tab.setType(tabType);
        //title.
        switch (tabType) {
            case 1:
                tab.setTitle($.stringResId(R.string.name_content_title_name_detail));
                break;
            case 2:
                tab.setTitle($.stringResId(R.string.name_content_title_bagua_detail));
                break;
            case 3:
                tab.setTitle($.stringResId(R.string.name_content_title_bazi_detail));
                break;
            case 4:
                tab.setTitle($.stringResId(R.string.name_content_title_wuxing_detail));
                break;
            case 5:
                tab.setTitle($.stringResId(R.string.name_content_title_baziwuxing_detail));
                break;
            case 6:
                tab.setTitle($.stringResId(R.string.name_content_title_wuge_detail));
                break;
            case 7:
                tab.setTitle($.stringResId(R.string.name_content_title_shici_detail));
                break;
            case 1000:
                tab.setTitle($.stringResId(R.string.name_content_title_share));
                tab.setAllowSelected(false);
                break;
        }
        return tab;
    }

    /**
     * Returns an empty string both for empty input and for one or two characters in the CJK
     * ideograph range U+4E00 to U+9FA5, otherwise the first-name message; e.g. a two-ideograph
     * name passes, while three ideographs or a Latin letter fail. Because empty input passes, the
     * save methods store it.
     */
    String checkFirstName(String zi) {
        String s = "";
        if ($.util.strIsNullOrEmpty(zi)) {
            s = "";
        } else {
            s = $.stringResId(R.string.name_option_firstname);
            try {
                String check = "^[\\u4E00-\\u9FA5]{1,2}$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(zi);
                if (matcher.matches()) {
                    s = "";
                }
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * Same rule as checkFirstName, reporting the last-name message instead.
     */
    String checkLastName(String zi) {
        String s = "";
        if ($.util.strIsNullOrEmpty(zi)) {
            s = "";
        } else {
            s = $.stringResId(R.string.name_option_lastname);
            try {
                String check = "^[\\u4E00-\\u9FA5]{1,2}$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(zi);
                if (matcher.matches()) {
                    s = "";
                }
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * Stricter than the name checks: exactly one ideograph from the same range; empty input still
     * passes.
     */
    String checkZi(String zi) {
        String s = "";
        if ($.util.strIsNullOrEmpty(zi)) {
            s = "";
        } else {
            s = $.stringResId(R.string.name_option_zi);
            try {
                String check = "^[\\u4E00-\\u9FA5]$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(zi);
                if (matcher.matches()) {
                    s = "";
                }
            } catch (Exception ex) {
            }
        }
        return s;
    }

    /**
     * Starts from the error message and clears it to null only for text that parses as an int of
     * zero or more; unlike the name checks, empty input is rejected, and success is signalled by
     * null rather than an empty string.
     */
    String checkBihua(String bihua) {
        String r = $.stringResId(R.string.name_option_bihua);
        if (!$.util.strIsNullOrEmpty(bihua)) {
            try {
                Integer integer = Integer.parseInt(bihua);
                if (integer >= 0) {
                    r = null;
                }
            } catch (Exception ex) {
            }
        }
        return r;
    }

    /**
     * Checks in order and returns the first message found: a missing first name wins over a
     * missing region group, and null means both are present.
     */
    @Override
    public String checkLorveroSimple(){
        return $.util.strIsNullOrEmpty(getNameOption().getFirstName()) ? $.stringResId(R.string.input_first_name) :
                getNameOption().getRegionGroup() == null ? $.stringResId(R.string.select_city) : null;
    }

    /**
     * Remaining setters follow the plain pattern: update the shared option, then persist it.
     */
    @Override
    public void saveisLunar(boolean isLunar) {
        getNameOption().setIsLunar(isLunar);
        save();
    }

    @Override
    public void saveSourceRandom(boolean sourceRandom) {
        getNameOption().setSourceRandom(sourceRandom);
        save();
    }

    @Override
    public void saveGoodSoundRandom(boolean goodSoundRandom) {
        getNameOption().setGoodSoundRandom(goodSoundRandom);
        save();
    }
}

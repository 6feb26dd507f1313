/*
 * Collects the naming options as plain fields with getters and setters, then derives values from
 * them. The birth moment joins birthday and birthtime into one Calendar and splits a Calendar back
 * into both. The true solar and mean local times pass that moment and the longitude to a sun-time
 * manager and format the result to minutes. getShuangBaoXianding picks one of the two fixed
 * characters from count and twinsMode. Some fields, such as longitude, province and dict, have
 * setters but no getters.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.main.SNManager;

import java.util.Calendar;

/**
 * The naming options the user fills in. Every field is also a form key of the naming requests
 * (toBody), so only option values are fields here; the birth moment is kept as birthday
 * ("yyyy-MM-dd") and birthtime ("HH:mm").
 */
public class NameOptionModel extends BaseModel {

    public NameOptionModel(SNManager manager) {
        super(manager);
    }

    /**
     * The name parts, and title and content below, start as empty strings rather than null; every
     * other String and regionGroup start as null, every number at zero and every flag as false.
     */
    String firstName = "";
    String lastName = "";
    int gender;
    /**
     * Must be set, like birthtime, before getBirthDatetime, getSunTime or getPingSunTime is
     * called, since those parse the two joined by one space.
     */
    String birthday;
    String birthtime;
    boolean isLunar;
    /**
     * Stays 0.0 until setLongitude runs; it has no getter and is read here by the two sun-time
     * methods.
     */
    double longitude;
    String city;
    String province;
    RegionGroupModel regionGroup;
    /**
     * A count of 1 makes getShuangBaoXianding return zi1 whatever twinsMode is.
     */
    int count;
    String wordProperty;
    int sMode;
    int fourMode;
    String fatherFirstName;
    String fatherLastName;
    String motherFirstName;
    String motherLastName;
    int twinsType;
    int twinsMode;
    /**
     * The two fixed characters; getShuangBaoXianding returns one of them.
     */
    String zi1;
    String zi2;
    int bihua1;
    int bihua2;
    int judge1;
    int judge2;
    String shengdiao1;
    String shengdiao2;
    String wuxing1;
    String wuxing2;
    boolean enableAdvanced;
    boolean isIgnoreGrade;
    int dict;
    int pageCount;
    int page;
    String lang;
    boolean goodSoundRandom;
    boolean sourceRandom;
    String title = "";
    String content = "";
    String typeOfPoetry;
    boolean fuzzySearch;
    boolean unique;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthtime() {
        return birthtime;
    }

    public void setBirthtime(String birthtime) {
        this.birthtime = birthtime;
    }

    public boolean isLunar() {
        return isLunar;
    }

    /**
     * Named setIsLunar while the getter is isLunar, after the field name; setIsIgnoreGrade follows
     * the same pattern.
     */
    public void setIsLunar(boolean isLunar) {
        this.isLunar = isLunar;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public RegionGroupModel getRegionGroup() {
        return regionGroup;
    }

    public void setRegionGroup(RegionGroupModel regionGroup) {
        this.regionGroup = regionGroup;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWordProperty() {
        return wordProperty;
    }

    public void setWordProperty(String wordProperty) {
        this.wordProperty = wordProperty;
    }

    public int getsMode() {
        return sMode;
    }

    public void setsMode(int sMode) {
        this.sMode = sMode;
    }

    public int getFourMode() {
        return fourMode;
    }

    public void setFourMode(int fourMode) {
        this.fourMode = fourMode;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getFatherLastName() {
        return fatherLastName;
    }

    public void setFatherLastName(String fatherLastName) {
        this.fatherLastName = fatherLastName;
    }

    public String getMotherFirstName() {
        return motherFirstName;
    }

    public void setMotherFirstName(String motherFirstName) {
        this.motherFirstName = motherFirstName;
    }

    public String getMotherLastName() {
        return motherLastName;
    }

    public void setMotherLastName(String motherLastName) {
        this.motherLastName = motherLastName;
    }

    public int getTwinsType() {
        return twinsType;
    }

    public void setTwinsType(int twinsType) {
        this.twinsType = twinsType;
    }

    public int getTwinsMode() {
        return twinsMode;
    }

    public void setTwinsMode(int twinsMode) {
        this.twinsMode = twinsMode;
    }

    public String getZi1() {
        return zi1;
    }

    public void setZi1(String zi1) {
        this.zi1 = zi1;
    }

    public String getZi2() {
        return zi2;
    }

    public void setZi2(String zi2) {
        this.zi2 = zi2;
    }

    public int getBihua1() {
        return bihua1;
    }

    public void setBihua1(int bihua1) {
        this.bihua1 = bihua1;
    }

    public int getBihua2() {
        return bihua2;
    }

    public void setBihua2(int bihua2) {
        this.bihua2 = bihua2;
    }

    public int getJudge1() {
        return judge1;
    }

    public void setJudge1(int judge1) {
        this.judge1 = judge1;
    }

    public int getJudge2() {
        return judge2;
    }

    public void setJudge2(int judge2) {
        this.judge2 = judge2;
    }

    public String getShengdiao1() {
        return shengdiao1;
    }

    public void setShengdiao1(String shengdiao1) {
        this.shengdiao1 = shengdiao1;
    }

    public String getShengdiao2() {
        return shengdiao2;
    }

    public void setShengdiao2(String shengdiao2) {
        this.shengdiao2 = shengdiao2;
    }

    public String getWuxing1() {
        return wuxing1;
    }

    public void setWuxing1(String wuxing1) {
        this.wuxing1 = wuxing1;
    }

    public String getWuxing2() {
        return wuxing2;
    }

    public void setWuxing2(String wuxing2) {
        this.wuxing2 = wuxing2;
    }

    public boolean isEnableAdvanced() {
        return enableAdvanced;
    }

    public void setEnableAdvanced(boolean enableAdvanced) {
        this.enableAdvanced = enableAdvanced;
    }

    public boolean isIgnoreGrade() {
        return isIgnoreGrade;
    }

    public void setIsIgnoreGrade(boolean isIgnoreGrade) {
        this.isIgnoreGrade = isIgnoreGrade;
    }

    public void setDict(int dict) {
        this.dict = dict;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean isGoodSoundRandom() {
        return goodSoundRandom;
    }

    public void setGoodSoundRandom(boolean goodSoundRandom) {
        this.goodSoundRandom = goodSoundRandom;
    }

    public boolean getSourceRandom() {
        return sourceRandom;
    }

    public void setSourceRandom(boolean sourceRandom) {
        this.sourceRandom = sourceRandom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTypeOfPoetry(String typeOfPoetry) {
        this.typeOfPoetry = typeOfPoetry;
    }

    public void setFuzzySearch(boolean fuzzySearch) {
        this.fuzzySearch = fuzzySearch;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    /**
     * The fixed character of the twins mode: zi1 for one character or twins mode 1, else zi2.
     */
    public String getShuangBaoXianding() {
        // Either test alone is enough: count 1 with twinsMode 2 returns zi1, and count 2 with
        // twinsMode 1 also returns zi1.
        if (count == 1 || twinsMode == 1)
            return zi1;
        // Reached only when count is not 1 and twinsMode is not 1, for example count 2 with
        // twinsMode 2.
        return zi2;
    }

    public Calendar getBirthDatetime() {
        // Joins the two strings with one space, so a yyyy-MM-dd birthday and a birthtime such as
        // 08:30 become one yyyy-MM-dd 08:30 string, which the matching pattern then parses.
        return $.util.dateParse(birthday + " " + birthtime, "yyyy-MM-dd HH:mm");
    }

    public void setBirthDatetime(Calendar calendar) {
        // Writes the date and time parts into two separate fields; the HH:mm pattern leaves out
        // seconds, so they are not kept.
        birthday = $.util.dateToString(calendar, "yyyy-MM-dd");
        birthtime = $.util.dateToString(calendar, "HH:mm");
    }

    /**
     * True solar time of the birth moment at the chosen longitude.
     */
    public String getSunTime(SNManager manager) {
        // A new sun-time manager is made on each call from the factory of the passed manager, not
        // the model's own; it gets the parsed birth moment and the stored longitude.
        Calendar calendar = ManagerFactory.instance(manager).createSunTimeManager().getSunTime(getBirthDatetime(), longitude);
        // Formats to minutes with the same pattern getBirthDatetime parses, so the result has the
        // layout of birthday and birthtime joined.
        return manager.util.dateToString(calendar, "yyyy-MM-dd HH:mm");
    }

    /**
     * Mean local time of the birth moment at the chosen longitude.
     */
    public String getPingSunTime(SNManager manager) {
        // Same steps as getSunTime, but the time comes from getAreaAvgTime.
        Calendar calendar = ManagerFactory.instance(manager).createSunTimeManager().getAreaAvgTime(getBirthDatetime(), longitude);
        return manager.util.dateToString(calendar, "yyyy-MM-dd HH:mm");
    }
}

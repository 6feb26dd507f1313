/*
 * Declares access to the current NameOption, with setters for individual option values, conversion
 * into a body map for a given name model, and name-detail tabs per model. getNameOption reads the
 * option, and updateNameOption takes no argument. The setters for names, characters and stroke
 * counts return a String, while the int, boolean, city, region and other value setters return
 * void.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.NameDetailTab;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;

import java.util.ArrayList;
import java.util.HashMap;

public interface INameOptionManager
{
    public NameOption getNameOption();

    public void updateNameOption();

    /**
     * Returns a String-to-String map built for the given nameModel value.
     */
    public HashMap<String, String> toBody(int nameModel);

    public void saveLongitude(double longitude);

    public void saveisLunar(boolean isLunar);

    public void saveBirthDay(String birthDay);

    public void saveBirthTime(String birthTime);

    public void saveCity(String city);

    public void saveGender(int gender);

    /**
     * Returns a String rather than a boolean, like the text-taking save methods below.
     */
    public String checkLorveroSimple();

    /**
     * Each text saver gives a String back to the caller, so the caller receives a result for every
     * name or character it stores.
     */
    public String saveFatherLastName(String fatherLastName);

    public String saveMotherLastName(String motherLastName);

    public String saveLastName(String lastName);

    public String saveZi1(String zi1);

    public String saveBihua1(String bihua1);

    public String saveBihua2(String bihua2);

    public String saveZi2(String zi2);

    public String saveMotherFirstName(String motherFirstName);

    public String saveFatherFirstName(String fatherFirstName);

    public String saveFirstName(String firstName);

    public void saveRegionGroup(RegionGroup regionGroup);

    public void saveProvince(String province);

    public void saveSMode(int sMode);

    public void saveFourMode(int fourMode);

    public void saveCount(int count);

    public void saveJudge1(int judge1);

    public void saveWuxing1(String wuxing1);

    public void saveShengdiao1(String shengdiao1);

    public void saveJudge2(int judge2);

    public void saveWuxing2(String wuxing2);

    public void saveShengdiao2(String shengdiao2);

    /**
     * Takes a bihuaLimit string and returns a String, like the other text savers.
     */
    public String saveShuangbaoXianding(String bihuaLimit);

    public void saveTwinsMode(int twinsMode);

    public void saveTwinsType(int twinsType);

    public void saveSourceRandom(boolean isSourceRandom);

    public void saveGoodSoundRandom(boolean isGoodSoundRandom);

    public void saveEnableAdvanced(boolean enableAdvanced);

    public void saveIgnoreGrade(boolean ignoreGrade);

    public void saveProperty(String property);

    /**
     * Returns the option's language as a String, and getNameDetailTabs below returns tabs for a
     * given nameModel.
     */
    public String getNameOptionLang();

    public ArrayList<NameDetailTab> getNameDetailTabs(int nameModel);
}

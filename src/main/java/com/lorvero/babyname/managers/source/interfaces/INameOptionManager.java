/*
 * Reads and updates a NameOptionModel one field at a time. getNameOption and getNameOptionLang
 * take no input, so they return state kept by the implementation between save calls.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.models.NameDetailTabModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface INameOptionManager {
    void updateNameOption();
    NameOptionModel getNameOption();
    String getNameOptionLang();
    /**
     * Some savers, including these name and character ones, return a String, while most others
     * return void. Callers needing a result must use the String-returning forms.
     */
    String saveLastName(String lastName);
    String saveFirstName(String firstName);
    String saveZi1(String zi1);
    String saveZi2(String zi2);
    String saveBihua1(String bihua1);
    void saveSMode(int sMode);
    void saveIgnoreGrade(boolean isignoreGrade);
    void saveWuxing1(String wuxing1);
    void saveShengdiao1(String shengdiao1);
    void saveJudge1(int judge1);
    void saveSourceRandom(boolean b);
    void saveJudge2(int judge2);
    void saveisLunar(boolean isLunar);
    String checkLorveroSimple();

    void saveBirthDay(String birthTime);
    void saveBirthTime(String birthTime);
    void saveCity(String city);
    /**
     * Region is saved as a RegionGroupModel, whereas city and province are plain strings.
     */
    void saveRegionGroup(RegionGroupModel regionId);
    void saveLongitude(double longitude);

    /**
     * These mirror the ...1 savers above with the same return types: only saveBihua2 returns a
     * String, like saveBihua1.
     */
    String saveBihua2(String valueOf);

    void saveWuxing2(String valueOf);

    void saveShengdiao2(String valueOf);

    void saveProperty(String property);

    void saveCount(int count);

    void saveGender(int gender);
    void saveProvince(String province);
    void saveGoodSoundRandom(boolean goodSoundMode);

    void saveTitle(String title);

    void saveContent(String content);

    /**
     * toBody flattens the options for an int id into String-to-String pairs.
     */
    HashMap<String,String> toBody(int id);

    ArrayList<NameDetailTabModel> getNameDetailTabs(int type);

    String saveFatherFirstName(String fatherFultName);

    String saveMotherFirstName(String motherFultName);

    String saveFatherLastName(String fatherlastName);

    String saveMotherLastName(String motherlastName);

    void saveTwinsMode(int value);

    void saveTwinsType(int i);

    String saveShuangbaoXianding(String s);

    void saveFourMode(int fourMode);

    void saveEnableAdvanced(boolean enableAdvanced);
}

/*
 * Builds SelectItemModel lists for selection screens and converts them back to strings. Most
 * sources come in a no-argument form and an overload taking the selected value as a String. Single
 * items are found by value with get...ByValue lookups.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.models.SelectItemModel;

import java.util.ArrayList;

public interface ISelectSourceDataManager {
    /**
     * Each of these six no-argument sources has a String selected overload of the same name below.
     */
    public ArrayList<SelectItemModel> getJudgeSource();
    public ArrayList<SelectItemModel> getPianpangSource();
    public ArrayList<SelectItemModel> getShengdiaoSource();
    public ArrayList<SelectItemModel> getSpellSource();
    public ArrayList<SelectItemModel> getWuxingSource();
    public ArrayList<SelectItemModel> getWordCountSource();

    public ArrayList<SelectItemModel> getJudgeSource(String selected);
    public ArrayList<SelectItemModel> getPianpangSource(String selected);
    public ArrayList<SelectItemModel> getShengdiaoSource(String selected);
    public ArrayList<SelectItemModel> getSpellSource(String selected);
    public ArrayList<SelectItemModel> getWuxingSource(String selected);
    public ArrayList<SelectItemModel> getWordCountSource(String selected);

    /**
     * Joins the items' text or value into one String. The two-argument forms take the separator
     * explicitly, and the one-argument forms leave it to the implementation.
     */
    public String textToString(ArrayList<SelectItemModel> cities);
    public String valueToString(ArrayList<SelectItemModel> cities);
    public String textToString(ArrayList<SelectItemModel> cities, String separor);
    public String valueToString(ArrayList<SelectItemModel> cities, String separor);
    /**
     * getSelectedSource takes a source list and returns a list of the same item type.
     */
    public ArrayList<SelectItemModel> getSelectedSource(ArrayList<SelectItemModel> sources);

    public ArrayList<SelectItemModel> getSexSource();

    /**
     * The selected value here is passed as a gender string.
     */
    public ArrayList<SelectItemModel> getSexSource(String gender);
    public ArrayList<SelectItemModel> getMonthSource();

    public ArrayList<SelectItemModel> getMonthSource(String selected);
    public ArrayList<SelectItemModel> getAgeSource();

    public ArrayList<SelectItemModel> getAgeSource(String selected);
    public ArrayList<SelectItemModel> getScoreSource();
    public ArrayList<SelectItemModel> getScoreSource(String selected);
    public SelectItemModel getSexItemByValue(int value);
    public SelectItemModel getAgeItemByValue(int value);
    public SelectItemModel getMonthItemByValue(int value);
    /**
     * Lookup by value accepts either an int or a String, so a value already held as text can be
     * matched without converting it.
     */
    public SelectItemModel getItemByValue(ArrayList<SelectItemModel> items,int value);
    public SelectItemModel getItemByValue(ArrayList<SelectItemModel> items,String value);

    public String unlimited(String value);

    /**
     * Word property sources are keyed by an int type, and the overload adds a selected string.
     */
    public ArrayList<SelectItemModel> getWordPropertySource(int type);

    public ArrayList<SelectItemModel> getWordPropertySource(int type, String selected);

    public SelectItemModel getWordCountItemByValue(int i);

    public ArrayList<SelectItemModel> getPayTypeSource();

    /**
     * Overloaded with a boolean isIncludeAll instead of a selected string.
     */
    public ArrayList<SelectItemModel> getPayTypeSource(boolean isIncludeAll);

    /**
     * The mode and type sources listed here get their selected-string overloads and int-value
     * lookups further down.
     */
    public ArrayList<SelectItemModel> getSiziModeSource();
    public ArrayList<SelectItemModel> getShuangbaoTypeSource();
    public ArrayList<SelectItemModel> getTwinsTypeSource();
    public ArrayList<SelectItemModel> getShuangbaoModeSource();
    public ArrayList<SelectItemModel> getPoemModeSource();

    public SelectItemModel getPoemModeByValue(int value);

    public ArrayList<SelectItemModel> getSiziModeSource(String siziMode);

    public ArrayList<SelectItemModel> getShuangbaoTypeSource(String shuangbaoType);

    public ArrayList<SelectItemModel> getTwinsTypeSource(String twinsType);

    public ArrayList<SelectItemModel> getShuangbaoModeSource(String twinsMode);

    public ArrayList<SelectItemModel> getPoemModeSource(String poemMode);

    public SelectItemModel getShuangbaoTypeByValue(int value);

    public SelectItemModel getShuangbaoModeByValue(int value);

    public SelectItemModel getSiziModeByValue(int value);
}

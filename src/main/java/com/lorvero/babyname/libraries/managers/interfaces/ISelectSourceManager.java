/*
 * Declares builders of SelectItem lists for option pickers, together with helpers that search and
 * flatten such lists. Most sources come in pairs: a form with no arguments, and a form that also
 * takes an input string. The lookup helpers find one SelectItem by value, either within a given
 * list or within a fixed source chosen by the method. The flatten helpers join the values or texts
 * of a list into one string.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.SelectItem;

import java.util.ArrayList;

public interface ISelectSourceManager
{
    /**
     * Overloaded so that a caller can search by a String value or an int value within the list
     * passed in.
     */
    public SelectItem getItemByValue(ArrayList<SelectItem> source, String value);

    public SelectItem getItemByValue(ArrayList<SelectItem> source, int value);

    /**
     * Each flatten helper has a one-argument form and a form with an extra input string, for both
     * values and texts.
     */
    public String valueToString(ArrayList<SelectItem> source);

    public String valueToString(ArrayList<SelectItem> source, String inpute);

    public String textToString(ArrayList<SelectItem> source);

    public String textToString(ArrayList<SelectItem> source, String inpute);

    /**
     * Returns a SelectItem list derived from the given source list.
     */
    public ArrayList<SelectItem> getSelectedSource(ArrayList<SelectItem> source);

    public ArrayList<SelectItem> getSexSource();

    public ArrayList<SelectItem> getSexSource(String inputString);

    public ArrayList<SelectItem> getMonthSource();

    public ArrayList<SelectItem> getMonthSource(String inputString);

    public ArrayList<SelectItem> getAgeSource();

    public ArrayList<SelectItem> getAgeSource(String inputString);

    public ArrayList<SelectItem> getSpellSource();

    public ArrayList<SelectItem> getSpellSource(String inputString);

    public ArrayList<SelectItem> getWuxingSource();

    public ArrayList<SelectItem> getWuxingSource(String inputString);

    public ArrayList<SelectItem> getShengdiaoSource();

    public ArrayList<SelectItem> getShengdiaoSource(String inputString);

    public ArrayList<SelectItem> getPianpangSource();

    public ArrayList<SelectItem> getPianpangSource(String inputString);

    public ArrayList<SelectItem> getTwinsTypeSource();

    public ArrayList<SelectItem> getTwinsTypeSource(String inputString);

    /**
     * The word property source depends on a wordCount int, so different counts can yield different
     * lists.
     */
    public ArrayList<SelectItem> getWordPropertySource(int wordCount);

    public ArrayList<SelectItem> getWordPropertySource(int wordCount, String inputString);

    public ArrayList<SelectItem> getJudgeSource();

    public ArrayList<SelectItem> getJudgeSource(String inputString);

    public ArrayList<SelectItem> getWordCountSource();

    public ArrayList<SelectItem> getWordCountSource(String inputString);

    public ArrayList<SelectItem> getScoreSource();

    public ArrayList<SelectItem> getScoreSource(String inputString);

    public ArrayList<SelectItem> getSiziModeSource();

    public ArrayList<SelectItem> getSiziModeSource(String inputString);

    public ArrayList<SelectItem> getPoemModeSource();

    public ArrayList<SelectItem> getPoemModeSource(String inputString);

    public ArrayList<SelectItem> getShuangbaoModeSource();

    public ArrayList<SelectItem> getShuangbaoModeSource(String inputString);

    public ArrayList<SelectItem> getShuangbaoTypeSource();

    public ArrayList<SelectItem> getShuangbaoTypeSource(String inputString);

    /**
     * Takes a string and returns a string, without using any SelectItem list.
     */
    public String unlimited(String xingmo);

    /**
     * Unlike the other sources, the pay type source has no input-string overload.
     */
    public ArrayList<SelectItem> getPayTypeSource();

    /**
     * These lookups take an int and search a fixed source, so the caller passes no list.
     */
    public SelectItem getSexItemByValue(int type);

    public SelectItem getMonthItemByValue(int type);

    public SelectItem getAgeItemByValue(int ageMode);

    public SelectItem getSiziModeByValue(int siziMode);

    public SelectItem getPoemModeByValue(int poemMode);

    public SelectItem getShuangbaoModeByValue(int shuangbaoMode);

    public SelectItem getShuangbaoTypeByValue(int shuangbaoType);

    public SelectItem getWordCountItemByValue(int wordCount);
}

/*
 * Holds one lesson as fields with getters only: book name, texts, price in money and in gold,
 * purchase and sharing flags, the teacher as a nested DataMasterModel and the sections as a list
 * of LessonSonModel. No setter is declared. The teacher model and the section list are both
 * created up front, so both getters return objects even before any data is read in.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Lesson; provider carries the teacher's name and avatar.
 */
public class LessonModel extends BaseModel {

    public LessonModel(SNManager manager) {
        super(manager);
        // The teacher model gets the same manager as the lesson.
        this.provider = new DataMasterModel(manager);
    }

    String id;

    public String getId() {
        return id;
    }

    String bookname;

    public String getBookname() {
        return bookname;
    }

    String intro;

    public String getIntro() {
        return intro;
    }

    String descript;

    public String getDescript() {
        return descript;
    }

    String images;

    public String getImages() {
        return images;
    }

    String count;

    public String getCount() {
        return count;
    }

    String difficulty;

    public String getDifficulty() {
        return difficulty;
    }

    String buynum;

    public String getBuynum() {
        return buynum;
    }

    /**
     * price is a number, while goldPrice, like count and buynum, is kept as text.
     */
    double price;

    public double getPrice() {
        return price;
    }

    String goldPrice;

    public String getGoldPrice() {
        return goldPrice;
    }

    String paytime;

    public String getPaytime() {
        return paytime;
    }

    /**
     * The annotation names a key with an is prefix that the field name drops; the four flags below
     * follow the same pattern.
     */
    @ApiMapping("isFree")
    boolean free;

    public boolean isFree() {
        return free;
    }

    @ApiMapping("isBuy")
    boolean buy;

    public boolean isBuy() {
        return buy;
    }

    @ApiMapping("isDanke")
    boolean danke;

    public boolean isDanke() {
        return danke;
    }

    @ApiMapping("isEnableShre")
    boolean enableShre;

    public boolean isEnableShre() {
        return enableShre;
    }

    @ApiMapping("isShareFree")
    boolean shareFree;

    public boolean isShareFree() {
        return shareFree;
    }

    String shareTitle;

    public String getShareTitle() {
        return shareTitle;
    }

    String shareContent;

    public String getShareContent() {
        return shareContent;
    }

    String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    String shareImage;

    public String getShareImage() {
        return shareImage;
    }

    DataMasterModel provider;

    public DataMasterModel getProvider() {
        return provider;
    }

    /**
     * Starts empty rather than null, so a lesson without sections gives an empty list.
     */
    List<LessonSonModel> sons = new ArrayList<LessonSonModel>();

    public List<LessonSonModel> getSons() {
        return sons;
    }
}

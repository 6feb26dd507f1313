/*
 * Carries one generated or collected name with its scores, birth data and poem source. Most fields
 * carry @ApiMapping keys, some of them listing alternative key spellings. Score getters round
 * through SNUtility.decimalFormat with "#.00", and the Str variants return the formatted text
 * itself. toCollectBody and toGDEntity copy the same state into a request map and into a
 * CollectName entity, using the rounded scores and the derived last name.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.greendao.generator.CollectName;
import com.sn.core.SNUtility;
import com.sn.main.SNManager;

import java.util.HashMap;

public class NameModel extends BaseModel {

    public NameModel(SNManager manager) {
        super(manager);
    }

    @ApiMapping("Id")
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    int namedMode;

    public int getNamedMode() {
        return namedMode;
    }

    public void setNamedMode(int namedMode) {
        this.namedMode = namedMode;
    }

    @ApiMapping("Name")
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ApiMapping("BenGua")
    String benGua;

    public String getBenGua() {
        return benGua;
    }

    public void setBenGua(String benGua) {
        this.benGua = benGua;
    }

    @ApiMapping("BianGua")
    String bianGua;

    public String getBianGua() {
        return bianGua;
    }

    public void setBianGua(String bianGua) {
        this.bianGua = bianGua;
    }

    @ApiMapping("HuGua")
    String huGua;

    public String getHuGua() {
        return huGua;
    }

    public void setHuGua(String huGua) {
        this.huGua = huGua;
    }

    @ApiMapping("Score")
    double score;

    /**
     * Formats to two decimals and parses back, so 87.456 comes back as a double near 87.46. The
     * "#.00" pattern gives ".50" for 0.5, which still parses to 0.5.
     */
    public double getScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(score, "#.00"));
    }

    public void setScore(double score) {
        this.score = score;
    }

    @ApiMapping("PinYin")
    String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @ApiMapping("Rating")
    int rating;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @ApiMapping("WuXing")
    String wuxing;

    public String getWuxing() {
        return wuxing;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    /**
     * The annotation lists two key spellings for this one field. toCollectBody writes it back
     * under "ZhouyiScore".
     */
    @ApiMapping("BaGuaScore,ZhouyiScore")
    double baGuaScore;

    public double getBaGuaScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(baGuaScore, "#.00"));
    }

    /**
     * Keeps the formatted text, so trailing zeros survive: 90 gives "90.00", while getBaGuaScore
     * gives 90.0.
     */
    public String getBaGuaScoreStr() {
        return SNUtility.instance().decimalFormat(baGuaScore, "#.00");
    }

    public void setBaGuaScore(double baGuaScore) {
        this.baGuaScore = baGuaScore;
    }

    @ApiMapping("BaZiScore,BaziScore")
    double baZiScore;

    public double getBaZiScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(baZiScore, "#.00"));
    }

    public String getBaZiScoreStr() {
        return SNUtility.instance().decimalFormat(baZiScore, "#.00");
    }

    public void setBaZiScore(double baZiScore) {
        this.baZiScore = baZiScore;
    }

    @ApiMapping("WuGeScore,WugeScore")
    double wuGeScore;

    public double getWuGeScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(wuGeScore, "#.00"));
    }

    public String getWuGeScoreStr() {
        return SNUtility.instance().decimalFormat(wuGeScore, "#.00");
    }

    public void setWuGeScore(double wuGeScore) {
        this.wuGeScore = wuGeScore;
    }

    @ApiMapping("AVGScore")
    double avgScore;

    /**
     * A stored value of 0 counts as absent, and the result is then the plain mean of the three raw
     * sub-scores. For example, 90, 80 and 85 give 85, with no two-decimal rounding on this branch.
     */
    public double getAvgScore() {
        if (avgScore == 0) {
            return (baZiScore + baGuaScore + wuGeScore) / 3;
        } else {
            return Double.parseDouble(SNUtility.instance().decimalFormat(avgScore, "#.00"));
        }
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    // 诗句
    @ApiMapping("Stanza")
    String stanza;

    public String getStanza() {
        return stanza;
    }

    public void setStanza(String stanza) {
        this.stanza = stanza;
    }

    // 作者
    @ApiMapping("Author")
    String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    // 朝代
    @ApiMapping("Dynasty")
    String dynasty;

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    // 名字类型
    @ApiMapping("Type")
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @ApiMapping("Title")
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 名字
    @ApiMapping("FirstName")
    String firstName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @ApiMapping("LastName")
    String lastName;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    // 拼音
    @ApiMapping("FirstPinYin")
    String firstPinYin;

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    @ApiMapping("LastPinYin")
    String lastPinYin;

    public String getLastPinYin() {
        return lastPinYin;
    }

    public void setLastPinYin(String lastPinYin) {
        this.lastPinYin = lastPinYin;
    }
    // 意义
    @ApiMapping("Meaning")
    String meaning;

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    @ApiMapping("Fate")
    String fate;

    public String getFate() {
        return fate;
    }

    public void setFate(String fate) {
        this.fate = fate;
    }

    /**
     * Shares the "FirstName" key with firstName above. toCollectBody and toGDEntity read this
     * field, not firstName.
     */
    @ApiMapping("FirstName")
    String nameFirstName;

    public String getNameFirstName() {
        return nameFirstName;
    }

    public void setNameFirstName(String nameFirstName) {
        this.nameFirstName = nameFirstName;
    }

    /**
     * Shares the "LastName" key with lastName. It has no setter here, and its getter derives a
     * value when it is empty.
     */
    @ApiMapping("LastName")
    String nameLastName;

    /**
     * With no last name stored, one is derived by removing the leading first name from the full
     * name: "ABA" with first name "A" gives "BA". With no full name either, "" is returned.
     */
    public String getNameLastName() {
        if (nameLastName == null || nameLastName.equals("")) {
            if (name != null) {
                // If the first name is null or is not a prefix of the full name, the whole name is
                // returned unchanged.
                return getNameFirstName() == null || !name.startsWith(getNameFirstName()) ? name : name.substring(getNameFirstName().length());
            } else {
                return "";
            }
        } else {
            return nameLastName;
        }
    }

    /**
     * The field name differs from its key "Detail", so a search for "detail" will not find it.
     */
    @ApiMapping("Detail")
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @ApiMapping("Gender")
    int gender;

    public int getGender() {
        return gender;
    }


    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Accepts either key spelling. toCollectBody writes it back as "Date", and birthTime below as
     * "Time".
     */
    @ApiMapping(value = "birthDay,Date")
    String birthDay;

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    @ApiMapping(value = "birthTime,Time")
    String birthTime;

    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    /**
     * Builds a request map keyed with the second spellings from the annotations. Scores go through
     * the rounded getters and String.valueOf, so 90 becomes "90.0". A null title becomes the text
     * "null", while null names, dates and times are stored as null values. "Content" is added only
     * when the stanza is non-empty.
     */
    public HashMap<String, String> toCollectBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("FirstName", this.getNameFirstName());
        body.put("LastName", this.getNameLastName());
        body.put("Date", this.getBirthDay());
        body.put("Time", this.getBirthTime());
        body.put("Gender", String.valueOf(this.getGender()));
        body.put("WugeScore", String.valueOf(this.getWuGeScore()));
        body.put("ZhouyiScore", String.valueOf(this.getBaGuaScore()));
        body.put("BaziScore", String.valueOf(this.getBaZiScore()));
        body.put("Mode", String.valueOf(this.getNamedMode()));
        body.put("Title", String.valueOf(this.getTitle()));
        if ($.util.strIsNotNullOrEmpty(this.getStanza())) {
            body.put("Content", String.valueOf(this.getStanza()));
        }
        return body;
    }

    /**
     * Also mapped from "Id", like the String id field, but kept as an int that defaults to 0.
     */
    @ApiMapping("Id")
    int collectId;

    public int getCollectId() {
        return collectId;
    }

    public String getCollectIdStr() {
        return String.valueOf(collectId);
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    /**
     * Copies the derived last name and the rounded scores into the entity. The int collect id is
     * widened to long, so an unset id becomes 0L.
     */
    public CollectName toGDEntity() {
        CollectName entity = new CollectName();
        entity.setLastName(this.getNameLastName());
        entity.setFirstName(this.getNameFirstName());
        entity.setBaguaScore(this.getBaGuaScore());
        entity.setBaziScore(this.getBaZiScore());
        entity.setWugeScore(this.getWuGeScore());
        entity.setBirthday(this.getBirthDay());
        entity.setBirthtime(this.getBirthTime());
        entity.setGender(this.getGender());
        entity.setId((long) this.getCollectId());
        return entity;
    }

    /**
     * Applies the same "#.00" pattern to any given score. It does not read the fields.
     */
    public String scoreFormat(double score) {
        return SNUtility.instance().decimalFormat(score, "#.00");
    }
}

/*
 * Holds one scored name with its three partial scores, source text and birth data, and converts it
 * into two other forms. The score getters format each stored double with the pattern "#.00" and
 * parse the text back. toCollectBody and toGDEntity therefore pass on the same formatted values a
 * caller sees. getNameLastName works out the given part of the name when none was stored, and both
 * conversions use it together with getNameFirstName. Most fields carry @SNMapping keys; id and
 * namedMode do not.
 */
package com.lorvero.babyname.libraries.domains;

import com.lorvero.babyname.libraries.greendao.generator.CollectName;
import com.sn.annotation.SNMapping;
import com.sn.core.SNUtility;

import java.util.HashMap;

public class Name extends BaseDomain {

    /**
     * A string id kept apart from collectId, the int that toGDEntity uses as the entity id.
     */
    String id;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No other member of this class reads this value; only its own getter and setter touch it.
     */
    int namedMode;

    public int getNamedMode() {
        return namedMode;
    }

    public void setNamedMode(int namedMode) {
        this.namedMode = namedMode;
    }

    @SNMapping("Name")
    String name;
    @SNMapping("BenGua")
    String benGua;
    @SNMapping("BianGua")
    String bianGua;
    @SNMapping("HuGua")
    String huGua;
    @SNMapping("Score")
    double score;
    @SNMapping("PinYin")
    String pinyin;
    @SNMapping("Rating")
    int rating;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBenGua() {
        return benGua;
    }

    public void setBenGua(String benGua) {
        this.benGua = benGua;
    }

    public String getBianGua() {
        return bianGua;
    }

    public void setBianGua(String bianGua) {
        this.bianGua = bianGua;
    }

    public String getHuGua() {
        return huGua;
    }

    public void setHuGua(String huGua) {
        this.huGua = huGua;
    }

    /**
     * Formats score with "#.00" and parses that text back to a double, so the result is whatever
     * the formatted text parses to, not the raw field.
     */
    public double getScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(score, "#.00"));
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @SNMapping("WuXing")
    String wuxing;

    public String getWuxing() {
        return wuxing;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    /**
     * Each partial score lists two comma-separated keys; toCollectBody writes the scores back
     * under the second spelling (ZhouyiScore, BaziScore, WugeScore).
     */
    @SNMapping("BaGuaScore,ZhouyiScore")
    double baGuaScore;
    @SNMapping("BaZiScore,BaziScore")
    double baZiScore;
    @SNMapping("WuGeScore,WugeScore")
    double wuGeScore;

    public double getBaGuaScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(baGuaScore, "#.00"));
    }

    /**
     * Returns the same formatted text as getBaGuaScore but skips parsing it back to a double.
     */
    public String getBaGuaScoreStr() {
        return SNUtility.instance().decimalFormat(baGuaScore, "#.00");
    }

    public void setBaGuaScore(double baGuaScore) {
        this.baGuaScore = baGuaScore;
    }

    public double getBaZiScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(baZiScore, "#.00"));
    }

    public String getBaZiScoreStr() {
        return SNUtility.instance().decimalFormat(baZiScore, "#.00");
    }

    public void setBaZiScore(double baZiScore) {
        this.baZiScore = baZiScore;
    }

    public double getWuGeScore() {
        return Double.parseDouble(SNUtility.instance().decimalFormat(wuGeScore, "#.00"));
    }

    public String getWuGeScoreStr() {
        return SNUtility.instance().decimalFormat(wuGeScore, "#.00");
    }

    public void setWuGeScore(double wuGeScore) {
        this.wuGeScore = wuGeScore;
    }

    @SNMapping("AVGScore")
    double avgScore;

    public double getAvgScore() {
        // Without a supplied average, use the mean of the three partial scores
        if (avgScore == 0){
            // This branch uses the raw fields and skips the "#.00" formatting used below: 80, 85
            // and 86 give 83.666..., while a stored non-zero avgScore goes through the formatter.
            return ((baZiScore)+ (baGuaScore)+(wuGeScore))/3;
        }
        return Double.parseDouble(SNUtility.instance().decimalFormat(avgScore, "#.00"));
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }


    @SNMapping("Stanza")
    String stanza;

    public String getStanza() {
        return stanza;
    }

    public void setStanza(String stanza) {
        this.stanza = stanza;
    }

    @SNMapping("Author")
    String author;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @SNMapping("Dynasty")
    String dynasty;

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    @SNMapping("Type")
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SNMapping("Title")
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @SNMapping("FirstName")
    String firstName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @SNMapping("LastName")
    String lastName;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @SNMapping("FirstPinYin")
    String firstPinYin;

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    @SNMapping("LastPinYin")
    String lastPinYin;

    public String getLastPinYin() {
        return lastPinYin;
    }

    public void setLastPinYin(String lastPinYin) {
        this.lastPinYin = lastPinYin;
    }

    @SNMapping("Meaning")
    String meaning;

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    @SNMapping("Fate")
    String fate;

    public String getFate() {
        return fate;
    }

    public void setFate(String fate) {
        this.fate = fate;
    }

    /**
     * Carries the same FirstName key as firstName; getNameLastName, toCollectBody and toGDEntity
     * read this field, not firstName.
     */
    @SNMapping("FirstName")
    String nameFirstName;

    public String getNameFirstName() {
        return nameFirstName;
    }

    public void setNameFirstName(String nameFirstName) {
        this.nameFirstName = nameFirstName;
    }

    /**
     * Shares the LastName key with lastName and is read through getNameLastName, which works it
     * out from name when it is empty.
     */
    @SNMapping("LastName")
    String nameLastName;
    /**
     * Prefers a non-empty nameLastName. Otherwise it derives the value by removing the leading
     * nameFirstName from name.
     */
    public String getNameLastName(){
         if(nameLastName != null && !nameLastName.equals("")){
             return nameLastName;
         }if(name != null){
            // If nameFirstName is null or doesn't lead the name, the full name is returned. Only
            // the leading surname is removed: "LiMingLi" with first name "Li" gives "MingLi".
            return getNameFirstName() == null || !name.startsWith(getNameFirstName()) ? name : name.substring(getNameFirstName().length());
        }
        // Reached only when nameLastName is empty and name is null, so the method never returns
        // null.
        return "";
    }

    @SNMapping("Gender")
    int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
    /**
     * The second key, Date, matches the key toCollectBody writes; birthTime below pairs with Time
     * the same way.
     */
    @SNMapping("birthDay,Date")
    String birthDay;

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
    @SNMapping("birthTime,Time")
    String birthTime;

    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    /**
     * Scores come from the formatting getters and gender becomes its decimal text. FirstName, Date
     * and Time may hold null when those fields are unset, which HashMap accepts, while LastName is
     * never null.
     */
    public HashMap<String, String> toCollectBody(){
        HashMap<String, String> hMap = new HashMap<String, String>();
        hMap.put("FirstName", getNameFirstName());
        hMap.put("LastName", getNameLastName());
        hMap.put("Date", getBirthDay());
        hMap.put("Time", getBirthTime());
        hMap.put("Gender", String.valueOf(getGender()));
        hMap.put("WugeScore", String.valueOf(getWuGeScore()));
        hMap.put("ZhouyiScore", String.valueOf(getBaGuaScore()));
        hMap.put("BaziScore", String.valueOf(getBaZiScore()));
        return hMap;
    }

    /**
     * Int id under the key Id, separate from the string id field; it stays 0 until set.
     */
    @SNMapping("Id")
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
     * Copies the same fields as toCollectBody into a CollectName, widening collectId to long for
     * its id, so an unset collectId gives id 0.
     */
    public CollectName toGDEntity(){
        CollectName cn = new CollectName();

        cn.setLastName(getNameLastName());
        cn.setFirstName(getNameFirstName());
        cn.setBaguaScore(getBaGuaScore());
        cn.setBaziScore(getBaZiScore());
        cn.setWugeScore(getWuGeScore());
        cn.setBirthday(getBirthDay());
        cn.setBirthtime(getBirthTime());
        cn.setGender(getGender());
        cn.setId((long)getCollectId());
        return cn;
    }

    /**
     * Formats any given score with the same "#.00" pattern the score getters use and returns the
     * text unparsed.
     */
    public String scoreFormat(double score){
        return SNUtility.instance().decimalFormat(score, "#.00");
    }
}

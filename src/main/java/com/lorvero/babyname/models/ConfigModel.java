/*
 * Holds remote configuration: three boolean flags read by fromJson, plus a raw data string of
 * key/value entries. Setting data through setData also makes this instance the one that the static
 * getConfig returns, so getConfig returns null until setData has run. fromJson writes fields
 * directly and never calls setData, so parsing alone does not update current.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigModel extends BaseModel {
    static ConfigModel current;
    String data;
    @ApiMapping("isSupportAd")
    boolean isSupportAd;
    @ApiMapping("isAndroidForceReview")
    boolean isAndroidForceReview;
    @ApiMapping("isAndroidReview")
    boolean isAndroidReview;

    public static ConfigModel getConfig() {
        return current;
    }

    public ConfigModel(SNManager manager) {
        super(manager);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
        current = this;
    }

    public boolean isSupportAd() {
        return isSupportAd;
    }

    public boolean isAndroidForceReview() {
        return isAndroidForceReview;
    }

    /**
     * Scans the data array for entries whose key equals the argument and returns the value of the
     * last match. Entries that are missing or malformed are skipped, so the result stays "" when
     * nothing matches.
     */
    String readValue(String key) {
        String value = "";
        JSONArray configs = $.util.jsonParseArray(getData());
        for (int i = 0; i < configs.length(); i++) {
            try {
                JSONObject object = configs.getJSONObject(i);
                if (object.getString("key").equals(key))
                    value = configs.getJSONObject(i).getString("value");
            } catch (Exception e) {
            }
        }
        return value;
    }

    public boolean isAndroidReview() {
        return isAndroidReview;
    }
}

/*
 * Holds one result name and its pinyin; the annotations give the capitalized keys Name and PinYin,
 * which differ from the field names.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class ToolsJimingResultModel extends BaseModel {

    public ToolsJimingResultModel(SNManager manager) {
        super(manager);
    }

    @ApiMapping("Name")
    String name;

    public String getName() {
        return name;
    }

    @ApiMapping("PinYin")
    String pinYin;

    public String getPinYin() {
        return pinYin;
    }
}

/*
 * Campaign window image model whose file name, path and extension are read from JSON under the
 * same keys. Both getImageUrl overloads end at imgPath. The String overload ignores lang, and the
 * SNManager overload looks up the app manager's image language only to pass it along.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.main.SNManager;

public class DataCompaignWindowImageModel extends BaseModel {
    @ApiMapping("imgFileName")
    String imgFileName;
    @ApiMapping("imgPath")
    String imgPath;
    @ApiMapping("extName")
    String extName;

    public DataCompaignWindowImageModel(SNManager manager) {
        super(manager);
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    /**
     * Returns imgPath whatever lang is. The result stays null until fromJson or setImgPath
     * supplies a path.
     */
    public String getImageUrl(String lang) {
        return getImgPath();
    }

    public String getImageUrl(SNManager manager) {
        return getImageUrl(ManagerFactory.instance(manager).createAppManager().getImageLang());
    }
}

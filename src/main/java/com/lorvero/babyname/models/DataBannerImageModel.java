/*
 * Banner model filled from JSON: a display flag, a browser choice, image file data, a target
 * controller name and a url. getImageUrl has two overloads. The String one ignores lang and
 * returns imgPath. The SNManager one gets the image language from the app manager through
 * ManagerFactory and passes it to the String one, so both return imgPath.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.main.SNManager;

public class DataBannerImageModel extends BaseModel {
    /**
     * These booleans go through fromJson's boolean rule, so "1" or "true" sets them and "0" clears
     * them.
     */
    @ApiMapping("isShow")
    boolean isShow;
    @ApiMapping("isOpenSystemBorwser")
    boolean isOpenSystemBorwser;
    @ApiMapping("imgFileName")
    String imgFileName;
    @ApiMapping("imgPath")
    String imgPath;
    @ApiMapping("controllerName")
    String controllerName;
    @ApiMapping("extName")
    String extName;
    @ApiMapping("url")
    String url;

    public DataBannerImageModel(SNManager manager) {
        super(manager);
    }

    public boolean isOpenSystemBorwser() {
        return isOpenSystemBorwser;
    }

    /**
     * The setter names do not match the field names. Reflection-based parsing writes the fields
     * directly and does not go through these setters.
     */
    public void setOpenSystemBorwser(boolean isOpenSystemBorwser) {
        this.isOpenSystemBorwser = isOpenSystemBorwser;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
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

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public String getImageUrl(String lang) {
        return getImgPath();
    }

    /**
     * Calls ManagerFactory and createAppManager each time just to read the image language, which
     * does not change the returned path.
     */
    public String getImageUrl(SNManager manager) {
        return getImageUrl(ManagerFactory.instance(manager).createAppManager().getImageLang());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

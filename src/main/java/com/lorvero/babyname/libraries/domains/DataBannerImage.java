/*
 * Describes one banner: image file name, path, extension, a controller name, a link URL and a
 * visibility flag. The image URL comes from imgPath, either directly or through the overload that
 * first gets the image language from an app manager built by ManagerFactory.
 */
package com.lorvero.babyname.libraries.domains;

import com.lorvero.babyname.libraries.managers.ManagerFactory;
import com.sn.annotation.SNMapping;
import com.sn.main.SNManager;

public class DataBannerImage extends BaseDomain {

    String imgFileName;
    String imgPath;
    String extName;
    String controllerName;

    /**
     * The mapping key names two keys, url_android and url, separated by a comma.
     */
    @SNMapping("url_android,url")
    String url;

    
    // 是否显示
    boolean isShow ;
    
    public boolean isShow() {
        return isShow ;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow ;
    }

    // ---------------------------------
    // imgFileName
    // ---------------------------------
    public String getImgFileName() {
        return imgFileName ;
    }
    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName ;
    }
    // ---------------------------------
    // imgPath
    // ---------------------------------
    public String getImgPath() {
        return imgPath ;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath ;
    }
    
    public String getControllerName() {
        return controllerName ;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName ;
    }
    // ---------------------------------
    // extName
    // ---------------------------------
    public String getExtName() {
        return extName ;
    }

    public void setExtName(String extName) {
        this.extName = extName ;
    }

    /**
     * Takes its result straight from getImgPath, so it is null until setImgPath runs.
     */
    public String getImageUrl(String lang) {
        String url = getImgPath() ;
        return url ;
    }
    
    /**
     * Creates an app manager from the given SNManager on every call to read its image language,
     * then delegates to the String overload.
     */
    public String getImageUrl(SNManager manager) {
        return getImageUrl(ManagerFactory.instance().createAppManager(manager).getImageLang()) ;
    }

    public String getUrl() {
        return url ;
    }

    public void setUrl(String url) {
        this.url = url ;
    }
}

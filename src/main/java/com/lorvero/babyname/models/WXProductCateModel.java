/*
 * Models a product category whose name, logo URL and banner URL each come in two mapped forms: the
 * plain key and a tw_ key. On every call, each getter asks the app manager whether isSimpleCN
 * holds and returns the plain field if so, the tw_ field otherwise. Setters write only the plain
 * fields, so the tw_ fields change only through their @ApiMapping keys.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.main.SNManager;

public class WXProductCateModel extends BaseModel {

    public WXProductCateModel(SNManager $) {
        super($);
    }

    @ApiMapping("id")
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @ApiMapping("name")
    String name;

    @ApiMapping("tw_name")
    String twname;

    /**
     * When isSimpleCN is false, this returns twname, which can be null even after setName was
     * called.
     */
    public String getName() {
        if(ManagerFactory.instance($).createAppManager().isSimpleCN())
            return name;
        else
            return twname;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ApiMapping("logourl")
    String logourl;

    @ApiMapping("tw_logourl")
    String twlogourl;

    public String getLogourl() {
        if(ManagerFactory.instance($).createAppManager().isSimpleCN())
            return logourl;
        else
            return twlogourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    @ApiMapping("bannerurl")
    String bannerurl;

    @ApiMapping("tw_bannerurl")
    String twbannerurl;

    public String getBannerurl() {
        if(ManagerFactory.instance($).createAppManager().isSimpleCN())
            return bannerurl;
        else
            return twbannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    /**
     * True only when the id is exactly "5"; a null id throws, so the id must be set first.
     */
    public boolean isCompanyQm(){
        return getId().equals("5");
    }
}

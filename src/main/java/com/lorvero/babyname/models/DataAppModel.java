/*
 * Top-level app data model that groups shop, switch, version, campaign window and activity
 * sub-models with lists of masters, banners, forum images and gold exchanges. The constructor
 * creates every nested model, and every list is created at declaration. BaseModel.fromJson relies
 * on this: it fills existing nested models in place and appends parsed items to existing lists.
 * getForumImageUrl then looks up one forum's image in the parsed forum list.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.List;

public class DataAppModel extends BaseModel {

    @ApiMapping("shop")
    DataShopModel dataShop;
    @ApiMapping("switch")
    DataSwitchModel dataSwitch;
    /**
     * These lists must not be null before fromJson runs, because parsing appends items to them
     * instead of creating new lists. A second parse of the same instance adds the same items
     * again.
     */
    @ApiMapping("master")
    List<DataMasterModel> masters = new ArrayList();
    @ApiMapping("android_version")
    DataVersionModel version;
    @ApiMapping("compaignWindow")
    DataCompaignWindowImageModel compaignWindow;
    @ApiMapping("activity")
    DataActivityModel dataActivity;
    @ApiMapping("banners")
    List<DataBannerImageModel> banners = new ArrayList();
    @ApiMapping("forums")
    List<DataForumImageModel> forumImages = new ArrayList();
    @ApiMapping("goldExchanges")
    List<DataGoldExchangeModel> goldExchanges = new ArrayList();

    /**
     * The nested models are created up front so that getters return objects even before parsing,
     * and fromJson fills these same objects in place.
     */
    public DataAppModel(SNManager manager) {
        super(manager);
        this.compaignWindow = new DataCompaignWindowImageModel(manager);
        this.version = new DataVersionModel(manager);
        this.dataActivity = new DataActivityModel(manager);
        this.dataShop = new DataShopModel(manager);
        this.dataSwitch = new DataSwitchModel(manager);
    }

    public DataShopModel getDataShop() {
        return dataShop;
    }

    public void setDataShop(DataShopModel dataShop) {
        this.dataShop = dataShop;
    }

    public DataActivityModel getDataActivity() {
        return dataActivity;
    }

    public void setDataActivity(DataActivityModel dataActivity) {
        this.dataActivity = dataActivity;
    }

    public List<DataBannerImageModel> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<DataBannerImageModel> banners) {
        this.banners = banners;
    }

    public List<DataForumImageModel> getForumImages() {
        return forumImages;
    }

    public void setForumImages(ArrayList<DataForumImageModel> forumImages) {
        this.forumImages = forumImages;
    }

    /**
     * The field is cast to ArrayList. This holds because the field starts as an ArrayList and the
     * setter accepts only ArrayList.
     */
    public ArrayList<DataGoldExchangeModel> getGoldExchanges() {
        return (ArrayList<DataGoldExchangeModel>) goldExchanges;
    }

    public void setGoldExchanges(ArrayList<DataGoldExchangeModel> goldExchanges) {
        this.goldExchanges = goldExchanges;
    }

    public DataCompaignWindowImageModel getCompaignWindow() {
        return compaignWindow;
    }

    public void setCompaignWindow(DataCompaignWindowImageModel compaignWindow) {
        this.compaignWindow = compaignWindow;
    }

    /**
     * Returns the image URL of the first entry whose forumId equals the argument, or null when
     * none matches. For example, forumId "5" with entries 3 and 5 returns the second entry's URL.
     */
    public String getForumImageUrl(String forumId) {
        if (getForumImages() != null) {
            for (DataForumImageModel forumImageModel : getForumImages()) {
                if (forumImageModel.getForumId().equals(forumId))
                    return forumImageModel.getImgUrl();
            }
        }
        return null;
    }

    public DataVersionModel getVersion() {
        return version;
    }

    public void setVersion(DataVersionModel version) {
        this.version = version;
    }

    public List<DataMasterModel> getMasters() {
        return masters;
    }

    public void setMasters(ArrayList<DataMasterModel> masters) {
        this.masters = masters;
    }

    public DataSwitchModel getDataSwitch() {
        return dataSwitch;
    }

    public void setDataSwitch(DataSwitchModel dataSwitch) {
        this.dataSwitch = dataSwitch;
    }
}

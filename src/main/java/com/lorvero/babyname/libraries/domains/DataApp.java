/*
 * Aggregates app-wide data: version info, banners, forum images, a compaignWindow, gold exchanges,
 * masters, activity data and shop data. The list fields and compaignWindow start as empty objects,
 * so callers can iterate them before any data arrives. version, dataActivity and dataShop stay
 * null until set. getForumImageUrl looks up a forum's image in forumImages by id.
 */
package com.lorvero.babyname.libraries.domains;

import java.util.ArrayList;

public class DataApp extends BaseDomain {

    DataVersion version ;
    ArrayList<DataBannerImage> banners = new ArrayList<DataBannerImage>();
    ArrayList<DataForumImage> forumImages = new ArrayList<DataForumImage>();
    DataCompaignWindowImage compaignWindow = new DataCompaignWindowImage() ;
    ArrayList<DataGoldExchange> goldExchanges = new ArrayList<DataGoldExchange>() ;
    ArrayList<DataMaster> masters = new ArrayList<DataMaster>() ;
    DataActivity dataActivity ;
    DataShop dataShop ;
    
    public DataShop getDataShop() {
        return dataShop ;
    }
    public void setDataShop(DataShop dataShop) {
        this.dataShop = dataShop ;
    }
    public DataActivity getDataActivity() {
        return dataActivity ;
    }
    public void setDataActivity(DataActivity dataActivity) {
        this.dataActivity = dataActivity ;
    }
    public ArrayList<DataBannerImage> getBanners() {
        return banners ;
    }
    public void setBanners(ArrayList<DataBannerImage> banners) {
        this.banners = banners ;
    }
    public ArrayList<DataForumImage> getForumImages() {
        return forumImages;
    }
    /**
     * Setters replace a list outright and accept null, which is why getForumImageUrl checks for
     * null before iterating.
     */
    public void setForumImages(ArrayList<DataForumImage> forumImages) {
        this.forumImages = forumImages;
    }
    public ArrayList<DataGoldExchange> getGoldExchanges() {
        return goldExchanges ;
    }
    public void setGoldExchanges(ArrayList<DataGoldExchange> goldExchanges) {
        this.goldExchanges = goldExchanges ;
    }
    
    public DataCompaignWindowImage getCompaignWindow() {
        return compaignWindow ;
    }
    public void setCompaignWindow(DataCompaignWindowImage compaignWindow) {
        this.compaignWindow = compaignWindow ;
    }

    // returns the image url of the first forum image with the given forum id
    public String getForumImageUrl(String forumId) {
        // Null is returned when the list is null or nothing matches, and a later image with the
        // same id is never reached.
        String url = null ;
        
        if (null != getForumImages()) {
            for (DataForumImage forumImage : getForumImages()) {
                // Compares with equals, so the id must match exactly, case included.
                if (forumImage.getForumId().equals(forumId)) {
                    url = forumImage.getImgUrl() ;
                    break ;
                }
            }
        }
        
        return url ;
    }
    public DataVersion getVersion() {
        return version;
    }
    public void setVersion(DataVersion version) {
        this.version = version;
    }
    public ArrayList<DataMaster> getMasters() {
        return masters ;
    }
    public void setMasters(ArrayList<DataMaster> masters) {
        this.masters = masters ;
    }
}

/*
 * Loads a country, province and city hierarchy from two JSON sources into two greenDAO region
 * tables, and answers lookups from a third database whose name comes from appManager. The
 * constructor opens the three GreenDaoUtility instances held in static fields and fetches their
 * DAOs. importData(String, RegionDao) wipes a table and then walks the JSON levels, calling insert
 * for each node. Each inserted row id becomes the parent id of the nodes under it. getChildren and
 * getById read only from the third database, never from the two tables that importData fills.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.cores.GreenDaoUtility;
import com.lorvero.babyname.libraries.domains.Region;
import com.lorvero.babyname.libraries.greendao.generator.RegionDao;
import com.lorvero.babyname.libraries.greendao.mapping.RegionMapping;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IRegionManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionManager extends BaseManager implements IRegionManager {
    /**
     * JSON keys: the root holds a Country array, each country a Province array, each province a
     * City array, and every node may carry Name, EName, Lat and Lng.
     */
    private static final String JSON_OBJECT_KEY_CITY = "City";
    private static final String JSON_OBJECT_KEY_PROVINCE = "Province";
    private static final String JSON_OBJECT_KEY_COUNTRY = "Country";
    private static final String JSON_OBJECT_KEY_LATITUDE = "Lat";
    private static final String JSON_OBJECT_KEY_LONGITUDE = "Lng";
    private static final String JSON_OBJECT_KEY_NAME = "Name";
    private static final String JSON_OBJECT_KEY_ENAME = "EName";
    
    @SNIOC
    IAppManager appManager;
    /**
     * Static, so every RegionManager shares these handles; the constructor opens a new one only
     * when the field is null or the existing one reports isClear().
     */
    static GreenDaoUtility greenDaoUtility;
    static GreenDaoUtility greenDaoUtilityTw;
    static GreenDaoUtility greenDaoUtilityCurrent;
    static RegionDao regionDao;
    static RegionDao regionTwDao;
    static RegionDao currentRegionDao;
    /**
     * The first two databases have fixed names; the third takes its name from
     * appManager.getRegionDatabaseName().
     */
    public RegionManager(SNManager $){
        super($);
        if(greenDaoUtility == null || greenDaoUtility.isClear()){
            greenDaoUtility = GreenDaoUtility.instance($, "DATA_BASE_NAME_REGION");
        }
        if(greenDaoUtilityTw == null || greenDaoUtilityTw.isClear()){
            greenDaoUtilityTw = GreenDaoUtility.instance($, "DATA_BASE_NAME_REGION_TW");
        }
        if(greenDaoUtilityCurrent == null || greenDaoUtilityCurrent.isClear()){
            greenDaoUtilityCurrent = GreenDaoUtility.instance($, appManager.getRegionDatabaseName());
        }
        // The DAOs are fetched again on every construction, even when the utilities were reused,
        // so they follow any utility reopened just above.
        regionDao = greenDaoUtility.getDaoSession().getRegionDao();
        regionTwDao = greenDaoUtilityTw.getDaoSession().getRegionDao();
        currentRegionDao = greenDaoUtilityCurrent.getDaoSession().getRegionDao();
    }
    
    @Override
    public void importData(){
        String cnJson = appManager.readCNRegionSource();
        importData(cnJson, regionDao);
        
        String twJson = appManager.readTWRegionSource();
        importData(twJson, regionTwDao);
    }
    
    @Override
    public ArrayList<Region> getChildren(int id){
        ArrayList<Region> list;
        try{
            list = (ArrayList<Region>)RegionMapping.toDomains(currentRegionDao.queryBuilder().where(RegionDao.Properties.Pid.eq(id)).list());
        }catch(Exception ex){
            list = new ArrayList<Region>();
        }
        return list;
    }
    
    /**
     * deleteAll runs first, so an exception partway through leaves the table partly filled; the
     * catch stops the rest of the import and only logs the message.
     */
    void importData(String json, RegionDao dao){
        try{
            dao.deleteAll();
            JSONObject jsonObject = $.util.jsonParse(json);
            JSONArray contryJsonArray = jsonObject.getJSONArray(JSON_OBJECT_KEY_COUNTRY);
            for(int ci=0; ci < contryJsonArray.length(); ci++){
                JSONObject contryJsonObject = contryJsonArray.getJSONObject(ci);
                // insert returns the new row id, or -1 on failure; a country that fails is skipped
                // along with all of its provinces.
                int contryId = insert(dao, contryJsonObject, 0);
                if(contryId != -1){
                    JSONArray provinceJsonArray = contryJsonObject.getJSONArray(JSON_OBJECT_KEY_PROVINCE);
                    for(int pi=0; pi < provinceJsonArray.length(); pi++){
                        JSONObject provinceJsonObject = provinceJsonArray.getJSONObject(pi);
                        int provinceId = insert(dao, provinceJsonObject, contryId);
                        if(provinceId != -1){
                            JSONArray cityJsonArray = provinceJsonObject.getJSONArray(JSON_OBJECT_KEY_CITY);
                            for(int cyi=0; cyi < cityJsonArray.length(); cyi++){
                                JSONObject cityJsonObject = cityJsonArray.getJSONObject(cyi);
                                // A failed city insert is only logged as result=-1, and the loop
                                // moves on to the next city.
                                int result = insert(dao, cityJsonObject, provinceId);
                                $.util.logInfo(RegionManager.class, "importData insert result="+result);
                            }
                        }else{
                            $.util.logInfo(RegionManager.class, "insert province fail");
                        }
                    }
                }else{
                    $.util.logInfo(RegionManager.class, "insert contry fail");
                }
            }
        }catch(Exception ex){
            $.util.logInfo(RegionManager.class, "importData fail:"+ex.getMessage());
        }finally{
            // Runs after both success and failure, and always clears greenDaoUtility, whichever
            // dao was passed in; a later construction reopens it because of the isClear() check.
            greenDaoUtility.clear();
        }
    }
    
    /**
     * Builds a greenDAO entity under parent pid and returns its row id, or -1 if anything throws.
     * Name and EName are left unset when the key is absent or null.
     */
    int insert(RegionDao dao,JSONObject jsonObject, int pid){
        int i = -1;
        try{
            com.lorvero.babyname.libraries.greendao.generator.Region region = new com.lorvero.babyname.libraries.greendao.generator.Region();
            region.setPid(pid);
            if($.util.jsonNotIsNullOrNoHas(jsonObject, JSON_OBJECT_KEY_NAME))
                region.setName(jsonObject.getString(JSON_OBJECT_KEY_NAME));
            if($.util.jsonNotIsNullOrNoHas(jsonObject, JSON_OBJECT_KEY_ENAME))
                region.setEname(jsonObject.getString(JSON_OBJECT_KEY_ENAME));
            // Missing coordinates fall back to Beijing
            if($.util.jsonNotIsNullOrNoHas(jsonObject, JSON_OBJECT_KEY_LATITUDE))
                region.setLatitude(jsonObject.getDouble(JSON_OBJECT_KEY_LATITUDE));
            else
                region.setLatitude(39.904211);
            if($.util.jsonNotIsNullOrNoHas(jsonObject, JSON_OBJECT_KEY_LONGITUDE))
                region.setLongitude(jsonObject.getDouble(JSON_OBJECT_KEY_LONGITUDE));
            else
                region.setLongitude(116.407395);
            // dao.insert returns a long row id, which is narrowed to int for use as the children's
            // pid.
            i = (int)dao.insert(region);
        }catch(Exception ex){}
        return i;
    }

    @Override
    public Region getById(int id) {
        Region region = null;
        try{
            com.lorvero.babyname.libraries.greendao.generator.Region lcRegion = (com.lorvero.babyname.libraries.greendao.generator.Region)currentRegionDao.queryBuilder().where(RegionDao.Properties.Id.eq(id)).unique();
            if(lcRegion != null)
                region = RegionMapping.toDomain(lcRegion);
        } catch(Exception ex){}
        return region;
    }
}

/*
 * Builds a flat in-memory table of regions from a JSON region source: countries, provinces under
 * each country, and cities under each province. It chooses the simplified-Chinese source or the
 * other one based on the app manager's setting. Every region gets a string id equal to its 1-based
 * position in the table and a parent id pointing at its container, with 0 for countries. Lookups
 * then scan this static table by parent id, by id, or by name substring.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.source.interfaces.IRegionManager;
import com.lorvero.babyname.models.RegionModel;
import com.sn.main.SNManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 内存 所有区域信息
 */

public class MemoryRegionManager extends BaseManager implements IRegionManager {

    /**
     * Static table shared by all instances; it stays null until importData runs, and the lookups
     * return empty or null until then.
     */
    public static ArrayList<RegionModel> current;
    IAppManager appManager;
    private static final String JSON_OBJECT_KEY_COUNTRY = "Country";
    private static final String JSON_OBJECT_KEY_PROVINCE = "Province";
    private static final String JSON_OBJECT_KEY_CITY = "City";
    private static final String JSON_OBJECT_KEY_NAME = "Name";
    private static final String JSON_OBJECT_KEY_ENAME = "EName";
    private static final String JSON_OBJECT_KEY_LATITUDE = "Lat";
    private static final String JSON_OBJECT_KEY_LONGITUDE = "Lng";

    public MemoryRegionManager(SNManager snManager) {
        super(snManager);
        appManager = ManagerFactory.instance($).createAppManager();
    }

    @Override
    public void importData() {

        current = new ArrayList<>();

        String cnData = appManager.readCNRegionSource();
        String twData = appManager.readTWRegionSource();

        // Both sources are read, but only one is parsed, chosen by isSimpleCN.
        String data = appManager.isSimpleCN() ? cnData : twData;

        importData(data, current);
    }

    @Override
    public ArrayList<RegionModel> getChildren(int pid) {

        ArrayList<RegionModel> result = new ArrayList<>();

        if (current == null) return result;

        for (RegionModel region : current) {
            // Parent ids are stored as strings, so pid is compared through its decimal text, and 0
            // returns the countries.
            if (region.getPid().equals(String.valueOf(pid))) {
                result.add(region);
            }
        }

        return result;
    }

    @Override
    public RegionModel getById(int id) {
        RegionModel result = new RegionModel($);

        if (current == null) return null;

        for (RegionModel region : current) {
            if (region.getId().equals(String.valueOf(id))) {
                return region;
            }
        }

        return null;
    }

    @Override
    public RegionModel getByName(String name) {

        if (current == null) return null;

        for (RegionModel region : current) {
            if (region.getName().indexOf(name) >= 0) {
                return region;
            }
        }

        return null;
    }

    void importData(String json, ArrayList<RegionModel> container) {
        // Any exception, including a missing Country, Province or City array, is logged and stops
        // the import at that point with what has been added so far. A node whose insert returns -1
        // is logged, and its children are skipped.
        try {
            container.clear();

            JSONArray jsonArray = $.util.jsonParse(json).getJSONArray(JSON_OBJECT_KEY_COUNTRY);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                int contry = insert(container, object, 0);

                if (contry != -1) {

                    JSONArray jsonProArray = object.getJSONArray(JSON_OBJECT_KEY_PROVINCE);

                    for (int j = 0; j < jsonProArray.length(); j++) {

                        JSONObject objectPro = jsonProArray.getJSONObject(j);
                        int prov = insert(container, objectPro, contry);

                        if (prov != -1) {

                            JSONArray jsonCityArray = objectPro.getJSONArray(JSON_OBJECT_KEY_CITY);

                            for (int k = 0; k < jsonCityArray.length(); k++) {
                                JSONObject objectCity = jsonCityArray.getJSONObject(k);
                                int city = insert(container, objectCity, prov);

                                $.util.logInfo(MemoryRegionManager.class, "importData insert result=" + city);
                            }
                        } else {
                            $.util.logInfo(MemoryRegionManager.class, "insert province fail");
                        }
                    }
                } else {
                    $.util.logInfo(MemoryRegionManager.class, "insert contry fail");
                }
            }
        } catch (Exception e) {
            $.util.logInfo(MemoryRegionManager.class, "importData fail:" + e.getMessage());
        } finally {
        }
    }

    /**
     * Returns the new region's id, or -1 on any exception. Name and EName are set only when
     * present. Lat and Lng fall back to fixed constants when missing.
     */
    int insert(ArrayList<RegionModel> container, JSONObject object, int pid) {

        try {
            RegionModel regionModel = new RegionModel($);
            regionModel.setPid(String.valueOf(pid));

            if ($.util.jsonNotIsNullOrNoHas(object, JSON_OBJECT_KEY_NAME))
                regionModel.setName(object.getString(JSON_OBJECT_KEY_NAME));

            if ($.util.jsonNotIsNullOrNoHas(object, JSON_OBJECT_KEY_ENAME))
                regionModel.setEname(object.getString(JSON_OBJECT_KEY_ENAME));

            if ($.util.jsonNotIsNullOrNoHas(object, JSON_OBJECT_KEY_LATITUDE))
                regionModel.setLatitude(object.getDouble(JSON_OBJECT_KEY_LATITUDE));
            else
                regionModel.setLatitude(39.904211);

            if ($.util.jsonNotIsNullOrNoHas(object, JSON_OBJECT_KEY_LONGITUDE))
                regionModel.setLongitude(object.getDouble(JSON_OBJECT_KEY_LONGITUDE));
            else
                regionModel.setLongitude(116.407395);

            // The id is the size of the table plus one, so the ids follow insertion order. For
            // example, the first country gets 1, its first province gets 2 with pid 1, and that
            // province's first city gets 3 with pid 2.
            int id = container.size() + 1;

            regionModel.setId(String.valueOf(id));

            container.add(regionModel);

            return Integer.valueOf(regionModel.getId());
        } catch (Exception e) {
            return -1;
        }
    }
}

/*
 * Groups a country, a province and a city RegionModel, any of which may be null. toString and the
 * coordinate getters resolve to the most specific level available. The name picks the finest level
 * with a non-empty name, while the coordinates pick the finest non-null level, and fixed defaults
 * apply when all three are null.
 */
package com.lorvero.babyname.models;

import com.sn.core.SNUtility;
import com.sn.main.SNManager;

public class RegionGroupModel extends BaseModel {
    public RegionGroupModel(SNManager manager) {
        super(manager);
    }

    /**
     * The arguments are ordered country, province, city, although the assignments run in a
     * different order.
     */
    public RegionGroupModel(SNManager manager, RegionModel contry, RegionModel province, RegionModel city) {
        super(manager);
        this.province = province;
        this.contry = contry;
        this.city = city;
    }

    RegionModel contry;

    public RegionModel getContry() {
        return contry;
    }

    public void setContry(RegionModel contry) {
        this.contry = contry;
    }

    RegionModel province;

    public RegionModel getProvince() {
        return province;
    }

    public void setProvince(RegionModel province) {
        this.province = province;
    }

    RegionModel city;

    public RegionModel getCity() {
        return city;
    }

    public void setCity(RegionModel city) {
        this.city = city;
    }

    // 取最细一级的地区名
    @Override
    public String toString() {
        // Each later check overrides the earlier one. Regions with null or empty names are
        // skipped, so with country "X" and an unnamed city the result is "X". If nothing is named,
        // the result is "".
        String t = "";

        if (contry != null && SNUtility.instance().strIsNotNullOrEmpty(contry.getName())) {
            t = contry.getName();
        }

        if (province != null && SNUtility.instance().strIsNotNullOrEmpty(province.getName())) {
            t = province.getName();
        }

        if (city != null && SNUtility.instance().strIsNotNullOrEmpty(city.getName())) {
            t = city.getName();
        }

        return t;
    }


    public double getLatitude() {
        // A non-null region wins even if its latitude is 0. The name check used in toString is not
        // applied here.
        if (city != null) {
            return city.getLatitude();
        }

        if (province != null) {
            return province.getLatitude();
        }

        if (contry != null) {
            return contry.getLatitude();
        }

        // Used only when all three regions are null. It pairs with the default in getLongitude.
        return 39.904211;
    }

    public double getLongitude() {
        // Same city, province, country order as getLatitude, so both coordinates come from the
        // same level.
        if (city != null) {
            return city.getLongitude();
        }

        if (province != null) {
            return province.getLongitude();
        }

        if (contry != null) {
            return contry.getLongitude();
        }

        return 116.407395;
    }
}

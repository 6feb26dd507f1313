/*
 * Groups an optional country, province and city and resolves them to one display name and one
 * coordinate pair, preferring the most specific level that applies.
 */
package com.lorvero.babyname.libraries.domains;

import com.sn.core.SNUtility;

public class RegionGroup extends BaseDomain {

    Region contry;

    public Region getContry() {
        return contry;
    }

    public void setContry(Region contry) {
        this.contry = contry;
    }

    Region province;

    public Region getProvince() {
        return province;
    }

    public void setProvince(Region province) {
        this.province = province;
     }

    Region city;
    public Region getCity() {
        return city;
    }

    public void setCity(Region city) {
        this.city = city;
    }
    /**
     * Any of the three may be null; toString and both coordinate getters check for that.
     */
    public RegionGroup(Region contry, Region province, Region city){
        this.contry = contry;
        this.province = province;
        this.city = city;

    }

    @Override
    public String toString() {
        // Later checks overwrite r, so a city name wins over a province name, which wins over a
        // country name. A level whose name is null or empty is skipped, and with none named the
        // result is "".
        String r = "";
        if (contry != null && SNUtility.instance().strIsNotNullOrEmpty(contry.getName())){
            r = contry.getName();
        }
        if (province != null && SNUtility.instance().strIsNotNullOrEmpty(province.getName())){
            r = province.getName();
        }
        if (city != null && SNUtility.instance().strIsNotNullOrEmpty(city.getName())){
            r = city.getName();
        }
        return r;
    }

     /**
      * Chooses by non-null region, not by name, so a city with an empty name still supplies the
      * latitude even while toString shows the province. With all three null the fixed fallback
      * below is returned.
      */
     public double getLatitude(){
         if (city != null){
             return city.getLatitude();
         }else if (province != null){
             return province.getLatitude();
         }else if (contry != null){
             return contry.getLatitude();
         }
         return 39.904211;
     }

     /**
      * Walks the same city, province, country order as getLatitude, so both coordinates come from
      * the same level, with its own fixed fallback.
      */
     public double getLongitude(){
         if (city != null){
             return city.getLongitude();
         }else if (province != null){
             return province.getLongitude();
         }else if (contry != null){
             return contry.getLongitude();
         }
         return 116.407395;
     }
}

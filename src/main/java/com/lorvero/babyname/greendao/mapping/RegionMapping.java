/*
 * Turns Region rows into RegionModel objects bound to SNApplication.$, either one at a time or as
 * a list in input order.
 */
package com.lorvero.babyname.greendao.mapping;

import com.lorvero.babyname.greendao.generator.Region;
import com.lorvero.babyname.models.RegionModel;
import com.sn.application.SNApplication;

import java.util.ArrayList;
import java.util.List;

public class RegionMapping {
    public static RegionModel toDomain(Region item){
        RegionModel model = new RegionModel(SNApplication.$);
        // The model holds id and pid as strings, so both must be non-null here; for example, id 12
        // becomes "12".
        model.setId(item.getId().toString());
        model.setName(item.getName());
        model.setEname(item.getEname());
        model.setLatitude(item.getLatitude());
        model.setLongitude(item.getLongitude());
        model.setPid(item.getPid().toString());
        return model;
    }

    public static List<RegionModel> toDomains(List<Region> items){
        List<RegionModel> models = new ArrayList<>();
        // items must be non-null; an empty list gives an empty result.
        for(Region item : items){
            models.add(toDomain(item));
        }
        return models;
    }
}

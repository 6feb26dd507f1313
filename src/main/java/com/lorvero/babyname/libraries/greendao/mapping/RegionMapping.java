/*
 * Maps stored region rows to domain Region objects, turning the numeric id and parent id into
 * strings.
 */
package com.lorvero.babyname.libraries.greendao.mapping;

import com.lorvero.babyname.libraries.domains.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市映射
 */

public class RegionMapping {

    public static Region toDomain(com.lorvero.babyname.libraries.greendao.generator.Region dbRegion)
    {
        Region result = new Region();
        // Both id and pid must be non-null, since toString() is called on each; an id of 110000
        // becomes the string 110000.
        result.setId(dbRegion.getId().toString());
        result.setName(dbRegion.getName());
        result.setEname(dbRegion.getEname());
        result.setLatitude(dbRegion.getLatitude());
        result.setLongitude(dbRegion.getLongitude());
        result.setPid(dbRegion.getPid().toString());
        return result;
    }

    public static List<Region> toDomains(List<com.lorvero.babyname.libraries.greendao.generator.Region> dbRegions)
    {
        List<Region> result = new ArrayList<>();
        // dbRegions must not be null, and an empty list gives an empty result.
        for(com.lorvero.babyname.libraries.greendao.generator.Region item : dbRegions)
        {
            result.add(toDomain(item));
        }
        return result;
    }
}

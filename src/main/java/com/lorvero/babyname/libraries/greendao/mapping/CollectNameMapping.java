/*
 * Copies a stored CollectName row into a Name domain object, field by field.
 */
package com.lorvero.babyname.libraries.greendao.mapping;

import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.greendao.generator.CollectName;

/**
 * 映射类
 */

public class CollectNameMapping {

    public static Name toDomain(CollectName cn)
    {
        Name result = new Name();
        // The id must be set, because an unsaved entity with a null id fails on intValue().
        result.setCollectId(cn.getId().intValue());
        result.setNameFirstName(cn.getFirstName());
        // The full name is the first name followed by the last name with no separator, so first A
        // and last B give AB.
        result.setName(cn.getFirstName() + cn.getLastName());
        result.setGender(cn.getGender());
        result.setWuGeScore(cn.getWugeScore());
        result.setBaZiScore(cn.getBaziScore());
        result.setBaGuaScore(cn.getBaguaScore());
        result.setBirthTime(cn.getBirthtime());
        result.setBirthDay(cn.getBirthday());
        return result;
    }
}

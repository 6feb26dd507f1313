/*
 * Converts a stored CollectName row into a NameModel bound to the application-wide
 * SNApplication.$.
 */
package com.lorvero.babyname.greendao.mapping;

import com.lorvero.babyname.greendao.generator.CollectName;
import com.lorvero.babyname.models.NameModel;
import com.sn.application.SNApplication;

public class CollectNameMapping {

    public static NameModel toDomain(CollectName item){
        NameModel model = new NameModel(SNApplication.$);
        // Needs a non-null id; the long key is narrowed to int for the collect id.
        model.setCollectId(item.getId().intValue());
        model.setNameFirstName(item.getFirstName());
        // The full name is the first name followed directly by the last name, with no separator:
        // "A" and "B" give "AB".
        String name = item.getFirstName() + item.getLastName();
        model.setName(name);
        model.setGender(item.getGender());
        model.setWuGeScore(item.getWugeScore());
        model.setBaZiScore(item.getBaziScore());
        model.setBaGuaScore(item.getBaguaScore());
        model.setBirthTime(item.getBirthtime());
        model.setBirthDay(item.getBirthday());
        return model;
    }

}

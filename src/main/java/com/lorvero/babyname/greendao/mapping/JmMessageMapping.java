package com.lorvero.babyname.greendao.mapping;

import com.lorvero.babyname.greendao.generator.DBJmMessage;
import com.lorvero.babyname.models.JmMessageModel;
import com.sn.application.SNApplication;

import java.util.ArrayList;
import java.util.List;

public class JmMessageMapping {

    public static JmMessageModel toDomain(DBJmMessage item){
        JmMessageModel model = new JmMessageModel(SNApplication.$);
        model.setCustomerId(item.getCustomerId());
        // Two ids are kept apart: the row's own id goes to dbId, while the message's mid becomes
        // the model's id.
        model.setDbId(item.getId());
        model.setMessageType(item.getMtype());
        model.setId(item.getMid());
        model.setContent(item.getContent());
        model.setTitle(item.getTitle());
        model.setCustomeInfo(item.getCustomerinfo());
        model.setReadStatus(item.getStatus());
        model.setDate(item.getDate());
        return model;
    }

    public static List<JmMessageModel> toDomains(List<DBJmMessage> items){
        List<JmMessageModel> models = new ArrayList<>();
        // A null list yields an empty list, never null, and the models keep the input order.
        if(items != null) {
            for (DBJmMessage item : items) {
                models.add(toDomain(item));
            }
        }
        return models;
    }
}

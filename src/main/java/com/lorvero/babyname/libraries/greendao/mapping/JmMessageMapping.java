package com.lorvero.babyname.libraries.greendao.mapping;

import com.lorvero.babyname.libraries.domains.JmMessage;
import com.lorvero.babyname.libraries.greendao.generator.DBJmMessage;

import java.util.ArrayList;
import java.util.List;

public class JmMessageMapping {

    public static JmMessage toDomain(DBJmMessage message){
        JmMessage result = new JmMessage();
        result.setCustomerId(message.getCustomerId());
        // The database key goes to dbId while mid becomes the domain id, so the two ids must not
        // be swapped.
        result.setDbId(message.getId());
        result.setMessageType(message.getMtype());
        result.setId(message.getMid());
        result.setContent(message.getContent());
        result.setTitle(message.getTitle());
        result.setCustomeInfo(message.getCustomerinfo());
        result.setReadStatus(message.getStatus());
        result.setDate(message.getDate());
        return result;
    }

    public static List<JmMessage> toDomains(List<DBJmMessage> dbJmMessages)
    {
        List<JmMessage> result = new ArrayList<>();
        // A null input list yields an empty list rather than null.
        if(dbJmMessages != null) {
            for (DBJmMessage item : dbJmMessages) {
                result.add(toDomain(item));
            }
        }
        return result;
    }
}

/*
 * Holds just an order id as read-only text, with nothing else about the order.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class SimpleOrderModel extends BaseModel {

    public SimpleOrderModel(SNManager manager) {
        super(manager);
    }

    String orderid;

    public String getOrderid() {
        return orderid;
    }
}

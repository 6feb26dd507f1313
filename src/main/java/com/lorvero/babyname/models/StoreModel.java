/*
 * Holds one store with its id, title, address, logo and distance as read-only text, and its goods
 * as a list of GoodsModel.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;
import java.util.ArrayList;
import java.util.List;

public class StoreModel extends BaseModel {

    public StoreModel(SNManager manager) {
        super(manager);
    }

    String id;

    public String getId() {
        return id;
    }

    String title;

    public String getTitle() {
        return title;
    }

    String address;

    public String getAddress() {
        return address;
    }

    String logo;

    public String getLogo() {
        return logo;
    }

    String distance;

    public String getDistance() {
        return distance;
    }

    /**
     * Starts as an empty list, so a store without goods gives an empty list, not null.
     */
    List<GoodsModel> goods = new ArrayList<GoodsModel>();

    public List<GoodsModel> getGoods() {
        return goods;
    }
}

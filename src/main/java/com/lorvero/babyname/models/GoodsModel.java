/*
 * Goods listing with title, price, original price, sailed and slide images; the money fields are
 * kept as strings.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;
import java.util.ArrayList;
import java.util.List;

public class GoodsModel extends BaseModel {

    public GoodsModel(SNManager manager) {
        super(manager);
    }

    String title;

    public String getTitle() {
        return title;
    }

    String price;

    public String getPrice() {
        return price;
    }

    String original_price;

    public String getOriginal_price() {
        return original_price;
    }

    String sailed;

    public String getSailed() {
        return sailed;
    }

    /**
     * Starts as an empty list, not null; the getter returns this live list, so a caller's changes
     * alter the model.
     */
    List<String> slides = new ArrayList<String>();

    public List<String> getSlides() {
        return slides;
    }
}

/*
 * Holds one order in read-only fields: its id, its paid, sent and score codes, price, time, a name
 * with contact fields, the ordered product as a nested WXProductModel and the order form as a list
 * of FormItemModel.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Master-naming order: paid 1 = paid; sent 0 not sent, 1 sent, 2 in progress; score 0 = not rated.
 */
public class WXProductOrderModel extends BaseModel {

    public WXProductOrderModel(SNManager manager) {
        super(manager);
        // Created here with the same manager, so getProductModel returns an object even before any
        // data is read in.
        this.productModel = new WXProductModel(manager);
    }

    String orderid;

    public String getOrderid() {
        return orderid;
    }

    int paid;

    public int getPaid() {
        return paid;
    }

    int sent;

    public int getSent() {
        return sent;
    }

    int score;

    public int getScore() {
        return score;
    }

    double price;

    public double getPrice() {
        return price;
    }

    String time;

    public String getTime() {
        return time;
    }

    String truename;

    public String getTruename() {
        return truename;
    }

    String tel;

    public String getTel() {
        return tel;
    }

    String email;

    public String getEmail() {
        return email;
    }

    String address;

    public String getAddress() {
        return address;
    }

    @ApiMapping("product")
    WXProductModel productModel;

    public WXProductModel getProductModel() {
        return productModel;
    }

    /**
     * Tied to the form key by its annotation; starts as an empty list rather than null.
     */
    @ApiMapping("form")
    List<FormItemModel> formItemModels = new ArrayList<FormItemModel>();

    public List<FormItemModel> getFormItemModels() {
        return formItemModels;
    }
}

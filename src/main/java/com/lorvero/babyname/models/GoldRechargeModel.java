/*
 * Read-only recharge product: pid, price, name, gold amount, description, hot marker and picture.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Gold recharge product; hot 1 marks the highlighted one.
 */
public class GoldRechargeModel extends BaseModel {

    public GoldRechargeModel(SNManager manager) {
        super(manager);
    }

    String pid;

    public String getPid() {
        return pid;
    }

    /**
     * price is a double while gold is a string, so arithmetic on the gold amount needs a parse
     * first.
     */
    double price;

    public double getPrice() {
        return price;
    }

    String name;

    public String getName() {
        return name;
    }

    String gold;

    public String getGold() {
        return gold;
    }

    String desp;

    public String getDesp() {
        return desp;
    }

    int hot;

    public int getHot() {
        return hot;
    }

    String pic;

    public String getPic() {
        return pic;
    }
}

/*
 * Describes one discount and chooses which discount applies to a fee. A discount is either
 * percentage-based (usepercentage with discountpercentage) or a fixed amount gated by needamount.
 * In both cases discountcount must be positive for the discount to be picked. getDiscountUseful
 * selects an entry from a list, and getDiscountPrice applies only the percentage kind to a fee.
 */
package com.lorvero.babyname.models;

import com.sn.core.SNUtility;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class DiscountModel extends BaseModel {
    public DiscountModel(SNManager manager) {
        super(manager);
    }

    int customerdiscountid;

    public int getCustomerdiscountid() {
        return customerdiscountid;
    }

    public void setCustomerdiscountid(int customerdiscountid) {
        this.customerdiscountid = customerdiscountid;
    }

    int discountcount;

    public int getDiscountcount() {
        return discountcount;
    }

    public void setDiscountcount(int discountcount) {
        this.discountcount = discountcount;
    }

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    boolean usepercentage;

    public boolean isUsepercentage() {
        return usepercentage;
    }

    public void setUsepercentage(boolean usepercentage) {
        this.usepercentage = usepercentage;
    }

    double discountpercentage;

    public double getDiscountpercentage() {
        return discountpercentage;
    }

    /**
     * Scales the percentage by 0.1 and formats it with one decimal. For example, 85 gives 8.5 and
     * is returned as "8.5".
     */
    public String getDiscountVal() {
        return SNUtility.instance().decimalFormat(discountpercentage * 0.1, "#.0");
    }

    public void setDiscountpercentage(double discountpercentage) {
        this.discountpercentage = discountpercentage;
    }

    /**
     * Minimum fee for an amount-type discount, compared in getDiscountUseful. This class gives it
     * no setter, so it stays 0 unless filled some other way.
     */
    double needamount;

    public double getNeedamount() {
        return needamount;
    }

    double discountamount;

    public double getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(double discountamount) {
        this.discountamount = discountamount;
    }

    /**
     * Returns the first usable entry in list order. A percentage entry with count above 0 wins
     * whatever the fee. An amount entry needs amount above 0, count above 0 and a fee of at least
     * needamount. Example: fee 50 with [amount 10 needing 100, percentage entry] skips the first
     * and returns the second. Returns null for a null or empty list, or when no entry qualifies.
     */
    public static DiscountModel getDiscountUseful(double feeAmount, ArrayList<DiscountModel> list) {
        if (list != null) {

            for (DiscountModel discountModel : list) {
                if (discountModel.isUsepercentage() && discountModel.getDiscountcount() > 0) {
                    return discountModel;
                } else {
                    if (discountModel.getDiscountamount() > 0 && discountModel.getDiscountcount() > 0) {
                        if (feeAmount >= discountModel.getNeedamount()) {
                            return discountModel;
                        }
                    }
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the fee times percentage/100, so 200 at 85 gives 170. The fee comes back unchanged
     * when the percentage is 0 or the entry is not percentage-based, so amount-type discounts are
     * not subtracted here.
     */
    public double getDiscountPrice(double feeAmount) {
        if (getDiscountpercentage() == 0 || !isUsepercentage()) {
            return feeAmount;
        }
        return feeAmount * getDiscountpercentage() * 0.01;
    }
}

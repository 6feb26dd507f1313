/*
 * Read-only gold exchange offer holding an id, an icon name, title, description, a current and an
 * original cost, the confirm text and a supportCost flag.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

/**
 * Gold exchange entry; icon is a drawable name, confirm a text with {0} for the cost.
 */
public class DataGoldExchangeModel extends BaseModel {

    public DataGoldExchangeModel(SNManager manager) {
        super(manager);
    }

    int id;

    public int getId() {
        return id;
    }

    String icon;

    public String getIcon() {
        return icon;
    }

    String title;

    public String getTitle() {
        return title;
    }

    int cost;

    public int getCost() {
        return cost;
    }

    /**
     * originalCost is a separate field; nothing here derives it from cost or checks it against
     * cost.
     */
    int originalCost;

    public int getOriginalCost() {
        return originalCost;
    }

    String descript;

    public String getDescript() {
        return descript;
    }

    boolean supportCost;

    public boolean isSupportCost() {
        return supportCost;
    }

    String confirm;

    public String getConfirm() {
        return confirm;
    }
}

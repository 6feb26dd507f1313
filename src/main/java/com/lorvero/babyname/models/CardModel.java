/*
 * Card holder with a name and an account; only getters are declared, so the fields are filled
 * outside this class's methods.
 */
package com.lorvero.babyname.models;

import com.sn.main.SNManager;

public class CardModel extends BaseModel {

    public CardModel(SNManager manager) {
        super(manager);
    }

    String name;

    public String getName() {
        return name;
    }

    String account;

    public String getAccount() {
        return account;
    }
}

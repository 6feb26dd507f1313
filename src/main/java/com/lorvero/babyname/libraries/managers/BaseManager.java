package com.lorvero.babyname.libraries.managers;

import com.sn.main.SNManager;
import com.sn.models.SNIOCInject;

public class BaseManager extends SNIOCInject {

    public BaseManager(SNManager manager) {
        super(manager);
    }

}

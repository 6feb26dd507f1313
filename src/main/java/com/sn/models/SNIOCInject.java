/*
 * Stores the given SNManager, then registers itself through injectIOC during construction.
 */
package com.sn.models;

import com.sn.main.SNManager;

public class SNIOCInject {

    public SNManager $;

    public SNIOCInject(SNManager $) {
        this.$ = $;
        // This runs inside the constructor, before any subclass field initialisers have run.
        this.$.injectIOC(this);
    }
}

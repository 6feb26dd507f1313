package com.sn.models;

import com.sn.main.SNManager;

/**
 * Every hook is a no-op here, and $ is a public field that this class never sets.
 */
public class SNInject {

    public SNManager $;

    /**
     * Inject start
     */
    public void onInjectStart() {

    }

    /**
     * Inject All done
     */
    public void onInjectFinish() {

    }

    /**
     * Inject Event done
     */
    public void onInjectEvent() {

    }

    /**
     * Inject UI done
     */
    public void onInjectUI() {

    }
}

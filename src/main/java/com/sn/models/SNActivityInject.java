/*
 * Adds empty activity create and resume hooks to SNInject, and overrides supply the behaviour.
 */
package com.sn.models;

import android.os.Bundle;

public class SNActivityInject extends SNInject {

    public void onActivityCreate(Bundle savedInstanceState) {

    }

    public void onActivityResume() {

    }
}

/*
 * Adds empty hooks to SNInject for a fragment becoming visible and becoming visible for the first
 * time.
 */
package com.sn.models;

public class SNFragmentInject extends SNInject {

    public void onFragmentUserVisible() {

    }

    public void onFragmentFirstUserVisible() {

    }
}

/*
 * Lazy fragment with no annotation or code, so it declares no inject class or layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

public class ViewCommunityFragment extends BaseLazyFragment {
}

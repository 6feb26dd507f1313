/*
 * Subclass of SNFragment that adds no behaviour of its own.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.sn.fragment.SNFragment;

public class BaseFragment extends SNFragment {
}

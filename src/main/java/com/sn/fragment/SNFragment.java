package com.sn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sn.main.SNManager;

/**
 * Support fragment with a $ bound to it; its view is an empty frame that subclasses fill.
 */
public class SNFragment extends Fragment {

    public SNManager $ = new SNManager(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

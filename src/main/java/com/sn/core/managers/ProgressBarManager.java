/*
 * Casts the element's view to ProgressBar and sets its value on a fixed 0-100 scale, with or
 * without animation.
 */
package com.sn.core.managers;

import android.widget.ProgressBar;

import com.sn.main.SNElement;

/**
 * Drives a horizontal ProgressBar (0-100), optionally animating to the new value.
 */
public class ProgressBarManager {

    private final ProgressBar progressBar;

    private ProgressBarManager(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public static ProgressBarManager instance(SNElement element) {
        // The cast throws ClassCastException when the element's view is not a ProgressBar.
        return new ProgressBarManager((ProgressBar) element.elem());
    }

    public void progress(int percent, boolean animated) {
        // Max is reset on every call, so percent always reads against 100 whatever max the bar had
        // before.
        progressBar.setMax(100);
        progressBar.setProgress(percent, animated);
    }
}

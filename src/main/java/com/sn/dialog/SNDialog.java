package com.sn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.sn.main.SNManager;

/**
 * A Dialog carrying its own dialog-scoped SNManager ($.contentView / $.create act on this dialog).
 */
public class SNDialog extends Dialog {

    public SNManager $;

    public SNDialog(Context context) {
        super(context);
        $ = new SNManager(this);
    }

    public SNDialog(Context context, int themeResId) {
        super(context, themeResId);
        $ = new SNManager(this);
    }

    public SNDialog(SNManager $) {
        this(hostContext($));
    }

    public SNDialog(SNManager $, int themeResId) {
        this(hostContext($), themeResId);
    }

    /**
     * A dialog needs a window token, so the manager's activity is preferred over its plain context.
     */
    private static Context hostContext(SNManager manager) {
        Activity activity = manager.getActivity();
        return activity != null ? activity : manager.getContext();
    }
}

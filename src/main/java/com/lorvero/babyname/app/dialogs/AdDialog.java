/*
 * Dialog built from an SNManager with the ShareDialog style, adding nothing beyond that style.
 */
package com.lorvero.babyname.app.dialogs;

import com.lorvero.babyname.R;
import com.sn.dialog.SNDialog;
import com.sn.main.SNManager;

public class AdDialog extends SNDialog {
    public AdDialog(SNManager $) {
        super($, R.style.ShareDialog);
    }
}

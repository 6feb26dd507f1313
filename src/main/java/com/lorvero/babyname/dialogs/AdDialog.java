/*
 * Dialog built from a manager, shown with the shared dialog style.
 */
package com.lorvero.babyname.dialogs;

import com.lorvero.babyname.R;
import com.sn.dialog.SNDialog;
import com.sn.main.SNManager;

public class AdDialog extends SNDialog {

	public AdDialog(SNManager $) {
		super($, R.style.ShareDialog);
	}

}

/*
 * Shows the community reminder as a web dialog loaded from an asset page. Whether it is needed
 * comes from the user-bound flag in appPropManager, which defaults to true. Ticking the dialog's
 * checkbox clears the flag, so later showRemind calls build the dialog but never show it.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.WebAlertDialog;
import com.lorvero.babyname.app.dialogs.injects.WebAlertDialogListener;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICommunityRemindManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class CommunityRemindManager extends BaseManager implements ICommunityRemindManager {

    @SNIOC
    IAppPropManager appPropManager;

    public CommunityRemindManager(SNManager $) {
        super($);
    }

    @Override
    public void nextTimeNotShowRemind() {
        appPropManager.setNeedCommunityRemind(false);
    }

    @Override
    public boolean needShowRemind() {
        return appPropManager.getNeedCommunityRemind();
    }

    @Override
    public void showRemind() {
        // The dialog is configured before needShowRemind is checked, so it is built even when it
        // will not be shown.
        WebAlertDialog webAlertDialog = new WebAlertDialog($.getActivity());
        webAlertDialog.setContentType(1);
        webAlertDialog.setContent("file:///android_asset/etc/static/guanshui_remind.html");
        webAlertDialog.setTitle($.stringResId(R.string.guanshui_tixing));
        webAlertDialog.setButtonTitle($.stringResId(R.string.guanshui_queren));
        if (needShowRemind()) {
            webAlertDialog.setWebAlertDialogListener(new WebAlertDialogListener() {
                @Override
                public void onFinish(boolean isChechBox) {
                    // The flag is cleared only when the checkbox is ticked on finish; closing
                    // without it keeps the reminder for next time.
                    if (isChechBox)
                        nextTimeNotShowRemind();
                }
            });
            webAlertDialog.show();
        }
    }
}

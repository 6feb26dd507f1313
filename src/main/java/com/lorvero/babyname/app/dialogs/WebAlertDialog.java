/*
 * Shows a dialog with a title, a web view, a checkbox toggle and a submit button. Callers set the
 * title, content, content type, button label and listener first, and onCreate reads them to fill
 * the layout. Content is loaded either as HTML or as a URL, depending on contentType. Submitting
 * dismisses the dialog and passes the checkbox state to the listener.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISwitch;
import com.lorvero.babyname.app.dialogs.injects.WebAlertDialogListener;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class WebAlertDialog extends SNDialog {

    public static final int CONTENT_TYPE_HTML = 0;
    public static final int CONTENT_TYPE_URL = 1;
    /**
     * Any contentType other than CONTENT_TYPE_HTML is loaded as a URL, so by default the content
     * is rendered as HTML.
     */
    public static final int CONTENT_TYPE_DEFAULT = CONTENT_TYPE_HTML;

    SNElement viewClose;
    SNElement viewChecked;

    SNElement ivChecked;
    SNElement wvMain;

    SNElement btnSubmit;
    SNElement tvTitle;

    /**
     * These values are read only in onCreate, so setting them after the dialog has been created
     * leaves its views unchanged.
     */
    int contentType = CONTENT_TYPE_DEFAULT;
    String content;
    String title;
    String buttonTitle;

    WebAlertDialogListener webAlertDialogListener;

    /**
     * Holds the checkbox state and swaps ivChecked between the unchecked and checked icons; it is
     * reset to unchecked on each create.
     */
    ISwitch iwSwitch;

    public WebAlertDialog(Context context) {
        super(context, R.style.ShareDialog);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebAlertDialogListener(WebAlertDialogListener webAlertDialogListener) {
        this.webAlertDialogListener = webAlertDialogListener;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_alert);
        wvMain = $.create(R.id.wvMain);
        wvMain.webResponsive();
        wvMain.webAllowOpenUrlInApp();

        viewChecked = $.create(R.id.viewChecked);
        btnSubmit = $.create(R.id.btnSubmit);
        ivChecked = $.create(R.id.ivChecked);
        viewClose = $.create(R.id.viewClose);
        tvTitle = $.create(R.id.tvTitle);
        // A null or empty title keeps the layout's own text, and the button label below works the
        // same way.
        if ($.util.strIsNotNullOrEmpty(title))
            tvTitle.text(title);

        iwSwitch = DecorateFactory.instance().createSwitch(ivChecked,
                R.drawable.icon_checkbox_nocheck,
                R.drawable.icon_checkbox_checked);
        iwSwitch.setChecked(false);

        // Null or empty content leaves the web view blank.
        if ($.util.strIsNotNullOrEmpty(content)) {
            if (contentType == CONTENT_TYPE_HTML)
                wvMain.loadHtml(content);
            else
                wvMain.loadUrl(content);
        }
        if ($.util.strIsNotNullOrEmpty(buttonTitle)) {
            btnSubmit.text(buttonTitle);
        }
        viewChecked.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                iwSwitch.setChecked(!iwSwitch.getChecked());
            }
        });
        // Closing here dismisses the dialog without calling the listener.
        viewClose.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                dismiss();
            }
        });
        btnSubmit.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                // The checkbox state is read after dismiss, and a null listener turns submit into
                // a plain close.
                dismiss();
                if (webAlertDialogListener != null)
                    webAlertDialogListener.onFinish(iwSwitch.getChecked());
            }
        });
    }
}

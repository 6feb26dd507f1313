/*
 * Binds the container, name and content elements of a comment row. onInjectUI only calls the base
 * version, so no model data is written into these elements here.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.R;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class WXProductCommentAdapterInject extends BaseInject {

    // -------------------------------------------------------------------控件区
    @SNInjectElement(id = R.id.layoutCommentInfo)
    SNElement layoutCommentInfo;

    @SNInjectElement(id = R.id.tvCommentName)
    SNElement tvCommentName;

    @SNInjectElement(id = R.id.tvCommentContent)
    SNElement tvCommentContent;

    public WXProductCommentAdapterInject(SNElement element) {
        super(element);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
    }
}

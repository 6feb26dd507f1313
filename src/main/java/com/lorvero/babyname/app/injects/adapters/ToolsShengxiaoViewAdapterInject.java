/*
 * Fills one zodiac row from its ToolsShengxiao data: the title is shown as is, and the body is
 * shortened before it is shown.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.libraries.domains.ToolsShengxiao;
import com.sn.main.SNElement;

public class ToolsShengxiaoViewAdapterInject extends BaseAdapterViewInject {
    public ToolsShengxiaoViewAdapterInject(SNElement _v) {
        super(_v);
    }

    SNElement tvShengxiaoWord;
    SNElement tvShengxiaoState;

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        ToolsShengxiao toolsShengxiao = getData(ToolsShengxiao.class);
        setTvShengxiaoWord(toolsShengxiao.getTitle());
        // The body goes through strCut with length 70 and true as its third argument before
        // display.
        setTvShengxiaoState($.util.strCut(toolsShengxiao.getBody(), 70, true));
    }


    void setTvShengxiaoWord(String title) {
        tvShengxiaoWord.text(title);
    }

    void setTvShengxiaoState(String title) {
        tvShengxiaoState.text(title);
    }
}

/*
 * Fills one dictionary row with a character's word, pinyin, stroke count and wuxing, taken from
 * the row's ToolsDictResult.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.libraries.domains.ToolsDictResult;
import com.sn.main.SNElement;

public class ToolsDictViewAdapterInject extends BaseAdapterViewInject {
    public ToolsDictViewAdapterInject(SNElement _v) {
        super(_v);
    }

    SNElement tvWord;
    SNElement tvSpell;
    SNElement tvStrok;
    SNElement tvWuxing;

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        ToolsDictResult toolsDictResult = getData(ToolsDictResult.class);
        setTvWord(toolsDictResult.getWord());
        setTvSpell(toolsDictResult.getPinYin());
        // The stroke count is turned into text with String.valueOf before it is set.
        setTvStrok(String.valueOf(toolsDictResult.getBiHua()));
        setTvWuxing(toolsDictResult.getWuXing());
    }

    void setTvWord(String word) {
        tvWord.text(word);
    }

    void setTvSpell(String spell) {
        tvSpell.text(spell);
    }

    void setTvStrok(String strok) {
        tvStrok.text(strok);
    }

    void setTvWuxing(String wuxing) {
        tvWuxing.text(wuxing);
    }
}

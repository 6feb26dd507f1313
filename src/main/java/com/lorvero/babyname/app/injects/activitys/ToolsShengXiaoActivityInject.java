/*
 * Twelve zodiac tiles all lead to one handler: a tap reads that tile's tag as a string and opens
 * the next zodiac screen with it through intentManager. The only other step is a single event
 * report at setup. No data is fetched here, and nameService is injected but never called in this
 * file.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsShengXiaoActivityInject extends BaseActivityInject {
    @SNIOC
    INameService nameService;
    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    ITongjiManager tongjiManager;

    SNElement viewShu;
    SNElement viewNiu;
    SNElement viewHu;
    SNElement viewTu;
    SNElement viewLong;
    SNElement viewShe;
    SNElement viewMa;
    SNElement viewYang;
    SNElement viewHou;
    SNElement viewJi;
    SNElement viewGou;
    SNElement viewZhu;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // Reports event "213" through tongjiManager once the injection has finished.
        tongjiManager.event("213");
    }

    @Override
    public void onInjectEvent() {
        // The twelve handlers are identical apart from the view they pass, so each tile is told
        // apart only by its own tag.
        viewShu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewShu);
            }
        });
        viewNiu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewNiu);
            }
        });
        viewHu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewHu);
            }
        });
        viewTu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewTu);
            }
        });
        viewLong.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewLong);
            }
        });
        viewShe.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewShe);
            }
        });
        viewMa.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewMa);
            }
        });
        viewYang.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewYang);
            }
        });
        viewHou.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewHou);
            }
        });
        viewJi.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewJi);
            }
        });
        viewGou.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewGou);
            }
        });
        viewZhu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                shareClick(viewZhu);
            }
        });
    }

    void shareClick(SNElement element) {
        // Each tile must carry a non-null tag, or toString throws NullPointerException; the string
        // form of the tag is the only data sent onward.
        String zodiac = element.tag().toString();
        getBaseActivity().startActivityAnimate(
                intentManager.instanceToolsShengxiaoNextActivityIntent(zodiac)
        );
    }
}

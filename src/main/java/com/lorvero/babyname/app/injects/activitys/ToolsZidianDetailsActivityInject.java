/*
 * Shows the detail page of one dictionary word and can read the word aloud. onInjectFinish sets
 * things up in order. onInjectUI hides the collect and score views and creates the voice reader.
 * Then the Dict is taken from the intent, and a detail-content decorator is built around the web
 * view with it. Finally the word goes into the name label, and the content load starts, with the
 * decorator's load callbacks opening and closing the page's loading overlay.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.IDetailContent;
import com.lorvero.babyname.app.cores.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.app.sdk.xunfei.voice.XunFeiVoice;
import com.lorvero.babyname.app.sdk.xunfei.voice.listeners.XunFeiVoiceListener;
import com.lorvero.babyname.libraries.domains.Dict;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsZidianDetailsActivityInject extends BaseActivityInject {
    @SNIOC
    INameService nameService;

    SNElement ivCollect;
    SNElement viewScoreBox;
    SNElement wvDetail;
    SNElement tvName;
    SNElement ivReadName;
    Dict dict;
    IDetailContent DictDetailContent;
    XunFeiVoice xunFeiVoice;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        this.onInjectUI();
        // Both the decorator and setWord depend on this value, so it has to be read before either
        // of them.
        this.dict=(Dict) this.getBaseActivity().getIntent().getSerializableExtra("OBJECT_EXTRA_NAME");
        DictDetailContent= DecorateFactory.createDictDetailContent(wvDetail, dict);
        this.setWord();
        this.initTabAndContent();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        this.ivCollect.visible(View.GONE);
        this.viewScoreBox.visible(View.GONE);
        this.xunFeiVoice = new XunFeiVoice($.getActivity());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        this.ivReadName.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // The icon switches to the reading drawable for the length of playback and is
                // reset only in onFinish. The text read aloud is the label's current text, which
                // setWord filled from dict.
                ivReadName.background($.drawableResId(R.drawable.reading));
                xunFeiVoice.read(tvName.text(), new XunFeiVoiceListener() {
                    @Override
                    public void onFinish() {
                        ivReadName.background($.drawableResId(R.drawable.read));
                    }
                });
            }
        });
    }

    void initTabAndContent() {
        // The listener is attached before loadContent is called, so the overlay calls are in place
        // for the first load.
        DictDetailContent.setDetailConentListener(new DetailConentListener() {
            @Override
            public void onLoad() {
                $.openLoading();
            }

            @Override
            public void onLoadFinish() {
                $.closeLoading();
            }
        });

        DictDetailContent.loadContent(200);
    }

    void setWord(){
        tvName.text(dict.getWord());
    }

}

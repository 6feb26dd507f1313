/*
 * Shows one name's detail: its characters spaced out, a score box, a collect toggle, a read-aloud
 * button and tabbed content. onInjectFinish reads the Name and mode from the intent, builds the
 * detail content from wvDetail, then runs onInjectUI and initTabAndContent. The name must be read
 * first, because setCollect, setName and setScore all dereference it. Tab clicks load content by
 * tab type, and the collect click adds or removes the name through nameService, then repaints the
 * icon.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.IDetailContent;
import com.lorvero.babyname.app.cores.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.app.sdk.xunfei.voice.XunFeiVoice;
import com.lorvero.babyname.app.sdk.xunfei.voice.listeners.XunFeiVoiceListener;
import com.lorvero.babyname.app.widgets.nametab.NameDetailTabBar;
import com.lorvero.babyname.app.widgets.nametab.NameDetailTabBarListener;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameDetailTab;
import com.lorvero.babyname.libraries.managers.interfaces.INameCollectManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class NameDetailActivityInject extends BaseActivityInject {

    @SNIOC
    INameService nameService;
    @SNIOC
    INameCollectManager nameCollectManager;
    @SNIOC
    INameOptionManager optionManager;

    SNElement wvDetail;
    SNElement tabBarNameDetail;

    SNElement ivCollect;
    SNElement tvName;
    SNElement ivReadName;
    SNElement tvScore;
    SNElement viewScoreBox;

    IDetailContent nameDetailContent;
    Name name;
    /**
     * Defaults to 1 and is overwritten from the intent. It picks the tab set and which score is
     * shown.
     */
    int mode = 1;

    XunFeiVoice xunFeiVoice;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        name = (Name) getBaseActivity().getIntent().getSerializableExtra("OBJECT_EXTRA_NAME");
        mode = getBaseActivity().getIntent().getIntExtra("INT_EXTRA_MODE",1);
        nameDetailContent = DecorateFactory.createNameDetailContent(wvDetail,name);
        // onInjectUI also creates xunFeiVoice, which the read-aloud click uses.
        onInjectUI();
        initTabAndContent();
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        ivCollect.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                    // Opened before either service call and closed in the shared listener,
                    // whichever of add or remove runs.
                    $.openLoading();
                    ServiceResultListener serviceResultListener = new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult serviceResult) {
                            $.closeLoading();
                            if (serviceResult.isSuccess()) {

                                // setCollect checks nameCollectManager.exist again rather than
                                // flipping the icon locally.
                                setCollect(name);
                            }
                            else{
                                getBaseActivity().toast(serviceResult.getMessage());
                            }
                        }
                    };
                    // An already collected name is removed by the string id the manager holds for
                    // it; otherwise the whole Name is added.
                    if (nameCollectManager.exist(name)) {
                        nameService.removeMyNames(nameCollectManager.getStrIdByName(name), serviceResultListener);
                    } else {
                        nameService.addMyNames(name, serviceResultListener);
                    }
            }
        });
        ivReadName.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // Shows the reading image while speaking, and onFinish restores the read image.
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

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        setCollect(name);
        setName(name.getName());
        setScore(name);
        // A new voice object is created on every onInjectUI call.
        xunFeiVoice = new XunFeiVoice($.getActivity());
    }

    void initTabAndContent(){
        // A loading dialog stays open while tab content loads.
        nameDetailContent.setDetailConentListener(new DetailConentListener() {
            @Override
            public void onLoad() {
                $.openLoading();
            }

            @Override
            public void onLoadFinish() {
                $.closeLoading();
            }
        });
        // Tabs come from optionManager for the current mode. onInitSelected loads the initially
        // selected tab, so content appears without a click.
        tabBarNameDetail.toView(NameDetailTabBar.class).setTabs(optionManager.getNameDetailTabs(mode));
        tabBarNameDetail.toView(NameDetailTabBar.class).setNameDetailTabBarListener(new NameDetailTabBarListener() {
            @Override
            public void onClick(SNElement snElement, NameDetailTab nameDetailTab) {
                nameDetailContent.loadContent(nameDetailTab.getType());
            }

            @Override
            public void onInitSelected(SNElement snElement, NameDetailTab nameDetailTab) {
                nameDetailContent.loadContent(nameDetailTab.getType());
            }
        });
    }

    void setCollect(Name name){
        if (nameCollectManager.exist(name)) {
            ivCollect.image(R.drawable.icon_collect_fill);
        } else {
            ivCollect.image(R.drawable.icon_collect);
        }
    }

    void setName(String name){
        // Each char becomes its own string and they are joined with spaces, so "ABC" is shown as
        // "A B C".
        String[] name_array = new String[name.length()];
        for(int i=0;i<name.length();i++) {
            name_array[i] = String.valueOf(name.charAt(i));
        }
        tvName.text($.util.strJoin(name_array," "));
    }

    void setScore(Name robotName){
        //判断是否忽略分数
        if(optionManager.getNameOption().isIgnoreGrade()){
            viewScoreBox.visible(View.GONE);
            return;
        }else{
            viewScoreBox.visible(View.VISIBLE);
        }

        // Modes 0 to 2 show getScore and mode 3 shows getAvgScore. Both hide the box when getScore
        // is 0 but still set the text. For example, mode 3 with a score of 0 leaves the box
        // hidden. Any other mode hides the box.
        switch (mode){
            case 0:
            case 1:
            case 2:
                if(robotName.getScore()==0){
                    viewScoreBox.visible(View.GONE);
                }
                tvScore.text(robotName.scoreFormat(robotName.getScore()));
                break;
            case 3:
                if(robotName.getScore()==0){
                    viewScoreBox.visible(View.GONE);
                }
                tvScore.text(robotName.scoreFormat(robotName.getAvgScore()));
                break;
            default:
                viewScoreBox.visible(View.GONE);
                break;
        }
    }
}

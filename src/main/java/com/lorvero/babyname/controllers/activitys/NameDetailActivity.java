/*
 * Shows one name in detail: the name spaced out character by character, its score, a collect
 * toggle, a read-aloud button and tabbed detail content in a web view element. The NameModel and a
 * mode arrive through intent extras. The mode picks the tab set from the option manager and
 * decides which score is shown. Choosing a tab, or the tab selected at start, asks the detail
 * content manager to load that tab's type, and the loading dialog follows its load callbacks.
 * Collecting adds or removes the name through the name manager, then redraws the icon from the
 * collect manager.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.IDetailContentManager;
import com.lorvero.babyname.managers.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.managers.source.interfaces.INameCollectManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.NameDetailTabModel;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.voice.tts.TTS;
import com.lorvero.babyname.sdk.voice.tts.listeners.TTSListener;
import com.lorvero.babyname.widgets.nametab.NameDetailTabBar;
import com.lorvero.babyname.widgets.nametab.NameDetailTabBarListener;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class NameDetailActivity extends BaseActivity {
    /**
     * Intent key for the Serializable NameModel to show. initUI uses it right away, so callers
     * need to supply it.
     */
    public static final String OBJECT_EXTRA_NAME = "OBJECT_EXTRA_NAME";
    /**
     * Intent key for the mode, which defaults to 1 when absent. Modes 0 to 3 can show a score, and
     * any other mode hides it.
     */
    public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";

    @SNInjectElement(id = R.id.tabBarNameDetail)
    SNElement tabBarNameDetail;

    @SNInjectElement(id = R.id.ivCollect)
    SNElement ivCollect;

    @SNInjectElement(id = R.id.ivReadName)
    SNElement ivReadName;

    @SNInjectElement(id = R.id.tvName)
    SNElement tvName;

    @SNInjectElement(id = R.id.tvScore)
    SNElement tvScore; //总分

    @SNInjectElement(id = R.id.viewScoreBox)
    SNElement viewScoreBox; //总分盒子

    @SNInjectElement(id = R.id.wvDetail)
    SNElement wvDetail;

    INameManager nameManager;
    INameCollectManager nameCollectManager;
    TTS xunFeiVoice;
    NameModel name;
    INameOptionManager optionManager;
    IDetailContentManager detailContentManager;
    int mode = 1;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_namedetail));
    }

    @Override
    public void onInitManager(){
        super.onInitManager();
        optionManager = ManagerFactory.instance($).createNameOptionManager();
        nameCollectManager = ManagerFactory.instance($).createNameCollectManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        // Receives the name field, so name must already be read from the intent when this runs.
        detailContentManager = ManagerFactory.instance($).createNameDetailContentManager(wvDetail, name);
    }

    @Override
    public int onLayout() {
        return R.layout.activity_name_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that name and mode are set before the base
        // setup runs.
        Intent i = getIntent();
        name = (NameModel) i.getSerializableExtra(OBJECT_EXTRA_NAME);
        mode = i.getIntExtra(INT_EXTRA_MODE, 1);

        super.onCreate(savedInstanceState);

        // Creates xunFeiVoice, which the read button attached in initClick uses.
        initUI();
        initTabAndContent();
        initClick();
    }

    private void initClick() {
        ivCollect.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Collecting goes ahead only when checkLogin, given this activity, returns true.
                if(UserModel.checkLogin(NameDetailActivity.this)){
                    $.openLoading();
                    AsyncManagerListener listener = new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            $.closeLoading();
                            // On success the icon is redrawn from the collect manager's state for
                            // this name. A failure shows the message and leaves the icon as it
                            // was.
                            if(result.isSuccess()){
                                setCollect(name);
                            }else{
                                toast(result.getMessage());
                            }
                        }
                    };
                    // One listener serves both directions: a collected name is removed by its
                    // string id, and any other name is added.
                    if(nameCollectManager.exist(name)){
                        nameManager.removeMyNames(nameCollectManager.getStrIdByName(name), listener);
                    }else{
                        nameManager.addMyNames(name, listener);
                    }
                }
            }
        });

        ivReadName.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The button shows the reading image while speaking and goes back to the read
                // image when the TTS listener reports finish.
                ivReadName.background($.drawableResId(R.drawable.reading));
                xunFeiVoice.read(tvName.text(), new TTSListener() {
                    @Override
                    public void onFinish() {
                        ivReadName.background($.drawableResId(R.drawable.read));
                    }
                });
            }
        });
    }

    private void initUI() {
        setCollect(name);
        setName(name.getName());
        setScore(name);
        xunFeiVoice = new TTS($.getActivity());
    }





    void initTabAndContent(){
        detailContentManager.setDetailConentListener(new DetailConentListener() {
            @Override
            public void onLoad() {
                $.openLoading();
            }

            @Override
            public void onLoadFinish() {
                $.closeLoading();
            }
        });

        // The tab set depends on mode. onInitSelected below loads the initially selected tab's
        // content without a click.
        tabBarNameDetail.toView(NameDetailTabBar.class).setTabs(optionManager.getNameDetailTabs(mode));
        tabBarNameDetail.toView(NameDetailTabBar.class).setNameDetailTabBarListener(new NameDetailTabBarListener() {
            @Override
            public void onClick(SNElement element, NameDetailTabModel tab) {
                detailContentManager.loadContent(tab.getType());
            }

            @Override
            public void onInitSelected(SNElement element, NameDetailTabModel tab) {
                detailContentManager.loadContent(tab.getType());
            }
        });
    }

    /**
     * A logged-out user always sees the empty collect icon, whatever the collect manager holds.
     */
    void setCollect(NameModel nameModel){
        if(UserModel.isLogin()){
            if(nameCollectManager.exist(nameModel)){
                ivCollect.image(R.drawable.icon_collect_fill);
            }else{
                ivCollect.image(R.drawable.icon_collect);
            }
        }else{
            ivCollect.image(R.drawable.icon_collect);
        }
    }

    /**
     * Puts a space between characters, e.g. ABC becomes A B C. A null or empty name leaves the
     * text view unchanged.
     */
    void setName(String _name){
        if($.util.strIsNotNullOrEmpty(_name)){
            String[] nc = new String[_name.length()];
            for(int i = 0; i < _name.length(); i++){
                nc[i] = String.valueOf(_name.charAt(i));
            }
            tvName.text($.util.strJoin(nc, " "));
        }
    }

    void setScore(NameModel nameModel){
        // When the options ignore grade, the score box is hidden in every mode.
        if(optionManager.getNameOption().isIgnoreGrade()){
            viewScoreBox.visible(View.GONE);
        }else{
            viewScoreBox.visible(View.VISIBLE);
            switch (mode){
                case 0:
                case 1:
                case 2:
                    // A score of exactly 0 hides the box, but the score text is still set.
                    if(nameModel.getScore() == (double)0){
                        viewScoreBox.visible(View.GONE);
                    }
                    tvScore.text(nameModel.scoreFormat(nameModel.getScore()));
                    break;
                // Mode 3 shows the average score, though hiding still depends on getScore being 0.
                // For example, a score of 0 with an average of 85 stays hidden.
                case 3:
                    if(nameModel.getScore() == (double)0){
                        viewScoreBox.visible(View.GONE);
                    }
                    tvScore.text(nameModel.scoreFormat(nameModel.getAvgScore()));
                    break;
                default:
                    viewScoreBox.visible(View.GONE);
            }
        }
    }
}

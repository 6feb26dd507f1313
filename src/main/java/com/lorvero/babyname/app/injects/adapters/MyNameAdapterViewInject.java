/*
 * Binds one saved name to a list row and handles two actions on it. onInjectUI reads the row's
 * Name, fills the name and score fields, and builds a score picker. onInjectEvent sets up two
 * clicks. One removes the saved name through the name service and drops the row. The other opens
 * the picker, and the chosen score type opens the name detail screen in the matching mode. The
 * callbacks read the shared name field when they run, so they act on whichever item was bound
 * last.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.MyNameActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.injects.activitys.MyNameActivityInject;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class MyNameAdapterViewInject extends BaseAdapterViewInject {
    public MyNameAdapterViewInject(SNElement _v) {
        super(_v);
        // Only this adapter view passes itself to its view's inject call in the constructor,
        // before any of the hooks below run.
        _v.inject(this);
    }

    @SNIOC
    INameOptionManager nameOptionManager;
    @SNIOC
    INameService nameService;
    SNElement viewCollect;
    SNElement viewMyname;
    SNElement tvFirstName;
    SNElement tvLastName;
    SNElement tvBazi;
    SNElement tvWuge;
    SNElement tvBagua;
    @SNIOC
    ISelectSourceManager selectSourceManager;
    /**
     * Rebuilt by initSelectScore on every onInjectUI, so the picker shown from the viewMyname
     * click belongs to the current binding.
     */
    ISelectSource scoreSelectSource;
    @SNIOC
    IIntentManager intentManager;
    MyNameActivityInject myNameActivityInject;
    /**
     * Row data read in onInjectUI; the click and select callbacks read this field when the event
     * fires, not when the listener was created.
     */
    Name name;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        // The bound data must be a non-null Name, since every setter call below dereferences it.
        name = getData(Name.class);
        setFirstName(name.getNameFirstName());
        setLastName(name.getNameLastName());
        setBaziScore(name.getBaZiScoreStr());
        setWugeScore(name.getWuGeScoreStr());
        setBaguaScore(name.getBaGuaScoreStr());
        // The picker is only created here; it is shown later from the viewMyname click.
        initSelectScore();
    }

    void setFirstName(String name) {
        tvFirstName.text(name);
    }

    void setLastName(String name) {
        tvLastName.text(name);
    }

    void setBaziScore(String baziScore) {
        tvBazi.text(baziScore);
    }

    void setWugeScore(String wugeScore) {
        tvWuge.text(wugeScore);
    }

    void setBaguaScore(String baguaScore) {
        tvBagua.text(baguaScore);
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        viewCollect.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // Loading opens before the remove call and closes first thing in the callback,
                // whether or not the removal succeeded.
                $.openLoading();
                nameService.removeMyNames(String.valueOf(name.getCollectId()), new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        $.closeLoading();
                        if (result.isSuccess()) {
                            // Removes the row at this view's current position from the adapter.
                            getAdapter().removeItem(getPos());
                        } else {
                            getBaseActivity().toast(result.getMessage());
                        }
                        // Checked after either outcome: when no rows remain, the activity's
                        // MyNameActivityInject is asked to show its collect text.
                        if (getAdapter().getCount() == 0) {
                            $.getActivity(MyNameActivity.class).getInject(MyNameActivityInject.class).setCollectTextVisible($.VISIBLE);
                        }
                    }
                });
            }
        });
        viewMyname.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // Shows the picker with action 0 and the option list returned by the select source
                // manager's score source.
                scoreSelectSource.show(0, selectSourceManager.getScoreSource(String.valueOf(nameOptionManager)));
            }
        });
    }

    public void initSelectScore() {
        scoreSelectSource = DecorateFactory.instance().createSelectSource($);
        scoreSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {
                // The chosen item's text is compared with three score type strings. Each match
                // opens the detail screen with its own mode: bazi gives 1, wuge 2, bagua 0. Text
                // matching none of them does nothing.
                if (item.getText().equals($.stringResId(R.string.score_type_bazi))) {
                    // setScore changes the bound Name object itself, so the row's data keeps the
                    // picked score afterwards.
                    name.setScore(name.getBaZiScore());
                    goNameDetail(1, name);
                }
                if (item.getText().equals($.stringResId(R.string.score_type_wuge))) {
                    name.setScore(name.getWuGeScore());
                    goNameDetail(2, name);
                }
                if (item.getText().equals($.stringResId(R.string.score_type_bagua))) {
                    name.setScore(name.getBaGuaScore());
                    goNameDetail(0, name);
                }
            }
        });
    }

    void goNameDetail(int mode, Name name) {
        // The intent manager builds the intent from the mode and name, and the base activity
        // starts it with its animated start.
        Intent intent = intentManager.instanceNameDetailActivityIntent(mode, name);
        getBaseActivity().startActivityAnimate(intent);
    }
}

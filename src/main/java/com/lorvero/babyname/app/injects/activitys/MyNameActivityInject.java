/*
 * Lists the user's saved names in a pull-to-refresh list and shows a collect hint when there are
 * none. onInjectFinish runs onInjectUI and records a tongji event. onInjectUI calls initUIMyName,
 * which creates the list manager; its onCreate callback stores the manager, binds
 * MyNameAdapterViewInject rows and starts a first load. refreshMyName asks nameService for the
 * saved names and either fills the list or shows the hint.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.MyNameAdapterViewInject;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class MyNameActivityInject extends BaseActivityInject {

    @SNIOC
    INameService nameService;
    @SNIOC
    ITongjiManager tongjiManager;

    SNElement lvMyname;
    SNElement tvCollectText;

    /**
     * Set only inside the onCreate callback; refreshMyName's result handler depends on it.
     */
    SNXListManager<Name> nameListManager;

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // Called explicitly here. Because initUIMyName creates a new list manager each time, any
        // later onInjectUI call also rebuilds the list.
        onInjectUI();
        tongjiManager.event("106");
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        initUIMyName();
    }

    //初始化名称收藏列表
    public void initUIMyName() {
        SNXListManager.create(lvMyname, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager listManager) {
                refreshMyName(true);
            }

            @Override
            public void onLoadMore(SNXListManager listManager) {

            }

            @Override
            public void onCreate(SNXListManager listManager) {
                nameListManager = listManager;
                lvMyname.bindListAdapter(listManager, R.layout.view_me_lv_myname, MyNameAdapterViewInject.class);
                // The first load passes false as the sync flag, while pull-to-refresh passes true.
                refreshMyName(false);
            }
        });
    }

    void refreshMyName(boolean isSync) {
        nameService.getMyNames(isSync, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult serviceResult) {
                if (serviceResult.isSuccess()) {
                    ArrayList<Name> myNamesArrayList = (ArrayList<Name>) serviceResult.getResult(ArrayList.class);
                    // An empty result calls done() without setData and shows the collect hint
                    // instead of rows.
                    if(myNamesArrayList.size()==0){
                       nameListManager.done();
                        setCollectTextVisible(View.VISIBLE);
                    }else{
                        // A non-empty result replaces the rows, marks the load a success and hides
                        // the hint.
                        nameListManager.setData(myNamesArrayList);
                        nameListManager.success();
                        setCollectTextVisible(View.GONE);
                    }
                }
                // Checked separately from isSuccess; an error hands the service message to the
                // list manager.
                if (serviceResult.isError()) {
                    nameListManager.error(serviceResult.getMessage());
                }
            }
        });
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setCollectTextVisible(int visible){
        tvCollectText.visible(visible);
    }
}

/*
 * Shows the user's saved names in a pull-to-refresh list, with a text shown instead when the list
 * is empty. Each onResume builds a new refresh manager. Its onCreate callback binds the list
 * adapter and loads with isSync false, while a pull-down loads with isSync true. Each load waits
 * 500 ms and then asks the name manager for the names. The answer is handed to the refresh manager
 * as data with success, as done, or as an error. Load-more does nothing, so the whole list arrives
 * in one request.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.MyNameAdapterViewInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.NameModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class MyNameActivity extends BaseActivity {
    INameManager nameManager;
    ITongjiManager tongjiManager;
    /**
     * Replaced on each onResume by the createRefreshManager callback. refreshMyName uses whichever
     * instance is current.
     */
    SNRefreshManager<NameModel> nameListManager;

    @SNInjectElement(id = R.id.lvMyname)
    SNElement lvMyname;

    @SNInjectElement(id = R.id.rlMyname)
    SNElement rlMyname;
    
    @SNInjectElement(id = R.id.tvCollectText)
    SNElement tvCollectText;

    @Override
    public void onInitManager() {
        super.onInitManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        nameManager = ManagerFactory.instance($).createNameManager();
    }

    @Override
    public void onInitNavBar(){
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.title_myname));
        navTitleBar.showNavBack();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_my_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Rebuilds the refresh manager and reloads the list each time the screen comes back to the
        // front.
        initUIMyName();
    }

    public void initUIMyName(){
        $.createRefreshManager(rlMyname, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager snRefreshManager) {
                refreshMyName(true);
            }

            // No paging happens here: getMyNames takes no page arguments, so this callback does
            // nothing.
            @Override
            public void onLoadMore(SNRefreshManager snRefreshManager) {

            }

            @Override
            public void onCreate(SNRefreshManager snRefreshManager) {
                nameListManager = snRefreshManager;

                lvMyname.bindListAdapter(nameListManager,R.layout.view_me_lv_myname, MyNameAdapterViewInject.class);
                // The first load passes isSync false. Only a pull-down passes true.
                refreshMyName(false);
            }
        });
    }

    void refreshMyName(final boolean isSync){
        // The manager call starts only after a 500 ms delay.
        $.util.threadDelayed(500, new SNThreadDelayedListener() {
            @Override
            public void onFinish() {
                nameManager.getMyNames(isSync, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if(result.isSuccess()){
                            ArrayList<NameModel> nameList = result.getResult(ArrayList.class);
                            // An empty list ends the refresh with done and shows the collect text.
                            // A non-empty list replaces the data, reports success and hides the
                            // text.
                            if(nameList.size() == 0){
                                nameListManager.done();
                                setCollectTextVisible(View.VISIBLE);
                            }else{
                                nameListManager.setData(nameList);
                                nameListManager.success();
                                setCollectTextVisible(View.GONE);
                            }
                        }
                        // Checked separately rather than as the else of isSuccess. An error result
                        // hands its message to the refresh manager.
                        if(result.isError()){
                            nameListManager.error(result.getMessage());
                        }
                    }
                });
            }
        });
    }

    public void setCollectTextVisible(int visible){
        tvCollectText.visible(visible);
    }
}

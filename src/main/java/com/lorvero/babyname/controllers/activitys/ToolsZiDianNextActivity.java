/*
 * Shows a paged list of dictionary search results for the options passed in from the search form,
 * and opens a detail screen for a tapped character. initDict creates a refresh manager with a page
 * size of 10 whose callbacks all route to refreshAndLoad. That method reads the options from the
 * intent, stamps them with the manager's current page and page size, and queries the dictionary
 * manager. Results go into managerListToolsDict, the paging state shared with the list adapter.
 * Tapping a row copies its word into the single DictModel and starts the detail screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.ToolsDictViewAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDictManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.DictModel;
import com.lorvero.babyname.models.DictOptionModel;
import com.lorvero.babyname.models.ToolsDictResultModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class ToolsZiDianNextActivity extends BaseActivity {
    /**
     * Intent extra key holding the serialized DictOptionModel; refreshAndLoad casts it and calls
     * set$ on it without a null check, so the extra must be present.
     */
    public static final String STRING_EXTRA_DITRA = "STRING_EXTRA_DITRA";
    /**
     * 父布局
     */
    @SNInjectElement(id = R.id.rlZidain)
    SNElement rlZidain;

    /**
     * listview
     */
    @SNInjectElement(id = R.id.lvZidain)
    SNElement lvZidain;

    SNRefreshManager<ToolsDictResultModel> managerListToolsDict;

    INameOptionManager nameOptionManager;
    INameManager nameManager;
    IIntentManager intentManager;
    IDictManager dictManager;
    /**
     * One instance is created in onCreate and reused for every tap; each tap overwrites only its
     * word before navigating, so other fields carry over between taps.
     */
    DictModel dict;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_zidian));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        dictManager = ManagerFactory.instance($).createDictManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dict = new DictModel($);
        initDict();
        initClick();
    }

    private void initClick() {
        lvZidain.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject viewAdapterInject) {
                ToolsDictResultModel item= viewAdapterInject.getData(ToolsDictResultModel.class);
                dict.setWord(item.getWord());
                goZidianDetail(dict);
            }
        });
    }

    private void initDict() {
        // Pages hold 10 rows; this value reaches the request through getPageSize in
        // refreshAndLoad.
        $.createRefreshManager(rlZidain, 10, new SNPullRefreshManagerListener() {

            /**
             * 初始化分页类
             */
            @Override
            public void onCreate(SNRefreshManager manager) {
                managerListToolsDict = manager;
                // Bound before the first load so that its rows have an adapter.
                lvZidain.bindListAdapter(manager, R.layout.adapter_lv_tools_zidian_item, ToolsDictViewAdapterInject.class);

                refreshAndLoad(true, true);
            }

            /**
             * 刷新数据
             */
            @Override
            public void onRefresh(SNRefreshManager manager) {

                refreshAndLoad(true, false);
            }

            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(SNRefreshManager manager) {

                // Load-more appends the rows for whatever page the manager reports at the time of
                // the call.
                refreshAndLoad(false, false);
            }
        });

    }

    void refreshAndLoad(final boolean isRefresh, final boolean isOpenLoading) {
        // The options are read from the intent on every call, so each request starts from the
        // form's values and then gets this call's paging fields.
        DictOptionModel dictOption=(DictOptionModel)getIntent().getSerializableExtra(STRING_EXTRA_DITRA);
        // Gives the model this activity's $ before it is used in the request.
        dictOption.set$($);
        // Example: with a page size of 10, the manager's current page and 10 are written into the
        // request, so each call fetches one page.
        dictOption.setPage(managerListToolsDict
                .getPage());
        dictOption.setPagecount(managerListToolsDict
                .getPageSize());
        if (isOpenLoading) {
            $.openLoading();

        }
        dictManager.get(dictOption, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (isOpenLoading) {
                    $.closeLoading();

                }
                if (result.isSuccess()) {
                    ArrayList<ToolsDictResultModel> listToosDictResultModel = result
                            .getResult(ArrayList.class);
                    // An empty result ends paging without touching the current rows.
                    if (listToosDictResultModel.size() == 0) {
                        managerListToolsDict.done();

                    } else if (listToosDictResultModel.size() == 1) {
                        if (isRefresh) {
                            managerListToolsDict.setData(listToosDictResultModel);
                        } else {
                            managerListToolsDict.addData(listToosDictResultModel);
                        }
                        // 回调更新数据
                        managerListToolsDict.success();
                        // With exactly one result, paging ends right after the row is shown, so no
                        // further page is requested.
                        managerListToolsDict.done();
                    } else {
                        // With two or more rows paging stays open even when the page is not full;
                        // a later empty page then ends it.
                        if (isRefresh) {
                            managerListToolsDict.setData(listToosDictResultModel);

                        } else {
                            managerListToolsDict.addData(listToosDictResultModel);

                        }


                        // 回调更新数据
                        managerListToolsDict.success();
                    }
                } else {

                    // On failure the manager gets no error and no data change; the message is
                    // shown as a toast and the activity closes.
                    toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    void goZidianDetail(DictModel dict) {
        startActivityAnimate(intentManager.instanceToolsZiDianDetailActivityIntent(dict));
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_zi_dian_next;
    }
}

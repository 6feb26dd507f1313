/*
 * Paged list screen for qushi results, fed by nameManager.qushi with the word count from the
 * launching intent and the stored name option. A pull-to-refresh manager created over rlQushi
 * drives loading. Its onCreate callback keeps the manager, binds it to lvQushi and starts the
 * first load, and the later refresh and load-more callbacks also call refreshAndLoad.
 * refreshAndLoad reads managerListToolsQuShi, so it can only run after that callback has set it.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.ToolsQuShiViewAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.ToolsQushiModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class ToolsQuShiNexActivity extends BaseActivity {
    public static final String STRING_EXTRA_WORDNUM = "STRING_EXTRA_WORDNUM";
    public static final String INT_EXTRA_GENDER = "INT_EXTRA_GENDER";
    @SNInjectElement(id = R.id.lvQushi)
    SNElement lvQushi;
    @SNInjectElement(id = R.id.rlQushi)
    SNElement rlQushi;
    INameManager nameManager;
    INameOptionManager nameOptionManager;
    SNRefreshManager<ToolsQushiModel> managerListToolsQuShi;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_qushi));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initQuShi();
    }

    private void initQuShi() {
        $.createRefreshManager(rlQushi, 60, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager manager) {
                refreshAndLoad(true, false);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {
                refreshAndLoad(false, false);
            }

            @Override
            public void onCreate(SNRefreshManager data) {
                managerListToolsQuShi = data;
                lvQushi.bindListAdapter(data, R.layout.adapter_lv_tools_qushi_item, ToolsQuShiViewAdapterInject.class);
                // The first load uses istop=true to replace the list and isLoading=true to show
                // the overlay. Pull refreshes and load-more skip the overlay.
                refreshAndLoad(true, true);
            }
        });
    }

    void refreshAndLoad(final boolean istop, final boolean isLoading) {
        if (isLoading) {
            $.openLoading();
        }
        // The request gets the manager's current page minus one, e.g. page 1 is sent as 0.
        nameManager.qushi(wordNum(), nameOptionManager.getNameOption(),managerListToolsQuShi.getPage() - 1, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (isLoading) $.closeLoading();
                if (result.isSuccess()) {
                    ArrayList<ToolsQushiModel> list = result.getResult(ArrayList.class);
                    // An empty page ends paging through done() without calling success(), and it
                    // leaves the rows already shown untouched.
                    if (list.size() == 0) {
                        managerListToolsQuShi.done();
                        return;
                    }
                    // A refresh replaces the rows, and a load-more appends them.
                    if (istop) {
                        managerListToolsQuShi.setData(list);
                    } else {
                        managerListToolsQuShi.addData(list);
                    }
                    managerListToolsQuShi.success();
                } else {
                    // On failure a refresh clears the list. Then, for either kind of load, the
                    // message is toasted and the screen closes.
                    if (istop) managerListToolsQuShi.setData(null);
                    toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    int wordNum() {
        // The word count is read as an int extra under this key and falls back to 1 when the extra
        // is absent.
        int wordNum = getIntent().getIntExtra(STRING_EXTRA_WORDNUM, 1);
        return wordNum;
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_qu_shi_nex;
    }
}

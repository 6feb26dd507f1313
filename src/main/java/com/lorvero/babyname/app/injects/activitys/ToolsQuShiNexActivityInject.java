/*
 * Shows a paged list of ToolsQushi entries fetched from nameService.qushi, using the word count
 * from the intent and the saved name option. The list manager is handed over in onCreate, which
 * then binds the adapter and runs the first load behind a loading overlay. After that, refresh
 * replaces the rows and load-more appends them, while an empty page ends paging. Any failed
 * request shows the message in a toast and closes the screen.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.ToolsQuShiViewAdapterInject;
import com.lorvero.babyname.libraries.domains.ToolsQushi;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class ToolsQuShiNexActivityInject extends BaseActivityInject {
    @SNIOC
    INameService nameService;
    @SNIOC
    INameOptionManager nameOptionManager;

    SNElement lvQushi;

    SNXListManager<ToolsQushi> managerListToolsQuShi;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        onInjectUI();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        initQuShi();
    }

    /**
     * 初始化趋势列表
     */
    public void initQuShi() {
        // This only registers the callbacks; the first request starts from onCreate, once the
        // manager exists.
        SNXListManager.create(lvQushi, 60, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager xListManager) {
                refreshAndLoad(true, false);
            }

            @Override
            public void onLoadMore(SNXListManager xListManager) {
                refreshAndLoad(false, false);
            }

            @Override
            public void onCreate(SNXListManager xListManager) {
                // The manager must be stored before the first refreshAndLoad, because that method
                // reads its page; a call made earlier would dereference null.
                managerListToolsQuShi = xListManager;
                lvQushi.bindListAdapter(xListManager, R.layout.adapter_lv_tools_qushi_item, ToolsQuShiViewAdapterInject.class);
                // Only this first load shows the loading overlay; pull-to-refresh and load-more
                // pass false and rely on the list's own indicators.
                refreshAndLoad(true, true);
            }
        });
    }

    /**
     * 远程加载列表
     *
     * @param isRefresh
     */
    void refreshAndLoad(final boolean isRefresh, final boolean isOpenLoading) {
        if (isOpenLoading) {
            $.openLoading();
        }
        nameService.qushi(
                wordNum(),
                nameOptionManager.getNameOption(),
                managerListToolsQuShi.getPage() - 1,
                new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        if (isOpenLoading) {
                            $.closeLoading();
                        }
                        if (result.isSuccess()) {
                            ArrayList<ToolsQushi> result_list = result.getResult(ArrayList.class);
                            if (result_list.size() == 0) {
                                // An empty page only ends paging; on a refresh the earlier rows
                                // stay in place because setData is not called.
                                managerListToolsQuShi.done();
                            } else {
                                if (isRefresh) {
                                    managerListToolsQuShi.setData(result_list);
                                } else {
                                    managerListToolsQuShi.addData(result_list);
                                }
                                managerListToolsQuShi.success();
                            }
                        } else {
                            // Any failure, including a load-more, closes the screen after the
                            // toast, and only a refresh clears the rows first.
                            if (isRefresh) {
                                managerListToolsQuShi.setData(null);
                            }
                            getBaseActivity().toast(result.getMessage());
                            getBaseActivity().finish();
                        }
                    }
                }
        );
    }

    /**
     * 从意图中获取字数
     *
     * @return
     */
    int wordNum() {
        // If the extra is missing, the count falls back to 1.
        return getBaseActivity().getIntent().getIntExtra("STRING_EXTRA_WORDNUM", 1);
    }
}

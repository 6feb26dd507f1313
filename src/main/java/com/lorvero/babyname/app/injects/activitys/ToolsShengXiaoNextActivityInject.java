/*
 * Shows every ToolsShengxiao entry for one zodiac, fetched with a single nameService.shengxiao
 * call. getZodiac turns the intent's code into a display name and also sets the header image as a
 * side effect. That name is captured for later refreshes and read again for the first load.
 * Load-more never makes a request, and tapping a row opens the detail screen with that row's
 * object.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.ToolsShengxiaoViewAdapterInject;
import com.lorvero.babyname.libraries.domains.ToolsShengxiao;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class ToolsShengXiaoNextActivityInject extends BaseActivityInject {

    @SNIOC
    INameService nameService;
    @SNIOC
    IIntentManager intentManager;

    SNXListManager<ToolsShengxiao> managerListToolsShengxiao;

    SNElement lvShengxiao;
    SNElement imgShengxiao;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        onInjectUI();

    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        // getZodiac is called here for its name, but it also sets imgShengxiao, so the header
        // image is ready before the list loads.
        initToolsShengxiao(getZodiac());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        lvShengxiao.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject inject) {
                // The row's bound object is sent as-is to the detail screen, so it must be the
                // ToolsShengxiao that setData stored.
                ToolsShengxiao toolsShengxiao = inject.getData(ToolsShengxiao.class);
                getBaseActivity().startActivityAnimate(
                        intentManager.instanceToolsShengxiaoJieshiActivityIntent(toolsShengxiao)
                );
            }
        });
    }

    /**
     * 初始化内容
     *
     * @param zodiac
     */
    public void initToolsShengxiao(final String zodiac) {
        // No page number is sent, so the whole list arrives in one response and load-more ends
        // paging instead of repeating the request.
        SNXListManager.create(lvShengxiao, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager xListManager) {

                // Refresh reuses the zodiac name captured when the list was created, so it does
                // not read the intent again.
                refreshAndLoad(zodiac, true, false);
            }

            @Override
            public void onLoadMore(SNXListManager xListManager) {
                refreshAndLoad(zodiac, false, false);
            }

            @Override
            public void onCreate(SNXListManager xListManager) {
                managerListToolsShengxiao = xListManager;
                lvShengxiao.bindListAdapter(managerListToolsShengxiao, R.layout.adapter_lv_tools_shengxiao_item, ToolsShengxiaoViewAdapterInject.class);
                // getZodiac runs again here, reading the same extra and setting the same image,
                // and the first load is the only one that shows the overlay.
                refreshAndLoad(getZodiac(),true, true);
            }
        });
    }

    /**
     * 远程刷新或加载
     *
     * @param isRefresh
     * @param isOpenLoading
     */
    public void refreshAndLoad(String zodiac, final boolean isRefresh, final boolean isOpenLoading) {
        // A load-more returns here without a request, so past this point isRefresh is always true.
        if (!isRefresh) {
            managerListToolsShengxiao.done();
            return;
        }
        if (isOpenLoading) {
            $.openLoading();
        }

        // The service gets the resolved display name, not the numeric code from the intent; with
        // an unknown code it gets "".
        nameService.shengxiao(
                zodiac,
                new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        if (isOpenLoading) {
                            $.closeLoading();
                        }

                        if (result.isSuccess()) {
                            ArrayList<ToolsShengxiao> result_list = result.getResult(ArrayList.class);
                            if (result_list.size() == 0) {
                                // An empty answer only ends paging and leaves any earlier rows in
                                // place.
                                managerListToolsShengxiao.done();
                            } else {
                                if (isRefresh) {
                                    managerListToolsShengxiao.setData(result_list);
                                } else {
                                    managerListToolsShengxiao.addData(result_list);
                                }
                                managerListToolsShengxiao.success();
                            }
                        } else {
                            // On failure a refresh empties the list. The error goes to the list
                            // and a toast, and the screen closes.
                            if (isRefresh) {
                                managerListToolsShengxiao.setData(null);
                            }
                            managerListToolsShengxiao.error(result.getMessage());
                            getBaseActivity().toast(result.getMessage());
                            getBaseActivity().finish();
                        }
                    }
                }
        );
    }

    /**
     * 起名选项中的生肖和首页对应
     *
     * @return
     */
    String getZodiac() {
        // If the extra is missing, the switch below throws NullPointerException, because Java
        // cannot switch on a null String.
        String zodiac = getBaseActivity().getIntent().getStringExtra("NAMEOPTION_EXTRA_SHENGXIAO");
        String name = "";
        // Each code from "1" to "12" picks a matching name and big image; for example, "5" gives
        // tools_shnegxiao_long1 and sxd_long_big.
        switch (zodiac) {
            case "1":
                name = $.stringResId(R.string.tools_shnegxiao_shu1);
                imgShengxiao.image(R.drawable.sxd_shu_big);
                break;
            case "2":
                name = $.stringResId(R.string.tools_shnegxiao_niu1);
                imgShengxiao.image(R.drawable.sxd_niu_big);
                break;
            case "3":
                name = $.stringResId(R.string.tools_shnegxiao_hu1);
                imgShengxiao.image(R.drawable.sxd_hu_big);
                break;
            case "4":
                name = $.stringResId(R.string.tools_shnegxiao_tu1);
                imgShengxiao.image(R.drawable.sxd_tu_big);
                break;
            case "5":
                name = $.stringResId(R.string.tools_shnegxiao_long1);
                imgShengxiao.image(R.drawable.sxd_long_big);
                break;
            case "6":
                name = $.stringResId(R.string.tools_shnegxiao_she1);
                imgShengxiao.image(R.drawable.sxd_she_big);
                break;
            case "7":
                name = $.stringResId(R.string.tools_shnegxiao_ma1);
                imgShengxiao.image(R.drawable.sxd_ma_big);
                break;
            case "8":
                name = $.stringResId(R.string.tools_shnegxiao_yang1);
                imgShengxiao.image(R.drawable.sxd_yang_big);
                break;
            case "9":
                name = $.stringResId(R.string.tools_shnegxiao_hou1);
                imgShengxiao.image(R.drawable.sxd_hou_big);
                break;
            case "10":
                name = $.stringResId(R.string.tools_shnegxiao_ji1);
                imgShengxiao.image(R.drawable.sxd_ji_big);
                break;
            case "11":
                name = $.stringResId(R.string.tools_shnegxiao_gou1);
                imgShengxiao.image(R.drawable.sxd_gou_big);
                break;
            case "12":
                name = $.stringResId(R.string.tools_shnegxiao_zhu1);
                imgShengxiao.image(R.drawable.sxd_zhu_big);
                break;
        }
        // A code outside "1" to "12" returns "" and leaves the header image unchanged.
        return name;

    }
}

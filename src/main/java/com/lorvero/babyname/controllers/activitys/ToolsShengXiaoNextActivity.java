/*
 * Shows the list of entries for one Chinese zodiac sign, chosen by a numeric string extra, with a
 * matching header image, and opens an explanation screen for a tapped entry. onCreate resolves the
 * sign through getZodiac and hands it to initToolsShengxiao, which wires a pull-to-refresh manager
 * around rlShengxiao. That manager's onCreate callback binds the list adapter and triggers the
 * first load. refreshAndLoad asks the name manager for the sign's entries and feeds the result
 * into managerListToolsShengxiao, the paging state shared by the list adapter and every callback.
 * A failed request closes the screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.ToolsShengxiaoViewAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.models.ToolsShengxiaoModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class ToolsShengXiaoNextActivity extends BaseActivity {
     /**
      * Intent extra key whose value must be a string from "1" to "12"; getZodiac maps it to a sign
      * name and a header image.
      */
     public static final String NAMEOPTION_EXTRA_SHENGXIAO = "NAMEOPTION_EXTRA_SHENGXIAO";
    /**
     * 父布局
     */
    @SNInjectElement(id = R.id.rlShengxiao)
    SNElement rlShengxiao;

    /**
     * Listview
     */
    @SNInjectElement(id = R.id.lvShengxiao)
    SNElement lvShengxiao;

    /**
     * 标题图片
     */
    @SNInjectElement(id = R.id.imgShengxiao)
    SNElement imgShengxiao;


    /**
     * Set only in the refresh manager's onCreate callback; refreshAndLoad dereferences it, so it
     * must not run before that callback.
     */
    SNRefreshManager<ToolsShengxiaoModel> managerListToolsShengxiao;
    INameManager nameManager;
    IIntentManager intentManager;


    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_shengxiao));

    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        intentManager=ManagerFactory.instance($).createIntentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getZodiac is evaluated here and again in the manager's onCreate callback; both calls
        // read the same extra, so they give the same sign, and each call sets the header image
        // again.
        initToolsShengxiao(getZodiac());
        lvShengxiao.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject viewAdapterInject) {
                // The clicked row carries its own model, which is passed whole into the intent for
                // the explanation screen.
                ToolsShengxiaoModel shengxiaoModel = viewAdapterInject.getData(ToolsShengxiaoModel.class);
                startActivityAnimate(intentManager.instanceToolsShengxiaoJieshiActivityIntent(shengxiaoModel));
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initToolsShengxiao(final String zodiac) {

        // Every callback of this listener goes through refreshAndLoad: creation loads with a
        // blocking loader, pull-to-refresh reloads without it, and load-more only ends paging.
        $.createRefreshManager(rlShengxiao, new SNPullRefreshManagerListener() {

            /**
             * 初始化分页类
             */
            @Override
            public void onCreate(SNRefreshManager manager) {
                managerListToolsShengxiao = manager;

                // Binding must come before the first load so that the data set by refreshAndLoad
                // has an adapter to show it.
                lvShengxiao.bindListAdapter(manager, R.layout.adapter_lv_tools_shengxiao_item, ToolsShengxiaoViewAdapterInject.class);

                refreshAndLoad(getZodiac(), true, true);
            }

            /**
             * 刷新数据
             */
            @Override
            public void onRefresh(SNRefreshManager manager) {

                // Uses the zodiac captured when initToolsShengxiao was called rather than reading
                // the extra again.
                refreshAndLoad(zodiac, true, false);
            }

            /**
             * 加载更多
             */
            @Override
            public void onLoadMore(SNRefreshManager manager) {

                refreshAndLoad(zodiac,
                        false, false);
            }
        });

    }

    /**
     * 刷新或者加载更多
     *
     * @param isRefresh     是否刷新
     * @param isOpenLoading 是否要开启loading
     */
    public void refreshAndLoad(final String zodiac, final boolean isRefresh, final boolean isOpenLoading) {
        // Load-more stops here: calling done() tells the manager that no further pages exist.
        if (!isRefresh) {
            managerListToolsShengxiao.done();
            return;
        }
        if (isOpenLoading) {
            $.openLoading();

        }

        // Only the zodiac is sent, not a page number, so the whole list arrives in one response
        // and load-more ends paging instead of repeating the request.
        nameManager.shengxiao(zodiac, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Closed under the same flag that opened it, so only the first load's loader is
                // shown and then dismissed.
                if (isOpenLoading) {
                    $.closeLoading();

                }
                if (result.isSuccess()) {
                    ArrayList<ToolsShengxiaoModel> listShengxiaoModel = result
                            .getResult(ArrayList.class);

                    // An empty list marks paging done without replacing the current rows, so after
                    // a refresh that returns nothing the old entries stay visible.
                    if (listShengxiaoModel.size() == 0) {
                        managerListToolsShengxiao.done();

                    } else {
                        if (isRefresh) {
                            managerListToolsShengxiao.setData(listShengxiaoModel);

                        } else {
                            managerListToolsShengxiao.addData(listShengxiaoModel);

                        }

                        // 回调更新数据
                        managerListToolsShengxiao.success();
                    }
                } else {
                    // On failure a refresh clears the list before the error is reported to the
                    // manager.
                    if (isRefresh) {
                        managerListToolsShengxiao.setData(null);

                    }
                    // 回调更新数据
                    managerListToolsShengxiao.error(result.getMessage());
                    toast(result.getMessage());
                    // The message is shown as a toast and the activity closes.
                    finish();
                }
            }
        });
    }

    String getZodiac(){
        // The extra must be present, because a switch on a null String throws
        // NullPointerException. A value outside "1" to "12" matches no case, which leaves the
        // image unchanged and zodiac at its initial value.
        String stringNo=getIntent().getStringExtra(NAMEOPTION_EXTRA_SHENGXIAO);
        String zodiac="";
        switch (stringNo){
            case "1":
                // Example: extra "2" loads the tools_shnegxiao_niu1 string and the sxd_niu_big
                // image; each case pairs a string resource with its drawable the same way.
                zodiac=$.stringResId(R.string.tools_shnegxiao_shu1);
                imgShengxiao.image(R.drawable.sxd_shu_big);
                break;
            case "2":
                zodiac=$.stringResId(R.string.tools_shnegxiao_niu1);
                imgShengxiao.image(R.drawable.sxd_niu_big);
                break;
            case "3":
                zodiac=$.stringResId(R.string.tools_shnegxiao_hu1);
                imgShengxiao.image(R.drawable.sxd_hu_big);
                break;
            case "4":
                zodiac=$.stringResId(R.string.tools_shnegxiao_tu1);
                imgShengxiao.image(R.drawable.sxd_tu_big);
                break;
            case "5":
                zodiac=$.stringResId(R.string.tools_shnegxiao_long1);
                imgShengxiao.image(R.drawable.sxd_long_big);
                break;
            case "6":
                zodiac=$.stringResId(R.string.tools_shnegxiao_she1);
                imgShengxiao.image(R.drawable.sxd_she_big);
                break;
            case "7":
                zodiac=$.stringResId(R.string.tools_shnegxiao_ma1);
                imgShengxiao.image(R.drawable.sxd_ma_big);
                break;
            case "8":
                zodiac=$.stringResId(R.string.tools_shnegxiao_yang1);
                imgShengxiao.image(R.drawable.sxd_yang_big);
                break;
            case "9":
                zodiac=$.stringResId(R.string.tools_shnegxiao_hou1);
                imgShengxiao.image(R.drawable.sxd_hou_big);
                break;
            case "10":
                zodiac=$.stringResId(R.string.tools_shnegxiao_ji1);
                imgShengxiao.image(R.drawable.sxd_ji_big);
                break;
            case "11":
                zodiac=$.stringResId(R.string.tools_shnegxiao_gou1);
                imgShengxiao.image(R.drawable.sxd_gou_big);
                break;
            case "12":
                zodiac=$.stringResId(R.string.tools_shnegxiao_zhu1);
                imgShengxiao.image(R.drawable.sxd_zhu_big);
                break;

        }
        return zodiac;
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_sheng_xiao_next;
    }
}

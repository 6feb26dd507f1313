/*
 * Lists the user's lessons in a paged pull-to-refresh list and opens the lesson player for a
 * tapped row. The refresh manager is created with a page size of 20 and handed back through
 * onCreate. That callback binds the list adapter and triggers the first load with a loading
 * dialog. load asks the WX3 manager for the refresh manager's current page and page size, then
 * pushes the answer back into the refresh manager and toggles the no-data label. Pull-down and
 * load-more both call load without the dialog and differ only in whether the page is reset to 1.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.LessonInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.LessonModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.List;

public class MyLessonActivity extends BaseActivity {
    @SNInjectElement(id = R.id.rlMyLesson)
    SNElement rlMyLesson;
    @SNInjectElement(id = R.id.lvMyLesson)
    SNElement lvMyLesson;
    @SNInjectElement(id = R.id.tvNoData)
    SNElement tvNoData;

    /**
     * Null until the onCreate callback of createRefreshManager runs. load reads its page, so every
     * load must come after that callback.
     */
    SNRefreshManager<LessonModel> refreshManager;

    @Override
    public void onInitNavBar(){
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.tab_me_mylesson));
        navTitleBar.showNavBack();
    }
    @Override
    public int onLayout() {
        return R.layout.activity_my_lesson;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until a first page comes back empty.
        tvNoData.visible(View.GONE);
        $.createRefreshManager(rlMyLesson, 20, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager snRefreshManager) { //下拉加载
                load(false, true);
            }

            @Override
            public void onLoadMore(SNRefreshManager snRefreshManager) { //更多加载
                load(false, false);
            }

            @Override
            public void onCreate(SNRefreshManager snRefreshManager) { //初始化完成后加载
                refreshManager = snRefreshManager;
                lvMyLesson.bindListAdapter(refreshManager, R.layout.adapter_my_lesson, LessonInject.class);
                lvMyLesson.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject item) {
                        // The row's data is read as a LessonModel. Its id and book name are what
                        // the player is opened with.
                        LessonModel model = (LessonModel) item.getData(LessonModel.class);
                        LessonPlayerActivity.open($.getActivity(BaseActivity.class), model.getId(), model.getBookname());
                    }
                });
                load(true, true); //第一次进来加载
            }
        });
    }

    /**
     * isloading shows a blocking dialog, used only for the first load. isrefresh marks a
     * pull-down, after which the page is set back to 1.
     */
    void load(final boolean isloading, final boolean isrefresh){
        if(isloading){
            openLoading();
        }
        // Passes the refresh manager's current page and its page size, which is 20 as set in
        // onCreate.
        ManagerFactory.instance($).createWX3Manager().myLessons(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(isloading){
                    closeLoading();
                }
                if(result.isSuccess()){
                    if(isrefresh){
                        // The page is reset only after a successful answer, so the page-1 check
                        // below sees the reset value.
                        refreshManager.setPage(1);
                    }
                    List data = result.getResult(List.class);
                    // The no-data label is shown for a null or empty result on page 1. A null or
                    // empty later page only ends paging.
                    if((data == null || data.size() == 0) && refreshManager.getPage() == 1){
                        tvNoData.visible(View.VISIBLE);
                    }else{
                        tvNoData.visible(View.GONE);
                    }
                    // Both branches call reloadData, a failure passing null, so every answer
                    // reaches the refresh manager.
                    refreshManager.reloadData(data);
                }else{
                    refreshManager.reloadData(null);
                }
            }
        });
    }

    /**
     * Entry point for other screens. It needs only an activity to start this one with the animated
     * transition.
     */
    public static void open(BaseActivity activity){
        activity.startActivityAnimate(MyLessonActivity.class);
    }
}

/*
 * Lists all lessons in pages of ten, with pull-to-refresh and load-more, and opens
 * LessonPlayerActivity for a tapped lesson. The refresh manager becomes available only inside its
 * onCreate callback, where the adapter and item click are bound and the first load runs. load
 * reads the page and page size from that manager, so it must not run before that callback. Each
 * result, or null on failure, is handed to reloadData.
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

/**
 * 功能：全部课程
 */
public class LessonsActivity extends BaseActivity {

    @Override
    public int onLayout() {
        return R.layout.activity_lessons;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        this.showNavBar();
        this.navTitleBar.showNavTitle("全部课程");
        this.navTitleBar.showNavBack();
    }

    @SNInjectElement(id = R.id.rl_lessons)
    SNElement rlLessons;

    @SNInjectElement(id = R.id.lv_lessons)
    SNElement lvLessons;

    @SNInjectElement(id = R.id.tv_no_data)
    SNElement tvNoData;

    SNRefreshManager<LessonModel> refreshManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvNoData.visible(View.GONE);

        // The page size is 10. Refresh and load-more pass isLoading false, so only the first load
        // shows the blocking dialog.
        $.createRefreshManager(rlLessons, 10, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager snRefreshManager) {
                load(true, false);
            }

            @Override
            public void onLoadMore(SNRefreshManager snRefreshManager) {
                load(false, false);
            }

            @Override
            public void onCreate(SNRefreshManager snRefreshManager) {
                refreshManager = snRefreshManager;
                lvLessons.bindListAdapter(refreshManager, R.layout.adapter_lesson, LessonInject.class);
                lvLessons.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject inject) {
                        LessonModel model = inject.getData(LessonModel.class);
                        // Skips the null placeholder that load puts at position 0 on refresh, as
                        // well as any row without data.
                        if (model == null) {
                            return;
                        }
                        LessonPlayerActivity.open($.getActivity(BaseActivity.class),model.getId(),model.getBookname());
                    }
                });
                load(true, true);
            }
        });
    }

    /**
     * isRefresh marks a first-page load and isLoading shows the blocking dialog. The dialog is
     * closed in the callback whatever the outcome.
     */
    void load(final boolean isRefresh, final boolean isLoading) {
        if (isLoading) {
            openLoading();
        }
        ManagerFactory
                .instance($)
                .createWX3Manager()
                .lessons(refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult asyncResult) {
                        if (isLoading) {
                            closeLoading();
                        }
                        if (asyncResult.isSuccess()) {
                            if (isRefresh) {
                                // The page is reset only after a successful refresh; a failed
                                // refresh leaves the page as it was.
                                refreshManager.setPage(1);
                            }
                            // The raw List is cast without a check, so its elements are assumed to
                            // be LessonModel.
                            List<LessonModel> models = asyncResult.getResult(List.class);
                            // A null or empty list shows the empty text only on page 1;
                            // any other result hides it.
                            if ((models == null || models.size() == 0) && refreshManager.getPage() == 1) {
                                tvNoData.visible(View.VISIBLE);
                            } else {
                                tvNoData.visible(View.GONE);
                            }
                            if (isRefresh && models != null) {
                                // A refresh puts a null row first, so even an empty refresh hands
                                // reloadData one item. A null result skips this step and goes
                                // straight to reloadData.
                                models.add(0, null);
                            }
                            refreshManager.reloadData(models);
                        } else {
                            // On failure the empty-text view keeps whatever visibility it had
                            // before.
                            refreshManager.reloadData(null);
                        }
                    }
                });

    }

    public static void open(BaseActivity activity){
        activity.startActivityAnimate(LessonsActivity.class);
    }
}

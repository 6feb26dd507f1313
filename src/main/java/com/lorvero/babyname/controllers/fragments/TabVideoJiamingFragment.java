/*
 * Shows a pull-to-refresh list of videos that pages 20 items at a time. A refresh manager is built
 * over svMain. Its onCreate callback stores the manager, binds the list adapter, starts the first
 * load with a loading overlay and wires item taps. loadVideos asks the video manager for the
 * manager's current page and page size, then feeds the result back as replaced data, appended
 * data, a done signal or an error. A tapped item opens a URL built from its video and image
 * values.
 */
package com.lorvero.babyname.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.VideoItemAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.VideoModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.List;

public class TabVideoJiamingFragment extends BaseFragment {
    @SNInjectElement(id = R.id.lvVideo)
    SNElement lvVideo;
    @SNInjectElement(id = R.id.svMain)
    SNElement svMain;

    SNRefreshManager<VideoModel> pullRefreshManager;

    /**
     * Passed in when the refresh manager is created; loadVideos reads the page size back from the
     * manager, not from this field.
     */
    int pageSize = 20;

    @Override
    public void onVisible() {
        super.onVisible();
        getBaseActivity().navTitleBar.showNavTitle("精选视频");
    }

    @Override
    public void onLoadElement(SNElement fragment) {
        super.onLoadElement(fragment);
        $.createRefreshManager(svMain, pageSize, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager refreshManager) {
                loadVideos(true, false);
            }

            @Override
            public void onLoadMore(SNRefreshManager refreshManager) {
                loadVideos(false, false);
            }

            @Override
            public void onCreate(SNRefreshManager refreshManager) {
                // Stored before the first loadVideos call, because loadVideos reads page and page
                // size from this field.
                pullRefreshManager = refreshManager;

                lvVideo.bindListAdapter(refreshManager, R.layout.adapter_video_item, VideoItemAdapterInject.class);

                // The first load replaces the data and shows the overlay. Pull refresh and
                // load-more pass false for the overlay, so only this initial load blocks the
                // screen.
                loadVideos(true, true);

                lvVideo.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject inject) {
                        // Both values are URL-encoded, so an & or a space inside them cannot break
                        // the query string into extra parameters.
                        String url = "http://videos.example/index.php?app=w3g&mod=Api&act=video"
                                + "&video=" + $.util.urlEncode(inject.getData(VideoModel.class).getVideo())
                                + "&image=" + $.util.urlEncode(inject.getData(VideoModel.class).getImage());
                        ManagerFactory.instance($).createAppManager().openUrlInApp(url);
                    }
                });
            }
        });
    }

    /**
     * isRefresh chooses between replacing and appending the list. isOpenLoadding pairs openLoading
     * here with closeLoading in the callback, so the overlay closes whether the request succeeds
     * or fails.
     */
    void loadVideos(final boolean isRefresh, final boolean isOpenLoadding) {
        if (isOpenLoadding) $.openLoading();
        ManagerFactory.instance($).createVideoManager().getVideos(pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (isOpenLoadding) $.closeLoading();
                if (result.isSuccess()) {
                    List<VideoModel> models = result.getResult(List.class);
                    // An empty page ends with done() instead of success(), and the rows already
                    // shown stay as they are.
                    if (models.size() == 0) {
                        pullRefreshManager.done();
                    } else {
                        if (isRefresh) {
                            pullRefreshManager.setData(models);
                        } else {
                            pullRefreshManager.addData(models);
                        }
                        pullRefreshManager.success();
                    }
                } else {
                    // A failed request passes the manager's message to the refresh manager and
                    // leaves the current list in place.
                    pullRefreshManager.error(result.getMessage());
                }
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_video_jiaming;
    }
}

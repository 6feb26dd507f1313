package com.sn.core.managers;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.sn.override.SNAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list data behind a pull-to-refresh container (an XRefreshView) or a bare AbsListView
 * (no pull-down there; reaching the end loads more). Pages count from 1: a pull-down resets the
 * page to 1 and calls onRefresh, a load-more advances it and calls onLoadMore.
 */
public class SNRefreshManager<T> {

    private final SNManager $;
    private final SNPullRefreshManagerListener listener;
    private final int pageSize;
    private final ArrayList<T> data = new ArrayList<T>();
    private int page = 1;
    private SNAdapter adapter;
    private XRefreshView refreshView;
    private boolean loadMoreEnable;
    private boolean loading;
    private int lastBatch;

    public SNRefreshManager(SNManager $, SNElement container, int pageSize, SNPullRefreshManagerListener listener) {
        this.$ = $;
        this.pageSize = pageSize;
        this.listener = listener;
        View view = container.elem();
        if (view instanceof XRefreshView) {
            refreshView = (XRefreshView) view;
            refreshView.setPullLoadEnable(false);
            refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }

                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView list, int state) {
                }

                @Override
                public void onScroll(AbsListView list, int first, int visible, int total) {
                    if (loadMoreEnable && !loading && total > 0 && first + visible >= total)
                        loadMore();
                }
            });
        }
        listener.onCreate(this);
    }

    private void refresh() {
        loading = true;
        page = 1;
        listener.onRefresh(this);
    }

    private void loadMore() {
        loading = true;
        page++;
        listener.onLoadMore(this);
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setAdapter(SNAdapter adapter) {
        this.adapter = adapter;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<? extends T> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
        lastBatch = data.size();
        notifyAdapter();
    }

    /** Appends a page of rows. */
    public void addData(List<? extends T> list) {
        data.addAll(list);
        lastBatch = list.size();
        notifyAdapter();
    }

    /** Replaces the rows on page 1, appends them on later pages; null (a failed load) only ends the loading. */
    public void reloadData(List<? extends T> list) {
        if (list == null) {
            if (loading && page > 1)
                page--;
            stopLoading();
            return;
        }
        if (page == 1)
            setData(list);
        else
            addData(list);
        success();
    }

    /**
     * Ends the refresh/load-more. Under a pull-to-refresh view load-more stays on after any
     * non-empty batch (callers end paging with done() on an empty page, and a batch may hold fewer
     * rows than the page had items, e.g. three names a row); a bare list, which loads more by
     * itself at its end, keeps it on only while the last batch filled a page.
     */
    public void success() {
        stopLoading();
        enableLoadMore(refreshView != null ? lastBatch > 0 : lastBatch >= pageSize);
        notifyAdapter();
    }

    /** No more data: ends the loading and turns load-more off. */
    public void done() {
        stopLoading();
        enableLoadMore(false);
    }

    public void error(String message) {
        if (loading && page > 1)
            page--;
        stopLoading();
        notifyAdapter();
        $.toast(message, Toast.LENGTH_SHORT);
    }

    private void enableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        if (refreshView != null)
            refreshView.setPullLoadEnable(enable);
    }

    private void stopLoading() {
        loading = false;
        if (refreshView != null) {
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }
    }

    private void notifyAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}

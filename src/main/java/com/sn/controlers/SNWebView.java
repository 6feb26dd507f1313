/*
 * Stacks an XRefreshView holding an inner WebView under a 3 dp horizontal ProgressBar. The inner
 * Web overrides setWebViewClient and setWebChromeClient to wrap the client it is given. The
 * wrapper forwards URL overrides, page start and finish, progress and title to that client, then
 * calls pageStarted, pageProgress or pageFinished here. pageFinished ends both refresh spinners
 * and calls the OnLoadFinishListener. A pull-down goes to the SNOnPullRefreshListener when one is
 * set and otherwise reloads the page.
 */
package com.sn.controlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.andview.refreshview.XRefreshView;
import com.sn.main.SNElement;

/**
 * A WebView inside a pull-to-refresh container, with a thin load-progress bar on top.
 * Whatever WebViewClient/WebChromeClient is set on the inner WebView is wrapped, so the page's
 * link clicks still reach it while this view learns when a page has finished (which stops the
 * refresh and calls the OnLoadFinishListener).
 */
public class SNWebView extends FrameLayout {

    public interface OnLoadFinishListener {
        void onLoadFinish(SNElement element);
    }

    public interface SNOnPullRefreshListener {
        void onRefresh();

        void onLoadMore(boolean isLastPage);
    }

    XRefreshView refreshView;
    Web web;
    ProgressBar progress;
    boolean enableProgress = true;
    SNOnPullRefreshListener pullRefreshListener;
    OnLoadFinishListener loadFinishListener;

    public SNWebView(Context context) {
        super(context);
        init();
    }

    public SNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        refreshView = new XRefreshView(getContext());
        refreshView.setPullLoadEnable(false);
        addView(refreshView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        web = new Web(getContext());
        refreshView.addView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Default clients are set at once so the wrappers, and with them the progress bar and
        // pageFinished, work even if the caller never sets its own.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient());

        progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        progress.setVisibility(View.GONE);
        // The height is 3 dp truncated to pixels: 3 × 2.75 = 8.25 gives 8.
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), Gravity.TOP));

        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                if (pullRefreshListener != null) {
                    pullRefreshListener.onRefresh();
                } else {
                    web.reload();
                }
            }

            @Override
            public void onLoadMore() {
                if (pullRefreshListener != null) {
                    // Always reports false for isLastPage. Without a listener, the load-more
                    // spinner is stopped at once so it does not keep spinning.
                    pullRefreshListener.onLoadMore(false);
                } else {
                    refreshView.stopLoadMore();
                }
            }
        });
    }

    /** The inner WebView, wrapped. */
    public SNElement getWebView() {
        return new SNElement(web);
    }

    public void setRefreshEnable(boolean enable) {
        // Makes the same call as setEnableScrollPullDown.
        refreshView.setEnableScrollPullDown(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        refreshView.setPullLoadEnable(enable);
    }

    public void setEnableScrollPullDown(boolean enable) {
        refreshView.setEnableScrollPullDown(enable);
    }

    public void setEnableScrollPullUp(boolean enable) {
        refreshView.setEnableScrollPullUp(enable);
    }

    public void setEnableProgress(boolean enable) {
        enableProgress = enable;
        if (!enable) {
            progress.setVisibility(View.GONE);
        }
    }

    /** true: runs the refresh listener now (the first page load of most callers). */
    public void setAutoRefresh(boolean autoRefresh) {
        // Acts only when a listener is already set, so call setOnPullRefreshListener first. The
        // listener then runs synchronously here.
        if (autoRefresh && pullRefreshListener != null) {
            pullRefreshListener.onRefresh();
        }
    }

    public void setOnPullRefreshListener(SNOnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnLoadFinishListener(OnLoadFinishListener listener) {
        loadFinishListener = listener;
    }

    void pageStarted() {
        // When progress is disabled the bar stays GONE. pageProgress still updates its value but
        // only ever hides it.
        if (enableProgress) {
            progress.setProgress(0);
            progress.setVisibility(View.VISIBLE);
        }
    }

    void pageProgress(int value) {
        progress.setProgress(value);
        // Hides the bar at 100 even if pageFinished has not run yet.
        if (value >= 100) {
            progress.setVisibility(View.GONE);
        }
    }

    void pageFinished() {
        progress.setVisibility(View.GONE);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
        if (loadFinishListener != null) {
            // The listener gets this outer view wrapped, not the inner WebView, which getWebView
            // returns instead.
            loadFinishListener.onLoadFinish(new SNElement(this));
        }
    }

    /** The inner WebView: wraps the clients set on it so this view sees page progress. */
    class Web extends WebView {
        /**
         * Web is a non-static inner class, so its wrappers can call the outer view's page hooks.
         */
        Web(Context context) {
            super(context);
        }

        @Override
        public void setWebViewClient(final WebViewClient client) {
            // client must not be null. Each wrapped callback calls it first, so the caller's code
            // runs before this view's bookkeeping. Only these four callbacks reach client; any
            // others take WebViewClient's default behaviour.
            super.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return client.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return client.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    client.onPageStarted(view, url, favicon);
                    // pageStarted runs after the client's onPageStarted, so the bar resets to 0
                    // for each new page load.
                    pageStarted();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    client.onPageFinished(view, url);
                    pageFinished();
                }
            });
        }

        @Override
        public void setWebChromeClient(final WebChromeClient client) {
            // Only progress and title are passed on to client, and pageProgress drives the bar.
            super.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    client.onProgressChanged(view, newProgress);
                    pageProgress(newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    client.onReceivedTitle(view, title);
                }
            });
        }
    }
}

/*
 * Wraps one Android View and gives it short setter and getter helpers, most of which cast the view
 * to the widget kind they serve and call one platform method on it. The wrapped view is fixed at
 * construction, and the element keeps no other state; listeners, adapters and animators are handed
 * straight to the view. Helpers that need framework services, such as injection and list adapters,
 * build a fresh SNManager from the view's context on each call. Image loading goes through
 * Picasso, and pager pages through a PagerAdapter built over the given elements. The web helpers
 * reach a WebView either directly or inside an SNWebView.
 */
package com.sn.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sn.controlers.SNNavTitleBar;
import com.sn.controlers.SNSlipNavigation;
import com.sn.controlers.SNWebView;
import com.sn.controlers.slidingtab.SNSlidingTabBar;
import com.sn.controlers.slidingtab.homebottomtab.SNHomeBottomTabItem;
import com.sn.controlers.slidingtab.listeners.SNSlidingTabListener;
import com.sn.core.SNUtility;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.models.SNAdapterViewInject;
import com.sn.override.SNAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapped view with jQuery-like helpers. Each helper acts on the view kind it names (TextView,
 * ImageView, list, pager, tab bar, web view, nav bar); used on another kind it fails with a
 * ClassCastException.
 */
public class SNElement {

    /**
     * Public so code that only holds an element can reach the same helpers as SNManager.util,
     * which reads the same SNUtility.instance().
     */
    public SNUtility util = SNUtility.instance();

    /**
     * Final: an element never switches to another view; wrap a new one instead.
     */
    private final View view;

    public SNElement(View view) {
        this.view = view;
    }

    public View elem() {
        return view;
    }

    public View toView() {
        return view;
    }

    /**
     * cls.cast throws ClassCastException when the view is not of that type, rather than returning
     * null.
     */
    public <T> T toView(Class<T> cls) {
        return cls.cast(view);
    }

    /**
     * Cast only; on a leaf view every child helper below throws ClassCastException.
     */
    public ViewGroup toViewGroup() {
        return (ViewGroup) view;
    }

    /**
     * Builds a new context-owned SNManager on every call instead of keeping one, so the element
     * holds no reference beyond its view.
     */
    private SNManager manager() {
        return SNManager.instence(view.getContext());
    }

    // region any view

    public void visible(int visibility) {
        // Expects View.VISIBLE, INVISIBLE or GONE; SNManager.VISIBLE and GONE mirror two of them.
        view.setVisibility(visibility);
    }

    public int visible() {
        return view.getVisibility();
    }

    /** The listener receives this element. */
    public void click(final SNOnClickListener listener) {
        // Replaces any click listener already on the view, since a View holds only one. The
        // listener gets this same wrapper, not a new one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SNElement.this);
            }
        });
    }

    public void clickable(boolean clickable) {
        view.setClickable(clickable);
    }

    public void tag(Object tag) {
        view.setTag(tag);
    }

    public Object tag() {
        return view.getTag();
    }

    public void background(Drawable drawable) {
        view.setBackground(drawable);
    }

    public void background(int drawableResId) {
        view.setBackgroundResource(drawableResId);
    }

    public void backgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    public void height(int px) {
        // A view not yet placed in a layout has no params. New ones are then made with
        // MATCH_PARENT width, and the next line sets the height either way. Example: height(120)
        // on a fresh view gives 120 px high and full parent width.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        }
        lp.height = px;
        // Setting the params again is what requests a new layout pass; changing lp.height alone
        // would not.
        view.setLayoutParams(lp);
    }

    public int height() {
        // The size from the last layout pass, 0 before the view is laid out; it can differ from
        // the value height(int) just set.
        return view.getHeight();
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }

    public void opacity(float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * Animates the alpha from {@code from} to {@code to} in {@code ms}. The last argument is
     * always false at the call sites and changes nothing.
     */
    public void fade(float from, float to, int ms, Animator.AnimatorListener listener, boolean unused) {
        // Drives setAlpha through the property name. Starting at from makes the view jump to that
        // alpha first. Example: fade(1, 0, 300, null, false) fades out over 300 ms but leaves the
        // visibility unchanged.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(ms);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    // endregion

    // region children

    /** The descendant with this id, wrapped, or null. */
    public SNElement find(int id) {
        // Searches this view as well as its descendants, so an id on the view itself matches. When
        // ids repeat, the first match in tree order wins.
        View v = view.findViewById(id);
        return v == null ? null : new SNElement(v);
    }

    public SNElement create(int id) {
        return find(id);
    }

    public void add(SNElement child) {
        // Adding a child that already has a parent makes addView throw IllegalStateException.
        toViewGroup().addView(child.elem());
    }

    public void add(SNElement child, ViewGroup.LayoutParams params) {
        toViewGroup().addView(child.elem(), params);
    }

    public void removeAllChild() {
        toViewGroup().removeAllViews();
    }

    public SNElement layoutInflateResId(int layout, ViewGroup root, boolean attach) {
        // With attach true, inflate returns root rather than the new layout, so the element then
        // wraps root. With false, the layout only borrows root's layout params.
        return new SNElement(LayoutInflater.from(view.getContext()).inflate(layout, root, attach));
    }

    /** Fills target's @SNInjectElement fields from the views under this element. */
    public void inject(Object target) {
        // This view is the search root, so only fields whose ids lie under this element are set.
        manager().inject(target, view);
    }

    // endregion

    // region text

    public void text(CharSequence text) {
        ((TextView) view).setText(text);
    }

    public void text(int stringResId) {
        ((TextView) view).setText(stringResId);
    }

    /** The current text, never null. */
    public String text() {
        CharSequence text = ((TextView) view).getText();
        // toString drops any spans, so the returned String carries no styling.
        return text == null ? "" : text.toString();
    }

    public void textColor(int color) {
        ((TextView) view).setTextColor(color);
    }

    /**
     * Adds rather than replaces, so calling it twice leaves both watchers active.
     */
    public void textChanged(TextWatcher watcher) {
        ((TextView) view).addTextChangedListener(watcher);
    }

    // endregion

    // region image

    /** ImageView: the image; any other view: its background. */
    public void image(int resId) {
        // Lets the same call set an icon on an ImageView or a background on a plain layout.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    public void image(Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    public void image(String url) {
        image(url, 0, null);
    }

    public void image(String url, int placeholderResId) {
        image(url, placeholderResId, null);
    }

    /**
     * Loads the image at url in the background (placeholder meanwhile); listener, when given,
     * turns the loaded bitmap into the one shown. An empty url shows the placeholder only.
     */
    public void image(String url, int placeholderResId, final SNOnSetImageListenter listener) {
        // Cast first, so a view that is not an ImageView fails before any loading starts.
        ImageView iv = (ImageView) view;
        // In this case Picasso is never asked, and with no placeholder the current image stays as
        // it is.
        if (url == null || url.length() == 0) {
            if (placeholderResId != 0) {
                iv.setImageResource(placeholderResId);
            }
            return;
        }
        // Picasso loads off the main thread and sets the result on the main thread. A later into()
        // on the same ImageView cancels this request.
        RequestCreator request = Picasso.with(view.getContext()).load(url);
        // 0 means no placeholder, so the view shows its old image until the load ends.
        if (placeholderResId != 0) {
            request.placeholder(placeholderResId);
        }
        if (listener != null) {
            // Picasso runs transformations on its worker thread, so onSetBitmap runs there too,
            // not on the UI thread.
            request.transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    Bitmap result = listener.onSetBitmap(source);
                    // Picasso requires a transformation to recycle the source when it returns a
                    // different bitmap. When the listener returns the source itself, that bitmap
                    // is the result and must stay alive.
                    if (result != source) {
                        source.recycle();
                    }
                    return result;
                }

                @Override
                public String key() {
                    // Picasso folds this key into its cache key, so transformed results are cached
                    // per listener class.
                    return listener.getClass().getName();
                }
            });
        }
        request.into(iv);
    }

    public void scaleType(ImageView.ScaleType scaleType) {
        ((ImageView) view).setScaleType(scaleType);
    }

    public void adjustViewBounds(boolean adjust) {
        ((ImageView) view).setAdjustViewBounds(adjust);
    }

    // endregion

    // region lists

    /** Shows the refresh manager's live list; the manager refreshes the adapter on changes. */
    public void bindListAdapter(SNRefreshManager refreshManager, int itemLayout,
                                Class<? extends SNAdapterViewInject> inject) {
        // The manager receives the same adapter instance the list shows, so both refer to one
        // object.
        SNAdapter adapter = new SNAdapter(manager(), refreshManager.getData(), itemLayout, inject);
        setListAdapter(adapter);
        refreshManager.setAdapter(adapter);
    }

    public void bindListAdapter(List data, int itemLayout, Class<? extends SNAdapterViewInject> inject) {
        setListAdapter(new SNAdapter(manager(), data, itemLayout, inject));
    }

    public void bindListAdapter(SNManager $, ArrayList data, int itemLayout,
                                Class<? extends SNAdapterViewInject> inject) {
        // Passes the caller's SNManager to the adapter instead of building one with manager().
        setListAdapter(new SNAdapter($, data, itemLayout, inject));
    }

    /**
     * The unchecked cast lets any AdapterView subtype, such as ListView or GridView, take the
     * adapter. A view that is not an AdapterView throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private void setListAdapter(SNAdapter adapter) {
        ((AdapterView<ListAdapter>) view).setAdapter(adapter);
    }

    /** The list's SNAdapter, or null when none is bound. */
    public SNAdapter listAdapter() {
        return adapterOf((AdapterView<?>) view);
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
     * getAdapter alone would hide the SNAdapter. Any other adapter type yields null.
     */
    static SNAdapter adapterOf(AdapterView<?> list) {
        Object adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SNAdapter ? (SNAdapter) adapter : null;
    }

    /**
     * Row taps (and taps on tagged views inside a row, see SNAdapterViewInject.getSender) go to
     * the listener with the row's inject.
     */
    public void itemClick(final SNAdapterOnItemClickListener listener) {
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The adapter is looked up at tap time, so one bound after itemClick is still
                // found. Position and id go unused; the row view picks the inject.
                SNAdapter adapter = adapterOf(parent);
                SNAdapterViewInject inject = adapter == null ? null : adapter.injectOf(row);
                // With no SNAdapter, or no inject for this row view, the tap is dropped without
                // calling the listener.
                if (inject == null) {
                    return;
                }
                try {
                    listener.onItemClick(inject);
                } finally {
                    // Runs even when the listener throws, so a sender set for this tap is never
                    // left on the inject for the next one.
                    inject.setSender(null);
                }
            }
        });
    }

    // endregion

    // region pager / tabs

    /** Tab bar or ViewPager: selects the page. */
    public void currentItem(int index) {
        // The tab bar is checked first; any other view is treated as a ViewPager, and a view of
        // another kind throws ClassCastException.
        if (view instanceof SNSlidingTabBar) {
            ((SNSlidingTabBar) view).setCurrentItem(index);
        } else {
            ((ViewPager) view).setCurrentItem(index);
        }
    }

    public int currentItem() {
        if (view instanceof SNSlidingTabBar) {
            return ((SNSlidingTabBar) view).getCurrentItem();
        }
        return ((ViewPager) view).getCurrentItem();
    }

    public <T> T contentItem(Class<T> fragmentClass, int index) {
        return ((SNSlidingTabBar) view).getContentItem(fragmentClass, index);
    }

    public void tabListener(SNSlidingTabListener listener) {
        ((SNSlidingTabBar) view).setTabListener(listener);
    }

    public void bedge(int count) {
        ((SNHomeBottomTabItem) view).setBedge(count);
    }

    /**
     * Adds rather than replaces, so earlier page listeners keep firing.
     */
    public void pageChange(ViewPager.OnPageChangeListener listener) {
        ((ViewPager) view).addOnPageChangeListener(listener);
    }

    /** ViewPager: one page per element. */
    public void bindScrollable(final ArrayList<SNElement> pages) {
        ((ViewPager) view).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                // instantiateItem returns the page view itself, so identity is the whole test.
                return v == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position).elem();
                // A View can have only one parent. A page still held by an earlier container would
                // make addView throw IllegalStateException, so it is detached first.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are only taken off the container; the element list keeps them, and
                // instantiateItem adds them back later.
                container.removeView((View) object);
            }
        });
    }

    /** ProgressBar: animates the progress from {@code from} to {@code to}. */
    public void progress(int from, int to) {
        // Drives setProgress through the property name over a fixed 300 ms. ProgressBar keeps the
        // value within 0 and its max.
        ObjectAnimator animator = ObjectAnimator.ofInt((ProgressBar) view, "progress", from, to);
        animator.setDuration(300);
        animator.start();
    }

    public void closeSlipMenu() {
        ((SNSlipNavigation) view).closeMenu();
    }

    // endregion

    // region nav bar (SNNavTitleBar)

    public void showNavTitle(String title) {
        ((SNNavTitleBar) view).showNavTitle(title);
    }

    public void showNavBack() {
        ((SNNavTitleBar) view).showNavBack();
    }

    public void showNavRightText(String text, SNOnClickListener listener) {
        ((SNNavTitleBar) view).showNavRightText(text, listener);
    }

    public void showNavRightImage(int drawableResId, SNOnClickListener listener) {
        ((SNNavTitleBar) view).showNavRightImage(drawableResId, listener);
    }

    public void showNavLeftView(SNElement left) {
        ((SNNavTitleBar) view).showNavLeftView(left);
    }

    // endregion

    // region web (a WebView, or an SNWebView and its inner WebView)

    private WebView web() {
        // An SNWebView exposes its inner WebView as an SNElement. Unwrapping it lets every web
        // helper below work on either kind of view.
        if (view instanceof SNWebView) {
            return (WebView) ((SNWebView) view).getWebView().elem();
        }
        return (WebView) view;
    }

    public SNElement getWebView() {
        return ((SNWebView) view).getWebView();
    }

    public void loadUrl(String url) {
        web().loadUrl(url);
    }

    public void loadHtml(String html) {
        // With a null base URL, relative links and resources in html have nothing to resolve
        // against.
        web().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** Settings for mobile pages: JavaScript, DOM storage, viewport. */
    public void webResponsive() {
        WebSettings settings = web().getSettings();
        // Pages that use scripts or DOM storage need these two settings. The wide viewport plus
        // overview mode scale a page to the view's width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** Links open in this web view instead of a browser. */
    public void webAllowOpenUrlInApp() {
        // A plain WebViewClient keeps navigation inside this view. It also replaces any client set
        // earlier through webViewClient.
        web().setWebViewClient(new WebViewClient());
    }

    public void jsInterface(Object bridge, String name) {
        WebView web = web();
        // JavaScript is enabled first, because the bridge can only be called from scripts. The
        // object is exposed under name to pages loaded after this call.
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(bridge, name);
    }

    public void webViewClient(WebViewClient client) {
        web().setWebViewClient(client);
    }

    public void webChromeClient(WebChromeClient client) {
        web().setWebChromeClient(client);
    }

    public String webTitle() {
        return web().getTitle();
    }

    public void webEnableRefresh(boolean enable) {
        ((SNWebView) view).setRefreshEnable(enable);
    }

    /**
     * Sets both pull directions to one value; the two methods below set them apart.
     */
    public void webEnableScrollPull(boolean enable) {
        ((SNWebView) view).setEnableScrollPullDown(enable);
        ((SNWebView) view).setEnableScrollPullUp(enable);
    }

    public void webEnableScrollPullDown(boolean enable) {
        ((SNWebView) view).setEnableScrollPullDown(enable);
    }

    public void webEnableScrollPullUp(boolean enable) {
        ((SNWebView) view).setEnableScrollPullUp(enable);
    }

    public void webOnLoadFinishListener(SNWebView.OnLoadFinishListener listener) {
        ((SNWebView) view).setOnLoadFinishListener(listener);
    }

    public void webOnPullRefreshListener(SNWebView.SNOnPullRefreshListener listener) {
        ((SNWebView) view).setOnPullRefreshListener(listener);
    }

    // endregion
}

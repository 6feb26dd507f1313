/*
 * Lists the comments for one product in a paged, pull-to-refresh list, and serves as a scrollable
 * container for a header scroll layout. The caller supplies the product with setModel. When the
 * refresh manager is created, the product becomes the list header and the first load starts with a
 * loading overlay. load fetches one page of comments for the product's id and toggles a no-data
 * label depending on the result. Visibility changes send start and end events with the same id.
 */
package com.lorvero.babyname.controllers.fragments;

import android.view.View;
import android.widget.ScrollView;

import com.lzy.widget.HeaderScrollHelper;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.ProductCommentAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductCommentModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;

import java.util.List;

public class WXProductDetailCommentFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    IWX1Manager iwx1Manager;
    /**
     * Must be set through setModel before the refresh manager is created, since it becomes the
     * list header and load uses its id.
     */
    WXProductModel model;

    @SNInjectElement(id = R.id.lvProductComment)
    SNElement lvProductComment;
    ScrollView scrollView;

    @SNInjectElement(id = R.id.svProductComment)
    SNElement svProductComment;
    SNRefreshManager<WXProductCommentModel> pullRefreshManager;

    @SNInjectElement(id = R.id.tvNoData)
    SNElement tvNoData;

    /**
     * Given to the refresh manager when it is built; load reads the page size back from the
     * manager.
     */
    int pagesize = 20;

    public void setModel(WXProductModel model) {
        this.model = model;
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.iwx1Manager = ManagerFactory.instance($).createWX1Manager();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Paired with eventEnd for the same id in onUserInvisible, so the two mark the span during
        // which the tab is shown.
        ManagerFactory.instance($).createTongjiManager().eventStart("510");
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        ManagerFactory.instance($).createTongjiManager().eventEnd("510");
    }

    @Override
    public void onLoadElement(SNElement fragment) {
        super.onLoadElement(fragment);
        $.createRefreshManager(svProductComment, pagesize, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager refreshManager) {
                load(true, false);
            }

            @Override
            public void onLoadMore(SNRefreshManager refreshManager) {
                load(false, false);
            }

            @Override
            public void onCreate(SNRefreshManager refreshManager) {
                pullRefreshManager = refreshManager;

                lvProductComment.bindListAdapter(refreshManager, R.layout.adapter_product_comment, ProductCommentAdapterInject.class);
                // The header receives the model as it stands at creation time, so a later setModel
                // call does not update it here.
                lvProductComment.listAdapter().setHeaderData(model);
                load(true, true);
            }
        });
    }

    /**
     * Needs both the refresh manager and the model. If either is missing, no request is made and
     * the no-data label is shown. The loading flag opens the overlay here and closes it in the
     * callback.
     */
    public void load(final boolean isRefresh, final boolean loading) {
        if (pullRefreshManager != null && model != null) {
            if (loading) {
                getBaseActivity().openLoading();
            }
            iwx1Manager.getProductComments(model.getId(), pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (loading) {
                        getBaseActivity().closeLoading();
                    }
                    if (result.isSuccess()) {
                        if (isRefresh) {
                            // A refresh resets the page to 1 before the check below, so an empty
                            // refreshed list counts as having no data.
                            pullRefreshManager.setPage(1);
                        }
                        List<WXProductCommentModel> productCommentModels = result.getResult(List.class);

                        // A null list shows the label. An empty list on page 1 also shows it, but
                        // an empty list on page 3 hides it, because earlier pages are still
                        // displayed.
                        if (productCommentModels == null || (productCommentModels.size() == 0 && pullRefreshManager.getPage() == 1)) {
                            // 显示NoData
                            tvNoData.visible(View.VISIBLE);
                        } else {
                            tvNoData.visible(View.GONE);
                        }
                        pullRefreshManager.reloadData(productCommentModels);
                    } else {
                        // On failure the manager is reloaded with null, and the no-data label
                        // keeps its previous state.
                        pullRefreshManager.reloadData(null);
                    }
                }
            });
        } else {
            tvNoData.visible(View.VISIBLE);
        }
    }


    @Override
    public View getScrollableView() {
        // Before the list is injected, a detached ScrollView is created on the first call and
        // returned again on later calls.
        if (lvProductComment != null) {
            return lvProductComment.toView();
        } else {
            if (this.scrollView == null)
                this.scrollView = new ScrollView($.getContext());
            return this.scrollView;
        }
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_wxproductdetail_comment;
    }
}

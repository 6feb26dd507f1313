/*
 * Shows the list for one category tab, and the category's type picks what the list holds. Type 1
 * shows recommended lessons followed by recommended topics, type 2 shows the lessons for the
 * category id stored in its data, and type 3 shows paged topics. Each bind method creates a
 * refresh manager whose onCreate stores it, binds the shared adapter, runs the first load with the
 * loading dialog, then attaches the click handler. Clicks are dispatched on the model's class to a
 * topic detail screen or the lesson player. It also serves as a header scroll container.
 */
package com.lorvero.babyname.controllers.fragments;

import android.view.View;
import android.widget.ScrollView;

import com.lzy.widget.HeaderScrollHelper;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.LessonPlayerActivity;
import com.lorvero.babyname.controllers.injects.FaxianListAdapterInject;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.managers.source.interfaces.IWX3Manager;
import com.lorvero.babyname.models.BaseModel;
import com.lorvero.babyname.models.CategoryModel;
import com.lorvero.babyname.models.LessonModel;
import com.lorvero.babyname.models.SNSTopicModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;
import java.util.List;

public class FaxianListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer  {
    /**
     * The category must be set before the view loads, because onLoadElement reads it to choose the
     * list kind.
     */
    public static FaxianListFragment instance(CategoryModel modelCategory)
    {
        FaxianListFragment fragment = new FaxianListFragment();
        fragment.setCategoryModel(modelCategory);
        return  fragment;
    }
    CategoryModel categoryModel;
    public void setCategoryModel(CategoryModel _categoryModel)
    {
        this.categoryModel = _categoryModel;
    }

    ICommunityManager communityManager;
    IWX3Manager wx3Manager;
    /**
     * Typed as BaseModel because a type-1 list mixes lesson and topic models.
     */
    SNRefreshManager<BaseModel> pullRefreshManager;
    /**
     * Rebuilt as a new list on each successful lesson or recommendation load. It is not used by
     * the topic list.
     */
    List dataSource;
    /**
     * Passed as the wid argument to getCommendTopics and getTopics.
     */
    String wid = "9";
    @SNInjectElement(id = R.id.lvMain)
    SNElement lvMain;
    @SNInjectElement(id = R.id.svProductComment)
    SNElement rlMain;
    /**
     * Created lazily by getScrollableView, and only when lvMain is null.
     */
    ScrollView scrollView;

    @Override
    public int onLayout() {
        return R.layout.fragment_faxianlist;
    }
    @Override
    public void onInitManager() {
        super.onInitManager();
        communityManager = ManagerFactory.instance($).createCommunityManager();
        wx3Manager = ManagerFactory.instance($).createWX3Manager();
    }
    @Override
    public void onLoadElement(SNElement $) {
        super.onLoadElement($);
        // list kind depends on the category type
        if(categoryModel!=null) {
            // A null category, or a type other than 1, 2 or 3, creates no refresh manager, so
            // pullRefreshManager stays null and nothing loads.
            if (categoryModel.getType() == 1) bindRemmendList();
            else if (categoryModel.getType() == 2) bindLesson();
            else if (categoryModel.getType() == 3) bindTopic();
        }
    }
    void loadLesson(final boolean loading){
        if (loading) $.openLoading();
        int cid = 0;
        // The category data is parsed as an integer id, for example "12" gives cid 12. Null data
        // keeps cid 0, and non-numeric text makes parseInt throw NumberFormatException.
        if (categoryModel.getData()!=null)   cid = Integer.parseInt(categoryModel.getData());
        wx3Manager.lessons(cid, pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) $.closeLoading();
                // Each successful result replaces the whole list. A failure leaves the list
                // untouched and reports the error to the refresh state.
                if (result.isSuccess()) {
                    List list = result.getResult(List.class);
                    dataSource = new ArrayList();
                    dataSource.addAll(list);
                    pullRefreshManager.setData(dataSource);
                    pullRefreshManager.success();
                }
                else{
                    pullRefreshManager.error(result.getMessage());
                }
            }
        });
    }
    void  bindLesson()
    {
        // No paging number is passed here, unlike bindTopic. onRefresh reloads the whole list
        // without the loading dialog.
        $.createRefreshManager(rlMain, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager manager) {
                loadLesson(false);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {

            }

            @Override
            public void onCreate(SNRefreshManager refreshManager) {
                pullRefreshManager = refreshManager;
                lvMain.bindListAdapter(pullRefreshManager, R.layout.adapter_faxian_list, FaxianListAdapterInject.class);
                loadLesson(true);
                // The click handler is attached once, when the refresh manager is created, after
                // the adapter is bound.
                bindClick();
            }
        });
    }
    void bindClick()
    {
        lvMain.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject inject) {
                // Items that are neither a topic nor a lesson are ignored on click.
                BaseModel model = inject.getData(BaseModel.class);
                if (model instanceof  SNSTopicModel)
                    SNSTopicHelper.openSNSTopicDetail((SNSTopicModel) model,getBaseActivity());
                else if (model instanceof LessonModel){
                    LessonModel lesson = (LessonModel)model;
                    LessonPlayerActivity.open($.getActivity(BaseActivity.class), lesson.getId(),lesson.getBookname());
                }
            }
        });
    }
    /**
     * Two chained requests: recommended topics for wid first, then recommendLessons with the
     * argument 2. Lessons come before topics, so 2 lessons and 5 topics give 7 rows with the
     * lessons first. A failure at either step reports the error and leaves the list unchanged, and
     * the loading dialog is closed on every path.
     */
    void loadRemmend(final boolean loading){
        if (loading)  $.openLoading();
        communityManager.getCommendTopics(wid, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // Final so the nested listener can merge these topics after the lesson request
                    // returns.
                    final  List list = result.getResult(List.class);
                    wx3Manager.recommendLessons(2, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (loading) $.closeLoading();
                            if (result.isSuccess()) {
                                List listLesson = result.getResult(List.class);
                                dataSource = new ArrayList();
                                dataSource.addAll(listLesson);
                                dataSource.addAll(list);
                                pullRefreshManager.setData(dataSource);
                                pullRefreshManager.success();
                            }
                            else{
                                pullRefreshManager.error(result.getMessage());
                            }
                        }
                    });
                }
                else{
                    if (loading) $.closeLoading();
                    pullRefreshManager.error(result.getMessage());
                }
            }
        });
    }
    void  bindRemmendList(){
        $.createRefreshManager(rlMain, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager manager) {
                loadRemmend(false);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {

            }

            @Override
            public void onCreate(SNRefreshManager refreshManager) {
                pullRefreshManager = refreshManager;
                lvMain.bindListAdapter(pullRefreshManager, R.layout.adapter_faxian_list, FaxianListAdapterInject.class);
                loadRemmend(true);
                bindClick();
            }
        });
    }
    /**
     * The page is read from the refresh manager at call time. A refresh replaces the rows, a
     * load-more appends, and an empty page calls done().
     */
    void loadTopic(final boolean loading,final boolean isRefresh)
    {
        if (loading) $.openLoading();
        communityManager.getTopics(pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), wid, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) $.closeLoading();
                if (result.isSuccess()) {
                    ArrayList<SNSTopicModel> sort = result.getResult(ArrayList.class);
                    if (sort.size() == 0) pullRefreshManager.done(); else {
                        if (isRefresh) pullRefreshManager.setData(sort); else pullRefreshManager.addData(sort);
                        pullRefreshManager.success();
                    }
                }
                else{
                    // Only a failed refresh clears the list. A failed load-more keeps the pages
                    // already shown.
                    if (isRefresh) pullRefreshManager.setData(null);
                    pullRefreshManager.error(result.getMessage());
                }
            }
        });
    }
    void bindTopic()
    {
        // This is the only list kind here with working load-more, and it passes 20 where the other
        // bind methods pass no number.
        $.createRefreshManager(rlMain, 20, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager manager) {
                loadTopic(false,true);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {
                loadTopic(false,false);
            }

            @Override
            public void onCreate(SNRefreshManager refreshManager) {
                pullRefreshManager = refreshManager;
                lvMain.bindListAdapter(pullRefreshManager, R.layout.adapter_faxian_list, FaxianListAdapterInject.class);
                loadTopic(true,true);
                bindClick();
            }
        });
    }

    @Override
    public View getScrollableView() {
        // The list view is returned once injected. Before that a single lazily created empty
        // ScrollView is returned, so the header helper never gets null.
        if (lvMain!=null) return lvMain.toView();
        if (scrollView==null) scrollView = new ScrollView($.getContext());
        return scrollView;
    }
}

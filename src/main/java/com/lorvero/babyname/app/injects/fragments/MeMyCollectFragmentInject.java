/*
 * Shows the current user's collected community topics in a paged list of five per page, and opens
 * a topic's detail screen when a row is tapped. onInjectFinish parses the user id and calls
 * initUICollection. The onCreate callback there stores the list manager, binds the row layout and
 * makes the first request. Later refresh and load-more callbacks call refreshCollection with the
 * captured id, which replaces or appends rows using paging taken from the stored manager.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.content.Intent;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.MyMeAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

/**
 * 我的 界面
 */
public class MeMyCollectFragmentInject extends BaseFragmentInject {
	/**
	 * 列表
	 */
	SNElement lvCommunityComment;
	/**
	 * 请求失败时显示的图片
	 */
	SNElement ivTopicsImg;

	/**
	 * userManager 管理用户 IOC注入
	 */
	@SNIOC
	IUserManager userManager;
	/**
	 * userService 提供我的收藏、我的话题,我的回复IOC注入
	 */
	@SNIOC
	IUserService userService;
	/**
	 * intentManager 跳转不同页面 IOC注入
	 */
	@SNIOC
	IIntentManager intentManager;

	/**
	 * SNXListManager 列表管理器
	 */
	SNXListManager<CommunityTopics> managerListMyCollection;

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		// Each row carries a whole CommunityTopics object, and that object is handed to the intent
		// factory for the detail screen.
		lvCommunityComment.itemClick(new SNAdapterOnItemClickListener() {
			@Override
			public void onItemClick(SNAdapterViewInject view) {
				CommunityTopics communiityTopics = view
						.getData(CommunityTopics.class);
				Intent intent = intentManager
						.instanceCommunityTopicDetailActivityIntent(communiityTopics);
				getBaseActivity().startActivityAnimate(intent);
			}
		});
	}

	@Override
	public void onInjectFinish() {
		super.onInjectFinish();
		// Integer.parseInt throws NumberFormatException if the user id is not a decimal integer,
		// so the list would never be built.
		int customerId = Integer.parseInt(userManager.getCurrentUser().getId());
		// 我的收藏 默认userId
		initUICollection(customerId);
	}

	public void initUICollection(final int id) {
		SNXListManager.create(lvCommunityComment, 5, new SNXListListener() {

			@Override
			public void onRefresh(SNXListManager manager) {
				refreshCololection(id, true);
			}

			@Override
			public void onLoadMore(SNXListManager manager) {
				refreshCololection(id, false);
			}

			@Override
			public void onCreate(SNXListManager manager) {
				// This field must be set before any request, because refreshCollection reads the
				// page and page size from it. That is why the first load starts only here.
				managerListMyCollection = manager;
				// 用户自定义布局
				lvCommunityComment.bindListAdapter(manager,
						R.layout.view_me_lv_topic_mycollect,
						MyMeAdapterViewInject.class);

				// The first load reads the user id again instead of using the captured parameter.
				int customerId = Integer.parseInt(userManager.getCurrentUser().getId());
				// 我的收藏 默认userId
				refreshCololection(customerId, true);
			}
		});
	}

	public void refreshCololection(final int id,
			final boolean isRefresh) {
		userService.getMyCollection(managerListMyCollection.getPage(),
				managerListMyCollection.getPageSize(), id,
				new ServiceResultListener() {

					@Override
					public void onResult(ServiceResult result) {
						if (result.isSuccess()) {
							ivTopicsImg.visible(View.GONE);
							ArrayList<CommunityTopics> myTopics = result
									.getResult(ArrayList.class);
							// An empty page only calls done(), so the existing rows stay in place
							// even when this was a refresh.
							if (myTopics.size() == 0) {
								managerListMyCollection.done();
							} else {
								// A refresh replaces the rows, while a load-more appends them. For
								// example, 5 rows plus a second page of 5 gives 10.
								if (isRefresh) {
									managerListMyCollection.setData(myTopics);
								} else {
									managerListMyCollection.addData(myTopics);
								}
								managerListMyCollection.success();
							}

						} else {
							// A failed refresh clears the list and shows the failure image, but a
							// failed load-more keeps the pages already loaded. Either way the
							// error state is shown.
							if (isRefresh) {
								managerListMyCollection.setData(null);
								ivTopicsImg.visible(View.VISIBLE);
							}
							managerListMyCollection.error(" ");
						}

					}
				});
	}
}

/*
 * Shows the gold task checklist, where each task has a done label and a complete button, and only
 * one of the two is visible. onInjectUI sets the bind-account row from the locally held user, then
 * sets the other rows from the server's getTasksStatus reply. It runs after injection and again
 * each time the fragment becomes visible to the user, so a task finished on another screen shows
 * as done on return. onInjectEvent wires the buttons: some open an activity, post and reply close
 * the host activity, share reports a task, and grade opens the app-store rating.
 */
package com.lorvero.babyname.app.injects.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.AttentionActivity;
import com.lorvero.babyname.app.controllers.activities.InviteActivity;
import com.lorvero.babyname.app.controllers.activities.MyAccountActivity;
import com.lorvero.babyname.app.controllers.activities.SigninActivity;
import com.lorvero.babyname.app.controllers.activities.listeners.OnAppStoreRatingListener;
import com.lorvero.babyname.libraries.domains.Task;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.sdk.interfaces.SNShareListener;

public class MeGoldTaskFragmentInject extends BaseFragmentInject {

	/**
	 * Holds the grade row; visible only when the current user's getIsAndroidForceReview is true.
	 */
	SNElement viewGoAppStoreRatingBox;
	
	/**
	 * Each done label pairs with the matching complete button below; onInjectUI keeps exactly one
	 * of each pair visible.
	 */
	SNElement tvSiginDone;
	SNElement tvDonePost;
	SNElement tvDoneReply;
	SNElement tvShareDone;
	SNElement tvInviteDone;
	SNElement tvWeChatDone; 
	SNElement tvGradeDone; 
	SNElement tvDoneBindAccount; 
	
	
	SNElement btCompleteBindAccount;
	SNElement btCompleteSignin;
	SNElement btCompletePost;
	SNElement btCompleteReply;
	SNElement btCompleteShare;
	SNElement btCompleteInvite;
	SNElement btCompleteWeChat;
	SNElement btCompleteGrade;
	
	@SNIOC
	IUserManager userManager;
	@SNIOC
	IShareManager shareManager;
	@SNIOC
	IUserService userService;
	
	/**
	 * Refetches the task status every time the fragment is shown, not only once after injection.
	 */
	@Override
	public void onFragmentUserVisible() {
		super.onFragmentUserVisible();
		onInjectUI();
	}
	
	@Override
	public void onInjectFinish() {
		super.onInjectFinish();
		onInjectUI();
	}
	
	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		
		btCompleteBindAccount.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				getBaseActivity().startActivityAnimate(MyAccountActivity.class);
			}
		});
		
		btCompleteSignin.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				getBaseActivity().startActivityAnimate(SigninActivity.class);
			}
		});
		
		btCompletePost.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				// Result code 10 goes back to the activity that opened this screen before finish.
				// The toast text comes from the fragment's own $, because the click parameter $
				// shadows it inside this listener.
				getBaseActivity().setResult(10);
				getBaseActivity().finish();
				getBaseActivity().toast(MeGoldTaskFragmentInject.this.$.stringResId(R.string.select_forums_topics_public));
			}
		});
		
		btCompleteReply.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				getBaseActivity().setResult(10);
				getBaseActivity().finish();
				getBaseActivity().toast(MeGoldTaskFragmentInject.this.$.stringResId(R.string.select_forums_topics_reply));
			}
		});
		
		btCompleteShare.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				
				shareManager.shareTask(new SNShareListener() {
					
					@Override
					public void onCallback(int which) {
						
						// Only a callback value of 1 reports task 2 to the server; any other value
						// does nothing. The server's message is toasted whether or not the call
						// succeeded. The labels are not refreshed here; they change on the next
						// onInjectUI.
						if (which == 1) {
							
							userService.doTask(2, new ServiceResultListener() {
								
								@Override
								public void onResult(ServiceResult result) {
									
									getBaseActivity().toast(result.getMessage());
									
								}
							});
						}
						
					}
				});
				
			}
		});
		
		btCompleteInvite.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				getBaseActivity().startActivityAnimate(InviteActivity.class);
			}
		});
		
		btCompleteWeChat.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				
				getBaseActivity().startActivityAnimate(AttentionActivity.class);
				
			}
		});
		
		btCompleteGrade.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement $) {
				
				// All three rating callbacks are empty, so the rating outcome changes nothing
				// here. The grade row updates only when onInjectUI runs again.
				getBaseActivity().setOnAppStoreRatingListener(new OnAppStoreRatingListener() {
					
					@Override
					public void onSuccess() {
						
					}
					
					@Override
					public void onFail() {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				
				getBaseActivity().popAppStoreRating();
				
			}
		});
		
	}
	
	@Override
	public void onInjectUI() {
		super.onInjectUI();
		
		// This row is decided synchronously from the cached user, before the network request for
		// the other tasks returns.
		if(userManager.getCurrentUser().isFinishBindAccount()){
			
			tvDoneBindAccount.visible($.VISIBLE);
			btCompleteBindAccount.visible($.GONE);
			
		}else{
			
			tvDoneBindAccount.visible($.GONE);
			btCompleteBindAccount.visible($.VISIBLE);
			
		}
		
		userService.getTasksStatus(new ServiceResultListener() {
			
			@Override
			public void onResult(ServiceResult result) {
				
				// On a failed request no view changes and no message appears, so the rows keep
				// their previous visibility.
				if(result.isSuccess()){
					
					Task task = result.getResult(Task.class);
					
					if(task.isQiandaoStatus()){
						
						tvSiginDone.visible($.VISIBLE);
						btCompleteSignin.visible($.GONE);
						
					}else{
						
						tvSiginDone.visible($.GONE);
						btCompleteSignin.visible($.VISIBLE);
						
					}
					
					if(task.isFatieStatus()){
						
						tvDonePost.visible($.VISIBLE);
						btCompletePost.visible($.GONE);
						
					}else{
						
						tvDonePost.visible($.GONE);
						btCompletePost.visible($.VISIBLE);
						
					}
					
					if(task.isHuitieStatus()){
						
						tvDoneReply.visible($.VISIBLE);
						btCompleteReply.visible($.GONE);
						
					}else{
						
						tvDoneReply.visible($.GONE);
						btCompleteReply.visible($.VISIBLE);
						
					}
					
					if(task.isShareStatus()){
						
						tvShareDone.visible($.VISIBLE);
						btCompleteShare.visible($.GONE);
						
					}else{
						
						tvShareDone.visible($.GONE);
						btCompleteShare.visible($.VISIBLE);
						
					}
					
					if(task.isYaoqingStatus()){
						
						tvInviteDone.visible($.VISIBLE);
						btCompleteInvite.visible($.GONE);
						
					}else{
						
						tvInviteDone.visible($.GONE);
						btCompleteInvite.visible($.VISIBLE);
						
					}
					
					if(task.isGuanzhuStatus()){
						
						tvWeChatDone.visible($.VISIBLE);
						btCompleteWeChat.visible($.GONE);
						
					}else{
						
						tvWeChatDone.visible($.GONE);
						btCompleteWeChat.visible($.VISIBLE);
						
					}
					
					// The grade row counts as done when hasGaofenPaixuPermission is true. When the
					// box is hidden, its label and button are left untouched.
					if(userManager.getCurrentUser().getIsAndroidForceReview()){
						viewGoAppStoreRatingBox.visible($.VISIBLE);
						
						if(userManager.hasGaofenPaixuPermission()){
							
							tvGradeDone.visible($.VISIBLE);
							btCompleteGrade.visible($.GONE);
							
						}else{
							
							tvGradeDone.visible($.GONE);
							btCompleteGrade.visible($.VISIBLE);
							
						}
						
					}else{
						viewGoAppStoreRatingBox.visible($.GONE);
					}
					
				}
				
			}
		});
		
	}
	
}

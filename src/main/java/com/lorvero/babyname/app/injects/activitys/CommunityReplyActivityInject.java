/*
 * Lets the user write a reply to a topic or to a specific floor. The CommunityPostOption passed in
 * the intent sets the nav title and, on publish, receives the typed text before it is sent to
 * createPost. Empty text shows a toast instead of sending. Success sets result code 100, shows the
 * message and closes the screen, while failure only shows the message.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.managers.interfaces.ICommunityRemindManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class CommunityReplyActivityInject extends BaseActivityInject{


    @SNIOC
    ICommunityService communityService;
    @SNIOC
    IUserManager userManager;
    @SNIOC
    ICommunityRemindManager communityRemindManager;

    //XML
    SNElement communityComment;//发布主题的回复内容

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        // onInjectUI builds the nav bar and the publish action only after the base finish step has
        // injected the views.
        this.onInjectUI();

        communityRemindManager.showRemind();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        getBaseActivity().showNavBar();
        getBaseActivity().navTitleBar.showNavBack();
        //获取对象值做出显示判断
        final CommunityPostOption postOption= (CommunityPostOption)getBaseActivity().getIntent().getSerializableExtra("STRING_EXTRA_COMMUNITY_POST_OPTION");
        setTitle(postOption);


        //保持右边发表按钮事件
        getBaseActivity().navTitleBar.showNavRightText($.stringResId(R.string.title_publish_right), new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // Only the exact empty string is rejected, so text made only of spaces is still
                // sent.
                if(!communityComment.text().equals(""))
                {
                    //Text赋值到显示列表中
                    postOption.setText(communityComment.text());

                    //点击执行
                    $.openLoading();
                    communityService.createPost(postOption, new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult result) {

                            $.closeLoading();

                            if (result.isSuccess()) {
                                // Result code 100 is not RESULT_CANCELED, so a caller that checks
                                // only for cancellation treats it as a successful reply.
                                getBaseActivity().setResult(100);
                                getBaseActivity().toast(result.getMessage());
                                getBaseActivity().finish();
                            } else {
                                getBaseActivity().toast(result.getMessage());
                            }
                        }
                    });
                }else{$.toast($.stringResId(R.string.commuinty_forums_reply_text), Toast.LENGTH_SHORT);}
            }
        });
    }

    /**
     * The option's reply title selects the nav title. "STRING_TO_FOOLR" shows the plain reply
     * title. "STRING_FOOLR" joins the reply text, the floor number and the floor text, so floor 3
     * gives reply + "3" + floor. Any other value leaves the title unset.
     */
    void setTitle(CommunityPostOption postOption)
    {
        //如果是帖子，则显示发表
        if (postOption.getReplyTitle().equals("STRING_TO_FOOLR"))
        {
            getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_reply));
        }
        //显示的是回复的楼数
        else if(postOption.getReplyTitle().equals("STRING_FOOLR"))
        {
            getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.reply)+postOption.getToFloor()+$.stringResId(R.string.floor));

        }

    }

}

/*
 * Sends share content through SNShare, always with SHARE_DOWNLOAD_APP_URL as the link except in
 * share(ShareOption), and with "shareicon.jpg" as the image. The content comes from formatted
 * string resources or from fixed text. shareChongMing picks a message by count, fills a
 * ShareOption and hands it to share(ShareOption). Every method builds a new SNShare from the
 * current activity.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.ShareOption;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;
import com.sn.sdk.interfaces.SNShareListener;
import com.sn.sdk.sharesdk.SNShare;

public class ShareManager extends BaseManager implements IShareManager {
    private static final String SHARE_DOWNLOAD_APP_URL = "http://www.share.example/m/";

    @SNIOC
    IUserManager userManager;

    public ShareManager(SNManager $) {
        super($);
    }

    @Override
    public void shareTaskInvite(SNShareListener snShareListener) {
        User u = userManager.getCurrentUser();
        // The invite template is filled with the current user's id and getNicheng() value, in that
        // order.
        String shareContent = $.util.strFormat($.stringResId(R.string.share_app_invite), u.getId(), u.getNicheng());
        // The same formatted string is passed as both the title and the content.
        SNShare.instance($.getActivity(), 0).share(shareContent, shareContent, SHARE_DOWNLOAD_APP_URL, "shareicon.jpg", snShareListener);
    }

    @Override
    public void shareTask(SNShareListener snShareListener) {
        SNShare.instance($.getActivity(), 0).share($.stringResId(R.string.share_app), $.stringResId(R.string.share_app),
                SHARE_DOWNLOAD_APP_URL, "shareicon.jpg", snShareListener);
    }

    @Override
    public void shareName(String name, SNShareListener snShareListener) {
        String shareContent = $.util.strFormat($.stringResId(R.string.share_name), name);
        SNShare.instance($.getActivity(), 0).share(shareContent, shareContent,
                SHARE_DOWNLOAD_APP_URL, "shareicon.jpg", snShareListener);
    }
    
    @Override
    public void share(ShareOption shareOption){
        SNShare.instance($.getActivity(), 0).share(shareOption.getTitle(), shareOption.getContent(),
                shareOption.getUrl(), shareOption.getImageUrl(), shareOption.getSnShareListener());
    }

    @Override
    public void shareChongMing(String name, int count) {
        ShareOption shareoption=new ShareOption();
        if(count<=1){
            shareoption.setContent("我使用嘉铭起名app分析了自己名字，全国没有一个人和我同名，我的名字果然是独一无二！快来看看你的名字有多少人使用吧～");
        }else if(count<=100){
            shareoption.setContent("我使用嘉铭起名app分析了自己名字，全国和我重名的只有"+count+"人，我的名字果然是与众不同！快来看看你的名字有多少人使用吧～");
        }else if(count<=1000){
            shareoption.setContent("我使用嘉铭起名app分析了自己名字，全国和我重名的有"+count+"人，我的名字还算独特！快来看看你的名字有多少人使用吧～");
        }else if(count<=10000){
            shareoption.setContent("我使用嘉铭起名app分析了自己名字，全国和我重名的有"+count+"人，我的名字挺受欢迎！快来看看你的名字有多少人使用吧～");
        }else{
            shareoption.setContent("我使用嘉铭起名app分析了自己名字，全国和我重名的有"+count+"人，我的名字已经满大街了！快来看看你的名字有多少人使用吧～");
        }
        shareoption.setImageUrl("shareicon.jpg");
        shareoption.setTitle("分享一个可以查询全国重名分析的app，好棒！");
        shareoption.setUrl(SHARE_DOWNLOAD_APP_URL);
        // No listener is set on this ShareOption, so share passes on whatever getSnShareListener
        // returns for a fresh object.
        share(shareoption);
    }
}

/*
 * Builds share content for the app's share actions and passes it to the SNShare SDK, except the
 * mini-program share, which goes straight to the WeChat open SDK. shareNameInfo, shareChongMing
 * and shareZhibo fill a ShareOptionModel and route it through share, which copies its fields onto
 * an SNShare instance; shareTask, shareTaskInvite and shareName call SNShare themselves. The
 * download links in shareTask, shareChongMing, shareName and shareZhibo carry the logged-in user's
 * id, or "0" when nobody is logged in. shareNameInfo first fetches name details asynchronously and
 * only shares once that result arrives.
 */
package com.lorvero.babyname.managers.source.impls;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;
import com.lorvero.babyname.sdk.mob.sharesdk.SNShare;
import com.sn.main.SNManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 分享管理者
 */
public class ShareManager extends BaseManager implements IShareManager {

    //region fields

    /**
     * 分享下载链接
     */
    private static final String SHARE_DOWNLOAD_APP_URL = AppConfig.APP_SHARE_URL;



    /**
     * 名字管理者
     */
    INameManager nameManager;

    /**
     * 名字选择器管理者
     */
    INameOptionManager nameOptionManager;

    //endregion

    //region override

    public ShareManager(SNManager $) {
        // Only hands the SNManager to the base class; the two dependent managers are resolved
        // later, in onInitManager.
        super($);
    }

    /**
     * Resolves the name and name-option managers from the factory; shareNameInfo uses both fields,
     * so they must be set here before any share of name info.
     */
    @Override
    protected void onInitManager() {
        super.onInitManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
    }

    //endregion

    //region public methods

    @Override
    public void shareTaskWXAPP(SNShareListener sn) {
        // 用户编号，未登录时为 "0"
        String deviceNO = "0";
        // A logged-in user's id replaces the "0" default, so both the fallback web link and the
        // mini-program page path carry the same id.
        UserModel user = UserModel.getCurrentUser();
        if (user != null) {
            deviceNO = user.getId();
        }
        // IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI WXapi = WXAPIFactory.createWXAPI($.getContext(), "YOUR_WECHAT_APP_ID");

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // 兼容低版本的网页链接
        miniProgramObj.webpageUrl = $.util.strFormat(AppConfig.APP_DOWNLOAD_URL, deviceNO);
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;
        // 小程序原始ID（gh开头）
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
        // 小程序页面：path
        miniProgramObj.path = "/pages/index/index?share_uid=" + deviceNO;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "星辰宝宝起名";
        msg.description = "十二种起名模式任你使用！";

        // The drawable resource is turned into a byte array because the WeChat message takes its
        // thumbnail as raw bytes, not as a Bitmap.
        Bitmap bmp = $.bitmapResId(R.drawable.minipro_share);
        msg.thumbData = $.util.byteParse(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求（必须）
        req.transaction = "";
        req.message = msg;

        // 微信会话框：WXSceneSession，微信朋友圈：WXSceneTimeline
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 发送请求
        WXapi.sendReq(req);
    }

    /**
     * Reads the current name option, asks the name manager for that name's details, and builds the
     * share title and page link only inside the async callback.
     */
    @Override
    public void shareNameInfo(SNShareListener snShareListener) {
        final NameOptionModel nameOption = nameOptionManager.getNameOption();
        final String firstname = nameOption.getFirstName();
        final String lastname = nameOption.getLastName();
        final int gender = nameOption.getGender();
        // The birthday pattern contains a space, which matters later when the value is URL-encoded
        // into the share link.
        final String birthday = $.util.dateToString(nameOption.getBirthDatetime(), "yyyy-MM-dd HH:mm");

        // The loading indicator opened here is closed as the first step of the callback, so it
        // goes away whether parsing later succeeds or throws.
        $.openLoading();
        nameManager.getNameDetail(firstname, lastname, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                $.closeLoading();
                try {
                    // Any failure in this block, such as a missing "Description" or "Xiyong" key
                    // or an unparsable result, is reported to the caller as onCallback(-1) and
                    // nothing is shared.
                    JSONObject json = $.util.jsonParse(result.getResult(String.class));
                    // 取第一句话
                    String xiyun = json.getString("Description").split("。")[0].replace("<p>", "");
                    String xiyong = json.getString("Xiyong");
                    $.util.logDebug(ShareManager.class, $.util.jsonStringify(result.getResult()));

                    String title = firstname + lastname + "——喜用神为" + xiyong + "," + xiyun;

                    // Names and birthday are URL-encoded; any "+" left in the encoded birthday is
                    // replaced by "%20", so a value like "2020-01-01 08:30" keeps its space as %20
                    // rather than a plus sign.
                    String url = $.util.strFormat("http://app.example/index.php/lorvero/index/sharebazi?uid=1&firstname={0}&lastname={1}&gender={2}&birthday={3}", $.util.urlEncode(firstname), $.util.urlEncode(lastname), gender, $.util.urlEncode(birthday).replace("+", "%20"));

                    // 分享八字
                    ShareOptionModel config = new ShareOptionModel($);
                    config.setImageUrl("http://image.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg");
                    config.setTitle(title);
                    config.setContent(title);
                    config.setUrl(url);
                    config.setSnShareListener(snShareListener);
                    // QQ and Sina Weibo are removed from the share panel, leaving the other
                    // platforms SNShare offers.
                    config.setHides(Arrays.asList("QQ","SinaWeibo"));
                    share(config);
                } catch (Exception e) {
                    snShareListener.onCallback(-1);
                }
            }
        });


    }

    /**
     * Shares the app download link; the id placed in the link is the current user's id when logged
     * in, otherwise "0".
     */
    @Override
    public void shareTask(SNShareListener listener) {
        String defaultUrl = $.util.strFormat(SHARE_DOWNLOAD_APP_URL, "0");
        String url = defaultUrl;
        if (UserModel.isLogin()) {
            url = $.util.strFormat(SHARE_DOWNLOAD_APP_URL, UserModel.getCurrentUser().getId());
        }
        // Unlike the other shares, this one also hides WeChat from the panel.
        SNShare sh = SNShare.instance($.getActivity(), 0);
        sh.setHides(Arrays.asList("QQ", "SinaWeibo", "Wechat"));
        sh.share($.stringResId(R.string.share_app), $.stringResId(R.string.share_app), url, "http://image.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg", listener);
    }

    @Override
    public void shareTaskInvite(SNShareListener listener) {
        // Requires a logged-in user: the current user is read without a null check and its id and
        // nickname fill both the message and the link.
        UserModel user = UserModel.getCurrentUser();
        String msg = $.util.strFormat($.stringResId(R.string.share_app_invite), user.getId(), user.getNicheng());
        SNShare sh = SNShare.instance($.getActivity(), 0);
        sh.setHides(Arrays.asList("QQ", "SinaWeibo"));
        sh.share(msg, msg, $.util.strFormat(SHARE_DOWNLOAD_APP_URL, user.getId()), "http://image.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg", listener);
    }

    @Override
    public void shareChongMing(String name, int conut) {
        ShareOptionModel config = new ShareOptionModel($);
        // Picks the message by how many people share the name: at most 1, at most 100, at most
        // 1000, at most 10000, or more; for example a count of 250 falls into the third branch.
        if (conut <= 1) {
            config.setContent("我使用星辰起名app分析了自己名字，全国没有一个人和我同名，我的名字果然是独一无二！快来看看你的名字有多少人使用吧～");
        } else if (conut <= 100) {
            config.setContent("我使用星辰起名app分析了自己名字，全国和我重名的只有" + conut + "人，我的名字果然是与众不同！快来看看你的名字有多少人使用吧～");
        } else if (conut <= 1000) {
            config.setContent("我使用星辰起名app分析了自己名字，全国和我重名的有" + conut + "人，我的名字还算独特！快来看看你的名字有多少人使用吧～");
        } else if (conut <= 10000) {
            config.setContent("我使用星辰起名app分析了自己名字，全国和我重名的有" + conut + "人，我的名字挺受欢迎！快来看看你的名字有多少人使用吧～");
        } else {
            config.setContent("我使用星辰起名app分析了自己名字，全国和我重名的有" + conut + "人，我的名字已经满大街了！快来看看你的名字有多少人使用吧～");
        }
        config.setImageUrl("http://image.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg");
        config.setTitle("分享一个可以查询全国重名分析的app，好棒！");

        // The link starts from the "0" form and is rebuilt with the user's id only when someone is
        // logged in.
        String defaultUrl = $.util.strFormat(SHARE_DOWNLOAD_APP_URL, "0");
        String url = defaultUrl;
        if (UserModel.isLogin()) {
            url = $.util.strFormat(SHARE_DOWNLOAD_APP_URL, UserModel.getCurrentUser().getId());
        }
        config.setUrl(url);
        share(config);
    }

    @Override
    public void shareName(String name, SNShareListener listener) {
        // Same id rule as shareTask, written inline: user id when logged in, else "0", with QQ and
        // Sina Weibo hidden.
        String msg = $.util.strFormat($.stringResId(R.string.share_name), name);
        SNShare sh = SNShare.instance($.getActivity(), 0);
        sh.setHides(Arrays.asList("QQ", "SinaWeibo"));
        sh.share(msg, msg, $.util.strFormat(SHARE_DOWNLOAD_APP_URL, UserModel.isLogin() ? UserModel.getCurrentUser().getId() : "0"), "http://image.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg", listener);
    }

    /**
     * Common exit for model-based shares: hidden platforms, title, content, link, image and
     * listener all come from the model unchanged.
     */
    @Override
    public void share(ShareOptionModel it) {
        SNShare sh = SNShare.instance($.getActivity(), 0);
        sh.setHides(it.getHides());
        sh.share(it.getTitle(), it.getContent(), it.getUrl(), it.getImageUrl(), it.getSnShareListener());
    }

    /**
     * Sets no listener and no hidden platforms, so share receives whatever defaults
     * ShareOptionModel starts with.
     */
    @Override
    public void shareZhibo() {
        ShareOptionModel config = new ShareOptionModel($);
        config.setContent("星辰起名大师开始直播讲课啦～直播教您如何给宝宝起个好名字，并免费为您解答您在起名过程中遇到的各种问题～");
        config.setImageUrl("http://image.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg");
        config.setTitle("星辰宝宝大师公开课开讲啦！～");

        String defaultUrl = $.util.strFormat(SHARE_DOWNLOAD_APP_URL, "0");
        String url = defaultUrl;
        if (UserModel.isLogin()) {
            url = $.util.strFormat(SHARE_DOWNLOAD_APP_URL, UserModel.getCurrentUser().getId());
        }
        config.setUrl(url);
        share(config);
    }

    //endregion
}

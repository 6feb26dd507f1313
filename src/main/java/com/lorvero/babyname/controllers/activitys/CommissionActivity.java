/*
 * Shows the user's commission summary and links to the commission shop pages. onCreate records a
 * statistics event and requests the commission info while a loading indicator is shown. On success
 * it fills in the totals and only then attaches the click handlers, because the handlers read the
 * loaded model. On failure it shows the server message and closes. The static open method is the
 * entry point other screens use.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.CommissionInfoModel;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.Arrays;

public class CommissionActivity extends BaseActivity{

    @SNInjectElement(id = R.id.ll_action_commission_detail)
    SNElement llActionCommissionDetail;

    @SNInjectElement(id = R.id.ll_action_commission_order)
    SNElement llActionCommissionOrder;

    @SNInjectElement(id = R.id.ll_action_commission_ercode)
    SNElement llActionCommissionErcode;

    @SNInjectElement(id = R.id.ll_action_commission_team)
    SNElement llActionCommissionTeam;

    @SNInjectElement(id = R.id.iv_action_detail)
    SNElement ivActionDetail;

    @SNInjectElement(id = R.id.tv_total)
    SNElement tvTotal;

    @SNInjectElement(id = R.id.tv_ok)
    SNElement tvOk;

    @SNInjectElement(id = R.id.tv_tixian)
    SNElement tvTixian;

    @SNInjectElement(id = R.id.ll_action_commission_zhushou)
    SNElement llActionCommissionZhushou;

    /**
     * Stays null until commissionInfo succeeds. The shop click handlers read its openid, so they
     * are attached only inside the success branch.
     */
    CommissionInfoModel commissionInfoModel;

    @Override
    public int onLayout() {
        return R.layout.activity_commission;
    }


    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavTitle("分享赚佣金");
        navTitleBar.showNavBack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Statistics event "1005" is sent on every entry to this screen, before the data request
        // starts.
        ManagerFactory.instance($).createTongjiManager().event("1005");

        openLoading();
        // closeLoading is the first step of the callback, so the indicator is dismissed on both
        // success and failure.
        ManagerFactory.instance($).createWX3Manager().commissionInfo(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if(result.isSuccess()) {
                    commissionInfoModel = result.getResult(CommissionInfoModel.class);

                    tvTotal.text("累计收益：" + commissionInfoModel.getTotal() + "元");
                    // Concatenating with an empty string turns the value into text, whatever type
                    // getOk returns.
                    tvOk.text("" + commissionInfoModel.getOk());

                    // This handler and the order and team handlers below follow one pattern. Each
                    // sends its own statistics event, then opens a shop page with the openid as
                    // the uid parameter. Only the method parameter differs: log, order or team.
                    llActionCommissionDetail.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            ManagerFactory.instance($).createTongjiManager().event("1007");
                            ManagerFactory.instance($).createAppManager().openUrlInApp("http://shop.example/app/index.php?i=2&c=entry&method=log&p=commission&disablePull=1&m=ewei_shop&do=plugin&uid=" + commissionInfoModel.getOpenid());
                        }
                    });

                    llActionCommissionOrder.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            ManagerFactory.instance($).createTongjiManager().event("1008");
                            ManagerFactory.instance($).createAppManager().openUrlInApp("http://shop.example/app/index.php?i=2&c=entry&method=order&p=commission&disablePull=1&m=ewei_shop&do=plugin&uid=" + commissionInfoModel.getOpenid());
                        }
                    });

                    llActionCommissionErcode.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            ManagerFactory.instance($).createTongjiManager().event("1006");

                            // The share link is built from APP_SHARE_URL and the current user's
                            // id, not the commission openid. The same URL is opened in the app and
                            // handed to the share options, with QQ and SinaWeibo hidden as
                            // targets.
                            String url = $.util.strFormat(AppConfig.APP_SHARE_URL, UserModel.getCurrentUser().getId());
                            ShareOptionModel shareOptionModel = new ShareOptionModel($);
                            shareOptionModel.setContent("小禾宝宝起名，可以给宝宝起名的APP，注册即可免费起名字~");
                            shareOptionModel.setImageUrl("http://images.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg");
                            shareOptionModel.setUrl(url);
                            shareOptionModel.setHides(Arrays.asList("QQ", "SinaWeibo"));
                            shareOptionModel.setTitle("小禾宝宝起名，可以给宝宝起名的APP，注册即可免费起名字~");
                            ManagerFactory.instance($).createAppManager().openUrlInApp(url, shareOptionModel);

                        }
                    });

                    llActionCommissionTeam.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            ManagerFactory.instance($).createTongjiManager().event("1009");
                            ManagerFactory.instance($).createAppManager().openUrlInApp("http://shop.example/app/index.php?i=2&c=entry&method=team&p=commission&disablePull=1&m=ewei_shop&do=plugin&uid=" + commissionInfoModel.getOpenid());
                        }
                    });





                    // This handler and the ivActionDetail handler below open the apply and
                    // withdraw pages. Neither sends a statistics event.
                    tvTixian.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            ManagerFactory.instance($).createAppManager().openUrlInApp("http://shop.example/app/index.php?i=2&c=entry&method=apply&p=commission&disablePull=1&m=ewei_shop&do=plugin&uid=" + commissionInfoModel.getOpenid());
                        }
                    });

                    ivActionDetail.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            ManagerFactory.instance($).createAppManager().openUrlInApp("http://shop.example/app/index.php?i=2&c=entry&method=withdraw&p=commission&disablePull=1&m=ewei_shop&do=plugin&uid=" + commissionInfoModel.getOpenid());
                        }
                    });

                    llActionCommissionZhushou.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement view) {
                            // Opens a topic by a fixed id rather than a shop page.
                            SNSTopicHelper.openSNSTopicDetail(4265, CommissionActivity.this);
                        }
                    });
                } else {
                    // No click handlers were attached in this branch, so the screen shows the
                    // message and closes instead of staying open with dead buttons.
                    CommissionActivity.this.toast(result.getMessage());
                    finish();
                }
            }
        });



    }

    /**
     * Launches this screen from any BaseActivity, using its animated start.
     */
    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(CommissionActivity.class);
    }
}

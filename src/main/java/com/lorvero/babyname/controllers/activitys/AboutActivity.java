/*
 * About screen that shows a fixed app description, the version name from the app manager and a
 * customer service phone loaded through the data manager. The phone and protocol rows get their
 * click handlers only inside the data callback. Until that call returns, tapping them does
 * nothing. After it returns, they work on both success and failure. The phone row dials whatever
 * value phone holds when it is tapped.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.models.DataAppModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {
    @SNInjectElement(id = R.id.tv_app_description)
    SNElement tvAppDescription;
    @SNInjectElement(id = R.id.tvVersion)
    SNElement tvVersion;
    @SNInjectElement(id = R.id.tvPhone)
    SNElement tvPhone;
    @SNInjectElement(id = R.id.viewPhone)
    SNElement viewPhone;
    @SNInjectElement(id = R.id.viewProtocol)
    SNElement viewProtocol;

    /**
     * Both managers are set in onInitManager and used directly in onCreate, so they must exist
     * before onCreate's body runs or the calls fail on null.
     */
    IAppManager appManager;
    IDataManager dataManager;
    /**
     * Starts empty and is filled only by the getDataBase callback, either from the shop data or
     * from the fixed fallback number.
     */
    String phone = "";

    @Override
    public int onLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.title_about));
        navTitleBar.showNavBack();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        appManager = ManagerFactory.instance($).createAppManager();
        dataManager = ManagerFactory.instance($).createDataManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appDescription = "星禾宝宝起名取名大全是由华人易学泰斗李明远教授、东海国学院、星禾文化传播公司联合出品。\n" +
                "APP在萃取了传统文化精髓的生辰八字、五格三才、周易八卦、诗词古文的基础上，结合姓名汉字大数据和专业易学国学大师的深厚知识沉淀，经过现代科学分析和严谨的算法，综合时代时尚程度，独特程度，音律好听度，字形结构，文化深度，流行趋势等因素，为您量身打造具有意韵深远，补益助运的好名字，上市至今，已经累积了数百万用户的五星好评。\n" +
                "起名字的影响会伴随孩子一生，潜移默化地释放心理暗示，甚至影响孩子的命运，好名字则可以完善性格、提升自我，彰显个性魅力、内涵底蕴，能不断地给予正面的心理影响，从而达到“趋吉避凶”的效果。";
        tvAppDescription.text(appDescription);

        // The version name gets a V prefix, so a version name of 1.2.0 shows as V1.2.0.
        tvVersion.text("V" + appManager.getVersionName());

        dataManager.getDataBase(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    DataAppModel model = result.getResult(DataAppModel.class);
                    // On success, the service phone is read from the shop section of the returned
                    // app data.
                    phone = model.getDataShop().getPhonekefu();
                } else {
                    // On any failed load, this fixed number is both shown and dialed.
                    phone = "400-555-0100";
                }
                tvPhone.text(phone);
                viewProtocol.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        appManager.openAppPropocol();
                    }
                });

                viewPhone.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        // Reads the field at tap time, so it dials the value the callback stored.
                        appManager.openPhone(phone);
                    }
                });

            }
        });

    }

}

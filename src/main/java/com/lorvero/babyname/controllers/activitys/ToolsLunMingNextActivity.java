/*
 * Fetches and shows a result for the stored name option as soon as the screen is created. It opens
 * a loading indicator and calls nameManager.chenggulunming, then fills three text fields from the
 * returned model on success. On failure it shows the error message and closes the screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.ChenggulunmingResultModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ToolsLunMingNextActivity extends BaseActivity {


    @SNInjectElement(id = R.id.tvGuzhong)
    SNElement tvGuzhong;

    @SNInjectElement(id = R.id.tvChenggu)
    SNElement tvChenggu;

    @SNInjectElement(id = R.id.tvJieshi)
    SNElement tvJieshi;

    INameManager nameManager;

    INameOptionManager nameOptionManager;
    ITongjiManager tongjiManager;
    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_lunming));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        nameManager=ManagerFactory.instance($).createNameManager();
        nameOptionManager=ManagerFactory.instance($).createNameOptionManager();
        tongjiManager=ManagerFactory.instance($).createTongjiManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The option is read once at creation, so changes made after that are only reflected when
        // the screen is opened again.
        initUI(nameOptionManager.getNameOption());
        tongjiManager.event("251");
    }

    private void initUI(NameOptionModel model) {
        $.openLoading();
        nameManager.chenggulunming(model, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Loading is closed before either branch, so it does not stay open after a reply
                // of either kind.
                $.closeLoading();
                if (result.isSuccess())
                {
                    ChenggulunmingResultModel r=result.getResult(ChenggulunmingResultModel.class);
                    // Maps the result's value, PiZhu and ZhuJie to the three fields in that order.
                    tvGuzhong.text(r.getVal());
                    tvChenggu.text(r.getPiZhu());
                    tvJieshi.text(r.getZhuJie());
                }
                else
                {
                    toast(result.getMessage());
                    // Finishing on failure leaves no empty result screen behind.
                    finish();
                }
            }
        });

    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_lun_ming_next;
    }
}

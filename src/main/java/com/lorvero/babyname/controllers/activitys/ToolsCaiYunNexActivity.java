/*
 * Shows a naming result for the name options currently saved. On creation it reads the stored
 * NameOptionModel and sends it to the name manager's sanshicaiyun request behind a loading
 * indicator. On success the returned model fills the two text views; on failure the server message
 * is shown and the screen closes.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.ToolsSanshicaiyunResultModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ToolsCaiYunNexActivity extends BaseActivity {

    INameManager nameManager;
    INameOptionManager nameOptionManager;// 取名配置

    @SNInjectElement(id = R.id.tvCaiyun)
    SNElement tvCaiyun;

    @SNInjectElement(id = R.id.tvJieshi)
    SNElement tvJieshi;


    @Override
    public int onLayout() {
        return R.layout.activity_tools_cai_yun_nex;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_caiyun));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();

        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The option is read after super.onCreate, because nameOptionManager is only assigned in
        // onInitManager, which this class never calls itself.
        NameOptionModel option = nameOptionManager.getNameOption();// 取名参数

        this.initUI(option);
    }

    private void initUI(NameOptionModel option) {
        $.openLoading();

        this.nameManager.sanshicaiyun(option, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Loading is closed before the branch, so it is dismissed on success and on
                // failure alike.
                $.closeLoading();
                if (result.isSuccess()) {
                    // The result is read as ToolsSanshicaiyunResultModel, and its getCaiYun and
                    // getJieShi values go straight into tvCaiyun and tvJieshi.
                    ToolsSanshicaiyunResultModel model = result.getResult(ToolsSanshicaiyunResultModel.class);
                    tvCaiyun.text(model.getCaiYun());
                    tvJieshi.text(model.getJieShi());
                } else {
                    // On failure the server message is shown and the activity finishes, so the
                    // user is never left on an empty result screen.
                    toast(result.getMessage());
                    finish();
                }
            }
        });
    }
}

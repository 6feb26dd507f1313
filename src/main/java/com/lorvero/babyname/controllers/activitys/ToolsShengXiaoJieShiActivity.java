/*
 * Detail screen that shows the title and body of a ToolsShengxiaoModel received as a serializable
 * extra under TOOLSHENGXIAO_EXTRA_SHENGXIAO.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.ToolsShengxiaoModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ToolsShengXiaoJieShiActivity extends BaseActivity {
    public static final String TOOLSHENGXIAO_EXTRA_SHENGXIAO="TOOLSHENGXIAO_EXTRA_SHENGXIAO";
    @SNInjectElement(id=R.id.tvTitle)
    SNElement tvTitle;
    @SNInjectElement(id=R.id.tvState)
    SNElement tvState;
    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_shengxiao));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry that extra as a ToolsShengxiaoModel, since initUI reads
        // the model's fields immediately.
        initUI((ToolsShengxiaoModel) getIntent().getSerializableExtra(TOOLSHENGXIAO_EXTRA_SHENGXIAO));
    }

    /**
     * Fills the two labels, title first and then body, from the given model.
     */
    public void initUI(ToolsShengxiaoModel shengxiao){
        tvTitle.text(shengxiao.getTitle());
        tvState.text(shengxiao.getBody());
    }
        @Override
    public int onLayout() {
        return R.layout.activity_tools_sheng_xiao_jie_shi;
    }
}

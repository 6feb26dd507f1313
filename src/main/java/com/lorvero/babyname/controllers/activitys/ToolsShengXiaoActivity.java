/*
 * Screen of twelve views that each open the next shengxiao screen for their own entry. Every view
 * is wired to shareClick with itself. shareClick reads the view's tag as the type string handed to
 * intentManager, so the value each view sends is set by the layout's tag, not by this code.
 * onCreate records a tongjiManager event and then wires the clicks, using managers created in
 * onInitManager.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsShengXiaoActivity extends BaseActivity {
    @SNInjectElement(id = R.id.viewShu)
    SNElement viewShu;
    @SNInjectElement(id = R.id.viewNiu)
    SNElement viewNiu;
    @SNInjectElement(id = R.id.viewHu)
    SNElement viewHu;
    @SNInjectElement(id = R.id.viewTu)
    SNElement viewTu;
    @SNInjectElement(id = R.id.viewLong)
    SNElement viewLong;
    @SNInjectElement(id = R.id.viewShe)
    SNElement viewShe;
    @SNInjectElement(id = R.id.viewMa)
    SNElement viewMa;
    @SNInjectElement(id = R.id.viewYang)
    SNElement viewYang;
    @SNInjectElement(id = R.id.viewHou)
    SNElement viewHou;
    @SNInjectElement(id = R.id.viewJi)
    SNElement viewJi;
    @SNInjectElement(id = R.id.viewGou)
    SNElement viewGou;
    @SNInjectElement(id = R.id.viewZhu)
    SNElement viewZhu;
    INameManager nameManager;
    IIntentManager intentManager;
    ITongjiManager tongjiManager;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_shengxiao));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.intentManager = ManagerFactory.instance($).createIntentManager();
        this.tongjiManager = ManagerFactory.instance($).createTongjiManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per creation of the screen, before any click can happen.
        tongjiManager.event("213");
        initClick();
    }

    /**
     * All twelve handlers are identical except for the view passed in. Adding an entry needs a
     * tagged view in the layout plus one more registration here.
     */
    private void initClick() {
        viewShu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewShu);
            }
        });

        viewNiu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewNiu);
            }
        });
        viewHu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewHu);
            }
        });
        viewTu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewTu);
            }
        });
        viewLong.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewLong);
            }
        });
        viewShe.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewShe);
            }
        });
        viewMa.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewMa);
            }
        });
        viewYang.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewYang);
            }
        });
        viewHou.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewHou);
            }
        });
        viewJi.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewJi);
            }
        });
        viewGou.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewGou);
            }
        });
        viewZhu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                shareClick(viewZhu);
            }
        });
    }

    void shareClick(SNElement shengxiao) {
        // Every wired view must carry a tag, because toString is called on it directly. The tag's
        // text becomes the type passed to the next screen's intent.
        String type = shengxiao.tag().toString();
        startActivityAnimate(intentManager.
                instanceToolsShengxiaoNextActivityIntent(type));
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_sheng_xiao;
    }
}

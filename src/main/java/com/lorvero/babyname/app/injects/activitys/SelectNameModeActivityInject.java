/*
 * Drives the name-mode selection screen. Each of the twelve mode tiles logs its own analytics
 * event with the tongji manager, then goes through showRemind, which may show an explanation
 * dialog before navigating. A master list loaded from the data service is laid out four per row,
 * and rows past the first are folded behind a toggle. Mode numbers 0 to 11 go to the remind,
 * mode-name and intent managers alike, so each number must mean the same mode in all of them.
 * Navigation is always wrapped in a Runnable, so it only happens once any dialog has finished.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.WebAlertDialog;
import com.lorvero.babyname.app.dialogs.injects.WebAlertDialogListener;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataMaster;
import com.lorvero.babyname.libraries.domains.DataShop;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameModeManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameRemindManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class SelectNameModeActivityInject extends BaseActivityInject{

    /**
     * Tile views for the twelve modes, in the order of their mode numbers 0 to 11. After them
     * comes the master area: viewMasterBoxMain holds the first row, viewMasterMore holds the
     * folded rows, and tvMore is the toggle label.
     */
    SNElement
        viewBagua,
        viewBazi,
        viewWuge,
        viewZhonghe,
        viewShici,
        viewLunyu,
        viewShijing,
        viewChuci,
        viewSizi,
        viewShuang,
        viewYing,
        viewXiao,

        viewMasterBoxMain,
        viewMasterMore,
        tvMore;

    @SNIOC
    ITongjiManager tongjiManager;

    @SNIOC
    INameRemindManager nameRemindManager;

    @SNIOC
    INameModeManager nameModeManager;

    @SNIOC
    IAppManager appManager;

    @SNIOC
    IDataService dataService;

    @SNIOC
    IUserService userService;

    @SNIOC
    IUserManager userManager;

    @SNIOC
    IIntentManager intentManager;

    /**
     * Set when the data lists more than four masters, which is more than the first row holds. It
     * decides whether tvMore is shown.
     */
    boolean hasMoreMaster = false;

    @Override
    public void onInjectEvent() {
        // initMasters only starts an asynchronous load, so the tile handlers below are attached
        // whether or not, and whenever, that load answers.
        super.onInjectEvent();

        initMasters();

        // Every tile handler follows the same pattern: log its own event code, then pass its mode
        // number and a navigation Runnable to showRemind.
        viewBagua.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("231");
                showRemind(0, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(0));
                    }
                });
            }
        });
        viewBazi.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("230");
                showRemind(1, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(1));
                            }
                        });
            }
        });
        viewWuge.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("229");
                showRemind(2, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(2));
                    }
                });
            }
        });
        // Modes 3, 6 and 7 navigate through dedicated base-activity methods. Every other mode
        // starts the intent that instanceNameActivityIntent builds for its own number.
        viewZhonghe.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("228");
                showRemind(3, new Runnable(){
                    public void run() {
                        getBaseActivity().goZongheLorveRo();
                    }
                });
            }
        });
        viewShici.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("227");
                showRemind(4, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(4));
                    }
                });
            }
        });
        viewLunyu.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("226");
                showRemind(5, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(5));
                    }
                });
            }
        });
        viewShijing.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("225");
                showRemind(6, new Runnable(){
                    public void run() {
                        getBaseActivity().goShijing();
                    }
                });
            }
        });
        viewChuci.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("224");
                showRemind(7, new Runnable(){
                    public void run() {
                        getBaseActivity().goChuci();
                    }
                });
            }
        });
        viewSizi.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("223");
                showRemind(8, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(8));
                    }
                });
            }
        });
        viewShuang.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("222");
                showRemind(9, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(9));
                    }
                });
            }
        });
        viewYing.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("221");
                showRemind(10, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(10));
                    }
                });
            }
        });
        viewXiao.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                tongjiManager.event("220");
                showRemind(11, new Runnable(){
                    public void run() {
                        getBaseActivity().startActivityAnimate(
                                intentManager.instanceNameActivityIntent(11));
                    }
                });
            }
        });
    }


    /**
     * Fetches the app data and builds the master grid inside the callback. If the result holds no
     * DataApp, nothing is added and tvMore gets no click handler.
     */
    void initMasters(){
        dataService.getDataBase(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                DataApp dataApp = result.getResult(DataApp.class);
                if(dataApp == null){
                    return;
                }
                DataShop dataShop = dataApp.getDataShop();
                // One URL is built for all masters from the shop's master4 value, the current
                // user's id and the platform string, so every master item opens the same page in
                // the app.
                final String url = $.util.strFormat(dataShop.getMaster4(), userManager.getCurrentUser().getId(), "android");
                ArrayList<DataMaster> masters = dataApp.getMasters();
                if(masters.size() > 4 ){
                    hasMoreMaster = true;
                }
                int index = 0;
                SNElement box = null;
                // Masters are placed four per row. Index 0 starts an inflated first row in
                // viewMasterBoxMain, and each later multiple of four starts a new white row inside
                // viewMasterMore. With 10 masters, indices 0–3 fill the first row, 4–7 the first
                // folded row and 8–9 a second folded row.
                for(DataMaster master : masters){
                    if(index %4 == 0){
                        if(index == 0){
                            box = $.layoutInflateResId(R.layout.layout_select_item_line_box);
                            viewMasterBoxMain.add(box);
                        }else{
                            // The folded container is created only when it is still null, on the
                            // first overflow row. It is appended after the first row, and every
                            // later row goes into it.
                            if(viewMasterMore == null) {
                                LinearLayout moreLayout = new LinearLayout(getBaseActivity());
                                moreLayout.setOrientation(LinearLayout.VERTICAL);
                                viewMasterMore = $.create(moreLayout);
                                viewMasterMore.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                viewMasterBoxMain.add(viewMasterMore);
                            }
                            box = $.create(new LinearLayout(getBaseActivity()));
                            box.backgroundColor(Color.WHITE);
                            box.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            viewMasterMore.add(box);
                        }
                    }
                    SNElement item = $.layoutInflateResId(R.layout.view_master_item);
                    item.find(R.id.tvName).text(master.getName());
                    item.find(R.id.ivAvatar).image(master.getAvatar());
                    box.add(item);
                    // Each item gets weight 1, so the items in a row share its space equally.
                    item.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    item.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement ele) {
                            appManager.openUrlInApp(url);
                        }
                    });
                    index ++;
                }
                // tvMore is shown only when there are more than four masters, while the folded
                // rows always start hidden.
                if(hasMoreMaster){
                    tvMore.visible($.VISIBLE);
                }else{
                    tvMore.visible($.GONE);
                }
                viewMasterMore.visible($.GONE);

                // The toggle reads the container's current visibility, so the label and the
                // container switch together. A hidden container becomes visible with the hide
                // label; a visible one is hidden again with the show-more label.
                tvMore.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        if(viewMasterMore.visible() == $.GONE){
                            tvMore.text("隐藏更多大师");
                            viewMasterMore.visible($.VISIBLE);
                        }else{
                            tvMore.text("查看更多大师");
                            viewMasterMore.visible($.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the navigation either at once or when the mode's remind dialog finishes. If the remind
     * manager asks for a dialog, it shows that mode's remind HTML under the mode name. Finishing
     * with remind set marks the mode through nextTimeNotShowRemind. The runnable runs whether
     * remind is true or false.
     */
    void showRemind(final int nameMode, final Runnable runnable){
        if(nameRemindManager.needShowRemind(nameMode)){
            WebAlertDialog dialog = new WebAlertDialog($.getActivity());
            dialog.setContentType(0);
            dialog.setContent(nameRemindManager.getRemindHtml(nameMode));
            dialog.setTitle(nameModeManager.getModeName(nameMode));
            dialog.setWebAlertDialogListener(new WebAlertDialogListener() {
                @Override
                public void onFinish(boolean remind) {
                    if(remind){
                        nameRemindManager.nextTimeNotShowRemind(nameMode);
                    }
                    runnable.run();
                }
            });
            dialog.show();
        }else{
            runnable.run();
        }
    }


}

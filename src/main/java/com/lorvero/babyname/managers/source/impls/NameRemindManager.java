/*
 * Supplies the reminder shown for a naming mode. A per-mode flag in the app property store decides
 * whether it appears, and the mode's text and asset image go to the HTML template manager to build
 * the page. Modes 0 to 11 use the same numbering as getModeName, and any other mode gets empty
 * text and an empty image path.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.source.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.managers.source.interfaces.INameRemindManager;
import com.sn.main.SNManager;

public class NameRemindManager extends BaseManager implements INameRemindManager {
    /**
     * Field initializers run after the super constructor returns, so these factory calls see
     * whatever `$` the base class has set by then.
     */
    IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
    IHtmlTemplateManager htmlTemplateManager = ManagerFactory.instance($).createHtmlTemplateManager();

    public NameRemindManager(SNManager snManager) {
        super(snManager);
    }

    @Override
    public void nextTimeNotShowRemind(int mode) {
        appPropManager.setNeedNameRemind(mode, false);
    }

    @Override
    public boolean needShowRemind(int mode) {
        return appPropManager.getNeedNameRemind(mode);
    }

    @Override
    public String getRemindContent(int mode) {
        // Starts empty so an unknown mode yields "" rather than null.
        String remindContent = "";
        switch (mode) {
            case 0:
                remindContent = $.stringResId(R.string.name_zhouyi_remind);
                break;
            case 1:
                remindContent = $.stringResId(R.string.name_bazi_remind);
                break;
            case 2:
                remindContent = $.stringResId(R.string.name_wuge_remind);
                break;
            case 3:
                remindContent = $.stringResId(R.string.name_zonghe_remind);
                break;
            case 4:
                remindContent = $.stringResId(R.string.name_shici_remind);
                break;
            case 5:
                remindContent = $.stringResId(R.string.name_lunyu_remind);
                break;
            case 6:
                remindContent = $.stringResId(R.string.name_shijing_remind);
                break;
            case 7:
                remindContent = $.stringResId(R.string.name_chuci_remind);
                break;
            case 8:
                remindContent = $.stringResId(R.string.name_sizi_remind);
                break;
            case 9:
                remindContent = $.stringResId(R.string.name_shuangbao_remind);
                break;
            case 10:
                remindContent = $.stringResId(R.string.name_yingwen_remind);
                break;
            case 11:
                remindContent = $.stringResId(R.string.name_xiaoming_remind);
                break;
        }

        return remindContent;
    }

    @Override
    public String getRemindHtml(int mode) {
        // Both parts come from the same mode, so for an unknown mode the template receives two
        // empty strings.
        String remindHtml = htmlTemplateManager.getHtmlNameRemind(getRemindImagePath(mode), getRemindContent(mode));

        return remindHtml;
    }

    @Override
    public String getRemindImagePath(int mode) {
        String path = "";
        switch (mode) {
            case 0:
                path = "file:///android_asset/etc/static/miao_zhouyi.jpg";
                break;
            case 1:
                path = "file:///android_asset/etc/static/miao_bazi.jpg";
                break;
            case 2:
                path = "file:///android_asset/etc/static/miao_wuge.jpg";
                break;
            case 3:
                path = "file:///android_asset/etc/static/miao_zonghe.jpg";
                break;
            case 4:
                path = "file:///android_asset/etc/static/miao_shici.jpg";
                break;
            case 5:
                path = "file:///android_asset/etc/static/miao_lunyu.jpg";
                break;
            case 6:
                path = "file:///android_asset/etc/static/miao_shijing.jpg";
                break;
            case 7:
                path = "file:///android_asset/etc/static/miao_chuci.jpg";
                break;
            case 8:
                path = "file:///android_asset/etc/static/miao_sizi.jpg";
                break;
            case 9:
                path = "file:///android_asset/etc/static/miao_shuangbao.jpg";
                break;
            case 10:
                path = "file:///android_asset/etc/static/miao_yingwen.jpg";
                break;
            case 11:
                path = "file:///android_asset/etc/static/miao_xiaoming.jpg";
                break;
        }

        return path;
    }
}

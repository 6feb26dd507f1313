/*
 * Decides per naming mode whether a reminder should be shown and builds its content. The show flag
 * lives in appPropManager keyed by mode; the image path and text come from fixed switches over
 * modes 0 to 11, and getRemindHtml passes both to htmlTemplateManager to produce the page.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameRemindManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class NameRemindManager extends BaseManager implements INameRemindManager {

    @SNIOC
    IAppPropManager appPropManager;
    @SNIOC
    IHtmlTemplateManager htmlTemplateManager;

    public NameRemindManager(SNManager _$) {
        super(_$);
    }

    /**
     * Turns the flag off for this one mode only; nothing in this class turns it back on.
     */
    @Override
    public void nextTimeNotShowRemind(int nameMode) {
        appPropManager.setNeedNameRemind(nameMode, false);
    }

    /**
     * Reads the stored flag as is, so the result depends only on what appPropManager holds for
     * this mode.
     */
    @Override
    public boolean needShowRemind(int nameMode) {
        boolean needShow = appPropManager.getNeedNameRemind(nameMode);
        return needShow;
    }

    @Override
    public String getRemindImagePath(int nameMode) {
        String result = "";
        switch (nameMode) {
            case 0:
                result = "file:///android_asset/etc/static/miao_zhouyi.jpg";
                break;
            case 1:
                result = "file:///android_asset/etc/static/miao_bazi.jpg";
                break;
            case 2:
                result = "file:///android_asset/etc/static/miao_wuge.jpg";
                break;
            case 3:
                result = "file:///android_asset/etc/static/miao_zonghe.jpg";
                break;
            case 4:
                result = "file:///android_asset/etc/static/miao_shici.jpg";
                break;
            case 5:
                result = "file:///android_asset/etc/static/miao_lunyu.jpg";
                break;
            case 6:
                result = "file:///android_asset/etc/static/miao_shijing.jpg";
                break;
            case 7:
                result = "file:///android_asset/etc/static/miao_chuci.jpg";
                break;
            case 8:
                result = "file:///android_asset/etc/static/miao_sizi.jpg";
                break;
            case 9:
                result = "file:///android_asset/etc/static/miao_shuangbao.jpg";
                break;
            case 10:
                result = "file:///android_asset/etc/static/miao_yingwen.jpg";
                break;
            case 11:
                result = "file:///android_asset/etc/static/miao_xiaoming.jpg";
                break;
        }
        return result;
    }

    /**
     * Mirrors getRemindImagePath case by case with localized text from string resources; unmapped
     * modes also give an empty string.
     */
    @Override
    public String getRemindContent(int nameMode) {
        String result = "";
        switch (nameMode) {
            case 0:
                result = $.stringResId(R.string.name_zhouyi_remind);
                break;
            case 1:
                result = $.stringResId(R.string.name_bazi_remind);
                break;
            case 2:
                result = $.stringResId(R.string.name_wuge_remind);
                break;
            case 3:
                result = $.stringResId(R.string.name_zonghe_remind);
                break;
            case 4:
                result = $.stringResId(R.string.name_shici_remind);
                break;
            case 5:
                result = $.stringResId(R.string.name_lunyu_remind);
                break;
            case 6:
                result = $.stringResId(R.string.name_shijing_remind);
                break;
            case 7:
                result = $.stringResId(R.string.name_chuci_remind);
                break;
            case 8:
                result = $.stringResId(R.string.name_sizi_remind);
                break;
            case 9:
                result = $.stringResId(R.string.name_shuangbao_remind);
                break;
            case 10:
                result = $.stringResId(R.string.name_yingwen_remind);
                break;
            case 11:
                result = $.stringResId(R.string.name_xiaoming_remind);
                break;
        }
        return result;
    }

    /**
     * For an unmapped mode both arguments are empty strings, so the template receives no image and
     * no text instead of this method failing.
     */
    @Override
    public String getRemindHtml(int nameMode) {
        return htmlTemplateManager.getHtmlNameRemind(getRemindImagePath(nameMode),getRemindContent(nameMode));
    }
}

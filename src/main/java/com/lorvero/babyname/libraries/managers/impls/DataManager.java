/*
 * Decides how a data activity is opened and which banners are shown, using the current user for
 * both. goJMActivity either opens the activity's url, filled with the user id, in the app or
 * outside it, or opens its inline html. getBanners copies the app's banner list and drops entries
 * the current user may not see. Neither manager field is assigned in this class, so each must be
 * set before the method that uses it runs.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.domains.DataActivity;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataBannerImage;
import com.lorvero.babyname.libraries.domains.ShareOption;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDataManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class DataManager extends BaseManager implements IDataManager {

    @SNIOC
    IAppManager appManager;

    @SNIOC
    IUserManager userManager;

    public DataManager(SNManager _$) {
        super(_$);
    }

    @Override
    public void goJMActivity(DataActivity dataActivity) {
        String url = dataActivity.getUrl();
        String html = dataActivity.getHtml();
        ShareOption option = null;
        // The option stays null unless sharing is enabled, so the open calls below receive null in
        // that case.
        if (dataActivity.isShareEnable()) option = dataActivity.getShareOption();
        if ($.util.strIsNotNullOrEmpty(url)) {
            User user = userManager.getCurrentUser();
            // The url goes to $.util.strFormat with the user id, or with an empty string when
            // there is no current user.
            String durl = $.util.strFormat(url, user == null ? "" : user.getId());
            if (dataActivity.isOpenInApp()) {
                appManager.openUrlInApp(durl, option);
            } else {
                appManager.openUrl(durl);
            }
        } else {
            // When the url check fails, the inline html is used even if it is null, and
            // isOpenInApp is not consulted on this branch.
            appManager.openHtml(html,option);
        }
    }

    @Override
    public ArrayList<DataBannerImage> getBanners(DataApp dataApp) {
        ArrayList<DataBannerImage> result = new ArrayList<>();
        ArrayList<DataBannerImage> bannerImages = dataApp.getBanners();
        // The input list must be non-null, and it is left unchanged. Banners whose controller name
        // is "activity" are kept only for a current user with getIsSupportQianggou true; all
        // others keep their order. For example, [home, activity, list] with no user gives [home,
        // list].
        for (DataBannerImage item : bannerImages) {
            if ("activity".equals(item.getControllerName())) {
                User user = userManager.getCurrentUser();
                if (user != null && user.getIsSupportQianggou()) result.add(item);
                continue;
            }
            result.add(item);
        }
        return result;
    }
}

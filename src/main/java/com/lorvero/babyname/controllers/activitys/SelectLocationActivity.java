/*
 * Lets the user pick a location on a web page and hands the choice back through static fields. The
 * page is loaded only by reloadUrl, which runs from the pull-refresh listener. Auto refresh is
 * switched on last so the first load goes through that path. The first link the page follows is
 * read as the result: any address, lat and lng in its query are stored in LocationHelper,
 * "updateAddress" is fired and the screen closes.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.LocationHelper;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

import java.util.Map;

public class SelectLocationActivity extends BaseActivity {

    @SNInjectElement(id = R.id.wvLocation)
    SNElement wvLocation;

    @Override
    public int onLayout() {
        return R.layout.activity_location;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        this.navTitleBar.showNavTitle("选择位置");
        this.navTitleBar.showNavBack();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SNWebView webView = wvLocation.toView(SNWebView.class);
        // Pull-down refresh is on because it is the path that loads the page; load-more is off,
        // matching the empty onLoadMore.
        webView.setRefreshEnable(true);
        webView.setPullLoadEnable(false);
        webView.getWebView().webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The chosen location is passed back in the query of the next URL
                Map<String, String> urls = UrlHelper.URLRequest(url);
                if (urls.containsKey("address")) {
                    // Only keys present in the query overwrite the LocationHelper fields; a
                    // missing key leaves the earlier value in place.
                    LocationHelper.address = urls.get("address");
                }
                if (urls.containsKey("lat")) {
                    LocationHelper.lat = urls.get("lat");
                }
                if (urls.containsKey("lng")) {
                    LocationHelper.lng = urls.get("lng");
                }
                // Fired even when the URL had none of the three keys, so listeners may read values
                // left over from an earlier pick.
                $.fireAppEventListener("updateAddress");
                finish();
                // Returning true keeps the web view from loading the result URL before the screen
                // closes.
                return true;
            }
        });
        webView.setOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                reloadUrl();
            }

            @Override
            public void onLoadMore(boolean b) {

            }
        });
        webView.setAutoRefresh(true);
    }

    void reloadUrl() {
        // Fills WEBAPI_SELECT_LOCATION with the current user's token, nickname and avatar, in that
        // order, so the template's placeholders must be in the same order.
        String url = $.util.strFormat(APIConfig.WEBAPI_SELECT_LOCATION, UserModel.getCurrentUser().getJiamingTuanToken(), UserModel.getCurrentUser().getNicheng(), UserModel.getCurrentUser().getAvatar());
        wvLocation.loadUrl(url);
    }
}

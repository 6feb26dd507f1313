/*
 * Loads app-wide startup data. Region data is imported once on a worker thread. A remote JSON
 * document with banners, campaign window, gold exchanges, forum images, masters, shop, activity
 * and Android version info is parsed into a DataApp. The parsed DataApp is held in the static
 * dataImageCatch, shared by all instances, so later getDataBase calls answer from memory; initData
 * clears it first to force a fresh download. regionImporting and the persisted already-loaded flag
 * in appPropManager together keep importRegion from running the import twice.
 */
package com.lorvero.babyname.libraries.services.impls;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.DataActivity;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataBannerImage;
import com.lorvero.babyname.libraries.domains.DataCompaignWindowImage;
import com.lorvero.babyname.libraries.domains.DataForumImage;
import com.lorvero.babyname.libraries.domains.DataGoldExchange;
import com.lorvero.babyname.libraries.domains.DataMaster;
import com.lorvero.babyname.libraries.domains.DataShop;
import com.lorvero.babyname.libraries.domains.DataVersion;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.IRegionManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNOnImageLoadListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataService extends BaseService implements IDataService {

    /**
     * Cached result of getDataBase; it is static, so it outlives any single DataService. It stays
     * null until a fully parsed document has been stored.
     */
    static DataApp dataImageCatch;

    /**
     * Stops two imports from running at once in this process; the persisted flag only covers
     * imports that have already finished.
     */
    private static final AtomicBoolean regionImporting = new AtomicBoolean(false);

    @SNIOC
    IRegionManager regionManager;
    @SNIOC
    IAppPropManager appPropManager;
    @SNIOC
    IAppManager appManager;


    public DataService(SNManager _sn) {
        super(_sn);
    }

    /**
     * Starts the region import without a listener, then drops the cache so getDataBase downloads
     * again instead of returning an earlier copy. The import and the download run independently,
     * in no fixed order.
     */
    @Override
    public void initData(ServiceResultListener serviceResultListener) {
        importRegion(null);
        dataImageCatch = null;
        getDataBase(serviceResultListener);
    }

    /**
     * Reports success when the worker finishes. When the data is already loaded, or an import is
     * in progress, it reports an error carrying the service_data string instead.
     */
    @Override
    public void importRegion(final ServiceResultListener serviceResultListener) {
        // The flag is set only after importData returns on the worker thread. A call made while
        // the import is running takes the already-loaded path below.
        if (!appPropManager.getAlreadyLoadRegionData() && regionImporting.compareAndSet(false, true)) {
            $.util.threadRun(new SNThreadListener() {
                @Override
                public Object run() {
                    $.util.logInfo(DataService.class, "importData");
                    try {
                        regionManager.importData();
                        appPropManager.setAlreadyLoadRegionData(true);
                    } finally {
                        regionImporting.set(false);
                    }
                    return null;
                }

                @Override
                public void onFinish(Object object) {
                    callBackSuccess(serviceResultListener);
                }
            });
        } else {
            $.util.logInfo(DataService.class, "AlreadyLoadRegionData");
            callBackError(serviceResultListener, $.stringResId(R.string.service_data));
        }
    }

    /**
     * Returns the cached DataApp when there is one. Otherwise it fetches and parses the document,
     * caches it, then preloads the campaign window image for appManager's image language and
     * reports the DataApp whether or not that image loads.
     */
    @Override
    public void getDataBase(final ServiceResultListener serviceResultListener) {

        if (dataImageCatch != null) {
            callBackSuccessResult(serviceResultListener, dataImageCatch);
            return;
        }

        // Appending a random value as t makes each request URL different, so HTTP caches do not
        // serve an earlier copy.
        String url = "https://www.appdata.example/data/data.json?t=" + Math.random();

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
                try {
                    JSONObject dataJson = $.util.jsonParse(data);

                    final DataApp dataImage = new DataApp();

                    // Every key read below is required: getJSONArray or getJSONObject throws when
                    // one is missing, which reports the exception message and leaves the cache
                    // unchanged.
                    JSONArray bannersJson = dataJson.getJSONArray("banners");
                    dataImage.getBanners().clear();
                    for (int i = 0; i < bannersJson.length(); i++) {
                        JSONObject bannerJsonObject = bannersJson.getJSONObject(i);

                        DataBannerImage dataBannerImage = $.util.jsonMapping(DataBannerImage.class, bannerJsonObject);

                        dataImage.getBanners().add(dataBannerImage);
                    }

                    JSONObject compaignJsonObject = dataJson.getJSONObject("compaignWindow");
                    DataCompaignWindowImage dataCompaignWindowImage = $.util.jsonMapping(DataCompaignWindowImage.class, compaignJsonObject);
                    dataImage.setCompaignWindow(dataCompaignWindowImage);

                    JSONArray goldExchangesJson = dataJson.getJSONArray("goldExchanges");
                    dataImage.getGoldExchanges().clear();
                    for (int i = 0; i < goldExchangesJson.length(); i++) {
                        JSONObject goldExchangeObject = goldExchangesJson.getJSONObject(i);

                        DataGoldExchange dataGoldExchange = $.util.jsonMapping(DataGoldExchange.class, goldExchangeObject);

                        dataImage.getGoldExchanges().add(dataGoldExchange);
                    }

                    JSONArray forumsJson = dataJson.getJSONArray("forums");
                    dataImage.getForumImages().clear();
                    for (int i = 0; i < forumsJson.length(); i++) {
                        JSONObject forumsObject = forumsJson.getJSONObject(i);

                        DataForumImage dataForumImage = $.util.jsonMapping(DataForumImage.class, forumsObject);

                        dataImage.getForumImages().add(dataForumImage);
                    }

                    JSONArray masterJson = dataJson.getJSONArray("master");
                    dataImage.getMasters().clear();
                    for (int i = 0; i < masterJson.length(); i++) {
                        JSONObject masterObject = masterJson.getJSONObject(i);

                        DataMaster dataMaster = $.util.jsonMapping(DataMaster.class, masterObject);

                        dataImage.getMasters().add(dataMaster);
                    }

                    JSONObject shopObj = dataJson.getJSONObject("shop");
                    DataShop dataShop = $.util.jsonMapping(DataShop.class, shopObj);
                    dataImage.setDataShop(dataShop);

                    JSONObject actObj = dataJson.getJSONObject("activity");
                    DataActivity dataActivity = $.util.jsonMapping(DataActivity.class, actObj);
                    dataImage.setDataActivity(dataActivity);

                    JSONObject versionObj = dataJson.getJSONObject("android_version");
                    DataVersion dataVersion = $.util
                            .jsonMapping(DataVersion.class, versionObj);
                    dataImage.setVersion(dataVersion);

                    // The cache is filled before the image load finishes, so a call arriving in
                    // the meantime gets the data straight away.
                    dataImageCatch = dataImage;

                    $.loadImage(dataImage.getCompaignWindow().getImageUrl(appManager.getImageLang()), new SNOnImageLoadListener() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            callBackSuccessResult(serviceResultListener, dataImage);
                        }

                        @Override
                        public void onFailure() {
                            callBackSuccessResult(serviceResultListener, dataImage);
                        }
                    });

                } catch (Exception ex) {
                    callBackError(serviceResultListener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                callBackError(serviceResultListener);
            }
        });
    }
}

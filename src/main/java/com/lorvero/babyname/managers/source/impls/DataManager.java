/*
 * Loads and caches the app's startup data: region tables, a remote data bundle with its launch
 * image, and a remote config. It also sends activity and banner items to the right screens.
 * initData starts the region import, which fills the region store on a worker thread. If the user
 * has no saved city, it then resolves one through two chained HTTP lookups, first the public IP
 * and then its location, and saves the result into the name options. initData then clears and
 * refills the static dataImageCatch cache through getDataBase, which also preloads the campaign
 * window image into the static lanuch bitmap before answering. Results reach callers only through
 * AsyncManagerListener callbacks.
 */
package com.lorvero.babyname.managers.source.impls;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.cores.configs.LiveConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.IRegionManager;
import com.lorvero.babyname.models.ConfigModel;
import com.lorvero.babyname.models.DataActivityModel;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataBannerImageModel;
import com.lorvero.babyname.models.DataShopModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.RegionModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager extends BaseManager implements IDataManager {
    /**
     * Both managers come from the shared factory. As field initializers they run only after the
     * superclass constructor has finished.
     */
    IRegionManager regionManager = ManagerFactory.instance(this.$).createRegionManager();
    IAppManager appManager = ManagerFactory.instance(this.$).createAppManager();

    @Override
    public DataAppModel getCurrentConfig() {
        // Returns the static cache filled by getDataBase. It is null before the first successful
        // load and right after initData clears it.
        return dataImageCatch;
    }

    /**
     * Launch image bitmap captured while Picasso decodes the campaign window image in getDataBase.
     * Because it is static, once it is set every later load skips the image fetch.
     */
    public static Bitmap lanuch;

    public DataManager(SNManager manager) {
        super(manager);
    }

    @Override
    public void initData(final AsyncManagerListener listener) {
        // Passing null means no caller waits on the region lookup. It runs in the background while
        // the data request below goes ahead.
        importRegion(null);
        // Clearing the cache forces getDataBase to go to the network instead of handing back the
        // previous bundle.
        dataImageCatch = null;
        getDataBase(listener);
    }

    @Override
    public void importRegion(final AsyncManagerListener listener) {
        // Regions are imported only when the in-memory list is empty. Otherwise the listener is
        // sent an error carrying the service_data string.
        if (MemoryRegionManager.current == null || MemoryRegionManager.current.size() == 0) {
            this.$.util.threadRun(new SNThreadListener() {
                @Override
                public Object run() {
                    // Runs off the main thread. onFinish then starts the city lookup, which needs
                    // the imported regions to match names against.
                    regionManager.importData();
                    return null;
                }

                @Override
                public void onFinish(Object object) {
                    NameOptionModel noModel = ManagerFactory.instance($).createNameOptionManager().getNameOption();
                    // No city chosen yet: look up the public IP, then resolve it to a region
                    if ($.util.strIsNullOrEmpty(noModel.getCity())) {
                        // The first request's failure callback, its caught exceptions and an
                        // unparsed address all end in callBackSuccess. The listener is told
                        // success whether or not a region was saved.
                        $.get("http://pv.sohu.com/cityjson?ie=utf-8", new SNOnHttpResultListener() {
                            @Override
                            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                                try {
                                    StringBuilder sb = new StringBuilder(resultData);
                                    int sp = sb.indexOf("{");
                                    int ep = sb.indexOf("}");
                                    // Keeps the text from the first '{' through the first '}',
                                    // dropping any wrapper around the JSON. For example, 'x =
                                    // {"cip":"a"};' becomes '{"cip":"a"}'. If a brace is missing,
                                    // indexOf gives -1, substring throws, and the outer catch
                                    // still reports success.
                                    resultData = sb.substring(sp, ep + 1);
                                    String res = null;
                                    if (resultData != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(resultData);
                                            // optString yields an empty string rather than null
                                            // when cip is absent. So res stays null only when the
                                            // JSON itself fails to parse.
                                            res = jsonObject.optString("cip");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (res != null) {
                                        $.get("http://ip.taobao.com/service/getIpInfo.php?ip=" + res, new SNOnHttpResultListener() {
                                            @Override
                                            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                                                ResponseApiModel rim = ResponseApiModel.create($, resultData);
                                                // Only code 0 leads to saving a region. Any other
                                                // code skips the save but still reports success
                                                // below.
                                                if (rim.getCode() == 0) {
                                                    try {
                                                        JSONObject data = $.util.jsonParse(rim.getData());
                                                        String country = data.getString("country");
                                                        String region = data.getString("region");
                                                        String city = data.getString("city");
                                                        // Each of the three names is matched against the
                                                        // regions imported on the worker thread. This is why
                                                        // the lookup runs in onFinish and not before.
                                                        RegionModel c = regionManager.getByName(country);
                                                        RegionModel pr = regionManager.getByName(region);
                                                        RegionModel ct = regionManager.getByName(city);
                                                        RegionGroupModel rgm = new RegionGroupModel($);
                                                        rgm.setContry(c);
                                                        rgm.setProvince(pr);
                                                        rgm.setCity(ct);
                                                        ManagerFactory.instance($).createNameOptionManager().saveRegionGroup(rgm);
                                                        // Any exception in this block, such as getString on
                                                        // a missing key, is caught below. Saves made before
                                                        // the failing step stay in effect.
                                                        ManagerFactory.instance($).createNameOptionManager().saveCity(rgm.getCity().getName());
                                                        ManagerFactory.instance($).createNameOptionManager().saveLongitude(rgm.getCity().getLongitude());
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                }
                                                callBackSuccess(listener);
                                            }

                                            @Override
                                            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                                                callBackSuccess(listener);
                                            }
                                        });
                                    } else {
                                        callBackSuccess(listener);
                                    }

                                } catch (Exception e3) {
                                    callBackSuccess(listener);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                                callBackSuccess(listener);
                            }
                        });
                    } else {
                        callBackSuccess(listener);
                    }
                }
            });
        } else {
            this.callBackError(listener, $.stringResId(R.string.service_data));
        }
    }

    /**
     * Static, so one loaded bundle is shared by every DataManager instance until initData resets
     * it.
     */
    static DataAppModel dataImageCatch;

    @Override
    public void getDataBase(final AsyncManagerListener listener) {
        // A cached bundle is returned at once, without refreshing the launch image or the
        // HUAJIAO_USER_ID value.
        if (dataImageCatch != null) {
            this.callBackSuccessResult(listener, dataImageCatch);
            return;
        }

        // The last argument picks the language variant: 0 when the app is in simplified Chinese, 1
        // otherwise. In the non-simplified case the template is formatted with 0 and 1.
        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_DATA, 0, this.appManager.isSimpleCN() ? 0 : 1);

        $.get(url, new SNOnHttpResultListener() {

            @Override
            public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                try {
                    final DataAppModel ret = new DataAppModel($);
                    ret.fromJson(resultData);
                    // The cache is set before the image fetch. A second getDataBase call made
                    // meanwhile already gets this bundle, even though this listener has not been
                    // answered yet.
                    dataImageCatch = ret;
                    DataShopModel ds = ret.getDataShop();
                    if (ds != null) {
                        // Overwritten only when the bundle includes shop data; otherwise the
                        // earlier value in LiveConfig stays.
                        LiveConfig.HUAJIAO_USER_ID = ds.getHjUserId();
                    }
                    // The image is fetched only while no launch bitmap exists. The listener is
                    // answered once the fetch ends, on success or error alike. A slow image delays
                    // the result, but a failed one still yields the bundle.
                    if (lanuch == null) {
                        Picasso.with($.getContext()).load(ret.getCompaignWindow().getImageUrl($)).transform(new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                // Picasso passes the decoded bitmap through transform, so keeping
                                // a reference here is how the launch image is captured. Returning
                                // the same bitmap leaves the image unchanged.
                                lanuch = source;
                                return source;
                            }

                            @Override
                            public String key() {
                                // Picasso uses this string to identify the transformation when it
                                // builds its cache key.
                                return "launch";
                            }
                        }).fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                callBackSuccessResult(listener, ret);
                            }

                            @Override
                            public void onError() {
                                callBackSuccessResult(listener, ret);
                            }
                        });
                    } else {
                        callBackSuccessResult(listener, ret);
                    }
                } catch (Exception e) {
                    callBackError(listener, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void goJMActivity(DataActivityModel dam) {
        // url takes priority; html is shown only when url is null or empty.
        String url = dam.getUrl(), html = dam.getHtml();
        ShareOptionModel shareModel = null;
        // Share options reach the opened screen only when the item enables sharing; otherwise null
        // is passed.
        if (dam.isShareEnable()) {
            shareModel = dam.getShareOption();
        }

        if ($.util.strIsNotNullOrEmpty(url)) {
            UserModel user = UserModel.getCurrentUser();
            // The url is treated as a format template and filled with the current user's id, or an
            // empty string when no user is signed in. For example, a template with one placeholder
            // and a user id of 42 becomes that url with 42 in place.
            String _url = $.util.strFormat(url, user == null ? "" : user.getId());
            if (dam.isOpenInApp()) {
                this.appManager.openUrlInApp(_url, shareModel);
            } else {
                this.appManager.openUrl(_url);
            }
        } else {
            this.appManager.openHtml(html, shareModel);
        }
    }

    @Override
    public ArrayList<DataBannerImageModel> getBanners(DataAppModel model) {
        ArrayList<DataBannerImageModel> banners = new ArrayList<>();
        // Keeps every banner in its original order, except activity banners. Those need a
        // signed-in user whose getIsSupportQianggou is true. For example, with no user, banners
        // for home, activity and shop become home and shop.
        for (DataBannerImageModel bim : model.getBanners()) {
            if ("activity".equals(bim.getControllerName())) {
                UserModel u = UserModel.getCurrentUser();
                if (u != null && u.getIsSupportQianggou()) {
                    banners.add(bim);
                }
            } else {
                banners.add(bim);
            }
        }
        return banners;
    }

    @Override
    public void getConfig(final AsyncManagerListener listener) {
        // A config already held by ConfigModel.getConfig() is returned without any request.
        if (ConfigModel.getConfig() != null) {
            callBackSuccessResult(listener, ConfigModel.getConfig());
        } else {
            // The request URL carries the app version name and the install source read by the app
            // manager.
            $.get($.util.strFormat(APIConfig.JIAMING_API_CONFIG_NORMAL, appManager.getVersionName(), appManager.readSource()), new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                    ResponseApiModel model = new ResponseApiModel($);
                    model.fromJson(resultData);
                    // Only a success envelope is unpacked. Its data field is parsed into a new
                    // ConfigModel that goes to the listener; a failed envelope gives an error with
                    // no message.
                    if (model.isSuccess()) {
                        ConfigModel __model = new ConfigModel($);
                        __model.fromJson(model.getData());
                        callBackSuccessResult(listener, __model);
                    } else {
                        callBackError(listener);
                    }
                }

                @Override
                public void onFailure(int statusCode, ArrayList<SNHeader> headers, String resultData) {
                    callBackError(listener);
                }
            });
        }
    }
}

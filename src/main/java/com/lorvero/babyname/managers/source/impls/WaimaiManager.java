/*
 * Fetches stores near a location from a web API and turns the JSON reply into StoreModel objects.
 * getStoreList builds the request URL from the current user and the coordinates, then hands it to
 * getStores. getStores sends the GET, and its asynchronous success handler parses the reply and
 * passes the list to the inherited success callback. Parse errors and HTTP failures both go to the
 * inherited error callback.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWaimaiManager;
import com.lorvero.babyname.models.GoodsModel;
import com.lorvero.babyname.models.StoreModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaimaiManager extends BaseManager implements IWaimaiManager {

    public WaimaiManager(SNManager $) {
        super($);
    }

    @Override
    public void getStoreList(String lgt, String lat, final AsyncManagerListener callback) {
        // The APIConfig template is filled in this order: the current user's getJiamingTuanToken,
        // getNicheng and getAvatar values, then lgt and lat.
        String url = $.util.strFormat(APIConfig.WEBAPI_WAIMAI_GET_STORE_LIST,UserModel.getCurrentUser().getJiamingTuanToken(), UserModel.getCurrentUser().getNicheng(), UserModel.getCurrentUser().getAvatar(), lgt, lat);
        getStores(url, callback);
    }
    private void getStores(String url, final AsyncManagerListener callback) {
        // $ is not declared here, so it is the SNManager held by BaseManager. Only the body string
        // s of the response is read; the status int and header list are ignored.
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> arrayList, String s) {
                try {
                    // The store array sits two levels deep, as in {"message":{"message":[...]}},
                    // so json is reassigned to the inner object before the array is taken.
                    JSONObject json = $.util.jsonParse(s);
                    json = json.getJSONObject("message");

                    JSONArray jsonStores = json.getJSONArray("message");

                    ArrayList<StoreModel> stores = new ArrayList<>();
                    for (int iStore = 0; iStore < jsonStores.length(); iStore++) {
                        JSONObject jsonStore = jsonStores.getJSONObject(iStore);

                        StoreModel store = new StoreModel($);
                        store.fromJson(jsonStore);

                        // only stores that have goods are listed; the first good takes the slides of the first hot good
                        if(store.getGoods() != null && store.getGoods().size() > 0) {
                            // The cast assumes the goods list holds GoodsModel items; any other
                            // type throws ClassCastException, which the catch below turns into an
                            // error callback.
                            GoodsModel good = (GoodsModel) store.getGoods().get(0);
                            JSONArray jsonGoods = jsonStore.getJSONArray("hot_goods");
                            // Slides are read straight from the raw hot_goods JSON, not from the
                            // model. A missing or empty hot_goods array throws, and then the whole
                            // list fails through the catch.
                            JSONArray jsonSlides = jsonGoods.getJSONObject(0).getJSONArray("slides");
                            for (int iSlide = 0; iSlide < jsonSlides.length(); iSlide++) {
                                good.getSlides().add(jsonSlides.getString(iSlide));
                            }
                            stores.add(store);
                        }
                    }

                    // Stores without goods were skipped, so this list can be shorter than the
                    // reply's array, or empty.
                    callBackSuccessResult(callback, stores);
                }
                catch(Exception ex) {
                    callBackError(callback, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> arrayList, String s) {
                // Unlike the parse-error path, no message is passed here.
                callBackError(callback);
            }
        });
    }
}

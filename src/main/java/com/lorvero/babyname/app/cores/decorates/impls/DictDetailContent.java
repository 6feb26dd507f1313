/*
 * Loads a dictionary word's detail HTML into a web-view element and keeps it per type in a map, so
 * repeat loads skip the service. loadContent acts only for type 200. On a cache hit it renders at
 * once; otherwise it calls onLoad, asks dictService for the HTML of dict.getWord(), stores a
 * successful result and renders it. setHtml loads the HTML and reports onLoadFinish after a 500 ms
 * background wait. dictService is filled by injectIOC in the constructor.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.IDetailContent;
import com.lorvero.babyname.app.cores.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.libraries.domains.Dict;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDictService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

import java.util.HashMap;

public class DictDetailContent implements IDetailContent {

    SNElement wvContent;
    Dict dict;
    DetailConentListener detailConentListener;
    /**
     * Formatted with the type to build the cache key, giving one entry per type.
     */
    private static final String HTML_CATCH_KEY = "HTML_CATCH_KEY_{0}";
    /**
     * Created lazily on the first handled loadContent call; maps formatted keys to HTML strings.
     */
    HashMap<String, String> htmlCatch;

    @SNIOC
    IDictService dictService;

    /**
     * @param _wvContent                WebView
     */
    public static DictDetailContent instance(SNElement _wvContent, Dict _dict){
        return new DictDetailContent(_wvContent, _dict);
    }

    /**
     * @param _wvContent                WebView
     */
    DictDetailContent(SNElement _wvContent, Dict _dict){
        this.wvContent = _wvContent;
        this.dict = _dict;
        // Fills the @SNIOC fields such as dictService, which loadContent calls.
        this.wvContent.injectIOC(this);
    }

    @Override
    public void loadContent(int type){
        // Any other type is ignored without calling the listener.
        if(type == 200){
            if(htmlCatch == null){
                htmlCatch = new HashMap<>();
            }

            final String key = this.wvContent.util.strFormat(HTML_CATCH_KEY, type);
            if(htmlCatch.containsKey(key)){
                setHtml(htmlCatch.get(key).toString());
            }else{
                if(detailConentListener != null){
                    detailConentListener.onLoad();
                }

                dictService.getDetailHtml(dict.getWord(), new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult serviceResult) {
                        // A failed result stores nothing and calls neither setHtml nor
                        // onLoadFinish, so a listener that received onLoad gets no finish call.
                        if(serviceResult.isSuccess()){
                            String html = serviceResult.getResult(String.class);
                            // Keeps the first stored HTML if a response for the same key has
                            // already arrived.
                            if(!htmlCatch.containsKey(key)){
                                htmlCatch.put(key, html);
                            }
                            setHtml(html);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setDetailConentListener(DetailConentListener detailConentListener) {
        this.detailConentListener = detailConentListener;
    }

    void setHtml(String html){
        this.wvContent.webResponsive();
        this.wvContent.loadHtml(html);
        // The sleep runs in run() and onFinish follows it, so onLoadFinish fires about 500 ms
        // after loadHtml is called.
        this.wvContent.util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                try {
                    Thread.sleep(500);
                } catch (Exception ex) {
                }
                return null;
            }

            @Override
            public void onFinish(Object o) {
                if(detailConentListener != null){
                    detailConentListener.onLoadFinish();
                }
            }
        });

    }
}

/*
 * Loads a dictionary entry's detail HTML into a web element, and does so only for funcType 200.
 * HTML is cached per type in a map that is created on first use. On a cache miss the code signals
 * onLoad, asks dictManager for HTML for dict.getWord(), then caches and renders the HTML on
 * success or signals onLoadFinish on failure. setHtml renders the HTML and reports onLoadFinish
 * after a 500 ms sleep run through threadRun. loadContent relies on dictManager, which
 * onInitManager assigns.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.IDetailContentManager;
import com.lorvero.babyname.managers.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.managers.source.interfaces.IDictManager;
import com.lorvero.babyname.models.DictModel;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

import java.util.HashMap;

public class DictDetailContentManager extends BaseManager implements IDetailContentManager {

    /**
     * Cache key template; strFormat fills the {0} placeholder with funcType.
     */
    private final static String HTML_CATCH_KEY = "HTML_CATCH_KEY_{0}";
    /**
     * The map is created lazily and lives as long as the manager. Only funcType 200 ever reaches
     * it, so it holds at most one entry.
     */
    HashMap<String,String> htmlCatch;
    IDictManager dictManager;
    SNElement wvContent;
    DictModel dict;
    DetailConentListener detailConentListener;

    public static DictDetailContentManager instance(SNElement wvContent, DictModel dict){
        return new DictDetailContentManager(wvContent, dict);
    }


    DictDetailContentManager(SNElement wvContent, DictModel dict){
        super(wvContent);
        this.wvContent = wvContent;
        this.dict = dict;
    }

    @Override
    protected void onInitManager() {
        this.dictManager = ManagerFactory.instance($).createDictManager();
    }

    @Override
    public void loadContent(final int funcType) {
        // only content type 200 is loaded for dictionary entries
        if(funcType == 200){
            if(null == htmlCatch)
                htmlCatch = new HashMap<>();
            final String key = wvContent.util.strFormat(HTML_CATCH_KEY, funcType);
            // On a cache hit the code skips onLoad, so the listener receives onLoadFinish without
            // a preceding onLoad.
            if(htmlCatch.containsKey(key))
                setHtml(htmlCatch.get(key).toString());
            else {
                if(null != detailConentListener)
                    detailConentListener.onLoad();
                // There is no in-flight guard. Two calls made before the first reply both miss the
                // cache and both fetch.
                dictManager.getDetailHtml(dict.getWord(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult asyncMgrResult) {
                        if (asyncMgrResult.isSuccess()) {
                            String html = asyncMgrResult.getResult(String.class);
                            // When two fetches overlap, the first successful reply is the one
                            // cached, and each reply still renders its own HTML.
                            if(!htmlCatch.containsKey(key))
                                htmlCatch.put(key, html);
                            setHtml(html);
                        } else if (null != detailConentListener) {
                            // On failure nothing is cached, so the next loadContent(200) fetches
                            // again. The listener hears onLoadFinish only if one is set.
                            detailConentListener.onLoadFinish();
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
        wvContent.webResponsive();
        wvContent.loadHtml(html);
        // The 500 ms sleep runs in run and onFinish notifies the listener afterwards, so
        // onLoadFinish follows loadHtml by at least that delay, whatever the page is doing. An
        // interrupted sleep is ignored.
        wvContent.util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                try {
                    Thread.sleep(500);
                } catch (Exception exp) {

                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
                if (null != detailConentListener)
                    detailConentListener.onLoadFinish();
            }
        });
    }
}

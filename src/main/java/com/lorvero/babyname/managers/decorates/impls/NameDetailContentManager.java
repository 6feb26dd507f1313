/*
 * Shows the detail HTML for a name in a web element, one funcType at a time, with each type's HTML
 * cached in a lazily created map. funcType 1000 triggers share instead. currentType records the
 * type being shown or fetched: loadContent returns early when asked for that same type, and a
 * reply is rendered only if its type still matches currentType. A late reply for a type the user
 * has left is therefore cached but not shown. setHtml registers javaScriptManager as QM, loads the
 * HTML, and reports onLoadFinish after a 500 ms sleep. The three managers are created in
 * onInitManager.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.IDetailContentManager;
import com.lorvero.babyname.managers.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.models.NameModel;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

import java.util.HashMap;

public class NameDetailContentManager extends BaseManager implements IDetailContentManager {

    private final static String HTML_CATCH_KEY = "HTML_CATCH_KEY_{0}";
    INameManager nameManager;
    DetailConentListener detailConentListener;
    HashMap<String,String> htmlCatch;
    SNElement wvContent;
    NameModel name;
    IJavaScriptManager javaScriptManager;
    IShareManager shareManager;
    /**
     * currentType starts at 0 and goes back to 0 after a failed fetch. While it is 0,
     * loadContent(0) returns at once.
     */
    int currentType;

    public static NameDetailContentManager instance(SNElement wvContent, NameModel name){
        return new NameDetailContentManager(wvContent, name);
    }


    NameDetailContentManager(SNElement wvContent, NameModel name){
        super(wvContent);
        this.wvContent = wvContent;
        this.name = name;
    }

    @Override
    protected void onInitManager() {
        super.onInitManager();
        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        this.shareManager = ManagerFactory.instance($).createShareManager();
    }

    @Override
    public void loadContent(final int funcType) {
        // A repeated request for the type already shown or loading does nothing, even when cached
        // HTML exists. For example, loadContent(3) followed by loadContent(3) ends after the first
        // call.
        if(this.currentType == funcType) return;
        // type 1000 shares the name instead of loading content
        if(funcType == 1000)
            share();
        else {
            // Share requests never set currentType, so after sharing the type that was showing
            // still counts as current, and asking for it again returns early.
            this.currentType = funcType;
            if (null == htmlCatch)
                htmlCatch = new HashMap<>();
            final String key = wvContent.util.strFormat(HTML_CATCH_KEY, funcType);
            // A cache hit renders at once, with no onLoad and no fetch.
            if (htmlCatch.containsKey(key))
                setHtml(htmlCatch.get(key).toString());
            else {
                currentType = funcType;
                if(null != detailConentListener)
                    detailConentListener.onLoad();
                // The fetch captures funcType, so the reply can be compared with whatever
                // currentType holds once it arrives.
                nameManager.getDetailHtml(funcType, name, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult asyncMgrResult) {
                        if (asyncMgrResult.isSuccess()) {
                            String html = asyncMgrResult.getResult(String.class);
                            // The HTML is cached even when the user has already switched away.
                            // Returning to that type later then renders from the cache.
                            if (!htmlCatch.containsKey(key))
                                htmlCatch.put(key, html);
                            // Example: loadContent(2), then loadContent(3) before type 2 replies.
                            // The reply for 2 is cached but not rendered, because currentType is
                            // now 3.
                            if (currentType == funcType)
                                setHtml(html);
                        } else if (currentType == funcType) {
                            // Resetting to 0 lets the early-return check pass, so the same type
                            // can be retried. A failed reply for a stale type changes nothing and
                            // does not notify the listener.
                            currentType = 0;
                            if(null != detailConentListener)
                                detailConentListener.onLoadFinish();
                        }
                    }
                });
            }
        }
    }

    void share(){
        shareManager.shareNameInfo(null);
    }

    @Override
    public void setDetailConentListener(DetailConentListener detailConentListener) {
        this.detailConentListener = detailConentListener;
    }

    void setHtml(String html){
        wvContent.webResponsive();
        // jsInterface is called on every render, before loadHtml, always with the name QM.
        wvContent.jsInterface(javaScriptManager,"QM");
        wvContent.loadHtml(html);
        // onLoadFinish follows loadHtml by at least the 500 ms sleep, and an interrupted sleep is
        // ignored.
        wvContent.util.threadRun(new SNThreadListener() {
            @Override
            public Object run() {
                try {
                    Thread.sleep(500);
                }catch (Exception exp){

                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
                if(null != detailConentListener)
                    detailConentListener.onLoadFinish();
            }
        });
    }
}

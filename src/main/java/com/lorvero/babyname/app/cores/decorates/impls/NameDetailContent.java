/*
 * Shows a name's detail pages in a web-view element, one page per type, and turns one type into a
 * share action. loadContent ignores a type equal to the one last requested. Type 1000 shares
 * name.getName() through shareManager without changing the current type. Other types render from
 * the per-type HTML cache or are fetched from nameService, with onLoad before the fetch and
 * onLoadFinish after rendering. currentType is recorded before the request, and a reply is
 * rendered only if its type is still current, so a slow reply cannot replace the page of a later
 * request. The @SNIOC services are filled by injectIOC in the constructor.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.IDetailContent;
import com.lorvero.babyname.app.cores.decorates.listeners.DetailConentListener;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.managers.interfaces.IJavaScriptManager;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

import java.util.HashMap;

public class NameDetailContent implements IDetailContent {

    SNElement wvContent;
    Name name;
    DetailConentListener detailConentListener;
    /**
     * Type last requested for display; it starts at 0, so a first loadContent(0) does nothing.
     */
    int currentType;
    private static final String HTML_CATCH_KEY = "HTML_CATCH_KEY_{0}";
    HashMap<String, String> htmlCatch;

    @SNIOC
    INameService nameService;

    @SNIOC
    IShareManager shareManager;

    @SNIOC
    IJavaScriptManager javaScriptManager;
    /**
     * @param _wvContent                WebView
     */
    public static NameDetailContent instance(SNElement _wvContent, Name _name){
        return new NameDetailContent(_wvContent, _name);
    }

    /**
     * @param _wvContent                WebView
     */
    NameDetailContent(SNElement _wvContent, Name _name){
        this.wvContent = _wvContent;
        this.name = _name;
        this.wvContent.injectIOC(this);
    }

    @Override
    public void loadContent(int type){
        // A repeat of the current type is dropped even if its earlier fetch failed; for example,
        // loadContent(2) called twice fetches or renders only once.
        if(currentType != type){
            // Sharing leaves currentType and the cache untouched, so the previous page stays
            // current and 1000 can be requested again.
            if(type == 1000){
                share();
            }else{
                // Set before the cache check so the guard in the callback compares against the
                // newest request.
                currentType = type;

                if(htmlCatch == null){
                    htmlCatch = new HashMap<>();
                }

                final String key = this.wvContent.util.strFormat(HTML_CATCH_KEY, type);
                if(htmlCatch.containsKey(key)){
                    setHtml(htmlCatch.get(key).toString());
                }else{
                    currentType = type;

                    if(detailConentListener != null){
                        detailConentListener.onLoad();
                    }

                    // Captured so the callback can tell whether its type is still the current one.
                    final int requestedType = type;
                    nameService.getDetailHtml(type, name, new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult serviceResult) {
                            if(serviceResult.isSuccess()){
                                String html = serviceResult.getResult(String.class);
                                // Stale replies are cached too, so switching back to that type
                                // later renders it from the map.
                                if(!htmlCatch.containsKey(key)){
                                    htmlCatch.put(key, html);
                                }
                                // For example, request type 2, then type 3 before 2 replies:
                                // currentType is 3, so 2's HTML is cached but not shown.
                                if(currentType == requestedType){
                                    setHtml(html);
                                }
                            }
                        }
                    });
                }
            }
        }
    }
    void share(){
        shareManager.shareName(name.getName(), null);
    }

    @Override
    public void setDetailConentListener(DetailConentListener detailConentListener) {
        this.detailConentListener = detailConentListener;
    }

    void setHtml(String html){
        this.wvContent.webResponsive();
        // Registers javaScriptManager with the web view under the name QM before the HTML loads.
        this.wvContent.jsInterface(javaScriptManager, "QM");
        this.wvContent.loadHtml(html);
        // onLoadFinish is reported after a fixed 500 ms sleep in run(), not on a signal from the
        // page.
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

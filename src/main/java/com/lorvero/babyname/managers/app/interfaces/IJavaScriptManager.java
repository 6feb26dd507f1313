/*
 * Declares the operations handed to a web element as a script interface. NameDetailContentManager
 * passes an implementation to jsInterface under the name QM. Most parameters are Strings, so
 * numbers such as price and height arrive as text.
 */
package com.lorvero.babyname.managers.app.interfaces;

public interface IJavaScriptManager {

    String getCurrentUser();
    void unlockAllFunctions(String userId, double totalCash);

    void callTel(String tel);
    void findMaster();
    void findMaster(String key);
    void goChongMing(String name);
    void payWeidianOrder(String userId, String price);
    void share(String trackId, String className, String artileId, String title);
    void shareChongMing(String nametype, String nameValue);
    void toast(String text);
    void updateAppHomeWebSize(String height);

    /**
     * openLoading and closeLoading are a pair, so a caller that opens the loading state is
     * expected to close it.
     */
    void openLoading();
    void closeLoading();

    void goLogin();
    void qqCustomerService();
    void goLoginClose();
    void goPayOrder(String params);
    void openProduct(String id);
    void openUrlInApp(String url);
    void openImageBrowser(String url, int index);
    void setChongming(String cmType, String content, String effective_time, String expire_time);
    void clearTempFile();
}

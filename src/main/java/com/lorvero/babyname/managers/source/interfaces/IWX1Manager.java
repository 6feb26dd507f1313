/*
 * Declares product catalogue and order operations: banners, categories, home and per-category
 * product lists, product details, images, comments, orders, replies and cancellation. Each method
 * returns void, so results come back only through the AsyncManagerListener.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.WXProductModel;

public interface IWX1Manager {

    void getBanners(AsyncManagerListener listener);

    void getCates(AsyncManagerListener listener);

    void getHomeProducts(AsyncManagerListener listener);

    //获取产品列表
    void getProducts(String cateId, AsyncManagerListener listener);

    /**
     * Takes the same cateId parameter as getProducts. The signatures alone do not tell the two
     * calls apart.
     */
    void getAllProducts(String cateId, AsyncManagerListener listener);

    //获取产品详细
    void getProduct(String product_id, AsyncManagerListener listener);

    //获取产品评论列表
    void getProductComments(String product_id, int start, int size, AsyncManagerListener listener);

    //获取下单后信息与留言
    void getProductOrderInfo(String orderId, AsyncManagerListener listener);

    void getProductImages(String imageDataId, AsyncManagerListener listener);

    //获取所有商品订单列表
    void getProductOrders(AsyncManagerListener listener);

    //提交评论
    void createComment(String orderId, float grade, String comment, AsyncManagerListener listener);

    //获取评论信息
    void getProductCommentInfo(WXProductModel wxProductModel, AsyncManagerListener listener);

    void orderReplies(String orderId, AsyncManagerListener listener);

    void cancelOrder(String orderId, AsyncManagerListener listener);
}

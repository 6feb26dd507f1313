/*
 * Holds the parameters of one payment: customer, product and requirement ids, price, title, detail
 * and notify URL. It builds order ids from them. getOrderId joins the ids with a fresh timestamp
 * on every call and never stores the result. getWeDianOrderId instead uses the orderId field,
 * which only setOrderId fills, and appends six random digits from getRandNum and randomInt.
 */
package com.lorvero.babyname.models;

import com.sn.core.SNUtility;
import com.sn.main.SNManager;

import java.util.Random;

public class PayOptionModel extends BaseModel {
    public PayOptionModel(SNManager manager) {
        super(manager);
    }

    String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    String requirementId;

    public String getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(String requirementId) {
        this.requirementId = requirementId;
    }

    double price;

    public double getPrice() {
        return price;
    }

    /**
     * Converts the price to hundredths and casts to int, dropping any remainder: 12.5 gives 1250.
     */
    public int getWxPrice() {
        return (int) (price * 100);
    }

    public void setPrice(double price) {
        this.price = price;
    }

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    String notifyUrl;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOrderId() {
        // Joins the three ids and the millisecond timestamp from dateNow() with underscores. Null
        // ids appear as "null", and two calls in different milliseconds give different ids.
        return this.getCustomerId() + "_" + this.getProductId() + "_" + this.getRequirementId() + "_" + SNUtility.instance().dateNow().getTime().getTime();
    }

    public String getOrderId(String id) {
        // Same as getOrderId() with the given id inserted before the timestamp.
        return this.getCustomerId() + "_" + this.getProductId() + "_" + this.getRequirementId() + "_" + id + "_" + SNUtility.instance().dateNow().getTime().getTime();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    String orderId;

    public String getWeDianOrderId() {
        // Uses the stored orderId, not getOrderId(), so it gives "wd_null_…" until setOrderId is
        // called. Example shape: "wd_X_042917".
        return "wd_" + orderId + "_" + getRandNum(6);

    }

    // 生成 pwdLen 位随机数字
    String getRandNum(int pwdLen) {

        final int maxNum = 10;
        int i; // 生成的随机数

        int count = 0; // 已生成的位数

        String str = "";


        while (count < pwdLen) {
            i = randomInt(0, maxNum);

            // Adding 48 turns the digit 0–9 into its ASCII character '0'–'9'.
            str += String.valueOf((char) (i + 48));
            count++;
        }
        // Leading zeros are kept, and pwdLen of 0 or less returns "".
        return str;
    }

    /**
     * The result lies between min inclusive and max exclusive. max must exceed min, or
     * Random.nextInt throws IllegalArgumentException. A new Random is created on each call.
     */
    int randomInt(int min, int max) {
        Random random = new Random();
        return min + random.nextInt(max - min);
    }
}

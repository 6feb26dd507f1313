/*
 * Opening calls that come with and without an id or token argument, plus two pase overloads that
 * return a String.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface IDashiManager {
    public void openHome();
    public void openHome(String sid);

    public void openMasterList();
    public void openMasterList(String token);

    public void openCoupon();
    public void openOrder();
    public void openOrder(String orderId);

    public String pase(String title);
    public String pase(String birth,String gender);

}

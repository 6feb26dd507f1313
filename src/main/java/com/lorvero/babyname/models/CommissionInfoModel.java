/*
 * Plain model of commission account data, filled by BaseModel.fromJson. Each field names its JSON
 * key through ApiMapping, and the class adds only getters and setters.
 */
package com.lorvero.babyname.models;

import com.lorvero.babyname.annotation.ApiMapping;
import com.sn.main.SNManager;

public class CommissionInfoModel extends BaseModel {

    @ApiMapping("id")
    String id;
    @ApiMapping("openid")
    String openid;
    @ApiMapping("agenttime")
    String agenttime;
    @ApiMapping("nickname")
    String nickname;
    @ApiMapping("avatar")
    String avatar;
    /**
     * These doubles are parsed with Double.parseDouble, so "12.50" gives 12.5. A non-numeric value
     * is caught in fromJson and leaves the field at 0.0. toBody has no BodyMapping to go by, so it
     * sends ok and total under those field names, not under the commission_ keys.
     */
    @ApiMapping("commission_ok")
    double ok;
    @ApiMapping("commission_total")
    double total;
    /**
     * These ints are parsed with Integer.parseInt, so a decimal such as "3.0" fails and the field
     * stays 0.
     */
    @ApiMapping("customercount")
    int customercount;
    @ApiMapping("ordercount0")
    int ordercount0;

    public CommissionInfoModel(SNManager manager){
        super(manager);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAgenttime() {
        return agenttime;
    }

    public void setAgenttime(String agenttime) {
        this.agenttime = agenttime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getOk() {
        return ok;
    }

    public void setOk(double ok) {
        this.ok = ok;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getCustomercount() {
        return customercount;
    }

    public void setCustomercount(int customercount) {
        this.customercount = customercount;
    }

    public int getOrdercount0() {
        return ordercount0;
    }

    public void setOrdercount0(int ordercount0) {
        this.ordercount0 = ordercount0;
    }
}

package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.array;
import static com.lorvero.babyname.standin.StandInServer.fail;
import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.Accounts.User;
import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Stand-in backend, a member's own things on the api and main hosts: collected names, daily tasks,
 * spending gold on a feature, coupons, share status and invite codes. All kept per user.
 */
public class Member {

    static final int SIGN_GOLD = 10, SHARE_GOLD = 20, INVITE_GOLD = 30, INVITED_GOLD = 10;
    private final StandInServer server;
    private int nextNameId = 1, nextDiscountId = 1;

    Member(StandInServer server) {
        this.server = server;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    User user(Request r, String key) {
        return server.accounts.users.get(r.get(key));
    }

    /** Gold price of a feature: the exchange list of the start data, and 100 for one single score (17). */
    static int cost(int id) throws Exception {
        if (id == 17) return 100;
        JSONArray list = AppData.data(false).getJSONArray("goldExchanges");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) return list.getJSONObject(i).getInt("cost");
        }
        return -1;
    }

    synchronized String checkout(User u, int id) throws Exception {
        int cost = cost(id);
        if (cost < 0) {
            return fail("该功能不能用金币兑换");
        }
        if (id != 17 && (u.permissions.contains(id) || u.permissions.contains(200))) {
            return fail("您已解锁该功能");
        }
        if (u.gold < cost) {
            return fail("金币不足，请先充值");
        }
        u.gold -= cost;
        if (id != 17) {
            u.permissions.add(id);
        }
        if (id == 200) {
            // Unlocking everything brings a coupon for the master-naming shop.
            u.discounts.add(obj("customerdiscountid", nextDiscountId++, "discountcount", 1, "name", "大师起名优惠券",
                    "description", "满100元减20元", "usepercentage", false, "discountpercentage", 0,
                    "needamount", 100, "discountamount", 20));
        }
        return ok("兑换成功", "兑换成功，消耗" + cost + "金币");
    }

    synchronized String doTask(User u, int task) {
        String day = today();
        if (task == 0) {
            if (day.equals(u.signDay)) return ok("", "今天已经签到过了，明天再来吧");
            u.signDay = day;
            u.gold += SIGN_GOLD;
            return ok("", "签到成功，获得" + SIGN_GOLD + "金币");
        }
        if (task == 2) {
            if (day.equals(u.shareDay)) return ok("", "今天的分享任务已完成");
            u.shareDay = day;
            u.gold += SHARE_GOLD;
            return ok("", "分享成功，获得" + SHARE_GOLD + "金币");
        }
        return fail("未知的任务");
    }

    synchronized String addName(User u, Request r) throws Exception {
        for (JSONObject n : u.names) {
            if (n.getString("FirstName").equals(r.get("FirstName")) && n.getString("LastName").equals(r.get("LastName"))) {
                return ok(0);
            }
        }
        int id = nextNameId++;
        JSONObject n = obj("Id", id, "FirstName", r.get("FirstName"), "LastName", r.get("LastName"),
                "Name", r.get("FirstName") + r.get("LastName"), "Date", r.get("Date"), "Time", r.get("Time"),
                "Gender", r.getInt("Gender", 1), "WugeScore", r.get("WugeScore"), "ZhouyiScore", r.get("ZhouyiScore"),
                "BaziScore", r.get("BaziScore"), "Mode", r.get("Mode"), "Title", r.get("Title"));
        if (r.params.containsKey("Content")) {
            n.put("Stanza", r.get("Content"));
        }
        u.names.add(n);
        return ok(id);
    }

    synchronized String invite(User u, String code) {
        User inviter = server.accounts.users.get(code);
        if (!u.invitedBy.isEmpty()) return obj("status", 0, "Message", "您已经填写过邀请码").toString();
        if (inviter == null || inviter == u) return obj("status", 0, "Message", "邀请码不正确").toString();
        u.invitedBy = code;
        u.gold += INVITED_GOLD;
        inviter.invites++;
        inviter.gold += INVITE_GOLD;
        server.accounts.addMessage(inviter, 1, "邀请成功", u.nickname + "接受了您的邀请，奖励" + INVITE_GOLD + "金币", "");
        return obj("status", 1, "Message", "填写成功，获得" + INVITED_GOLD + "金币").toString();
    }

    String answer(Request r) throws Exception {
        String day = today();
        User u = user(r, r.params.containsKey("uid") ? "uid" : r.params.containsKey("CustomerId") ? "CustomerId" : "customerId");
        String what = r.last();
        if (what.equals("removefrommynamecollectionsbyid")) {
            synchronized (this) {
                for (User each : server.accounts.users.values()) {
                    for (Iterator<JSONObject> it = each.names.iterator(); it.hasNext(); ) {
                        if (it.next().optString("Id").equals(r.get("id"))) it.remove();
                    }
                }
            }
            return ok("");
        }
        if (what.equals("unlocksenddiscount")) return AppData.H5 + "static/coupon.png";
        boolean main = "main".equals(r.host);
        if (u == null) return main ? obj("status", 0, "Message", "用户不存在").toString() : fail("用户不存在");
        switch (what) {
            case "getmynamecollections":
                return ok(new JSONArray(u.names));
            case "addtomynamecollections":
                return addName(u, r);
            case "gettasksstatus":
                Community c = server.community;
                return ok(array(obj("taskId", 0, "status", day.equals(u.signDay)), obj("taskId", 1, "status", c.count(u.id, false)),
                        obj("taskId", 2, "status", day.equals(u.shareDay)), obj("taskId", 3, "status", c.count(u.id, true)),
                        obj("taskId", 4, "status", u.invites), obj("taskId", 5, "status", false), obj("taskId", 6, "status", false)));
            case "dotask":
                return doTask(u, r.getInt("taskTypeId", -1));
            case "checkout":
                return checkout(u, r.getInt("babyNameTypeId", -1));
            case "getmydiscounts":
                return ok(new JSONArray(u.discounts));
            case "isinvitewithcode":
                return u.invitedBy.isEmpty() ? obj("status", 0, "Message", "").toString()
                        : obj("status", 1, "Message", "您已填写邀请码：" + u.invitedBy).toString();
            case "invitewithcode":
                return invite(u, r.get("code").trim());
            default:
                // shareappstatus / sharewxappstatus: only the app share is a server task (DoTask 2).
                return ok(obj("finish", !what.contains("wx") && day.equals(u.shareDay), "gold", SHARE_GOLD));
        }
    }

    void register() {
        Route route = new Route() {
            public String answer(Request r) throws Exception {
                return Member.this.answer(r);
            }
        };
        String me = "/index.php/api/me/";
        server.route("api", route, me + "getMyNameCollections", me + "AddToMyNameCollections", me + "RemoveFromMyNameCollectionsById",
                me + "getTasksStatus", me + "DoTask", me + "Checkout", me + "getMyDiscounts", "/api/app/unlockSendDiscount",
                "/index.php/api/customer/shareappstatus", "/index.php/api/customer/sharewxappstatus");
        server.route("main", route, "/api/v1/Customer/IsInviteWithCode", "/api/v1/Customer/InviteWithCode");
    }
}

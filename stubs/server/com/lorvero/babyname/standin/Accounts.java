/*
 * Serves the api host's account, SMS-code, sign-in, binding, gold and message-centre routes, plus
 * the community auth route, entirely from this object's maps and counters. No SMS or mail leaves
 * it: sendCode only stores the code and prints it, and ForgetPassword only prints a notice. Routes
 * look users up by phone, email, username or an openid key through find and answer through the
 * server's ok and fail helpers. Every account comes from create, which numbers users upward from
 * 10001, draws a random hex token and posts a welcome message.
 */
package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.StandInServer.array;
import static com.lorvero.babyname.standin.StandInServer.fail;
import static com.lorvero.babyname.standin.StandInServer.obj;
import static com.lorvero.babyname.standin.StandInServer.ok;

import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in backend, part one: accounts, SMS codes, sign-in, binding, gold and the message centre. */
public class Accounts {

    /** One customer as the api host keeps it. */
    public static class User {
        public String id;
        public String username = "";
        public String nickname = "";
        public String password = "";
        public String phone = "";
        public String email = "";
        public String avatar = "";
        public String token;
        public int type;
        public final Map<String, String> openIds = new LinkedHashMap<String, String>();
        public int gold;
        public final List<Integer> permissions = new ArrayList<Integer>();
        public final List<JSONObject> messages = new ArrayList<JSONObject>();
        /** Collected names, the days of the last sign-in and share task, who invited this user. */
        public final List<JSONObject> names = new ArrayList<JSONObject>();
        public String signDay = "", shareDay = "", invitedBy = "";
        public int invites;
        /** Whether the app asks this user for an app-store rating (the task list then shows it). */
        public boolean forceReview;
        public final List<JSONObject> discounts = new ArrayList<JSONObject>();
        /** Lessons owned, by lesson id, with the time they were bought. */
        public final Map<String, String> lessons = new LinkedHashMap<String, String>();
    }

    private final StandInServer server;
    private int nextId = 10001;
    private int nextMessageId = 1;
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    /** The last SMS code sent, by purpose and phone ("register:138…"); shown in the log. */
    public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();

    Accounts(StandInServer server) {
        this.server = server;
    }

    public synchronized User create(String nickname) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.nickname = nickname;
        u.token = Long.toHexString(server.random.nextLong());
        users.put(u.id, u);
        addMessage(u, 1, "欢迎使用", "欢迎来到起名，祝您为宝宝起个好名字。", "");
        return u;
    }

    public synchronized JSONObject addMessage(User u, int type, String title, String content, String info) {
        JSONObject m = obj("id", String.valueOf(nextMessageId++), "messageType", type, "title", title,
                "content", content, "customeInfo", info, "readStatus", 0,
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.messages.add(m);
        return m;
    }

    User find(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            String v = "phone".equals(field) ? u.phone : "email".equals(field) ? u.email
                    : "username".equals(field) ? u.username : u.openIds.get(field);
            if (value.equals(v)) {
                return u;
            }
        }
        return null;
    }

    public JSONObject toJson(User u) throws Exception {
        JSONArray perms = new JSONArray();
        for (Integer p : u.permissions) {
            perms.put(obj("BabyNameTypeId", p));
        }
        return obj("Id", u.id, "permissions", perms, "type", u.type, "token", u.token,
                "username", u.username, "nicheng", u.nickname, "avatar", u.avatar, "password", u.password,
                "phone", u.phone, "email", u.email, "goldNum", String.valueOf(u.gold),
                "qq_openId", str(u.openIds.get("qq")), "wechat_openId", str(u.openIds.get("wechat")),
                "sina_openId", str(u.openIds.get("sina")), "isSupportAd", 0, "isAndroidReview", 0,
                "isAndroidForceReview", u.forceReview ? 1 : 0, "isForceReview", 0, "isSupportDashi", 1);
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    /** Sends a code: a phone of 11 digits gets a fresh 6-digit code, printed to the log. */
    private String sendCode(String purpose, String phone) {
        if (!phone.matches("\\d{11}")) {
            return fail("手机号码格式不正确");
        }
        String code = String.valueOf(100000 + server.random.nextInt(900000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("[stand-in] SMS " + purpose + " code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    private boolean codeMatches(String purpose, String phone, String code) {
        String sent = smsCodes.get(purpose + ":" + phone);
        return sent != null && sent.equals(code);
    }

    void register() {
        server.route("api", "/index.php/api/customer/login", new Route() {
            public String answer(Request r) throws Exception {
                String name = r.get("username");
                User u = find("phone", name);
                if (u == null) u = find("email", name);
                if (u == null) u = find("username", name);
                if (u == null || u.password.isEmpty() || !u.password.equals(r.get("password"))) {
                    return fail("用户名或密码错误");
                }
                return ok(toJson(u));
            }
        });
        server.route("api", "/index.php/api/customer/loginForThird", new Route() {
            public String answer(Request r) throws Exception {
                String key = "type" + r.get("type");
                User u = find(key, r.get("openid"));
                if (u == null) {
                    u = create(r.get("nicheng"));
                    u.type = r.getInt("type", 4);
                    u.avatar = r.get("avatar");
                    u.openIds.put(key, r.get("openid"));
                }
                return ok(toJson(u));
            }
        });
        server.route("api", "/index.php/api/customer/getCustomerById", new Route() {
            public String answer(Request r) throws Exception {
                User u = users.get(r.get("id"));
                return u == null ? fail("用户不存在") : ok(toJson(u));
            }
        });
        server.route("api", "/index.php/api/Verification/smsregistercode", new Route() {
            public String answer(Request r) {
                return find("phone", r.get("phone")) != null ? fail("该手机号已注册") : sendCode("register", r.get("phone"));
            }
        });
        server.route("api", "/index.php/api/Verification/smsbindcode", new Route() {
            public String answer(Request r) {
                return find("phone", r.get("phone")) != null ? fail("该手机号已绑定") : sendCode("bind", r.get("phone"));
            }
        });
        server.route("api", "/index.php/api/Verification/smsresetpasswordcode", new Route() {
            public String answer(Request r) {
                return find("phone", r.get("phone")) == null ? fail("该手机号未注册") : sendCode("reset", r.get("phone"));
            }
        });
        server.route("api", "/index.php/api/customer/registerPhone", new Route() {
            public String answer(Request r) throws Exception {
                String phone = r.get("username");
                if (!codeMatches("register", phone, r.get("code"))) {
                    return fail("验证码错误");
                }
                if (find("phone", phone) != null) {
                    return fail("该手机号已注册");
                }
                User u = create(r.get("nicheng"));
                u.phone = phone;
                u.username = phone;
                u.password = r.get("password");
                smsCodes.remove("register:" + phone);
                return ok(toJson(u));
            }
        });
        server.route("api", "/index.php/api/customer/bindPhone", new Route() {
            public String answer(Request r) {
                User u = users.get(r.get("uid"));
                String phone = r.get("phone");
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!codeMatches("bind", phone, r.get("code"))) {
                    return fail("验证码错误");
                }
                u.phone = phone;
                u.username = phone;
                u.password = r.get("password");
                smsCodes.remove("bind:" + phone);
                return ok("", "绑定成功");
            }
        });
        server.route("api", "/index.php/api/customer/resetPassword", new Route() {
            public String answer(Request r) {
                String phone = r.get("username");
                User u = find("phone", phone);
                if (u == null || !codeMatches("reset", phone, r.get("code"))) {
                    return fail("验证码错误");
                }
                u.password = r.get("password");
                smsCodes.remove("reset:" + phone);
                return ok("密码已重置");
            }
        });
        server.route("api", "/index.php/api/customer/ForgetPassword", new Route() {
            public String answer(Request r) {
                User u = find("email", r.get("username"));
                if (u == null) {
                    return fail("0");
                }
                System.out.println("[stand-in] password mail sent to " + u.email);
                return ok("密码已发送到您的邮箱");
            }
        });
        server.route("api", "/index.php/api/customer/changePwdByOldPwd", new Route() {
            public String answer(Request r) {
                String name = r.get("username");
                User u = find("phone", name);
                if (u == null) u = find("username", name);
                if (u == null || !u.password.equals(r.get("oldpassword"))) {
                    return fail("原密码错误");
                }
                u.password = r.get("newpassword");
                return ok("修改成功");
            }
        });
        server.route("api", "/index.php/api/me/BindingInfo", new Route() {
            public String answer(Request r) {
                User u = users.get(r.get("customerId"));
                if (u == null) {
                    return fail("用户不存在");
                }
                String type = r.get("type");
                if (find(type, r.get("openId")) != null) {
                    return fail("该账号已绑定其他用户");
                }
                u.openIds.put(type, r.get("openId"));
                return ok("绑定成功");
            }
        });
        server.route("api", "/index.php/api/me/GetMyTotalCoins", new Route() {
            public String answer(Request r) {
                User u = users.get(r.get("customerId"));
                return u == null ? fail("用户不存在") : ok(String.valueOf(u.gold));
            }
        });
        server.route("api", "/index.php/api/me/MessageCenter", new Route() {
            public String answer(Request r) {
                User u = users.get(r.get("customerId"));
                if (u == null) {
                    return fail("用户不存在");
                }
                int type = r.getInt("messageType", 0);
                JSONArray list = new JSONArray();
                synchronized (Accounts.this) {
                    for (JSONObject m : u.messages) {
                        if (m.optInt("readStatus") == 0 && (type == 0 || m.optInt("messageType") == type)) {
                            list.put(m);
                        }
                    }
                }
                return ok(list);
            }
        });
        server.route("api", "/index.php/api/me/ReadMessage", new Route() {
            public String answer(Request r) throws Exception {
                User u = users.get(r.get("customerId"));
                if (u == null) {
                    return fail("用户不存在");
                }
                synchronized (Accounts.this) {
                    for (JSONObject m : u.messages) {
                        if (m.optString("id").equals(r.get("messageId"))) {
                            m.put("readStatus", 1);
                        }
                    }
                }
                return ok("");
            }
        });
        server.route("api", "/index.php/api/me/CleanAllMessages", new Route() {
            public String answer(Request r) throws Exception {
                User u = users.get(r.get("customerId"));
                if (u == null) {
                    return fail("用户不存在");
                }
                int type = r.getInt("messageType", 0);
                synchronized (Accounts.this) {
                    for (JSONObject m : u.messages) {
                        if (type == 0 || m.optInt("messageType") == type) {
                            m.put("readStatus", 1);
                        }
                    }
                }
                return ok("");
            }
        });
        server.route("sns", "qmuser/auth", new Route() {
            public String answer(Request r) {
                // The community keeps its own user number for each openid.
                return obj("userId", Math.abs(r.get("openid").hashCode() % 100000) + 1).toString();
            }
        });
    }
}

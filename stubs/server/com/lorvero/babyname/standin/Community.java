/*
 * Answers the community host's routes by switching on the request's last path segment. Topics are
 * held in one in-memory list, newest first, and the constructor seeds it with a fixed promotion
 * post and the sample posts. list picks topics by kind, and slice pages them into JSON. The H5
 * handlers render HTML through Pages.page, or set a redirect after a post. Any segment the switch
 * does not handle goes to the key-value cache map.
 */
package com.lorvero.babyname.standin;

import static com.lorvero.babyname.standin.Pages.esc;
import static com.lorvero.babyname.standin.Pages.page;
import static com.lorvero.babyname.standin.StandInServer.obj;

import com.lorvero.babyname.standin.Accounts.User;
import com.lorvero.babyname.standin.StandInServer.Request;
import com.lorvero.babyname.standin.StandInServer.Route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend, the community host "sns" (raw JSON, routed by mod/act): topics and their
 * replies, masters and who follows them, the task checks, videos, the key-value cache and the
 * community's own H5 pages (post, reply, publish, board, user, my lists). Posts, replies, follows,
 * clicks and cache values are kept; a writer is known by the SNS token of the page's URL and, when
 * the page's script could read it from the app, by the app user id.
 */
public class Community {

    static final String WID = "9";
    static final String[][] MASTERS = {{"李大师", "起名二十年，擅长诗词起名"}, {"王大师", "精研八字五行"},
            {"张大师", "周易卦象起名"}, {"陈大师", "公司与品牌起名"}};
    static final String[][] SEED = {
            {"0", "宝宝起名先看八字喜用神", "八字中最缺的五行就是喜用神，名字用字的五行宜补其不足。"},
            {"1", "三才五格怎么算", "天格为姓氏笔画加一，人格为姓与名首字笔画之和，地格为名字笔画之和。"},
            {"2", "诗经里的好名字", "蒹葭苍苍，白露为霜。取“蒹葭”之意，清雅脱俗。"},
            {"3", "起名要避开的几个误区", "生僻字、谐音不雅、多音字都会给孩子带来困扰。"},
            {"0", "名字的声调搭配", "平仄相间读起来朗朗上口，末字用平声更显响亮。"},
            {"1", "五行属水的好字", "浩、泽、涵、沐、清都是五行属水的常用名字用字。"},
            {"2", "周易卦象与名字", "以姓氏笔画为上卦、名字笔画为下卦，可得名字的本卦。"},
            {"3", "双胞胎起名技巧", "可以用同一个字做限定字，另一字取意相近或相对。"}};

    /** One topic and its replies; token and user are the writer's, kept for the task checks. */
    static class Topic {
        int id, click;
        String wid = WID, title, content, uid, uname, avatar, master = "", token = "", user = "", date;
        final List<String[]> replies = new ArrayList<String[]>();   // token, user, name, content, date

        JSONObject json() {
            return obj("post_id", String.valueOf(id), "title", title, "content", content,
                    "pic_url", AppData.H5 + "static/topic" + (id % 4 + 1) + ".png", "uid", uid, "uname", uname,
                    "avatar", avatar, "auth_master", master, "click", String.valueOf(click),
                    "comment", String.valueOf(replies.size()), "date", date);
        }
    }

    private final StandInServer server;
    final List<Topic> topics = new ArrayList<Topic>();
    final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
    public final Map<String, String> cache = new HashMap<String, String>();
    private int nextId = 1001;

    Community(StandInServer server) {
        this.server = server;
        // The post the commission screen's 推广助手 opens, older than every other.
        add("推广助手：邀请好友赚佣金", "在分销中心打开推广二维码，把链接分享给好友；好友注册并下单后，您即可获得佣金。",
                "1", MASTERS[0][0], "认证起名大师", "", "").id = 4265;
        for (String[] s : SEED) {
            int m = Integer.parseInt(s[0]);
            add(s[1], s[2], String.valueOf(m + 1), MASTERS[m][0], "认证起名大师", "", "");
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String openid(String masterUid) {
        return "MASTER" + masterUid;
    }

    synchronized Topic add(String title, String content, String uid, String uname, String master, String token, String user) {
        Topic t = new Topic();
        t.id = nextId++;
        t.title = title;
        t.content = content;
        t.uid = uid;
        t.uname = uname;
        t.master = master;
        t.token = token;
        t.user = user;
        t.avatar = AppData.H5 + "static/" + (master.isEmpty() ? "avatar" : "master" + uid) + ".png";
        t.date = now();
        topics.add(0, t);
        return t;
    }

    synchronized Topic find(String id) {
        for (Topic t : topics) {
            if (String.valueOf(t.id).equals(id)) return t;
        }
        return null;
    }

    /** How many topics (or replies) an app user has written, for the post and reply tasks. */
    synchronized int count(String user, boolean replies) {
        int n = 0;
        for (Topic t : topics) {
            if (!replies && user.equals(t.user)) n++;
            for (String[] rp : t.replies) {
                if (replies && user.equals(rp[1])) n++;
            }
        }
        return n;
    }

    /** "1" when the token wrote a topic (or a reply) today. */
    synchronized String doneToday(String token, boolean replies) {
        String day = now().substring(0, 10);
        for (Topic t : topics) {
            if (!replies && token.equals(t.token) && t.date.startsWith(day)) return "1";
            for (String[] rp : t.replies) {
                if (replies && token.equals(rp[0]) && rp[4].startsWith(day)) return "1";
            }
        }
        return "0";
    }

    /** Kinds of list: all, master, user, follow, hot, of one master. */
    synchronized List<Topic> list(String kind, String arg) {
        List<Topic> out = new ArrayList<Topic>();
        Set<String> followed = follows.get(arg);
        for (Topic t : topics) {
            boolean take = "all".equals(kind) || "hot".equals(kind)
                    || ("master".equals(kind) && !t.master.isEmpty()) || ("user".equals(kind) && t.master.isEmpty())
                    || ("follow".equals(kind) && followed != null && followed.contains(t.uid))
                    || ("of".equals(kind) && !t.master.isEmpty() && openid(t.uid).equals(arg));
            if (take) out.add(t);
        }
        if ("hot".equals(kind)) {
            Collections.sort(out, new Comparator<Topic>() {
                public int compare(Topic a, Topic b) {
                    return (b.click + b.replies.size() * 5) - (a.click + a.replies.size() * 5);
                }
            });
        }
        return out;
    }

    static String slice(List<Topic> list, Request r) {
        int size = Math.max(1, r.getInt("pageSize", 10)), page = Math.max(1, r.getInt("page", 1));
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            a.put(list.get(i).json());
        }
        return a.toString();
    }

    static boolean anonymous(String token) {
        return token.isEmpty() || "100".equals(token);
    }

    /** The app user id the page's script sent, if it names a known user. */
    String userOf(Request r) {
        User u = server.accounts.users.get(r.get("uid"));
        return u == null ? "" : u.id;
    }

    String nameOf(String user) {
        User u = server.accounts.users.get(user);
        return u == null || u.nickname.isEmpty() ? "网友" : u.nickname;
    }

    String link(String act, String query, String text) {
        return "<a href=\"http://sns.babyname.example/index.php?app=w3g&mod=Category&act=" + act + query + "\">"
                + esc(text) + "</a>";
    }

    String topicList(List<Topic> list) {
        StringBuilder b = new StringBuilder("<ul>");
        for (Topic t : list) {
            b.append("<li>").append(link("detail", "&post_id=" + t.id, t.title)).append(" <small>")
                    .append(esc(t.uname)).append(" · ").append(t.replies.size()).append("回复</small></li>");
        }
        return b.append("</ul>").toString();
    }

    /** A form that posts back to its own page; its script adds the app user id from QM. */
    static String form(String fields, String button) {
        return "<form method=\"post\">" + fields + "<input type=\"hidden\" name=\"uid\" id=\"uid\">"
                + "<button type=\"submit\">" + button + "</button></form><script>try{document.getElementById('uid')"
                + ".value=(function(u){return u.Id||u.id||'';})(JSON.parse(QM.getCurrentUser()));}catch(e){}</script>";
    }

    String detail(Request r) {
        Topic t = find(r.get("post_id"));
        if (t == null) return page("帖子不存在", "<p>帖子不存在或已删除</p>");
        StringBuilder b = new StringBuilder();
        synchronized (this) {
            t.click++;
            b.append("<h2>").append(esc(t.title)).append("</h2><p>").append(link("user", "&uid=" + t.uid, t.uname))
                    .append(" ").append(t.date).append("</p><p>").append(esc(t.content)).append("</p><h3>回复</h3>");
            for (String[] rp : t.replies) {
                b.append("<p><b>").append(esc(rp[2])).append("</b>：").append(esc(rp[3])).append("</p>");
            }
        }
        b.append(link("reply", "&post_id=" + t.id, "我要回复"));
        return page(t.title, b.toString());
    }

    String reply(Request r) {
        Topic t = find(r.get("post_id"));
        String token = r.get("token");
        if (t == null || anonymous(token)) return page("回复", "<p>" + (t == null ? "帖子不存在" : "请先登录") + "</p>");
        if ("POST".equals(r.method) && !r.get("content").trim().isEmpty()) {
            String user = userOf(r);
            synchronized (this) {
                t.replies.add(new String[]{token, user, nameOf(user), r.get("content").trim(), now()});
            }
            User owner = server.accounts.users.get(t.user);
            if (owner != null && !t.user.equals(user)) {
                server.accounts.addMessage(owner, 4, "收到新回复", nameOf(user) + "回复了您的帖子：" + t.title, "");
            }
            r.redirect = "http://sns.babyname.example/index.php?app=w3g&mod=Category&act=detail&post_id=" + t.id;
            return "";
        }
        return page("回复：" + t.title, form("<textarea name=\"content\" placeholder=\"说点什么\"></textarea>", "回复"));
    }

    String publish(Request r) {
        String token = r.get("token");
        if (anonymous(token)) return page("发帖", "<p>请先登录</p>");
        if ("POST".equals(r.method) && !r.get("title").trim().isEmpty()) {
            String user = userOf(r);
            add(r.get("title").trim(), r.get("content").trim(), "u" + (user.isEmpty() ? Math.abs(token.hashCode()) : user),
                    nameOf(user), "", token, user);
            r.redirect = "http://sns.babyname.example/index.php?app=w3g&mod=Category&act=show&wid=" + r.get("weiba_id");
            return "";
        }
        return page("发帖", form("<input name=\"title\" placeholder=\"标题\"><textarea name=\"content\" placeholder=\"内容\"></textarea>", "发表"));
    }

    String userPage(Request r) {
        String uid = r.get("uid"), token = r.get("token");
        if ("POST".equals(r.method) && !anonymous(token)) {
            synchronized (this) {
                Set<String> set = follows.get(token);
                if (set == null) follows.put(token, set = new HashSet<String>());
                if (!set.remove(uid)) set.add(uid);
            }
            r.redirect = "http://sns.babyname.example/index.php?app=w3g&mod=Category&uid=" + uid + "&act=user&token=" + token;
            return "";
        }
        List<Topic> mine = new ArrayList<Topic>();
        String name = "网友";
        synchronized (this) {
            for (Topic t : topics) {
                if (t.uid.equals(uid)) {
                    mine.add(t);
                    name = t.uname;
                }
            }
        }
        boolean followed = follows.containsKey(token) && follows.get(token).contains(uid);
        return page(name, "<h2>" + esc(name) + "</h2>" + (anonymous(token) ? ""
                : "<form method=\"post\"><button type=\"submit\">" + (followed ? "取消关注" : "关注") + "</button></form>")
                + topicList(mine));
    }

    String my(Request r) {
        String type = r.get("type"), token = r.get("token");
        if (anonymous(token)) return page("我的", "<p>请先登录</p>");
        List<Topic> list = new ArrayList<Topic>();
        synchronized (this) {
            Set<String> followed = follows.get(token);
            for (Topic t : topics) {
                boolean mine = token.equals(t.token), replied = false, repliedToMe = false;
                for (String[] rp : t.replies) {
                    replied |= token.equals(rp[0]);
                    repliedToMe |= mine && !token.equals(rp[0]);
                }
                if (("myPost".equals(type) && mine) || (("myReply".equals(type) || "mySendReply".equals(type)) && replied)
                        || ("myReceiveReply".equals(type) && repliedToMe)
                        || ("myFavorite".equals(type) && followed != null && followed.contains(t.uid))) {
                    list.add(t);
                }
            }
        }
        return page("我的话题", list.isEmpty() ? "<p>暂无内容</p>" : topicList(list));
    }

    String answer(Request r) {
        String what = r.last(), token = r.get("token");
        switch (what) {
            case "topic":
                return slice(list("all", ""), r);
            case "topic_master":
                return slice(list("master", ""), r);
            case "topic_user_shared":
                return slice(list("user", ""), r);
            case "topic_user_follow":
                return slice(list("follow", token), r);
            case "topic_recommend_more":
                return slice(list("hot", ""), r);
            case "master_topic":
                return slice(list("of", r.get("openid")), r);
            case "topic_recommend":
                r.params.put("pageSize", "5");
                r.params.put("page", "1");
                return slice(list("hot", ""), r);
            case "topic_count":
                return obj("count", list("all", "").size()).toString();
            case "master_topic_count":
                return obj("count", list("of", r.get("openid")).size()).toString();
            case "get_master":
                JSONArray a = new JSONArray();
                int size = Math.max(1, r.getInt("pageSize", 10)), page = Math.max(1, r.getInt("page", 1));
                for (int i = (page - 1) * size; i < MASTERS.length && i < page * size; i++) {
                    a.put(obj("uid", String.valueOf(i + 1), "uname", MASTERS[i][0], "auth_master", MASTERS[i][1],
                            "avatar", AppData.H5 + "static/master" + (i + 1) + ".png"));
                }
                return a.toString();
            case "iscompleteposttask":
                return doneToday(token, false);
            case "iscompletereplytask":
                return doneToday(token, true);
            case "iscompletefollow":
                synchronized (this) {
                    return follows.containsKey(token) && !follows.get(token).isEmpty() ? "1" : "0";
                }
            case "video_topic":
                List<JSONObject> all = Lessons.videos();
                JSONArray v = new JSONArray();
                int vs = Math.max(1, r.getInt("pageSize", 20)), vp = Math.max(1, r.getInt("page", 1));
                for (int i = (vp - 1) * vs; i < all.size() && i < vp * vs; i++) v.put(all.get(i));
                return v.toString();
            case "detail":
                return detail(r);
            case "reply":
                return reply(r);
            case "publish":
                return publish(r);
            case "show":
                return page("起名交流", link("publish", "&weiba_id=" + r.get("wid"), "发帖") + topicList(list("all", "")));
            case "user":
                return userPage(r);
            case "my":
                return my(r);
        }
        synchronized (cache) {
            String key = r.get("key"), value = cache.get(key);
            if (what.equals("read_cache")) return value == null ? "" : obj("key", key, "value", value).toString();
            if (what.equals("write_cache")) cache.put(key, r.get("value"));
            else cache.remove(key);
            return obj("state", 1).toString();
        }
    }

    void register() {
        Route route = new Route() {
            public String answer(Request r) {
                return Community.this.answer(r);
            }
        };
        server.route("sns", route, "api/topic", "api/topic_master", "api/topic_user_shared", "api/topic_user_follow",
                "api/topic_recommend_more", "api/master_topic", "api/topic_recommend", "api/topic_count", "api/master_topic_count",
                "api/get_master", "category/isCompletePostTask", "category/isCompleteReplyTask", "api/isCompleteFollow",
                "api/video_topic", "api/read_cache", "api/write_cache", "api/remove_cache", "category/detail", "category/reply",
                "category/publish", "category/show", "category/user", "category/my");
    }
}

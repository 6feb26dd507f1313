package com.lorvero.babyname.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backends (the api, sns, naming-engine and other hosts that
 * cores/configs/APIConfig names). None of them exists here, so this one in-memory server answers
 * them all on 127.0.0.1. The app reaches it through the JVM proxy setting
 * (http.proxyHost/http.proxyPort): every request arrives with its full URL and is answered by host
 * and path. Accounts, sessions, codes, collected names, messages, gold, tasks, orders and cache
 * values are kept and read back; it never marks an order or purchase paid by itself.
 */
public class StandInServer {

    /** A request as the handlers see it: host alias, normalised path and the merged parameters. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> params = new LinkedHashMap<String, String>();
        /** The caller's address; a route may answer with a redirect or binary content instead of text. */
        public String remote;
        public String redirect;
        public byte[] bytes;
        public String contentType;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The last part of the path (sns: the act), lower case, for a route serving several paths. */
        public String last() {
            return ("sns".equals(host) ? get("act") : path.substring(path.lastIndexOf('/') + 1)).toLowerCase();
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** Answers one route. */
    public interface Route {
        String answer(Request request) throws Exception;
    }

    private static final Map<String, String> HOSTS = new HashMap<String, String>();

    static {
        HOSTS.put("api.babyname.example", "api");
        HOSTS.put("sns.babyname.example", "sns");
        HOSTS.put("www.babyname.example", "main");
        HOSTS.put("203.0.113.10", "lor");
        HOSTS.put("tuan.babyname.example", "tuan");
        HOSTS.put("appmaster.babyname.example", "h5");
        HOSTS.put("weixin001.babyname.example", "wx1");
    }

    private HttpServer server;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** Every request served, as "host path", for tests and the start's log. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    public final Accounts accounts = new Accounts(this);
    public final Member member = new Member(this);
    public final Community community = new Community(this);
    final Random random = new Random();

    /** Starts on a free loopback port and points the JVM's HTTP proxy setting at it. */
    public static StandInServer startAsProxy() throws IOException {
        StandInServer s = new StandInServer();
        s.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.setProperty("http.nonProxyHosts", "");
        return s;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        accounts.register();
        AppData.register(this);
        Naming.register(this);
        member.register();
        community.register();
        Shop.register(this);
        Lessons.register(this);
        Pages.register(this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a route: host alias ("api", "sns", "lor", …) and a path (sns: "mod/act"). */
    public void route(String host, String path, Route route) {
        routes.put(host + " " + path.toLowerCase(), route);
    }

    /** Registers one route for several paths of a host. */
    public void route(String host, Route route, String... paths) {
        for (String p : paths) {
            route(host, p, route);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        Request request = new Request();
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            request.method = exchange.getRequestMethod();
            request.remote = exchange.getRemoteAddress().getAddress().getHostAddress();
            request.host = HOSTS.containsKey(host) ? HOSTS.get(host) : host;
            request.path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/+", "/");
            parse(uri.getRawQuery(), request.params, false);
            if ("POST".equals(request.method)) {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params, true);
            }
            String key = request.host + " " + request.path.toLowerCase();
            if ("sns".equals(request.host)) {
                key = "sns " + (request.get("mod") + "/" + request.get("act")).toLowerCase();
            }
            log.add(key);
            Route route = routes.get(key);
            if (route == null) {
                // A route for "<folder>/*" answers every file of that folder.
                route = routes.get(key.substring(0, key.lastIndexOf('/') + 1) + "*");
            }
            if (route == null) {
                status = 404;
                body = "no such page: " + key;
                System.out.println("[stand-in] 404 " + key);
            } else {
                body = route.answer(request);
            }
        } catch (Throwable e) {
            status = 500;
            body = String.valueOf(e);
            e.printStackTrace();
        }
        byte[] bytes = request.bytes != null ? request.bytes : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", request.contentType != null ? request.contentType
                : body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (request.redirect != null) {
            status = 302;
            exchange.getResponseHeaders().set("Location", request.redirect);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A query keeps '+' as it is; a form body (application/x-www-form-urlencoded) reads '+' as a space. */
    private static void parse(String raw, Map<String, String> into, boolean form) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(form ? v : v.replace("+", "%2B"), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The api host's envelope, success: {"code":0,"msg":"ok","message":"ok","data":…}. */
    public static String ok(Object data) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", 0).put("msg", "ok").put("message", "ok").put("data", data == null ? "" : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** The api host's envelope, success with a message of its own. */
    public static String ok(Object data, String message) {
        try {
            return new JSONObject(ok(data)).put("msg", message).put("message", message).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The api host's envelope, failure with a message. */
    public static String fail(String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", 1).put("msg", message).put("message", message).put("data", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONArray array(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }
}

/*
 * Answers each path from static in-memory state: start creates the server once per JVM and
 * registers one handler per path; each handler reads query and body fields, records the form under
 * its path, then computes the JSON answer while holding the class lock. Log-in routes read and
 * update loginUsers and the settable loginConfig, advert and notice, and nothing is ever reset, so
 * callers count forms from a starting size and use new account names.
 */
package com.ixtalio.taro.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in for the SDK's servers (atta report server, msdk server, log-in server) on
 * 127.0.0.1:18080. It works out each answer from what it is sent, and keeps every form it was
 * sent, by path, so that a run can read it back. An answer of null is a 404.
 */
public class StandInServer {
    public static final int PORT = 18080;
    public static final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();

    private static final Gson gson = new Gson();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        route("/atta/report", form -> "{\"ret\":0}");
        route("/msdk/verifyToken", StandInServer::verifyToken);
        route("/msdk/order", StandInServer::createOrder);
        route("/login/register", StandInServer::register);
        route("/login/passwordLogin", StandInServer::passwordLogin);
        route("/login/tokenLogin", StandInServer::tokenLogin);
        route("/login/boxLogin", StandInServer::boxLogin);
        route("/login/config", form -> state(1, "", loginConfig));
        route("/login/agreement", form -> state(1, "", Map.of("title", "用户协议与隐私政策",
                "content", "请阅读并同意用户协议与隐私政策", "url", "http://127.0.0.1:" + PORT + "/login/agreementPage")));
        route("/login/agreementPage", form -> "<html><body><h1>用户协议与隐私政策</h1></body></html>");
        route("/login/realName", form -> withUser(form, user -> state(1, "", Map.of("isIdVerified", user.get("isIdVerified")))));
        route("/login/realNameSubmit", StandInServer::realNameSubmit);
        route("/login/cancelLogoff", StandInServer::cancelLogoff);
        route("/login/advert", form -> advert == null ? state(0, "", null) : state(1, "", advert));
        route("/login/userData", form -> withUser(form, user -> user.get("token").equals(form.get("token"))
                ? state(1, "", Map.of("userName", user.get("userName"), "bindingPhone", user.get("bindingPhone")))
                : state(0, "登录已失效", null)));
        route("/login/smsCode", StandInServer::smsCode);
        route("/login/bindPhone", form -> withUser(form, user -> {
            if (!user.get("token").equals(form.get("token")) || !codeMatches(form.get("phone"), form.get("code"))) {
                return refuse("验证码错误", false);
            }
            user.put("bindingPhone", form.get("phone"));
            return state(1, "", null);
        }));
        route("/login/notice", form -> state(1, "", Map.of("notice", notice)));
        server.start();
    }

    /** The msdk server's user ids by channel user name. */
    private static final Map<String, String> msdkUsers = new HashMap<>();
    private static int msdkOrders = 0;

    private static String state(int state, String msg, Map<String, ?> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("msg", msg);
        answer.put("data", data);
        return gson.toJson(answer);
    }

    /** The channel user named by puname is verified with any token but an empty one. */
    private static String verifyToken(Map<String, String> form) {
        String name = String.valueOf(gson.fromJson(form.get("userinfo"), Map.class).get("puname"));
        if (form.getOrDefault("token", "").isEmpty()) {
            return state(0, "token invalid", null);
        }
        String uid = msdkUsers.computeIfAbsent(name, n -> String.valueOf(100000 + msdkUsers.size()));
        return state(1, "", Map.of("uid", uid, "uname", name, "token", UUID.randomUUID().toString()));
    }

    /** An order of a verified user gets the next order id and the notify url. */
    private static String createOrder(Map<String, String> form) {
        if (!msdkUsers.containsValue(form.get("uid"))) {
            return state(0, "user not logged in", null);
        }
        return state(1, "", Map.of("orderId", "M" + (++msdkOrders),
                "notifyUrl", "http://127.0.0.1:" + PORT + "/msdk/notify"));
    }

    /** The log-in server's settings, as its config answers them. */
    public static final Map<String, String> loginConfig = new ConcurrentHashMap<>(Map.of("certificationsStatus", "0",
            "verificationStatus", "0", "scene", "login", "realNameCheck", "0", "verifyAfterLogin", "0"));
    /** The log-in server's accounts by account name: password, tokens and statuses. */
    public static final Map<String, Map<String, String>> loginUsers = new ConcurrentHashMap<>();
    /** The launch advert, or null when there is none. */
    public static Map<String, String> advert;
    public static String notice = "欢迎来到游戏";
    private static final int REFUSALS_BEFORE_CAPTCHA = 3;

    private static String refuse(String msg, boolean captcha) {
        return gson.toJson(Map.of("state", 0, "msg", msg, "inLimit", captcha ? "1" : "0"));
    }

    /** The SMS codes sent, by phone: what the player reads on the phone. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** A new 6-digit code to a phone number; to register, the phone must have no account yet. */
    private static String smsCode(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return refuse("手机号错误", false);
        }
        if ("register".equals(form.get("type")) && loginUsers.containsKey(phone)) {
            return refuse("该手机号已注册", false);
        }
        // The code is only stored for a run to read, unlike a real SMS route, which sends it to
        // the phone.
        smsCodes.put(phone, String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000)));
        return state(1, "", null);
    }

    private static boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** A phone registration (with a code) needs the code sent to that phone, and binds it. */
    private static String register(Map<String, String> form) {
        String account = form.getOrDefault("account", "");
        if (account.isEmpty() || loginUsers.containsKey(account)) {
            return refuse("账号已存在", false);
        }
        boolean byPhone = !form.getOrDefault("code", "").isEmpty();
        if (byPhone && !codeMatches(account, form.get("code"))) {
            return refuse("验证码错误", false);
        }
        Map<String, String> user = new ConcurrentHashMap<>(Map.of("userName", account,
                "password", form.getOrDefault("password", ""), "bindingPhone", byPhone ? account : "",
                "cancellationStatus", "0", "agreePrivacy", "0", "isIdVerified", "0", "refusals", "0"));
        loginUsers.put(account, user);
        return loginAnswer(user);
    }

    /** A new token, access token and box token for each log-in. */
    private static String loginAnswer(Map<String, String> user) {
        user.put("token", UUID.randomUUID().toString());
        user.put("accessToken", UUID.randomUUID().toString());
        user.put("boxToken", UUID.randomUUID().toString());
        Map<String, String> channel = new HashMap<>(user);
        channel.remove("password");
        channel.remove("refusals");
        return state(1, "", Map.of("channel", channel,
                "juhe", Map.of("userName", "jh_" + user.get("userName"), "token", "jh_" + user.get("token"))));
    }

    /**
     * A wrong password is refused; after three refusals in a row the account also needs a captcha
     * answer (ticket) for the config's scene.
     */
    private static String passwordLogin(Map<String, String> form) {
        Map<String, String> user = loginUsers.get(form.getOrDefault("account", ""));
        if (user == null) {
            return refuse("账号不存在", false);
        }
        int refusals = Integer.parseInt(user.get("refusals"));
        // Any non-empty ticket counts when the scene matches; no captcha answer is checked, as a
        // real captcha service would check it.
        boolean captchaDone = !form.getOrDefault("ticket", "").isEmpty()
                && loginConfig.get("scene").equals(form.get("scene"));
        if (refusals >= REFUSALS_BEFORE_CAPTCHA && !captchaDone) {
            return refuse("请完成安全验证", true);
        }
        if (!user.get("password").equals(form.get("password"))) {
            user.put("refusals", String.valueOf(refusals + 1));
            return refuse("账号或密码错误", refusals + 1 >= REFUSALS_BEFORE_CAPTCHA);
        }
        user.put("refusals", "0");
        return loginAnswer(user);
    }

    /** A third-party token signs in its account, made on its first log-in. */
    private static String tokenLogin(Map<String, String> form) {
        String account = form.getOrDefault("account", "");
        if (account.isEmpty() || form.getOrDefault("token", "").isEmpty()) {
            return refuse("授权已失效", false);
        }
        if (!loginUsers.containsKey(account)) {
            register(Map.of("account", account, "password", UUID.randomUUID().toString()));
        }
        return loginAnswer(loginUsers.get(account));
    }

    /** The box token of the account's last log-in signs it in. */
    private static String boxLogin(Map<String, String> form) {
        Map<String, String> user = loginUsers.get(form.getOrDefault("account", ""));
        if (user == null || !form.getOrDefault("boxToken", "").equals(user.get("boxToken"))) {
            return refuse("盒子授权已失效", false);
        }
        return loginAnswer(user);
    }

    private static String withUser(Map<String, String> form, Function<Map<String, String>, String> answer) {
        Map<String, String> user = loginUsers.get(form.getOrDefault("userName", ""));
        return user == null ? refuse("账号不存在", false) : answer.apply(user);
    }

    /** A name and an 18-character id number (17 digits, then a digit or X) verify the account. */
    private static String realNameSubmit(Map<String, String> form) {
        return withUser(form, user -> {
            if (form.getOrDefault("realName", "").isEmpty() || !form.getOrDefault("idNumber", "").matches("\\d{17}[\\dX]")) {
                return refuse("身份信息有误", false);
            }
            user.put("isIdVerified", "1");
            return state(1, "", Map.of("isIdVerified", "1"));
        });
    }

    private static String cancelLogoff(Map<String, String> form) {
        return withUser(form, user -> {
            if (!user.get("accessToken").equals(form.get("accessToken"))) {
                return refuse("登录已失效", false);
            }
            user.put("cancellationStatus", "0");
            return state(1, "", null);
        });
    }

    public static List<Map<String, String>> received(String path) {
        return received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>());
    }

    private static void route(String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, exchange -> {
            Map<String, String> form = readForm(exchange);
            received(path).add(form);
            String body;
            synchronized (StandInServer.class) {
                body = answer.apply(form);
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    /** The query string's fields, then the form body's. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream is = exchange.getRequestBody()) {
            is.transferTo(body);
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String text : new String[]{query, body.toString(StandardCharsets.UTF_8)}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.put(name, value);
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT);
    }
}

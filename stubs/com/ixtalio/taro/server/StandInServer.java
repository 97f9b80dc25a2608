package com.ixtalio.taro.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.google.gson.Gson;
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

package example.service;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Stand-in for the server behind service.example (it can't be had): the update check answers the
 * latest version that the server was started with; the WeChat login registers the form's unionId
 * and answers with that user; the track and exception-log addresses answer rc 0. Each request's
 * params (query and form) and headers are kept, per address, for the caller to take.
 */
public class StandInServer {
    public static final String UPDATE = "/api/app/home/check_update.service";
    public static final String LOGIN = "/api/app/user/wx_login.service";
    public static final String TRACK = "/api/sdk/track.service";
    public static final String EXCEPTION_LOG = "/api/sdk/exception_log.service";

    public record Received(Map<String, String> params, Headers headers) {
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, BlockingQueue<Received>> received = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final AtomicInteger promoCodes = new AtomicInteger(100000);

    public StandInServer(int port, int latestVersion, String desc, String link) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle(UPDATE, p -> Map.of("rc", 0, "new_ver", latestVersion, "desc", desc, "link", link));
        handle(LOGIN, this::login);
        handle(TRACK, p -> Map.of("rc", 0));
        handle(EXCEPTION_LOG, p -> Map.of("rc", 0));
        http.start();
    }

    /** The address to give the code as its base, e.g. http://127.0.0.1:8080. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The next request received at the path, waiting up to millis; null when none came. */
    public Received take(String path, long millis) throws InterruptedException {
        return queue(path).poll(millis, TimeUnit.MILLISECONDS);
    }

    private Object login(Map<String, String> form) {
        String unionId = form.get("unionId");
        if (unionId == null || unionId.isEmpty())
            return Map.of("rc", 1, "msg", "unionId is required");
        Map<String, String> user = users.computeIfAbsent(unionId, id -> new ConcurrentHashMap<>(Map.of(
                "token", UUID.randomUUID().toString(), "promoCode", String.valueOf(promoCodes.incrementAndGet()))));
        if (form.containsKey("nickName"))
            user.put("nickName", form.get("nickName"));
        return Map.of("rc", 0, "data", user);
    }

    private BlockingQueue<Received> queue(String path) {
        return received.computeIfAbsent(path, p -> new LinkedBlockingQueue<>());
    }

    private void handle(String path, Function<Map<String, String>, Object> answer) {
        http.createContext(path, exchange -> {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            queue(path).add(new Received(params, exchange.getRequestHeaders()));
            byte[] body = GSON.toJson(answer.apply(params)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty())
            return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}

/*
 * Stand-in for the app's server, bjz.interface.baomihua.com/AppInterfaceService.asmx, which can't
 * be reached here: a small working HTTP server on the JDK's com.sun.net.httpserver, bound to
 * 127.0.0.1 on a free port. It answers from data.json beside it: GetHomeData pages the videos by
 * Pn and Pn_size, getSearchData pages the videos whose title holds Keyword (errno 2 when none
 * does), FocusInfo lists the followed PGCs and FeedbackInfo keeps each feedback it is sent. The app
 * reaches it through the JVM's proxy setting (http.proxyHost and http.proxyPort), its URLs
 * unchanged.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppInterfaceServer {

    private final HttpServer server;
    private final List<JsonObject> videos = new ArrayList<>();
    private final JsonArray pgcs;
    private final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();

    public AppInterfaceServer() throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                AppInterfaceServer.class.getResourceAsStream("data.json"), UTF_8)).getAsJsonObject();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            videos.add(video.getAsJsonObject());
        }
        pgcs = data.getAsJsonArray("pgcs");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/AppInterfaceService.asmx/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The feedback received so far, each as its form fields. */
    public List<Map<String, String>> getFeedbacks() {
        return feedbacks;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "GetHomeData" -> page(videos, params, "Id", "PlayUrl");
            case "getSearchData" -> {
                String keyword = params.getOrDefault("Keyword", "").toLowerCase();
                List<JsonObject> matches = new ArrayList<>();
                for (JsonObject video : videos) {
                    if (video.get("title").getAsString().toLowerCase().contains(keyword)) {
                        matches.add(video);
                    }
                }
                yield page(matches, params, "VideoId", "playurl");
            }
            case "FocusInfo" -> answer(0, pgcs);
            case "FeedbackInfo" -> {
                feedbacks.add(params);
                yield answer(0, null);
            }
            default -> null;
        };
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Page Pn (from 1) of Pn_size videos, with total_pn; errno 2 when there are none at all. */
    private static JsonObject page(List<JsonObject> matches, Map<String, String> params, String idKey,
                                   String urlKey) {
        int pn = Integer.parseInt(params.getOrDefault("Pn", "1"));
        int size = Integer.parseInt(params.getOrDefault("Pn_size", "10"));
        JsonArray data = new JsonArray();
        for (int i = (pn - 1) * size; i >= 0 && i < Math.min(pn * size, matches.size()); i++) {
            JsonObject video = matches.get(i);
            JsonObject item = new JsonObject();
            item.add(idKey, video.get("id"));
            item.add("Title", video.get("title"));
            item.add(urlKey, video.get("url"));
            data.add(item);
        }
        JsonObject answer = answer(matches.isEmpty() ? 2 : 0, data);
        answer.addProperty("total_pn", (matches.size() + size - 1) / size);
        return answer;
    }

    private static JsonObject answer(int errno, JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errno", errno);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return params;
    }
}

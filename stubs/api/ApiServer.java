package api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's API server (https://service.example/), which can't be had here. It
 * serves every path of ServerService on loopback from a data file (data.json beside this one) and computes
 * each answer from the request: filters (a missing or "全部…" value filters nothing), order
 * ("最新" or sortType 1 by year, else by popularity), 1-based pages of offset items, title
 * search, and the two posted bodies, kept in memory. A request without the TOKEN header gets 401.
 * Alone: mvn -q compile exec:java -Dexec.mainClass=api.ApiServer -Dexec.args=8080
 */
public class ApiServer {
    private static final Gson GSON = new Gson();
    private static final String[] COLUMNS = {"type", "title", "region", "plot", "year", "popularity"};
    private static final String[] FILTERS = {"type", "channelId", "albumId", "region", "plot", "year"};
    private final Map<?, ?> data;
    private final List<Map<String, Object>> channels = new ArrayList<>();
    private final Set<Object> pushed = new HashSet<>();
    private final List<Map<String, Object>> books = new ArrayList<>();
    private final HttpServer server;

    public ApiServer(int port, String dataFile) throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8), Map.class);
        for (Object row : (List<?>) data.get("channels")) {
            List<?> cells = (List<?>) row;
            Map<String, Object> channel = new LinkedHashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                Object cell = cells.get(i);
                channel.put(COLUMNS[i], cell instanceof Number ? ((Number) cell).intValue() : cell);
            }
            channel.put("channelId", channels.size() + 1);
            channel.put("albumId", 1000 + channels.size() + 1);
            channel.put("vip", cells.size() > COLUMNS.length);
            channels.add(channel);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server stand-in on http://127.0.0.1:" + new ApiServer(Integer.parseInt(args[0]), "stubs/api/data.json").port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 401);
        result.put("msg", "no TOKEN");
        if (exchange.getRequestHeaders().containsKey("TOKEN")) {
            String path = exchange.getRequestURI().getPath();
            Map<String, List<String>> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(kv[0], UTF_8), k -> new ArrayList<>()).add(kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            Map<String, Object> body = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), UTF_8), Map.class);
            result.put("code", 200);
            result.put("msg", "ok");
            result.put("data", answer(path.substring(path.lastIndexOf('/') + 1), query, body));
        }
        byte[] bytes = GSON.toJson(result).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders((Integer) result.get("code"), bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(String name, Map<String, List<String>> query, Map<String, Object> body) {
        switch (name) {
            case "getTabCategory":
            case "getRankTabCategory":
                return data.get("tabs");
            case "getChannelCategory":
                return ((Map<?, ?>) data.get("groups")).get(first(query, "type"));
            case "getNewAppVersion":
                return ((Map<?, ?>) data.get("versions")).get(first(query, "packageName"));
            case "addChannelPushMore":
                // false when that channel was pushed before
                return pushed.add(body.get("channelId"));
            case "addGBook":
                body.put("id", books.size() + 1);
                books.add(body);
                return body;
        }
        List<Map<String, Object>> found = find(query);
        switch (name) {
            case "getHomeChannel":
                return Map.of("hot", found.subList(0, Math.min(6, found.size())));
            case "getChannelById":
                return found.isEmpty() ? null : found.get(0);
            case "getVideoVip":
                return found.stream().filter(channel -> (Boolean) channel.get("vip")).collect(Collectors.toList());
            case "getSearchHotChannels":
                return found.subList(0, Math.min(10, found.size()));
            default:
                int page = Integer.parseInt(first(query, "page")), offset = Integer.parseInt(first(query, "offset"));
                int from = Math.min((page - 1) * offset, found.size());
                return Map.of("records", found.subList(from, Math.min(from + offset, found.size())), "total", found.size(),
                        "size", offset, "current", page, "pages", (found.size() + offset - 1) / offset);
        }
    }

    private List<Map<String, Object>> find(Map<String, List<String>> query) {
        List<Map<String, Object>> found = new ArrayList<>();
        String title = first(query, "title");
        for (Map<String, Object> channel : channels) {
            boolean match = title == null || ((String) channel.get("title")).contains(title);
            for (String key : FILTERS) {
                String value = first(query, key);
                match &= value == null || value.isEmpty() || value.startsWith("全部") || value.equals(String.valueOf(channel.get(key)));
            }
            if (match && (!query.containsKey("types") || query.get("types").contains(channel.get("plot")))) {
                found.add(channel);
            }
        }
        sort(found, "最新".equals(first(query, "sort")) || "1".equals(first(query, "sortType")) ? "year" : "popularity");
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void sort(List<Map<String, Object>> channels, String key) {
        channels.sort((a, b) -> ((Comparable) b.get(key)).compareTo(a.get(key)));
    }

    private static String first(Map<String, List<String>> query, String key) {
        return query.containsKey(key) ? query.get(key).get(0) : null;
    }
}

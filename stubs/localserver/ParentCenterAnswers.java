package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server replacement, parent center (center-debug.example and center.example; https for the api):
 * the activity list and the ads filtered by the fields sent, the ad counts posted (added up and
 * kept), a post and its replies page by page, and guest thumbs-up on replies (one per device);
 * the files its records name: /img/ and /video/ built from the "files" entries of files.json by
 * AdAnswers.file (an image only with a sign that Forum/get_autograph made), /page/ a small page
 * per activity or ad row with that address. The records are data files beside this class, under
 * parentcenter/.
 */
public class ParentCenterAnswers {

    private static final int PAGE_SIZE = 10;
    /**
     * ad id -> {"exposure": n, "click": n}, as posted by the app and added up
     */
    public static final Map<String, Map<String, Integer>> adCounts = new ConcurrentHashMap<>();
    /**
     * "dsn|reply id" of each guest thumbs-up
     */
    private static final Set<String> thumbs = ConcurrentHashMap.newKeySet();
    /**
     * the signs made by get_autograph
     */
    private static final Set<String> signs = ConcurrentHashMap.newKeySet();

    /**
     * Registers the answers (again, to undo a test's own answer); a path that begins another
     * (get_ad, get_ad_count) comes after it.
     */
    public static void register() {
        for (String host : new String[]{"center-debug.example", "center.example"}) {
            String api = host + "/index.php/api/";
            LocalServer.on(api + "Activity/get_list", (exchange, body) ->
                    ok(filter(data("activities.json").getAsJsonArray("activities"), "ost", LocalServer.form(body).get("ost"))));
            LocalServer.on(api + "Activity/get_ad_count", (exchange, body) -> {
                JsonObject posted = new JsonParser().parse(LocalServer.form(body).get("string")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> ad : posted.entrySet()) {
                    Map<String, Integer> count = adCounts.computeIfAbsent(ad.getKey(), k -> new ConcurrentHashMap<>());
                    for (Map.Entry<String, JsonElement> kind : ad.getValue().getAsJsonObject().entrySet()) {
                        count.merge(kind.getKey(), kind.getValue().getAsInt(), Integer::sum);
                    }
                }
                return ok(null);
            });
            LocalServer.on(api + "Activity/get_ad", (exchange, body) -> {
                Map<String, String> form = LocalServer.form(body);
                JsonArray ads = filter(data("ads.json").getAsJsonArray("ads"), "pos_name", form.get("pos_name"));
                return ok(filter(ads, "app_key", form.get("app_key")));
            });
            LocalServer.on(api + "User/post_detail_replylist", (exchange, body) -> replies(LocalServer.form(body)));
            LocalServer.on(api + "User/post_detail", (exchange, body) -> {
                JsonElement post = data("posts.json").getAsJsonObject("posts").get(LocalServer.form(body).get("postid"));
                return post == null ? fail("帖子不存在") : ok(post);
            });
            LocalServer.on(api + "User/thumpup_guest", (exchange, body) -> {
                Map<String, String> form = LocalServer.form(body);
                return thumbs.add(form.get("dsn") + "|" + form.get("id")) ? ok(null) : fail("已经赞过了");
            });
            LocalServer.on(host + "/img/", (exchange, body) -> {
                String query = exchange.getRequestURI().getRawQuery();
                if (query == null || !signs.contains(LocalServer.form(query.getBytes(StandardCharsets.UTF_8)).get("sign"))) {
                    throw new IllegalArgumentException("签名无效");
                }
                return file(exchange);
            });
            LocalServer.on(host + "/video/", (exchange, body) -> file(exchange));
            LocalServer.on(host + "/page/", (exchange, body) -> page(exchange, "http://" + host + exchange.getRequestURI().getPath()));
        }
        LocalServer.on("papp-api.jalnoren.org/index.php/api/Forum/get_autograph", (exchange, body) -> {
            String made = UUID.randomUUID().toString().replace("-", "");
            signs.add(made);
            JsonObject sign = new JsonObject();
            sign.addProperty("sign", made);
            return ok(sign);
        });
    }

    /**
     * The file at the request's path, built by AdAnswers.file from its entry in files.json.
     */
    private static byte[] file(HttpExchange exchange) throws Exception {
        return AdAnswers.file(data("files.json").getAsJsonObject("files").get(exchange.getRequestURI().getPath().substring(1)));
    }

    /**
     * The page of the activity or ad row whose url is this address: its title as heading.
     */
    private static byte[] page(HttpExchange exchange, String url) throws Exception {
        JsonArray rows = data("activities.json").getAsJsonArray("activities");
        rows.addAll(data("ads.json").getAsJsonArray("ads"));
        for (JsonElement row : rows) {
            if (url.equals(row.getAsJsonObject().get("url").getAsString())) {
                String title = row.getAsJsonObject().get("title").getAsString();
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                return ("<!DOCTYPE html>\n<html>\n<head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h1>"
                        + title + "</h1>\n</body>\n</html>\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new FileNotFoundException(url);
    }

    /**
     * One page (pno from 1) of a post's replies, with the device's thumbs-up added in.
     */
    private static byte[] replies(Map<String, String> form) throws Exception {
        JsonArray all = data("posts.json").getAsJsonObject("replies").getAsJsonArray(form.get("postid"));
        if (all == null) {
            return fail("帖子不存在");
        }
        int from = (Integer.parseInt(form.get("pno")) - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            JsonObject reply = all.get(i).getAsJsonObject();
            int count = reply.get("thumpupcount").getAsInt();
            for (String thumb : thumbs) {
                if (thumb.endsWith("|" + reply.get("id").getAsString())) {
                    count++;
                }
            }
            reply.addProperty("thumpupcount", String.valueOf(count));
            reply.addProperty("is_thumpup", thumbs.contains(form.get("dsn") + "|" + reply.get("id").getAsString()) ? "1" : "0");
            page.add(reply);
        }
        JsonObject answer = answer("1", "", page);
        answer.addProperty("totalcount", all.size());
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The records whose field equals the value sent; a record with an empty field matches any value.
     */
    private static JsonArray filter(JsonArray records, String field, String value) {
        JsonArray kept = new JsonArray();
        for (JsonElement record : records) {
            String own = record.getAsJsonObject().get(field).getAsString();
            if (own.isEmpty() || own.equals(value)) {
                kept.add(record);
            }
        }
        return kept;
    }

    static JsonObject data(String name) throws Exception {
        try (InputStream in = ParentCenterAnswers.class.getResourceAsStream("/localserver/parentcenter/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject answer(String status, String info, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("info", info);
        answer.addProperty("always_time", System.currentTimeMillis() / 1000);
        answer.add("data", data);
        return answer;
    }

    static byte[] ok(JsonElement data) {
        return answer("1", "", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] fail(String info) {
        return answer("0", info, null).toString().getBytes(StandardCharsets.UTF_8);
    }
}

package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Server replacement, the app's own ad server, answering from ad/ads.json beside it:
 * ad.example/api.php/v4/get_promote gives, for the request's appkey|platform|channel|language|type|age
 * (AES-encrypted like the answer), the json zip to fetch, or status 0 when no ad matches, or the
 * token status 1007 to 1009 of TokenAnswers.check; zip.example serves that zip, built from the ads
 * that match; res.example serves the files the ads name, built from the "files" entries ("#rrggbb"
 * a solid PNG, an object a zip of its entries, "file:clip.mp4" the small video beside this class,
 * other text its own bytes); welfare.example answers
 * the welfare update time per platform.
 */
public class AdAnswers {

    static void register() {
        LocalServer.on("ad.example/api.php/v4/get_promote", AdAnswers::list);
        LocalServer.on("zip.example/", AdAnswers::zip);
        LocalServer.on("res.example/", (exchange, body) -> file(data().getAsJsonObject("files").get(path(exchange))));
        LocalServer.on("welfare.example/index.php/api/Activity/get_last_time/platform/", AdAnswers::welfare);
    }

    /**
     * The ad list of one type: the json zip's path holds the request's fields, its name the one the
     * app looks for.
     */
    private static byte[] list(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> form = LocalServer.form(body);
        String aesKey = TokenAnswers.aesKey(form.get("key"));
        String status = TokenAnswers.check(aesKey, form.get("token"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if ("1".equals(status)) {
            String list = new JsonParser().parse(TokenAnswers.decrypt(aesKey, form.get("data")))
                    .getAsJsonObject().get("list").getAsString();
            // appkey|platform|channel|language|type|age
            String[] fields = list.split("\\|", -1);
            JsonObject data = data();
            long update = 0;
            for (JsonObject ad : ads(data, fields[0], fields[2], fields[3], fields[4], fields[5])) {
                update = Math.max(update, Long.parseLong(ad.get("updateTime").getAsString()));
            }
            if (update == 0) {
                answer.addProperty("status", "0");
            } else {
                JsonObject info = new JsonObject();
                info.add("province", data.get("province"));
                info.add("city", data.get("city"));
                info.addProperty("file", fields[0] + "/" + fields[2] + "/" + fields[5] + "/"
                        + zipName(fields[1], fields[3], fields[4], fields[5]) + ".zip");
                info.addProperty("updatetime", "" + update);
                JsonArray infos = new JsonArray();
                infos.add(info);
                answer.add("data", infos);
            }
        }
        return TokenAnswers.encrypt(aesKey, answer.toString());
    }

    /**
     * The json zip's name: platform_language_type, with _age except for types 9 to 11 (13 takes 0).
     */
    private static String zipName(String platform, String language, String type, String age) {
        String name = platform + "_" + language + "_" + type;
        if ("13".equals(type)) {
            return name + "_0";
        }
        return Arrays.asList("9", "10", "11").contains(type) ? name : name + "_" + age;
    }

    /**
     * The json zip at appkey/channel/age/name.zip: one json, named like the zip, with the matching
     * ads in their lists (ad, inde, common, specage).
     */
    private static byte[] zip(HttpExchange exchange, byte[] body) throws Exception {
        String[] parts = path(exchange).split("/", -1);
        String name = parts[3].substring(0, parts[3].length() - ".zip".length());
        String[] nameParts = name.split("_");
        JsonObject json = new JsonObject();
        for (String list : new String[]{"ad", "inde", "common", "specage"}) {
            json.add(list, new JsonArray());
        }
        for (JsonObject ad : ads(data(), parts[0], parts[1], nameParts[1], nameParts[2], parts[2])) {
            json.getAsJsonArray(ad.get("list").getAsString()).add(ad);
        }
        JsonObject zip = new JsonObject();
        zip.addProperty(name + ".json", json.toString());
        return file(zip);
    }

    /**
     * The welfare entries of the platform in the path.
     */
    private static byte[] welfare(HttpExchange exchange, byte[] body) throws IOException {
        String platform = path(exchange).substring(path(exchange).lastIndexOf('/') + 1);
        JsonArray list = new JsonArray();
        for (JsonElement entry : data().getAsJsonArray("welfare")) {
            if (platform.equals(entry.getAsJsonObject().get("platform").getAsString())) {
                list.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", list.size() > 0 ? "1" : "0");
        answer.add("data", data);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The ads (each with the defaults filled in) of this type and language for this app, channel
     * and age; an empty ages, showApps or channel field matches any.
     */
    private static List<JsonObject> ads(JsonObject data, String appKey, String channel, String language,
                                        String type, String age) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("defaults").entrySet()) {
                if (!ad.has(entry.getKey())) {
                    ad.add(entry.getKey(), entry.getValue());
                }
            }
            if (type.equals(field(ad, "type")) && in(field(ad, "language"), language) && in(field(ad, "ages"), age)
                    && in(field(ad, "showApps"), appKey) && in(field(ad, "channel"), channel)) {
                ads.add(ad);
            }
        }
        return ads;
    }

    private static String field(JsonObject ad, String name) {
        return ad.has(name) ? ad.get(name).getAsString() : "";
    }

    private static boolean in(String list, String value) {
        return list.isEmpty() || Arrays.asList(list.split(",")).contains(value);
    }

    /**
     * Builds a file from its entry: "#rrggbb" a solid 64x64 PNG, an object a zip of its entries,
     * "file:name" the bytes of that file beside this class (clip.mp4, a two-second video), other
     * text its bytes.
     */
    static byte[] file(JsonElement entry) throws IOException {
        if (entry == null) {
            throw new FileNotFoundException();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (entry.isJsonObject()) {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, JsonElement> child : entry.getAsJsonObject().entrySet()) {
                    zip.putNextEntry(new ZipEntry(child.getKey()));
                    zip.write(file(child.getValue()));
                }
            }
            return out.toByteArray();
        }
        String text = entry.getAsString();
        if (text.startsWith("file:")) {
            try (InputStream in = AdAnswers.class.getResourceAsStream(text.substring(5))) {
                return LocalServer.readAll(in);
            }
        }
        if (!text.startsWith("#")) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(text).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String path(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().substring(1);
    }

    private static JsonObject data() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                AdAnswers.class.getResourceAsStream("ad/ads.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}

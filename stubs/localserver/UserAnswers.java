package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server replacement, the parent center's user server (https://center-debug.example/ and https://center.example/):
 * the app info (appid) of an app key from parentcenter/apps.json, phone and password login against
 * parentcenter/users.json (with the appid of its app key) and a token per login, the login check,
 * user info and logout by that token, the baby info and the rest settings stored per owner (the
 * logged-in user, else the device) and read back, and the WeChat tab's page
 * (parentcenter/fetch_home.html). The "data" field the app sends is {"dsn": ..., "token": ...}.
 */
public class UserAnswers {

    /**
     * token -> phone of each login
     */
    public static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /**
     * owner -> baby info, owner -> rest settings
     */
    public static final Map<String, JsonObject> babies = new ConcurrentHashMap<>();
    public static final Map<String, JsonObject> rests = new ConcurrentHashMap<>();

    public static void register() {
        for (String host : new String[]{"center-debug.example", "center.example"}) {
            String api = host + "/index.php/api/";
            LocalServer.on(api + "User/get_apps_info", (exchange, body) -> {
                JsonObject app = app(LocalServer.form(body).get("app_key"));
                return app == null ? ParentCenterAnswers.fail("应用不存在") : ParentCenterAnswers.ok(app);
            });
            LocalServer.on(api + "User/login", (exchange, body) -> {
                Map<String, String> form = LocalServer.form(body);
                JsonObject app = app(form.get("app_key"));
                if (app == null || !app.get("appid").getAsString().equals(form.get("appid"))) {
                    return ParentCenterAnswers.fail("应用信息错误");
                }
                JsonObject user = user(form.get("phone"));
                if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                    return ParentCenterAnswers.fail("手机号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, form.get("phone"));
                JsonObject key = new JsonObject();
                key.addProperty("token", token);
                return ParentCenterAnswers.ok(key);
            });
            LocalServer.on(api + "User/islogin", (exchange, body) ->
                    phone(body) == null ? ParentCenterAnswers.fail("未登录") : ParentCenterAnswers.ok(null));
            LocalServer.on(api + "User/userinfo", (exchange, body) -> {
                String phone = phone(body);
                if (phone == null) {
                    return ParentCenterAnswers.fail("未登录");
                }
                JsonObject info = user(phone);
                info.remove("password");
                return ParentCenterAnswers.ok(info);
            });
            LocalServer.on(api + "User/logout", (exchange, body) -> {
                sessions.remove(data(body).get("token").getAsString());
                return ParentCenterAnswers.ok(null);
            });
            LocalServer.on(api + "User/add_babyinfo", (exchange, body) -> saveBaby(body, true));
            LocalServer.on(api + "User/update_babyinfo", (exchange, body) -> saveBaby(body, false));
            LocalServer.on(api + "Rest/get_info", (exchange, body) -> {
                JsonObject rest = rests.get(owner(body));
                return ParentCenterAnswers.ok(rest != null ? rest : rest("-1", "07:00", "21:00", "30"));
            });
            LocalServer.on(api + "Rest/set_info", (exchange, body) -> {
                Map<String, String> form = LocalServer.form(body);
                JsonObject rest = rest(form.get("night_state"), form.get("day_time"), form.get("night_time"), form.get("use_length"));
                rests.put(owner(body), rest);
                return ParentCenterAnswers.ok(rest);
            });
            LocalServer.on(api + "Chores/fetch_home", (exchange, body) -> {
                try (InputStream in = UserAnswers.class.getResourceAsStream("/localserver/parentcenter/fetch_home.html")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    return LocalServer.readAll(in);
                }
            });
        }
    }

    /**
     * Adds the baby info, or updates it where the owner has one.
     */
    private static byte[] saveBaby(byte[] body, boolean add) throws Exception {
        String owner = owner(body);
        if (!add && !babies.containsKey(owner)) {
            return ParentCenterAnswers.fail("宝宝信息不存在");
        }
        JsonObject info = new JsonParser().parse(LocalServer.form(body).get("info")).getAsJsonObject();
        babies.put(owner, info);
        return ParentCenterAnswers.ok(info);
    }

    private static JsonObject rest(String nightState, String dayTime, String nightTime, String useLength) {
        JsonObject rest = new JsonObject();
        rest.addProperty("night_state", nightState);
        rest.addProperty("day_time", dayTime);
        rest.addProperty("night_time", nightTime);
        rest.addProperty("use_length", useLength);
        return rest;
    }

    private static JsonObject data(byte[] body) throws Exception {
        return new JsonParser().parse(LocalServer.form(body).get("data")).getAsJsonObject();
    }

    /**
     * The phone logged in with the token sent, or null.
     */
    private static String phone(byte[] body) throws Exception {
        return sessions.get(data(body).get("token").getAsString());
    }

    /**
     * Who the records belong to: the logged-in user, else the device.
     */
    private static String owner(byte[] body) throws Exception {
        String phone = phone(body);
        return phone != null ? phone : "dsn:" + data(body).get("dsn");
    }

    /**
     * The app record (parentcenter/apps.json) of this app key, or null.
     */
    private static JsonObject app(String appKey) throws Exception {
        for (JsonElement app : ParentCenterAnswers.data("apps.json").getAsJsonArray("apps")) {
            if (app.getAsJsonObject().get("app_key").getAsString().equals(appKey)) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(String phone) throws Exception {
        for (JsonElement user : ParentCenterAnswers.data("users.json").getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}

// Stand-in for the app's API server (StaticUrl.MainUrl), which can't be had here: a small working
// server on the JDK's com.sun.net.httpserver. Every reply is computed from the requests and the
// server's state (users, one-time codes, tokens, likes, history, views and ad counts, in memory);
// categories, videos and ads come from catalog.json beside this file. It also serves the pictures
// (plain placeholder PNGs) and the video files that the replies name. SMS is a device and is not
// rebuilt: a message "sent" to a phone is printed to the log and kept in outbox.
//
// Alone: mvn -q test-compile exec:java -Dexec.mainClass=apistub.ApiServer -Dexec.classpathScope=test -Dexec.args=8080
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final int SUCCESS = 200000;
    public static final int FAILED = 400000;
    public static final int UNAUTHORISED = 401000;
    public static final int NOT_FOUND = 404000;

    /** Each request as "route form", e.g. "login {phone=123, ...}". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Each SMS "sent", as "+60123456: text". */
    public final List<String> outbox = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> adViews = new ConcurrentHashMap<>();
    public final Map<String, Integer> adClicks = new ConcurrentHashMap<>();
    public volatile boolean forceNotification;

    private final HttpServer server;
    private final JsonObject catalog;
    private final JsonObject placements;
    private final Map<Integer, Integer> videoViews = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();

    private static class User {
        String password;
        final Set<Integer> likes = new LinkedHashSet<>();
        final LinkedList<Integer> history = new LinkedList<>();
    }

    public ApiServer(int port) throws IOException {
        try (FileReader reader = new FileReader("stubs/server/apistub/catalog.json")) {
            catalog = JsonParser.parseReader(reader).getAsJsonObject();
        }
        placements = catalog.getAsJsonObject("placements");
        forceNotification = catalog.get("forceNotification").getAsBoolean();
        for (JsonElement video : catalog.getAsJsonArray("videos")) {
            videoViews.put(video.getAsJsonObject().get("id").getAsInt(), video.getAsJsonObject().get("views").getAsInt());
        }
        // It listens on loopback only, so only clients on the same machine can reach it, unlike an
        // API host that the app reaches over the network.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("API stand-in on " + server.base() + "/api");
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void api(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring("/api/".length()).split("/", 2);
        String argument = path.length > 1 ? URLDecoder.decode(path[1], StandardCharsets.UTF_8) : "";
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        requests.add(path[0] + (argument.isEmpty() ? "" : "/" + argument) + " " + form);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        User user = authorization != null && authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7)) : null;
        JsonObject reply;
        synchronized (this) {
            reply = route(path[0], argument, form, user);
        }
        send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String route, String argument, Map<String, String> form, User user) {
        String phone = form.getOrDefault("prefix", "") + form.getOrDefault("phone", "");
        switch (route) {
            case "boot":
                return ok("", boot(form.getOrDefault("language", "en")));
            case "register":
                if (form.getOrDefault("phone", "").isEmpty()) {
                    return reply(FAILED, "Please enter your phone number", null);
                }
                if (users.containsKey(phone)) {
                    return reply(FAILED, "This phone number is already registered", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                sms(phone, "Your TAC is " + code);
                return ok("TAC has been sent", null);
            case "verify":
                if (!form.getOrDefault("code", "").equals(codes.get(phone))) {
                    return reply(FAILED, "Invalid TAC", null);
                }
                codes.remove(phone);
                User created = new User();
                created.password = form.get("password");
                users.put(phone, created);
                return ok("Registered", null);
            case "login":
                User known = users.get(phone);
                if (known == null || !known.password.equals(form.get("password"))) {
                    return reply(FAILED, "Wrong phone number or password", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, known);
                return ok("Welcome back", new JsonPrimitive(token));
            case "forgetpassword":
                User forgetful = users.get(phone);
                if (forgetful == null) {
                    return reply(FAILED, "This phone number is not registered", null);
                }
                forgetful.password = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 8);
                sms(phone, "Your new password is " + forgetful.password);
                return ok("A new password has been sent to your phone", null);
            case "viewads":
                return ok("", count(adViews, argument));
            case "clickads":
                return ok("", count(adClicks, argument));
            default:
                break;
        }
        if (user == null) {
            return reply(UNAUTHORISED, "Please login again", null);
        }
        switch (route) {
            case "changepassword":
                if (!user.password.equals(form.get("old_password"))) {
                    return reply(FAILED, "The old password is wrong", null);
                }
                String password = form.getOrDefault("new_password", "");
                if (password.length() < 8 || !password.equals(form.get("new_password_confirmation"))) {
                    return reply(FAILED, "The new password needs 8 characters, typed twice", null);
                }
                user.password = password;
                return ok("Password changed", null);
            case "appindex":
                return ok("", appIndex(user));
            case "videoexplore":
                JsonArray explore = new JsonArray();
                JsonObject exploreAd = new JsonObject();
                exploreAd.addProperty("post_type", 2);
                exploreAd.addProperty("ads_id", placements.get("explore").getAsInt());
                exploreAd.addProperty("img", image("ad" + placements.get("explore").getAsInt()));
                exploreAd.addProperty("url", ad(placements.get("explore").getAsInt()).get("ads_url").getAsString());
                explore.add(exploreAd);
                for (JsonElement video : videos(video -> true, user, false)) {
                    video.getAsJsonObject().addProperty("post_type", 5);
                    explore.add(video);
                }
                return ok("", explore);
            case "video":
                return videoPage(argument, user);
            case "category":
                return ok("", argument.isEmpty() ? categoryTags()
                        : videos(video -> categoryIds(video).contains(argument), user, false));
            case "search":
                return ok("", videos(video -> video.get("title").getAsString().toLowerCase()
                        .contains(argument.toLowerCase()), user, false));
            case "like":
                int liked = Integer.parseInt(argument);
                boolean isLike = user.likes.remove(liked) ? false : user.likes.add(liked);
                return ok(isLike ? "Bookmarked" : "Bookmark removed", new JsonPrimitive(isLike ? 1 : 0));
            case "getLike":
                return ok("", inOrder(user.likes, user));
            case "getHistory":
                return ok("", inOrder(user.history, user));
            case "profile":
                JsonObject profile = new JsonObject();
                profile.addProperty("user_img", image("user"));
                JsonArray ads = new JsonArray();
                for (JsonElement id : placements.getAsJsonArray("profile")) {
                    ads.add(ad(id.getAsInt()));
                }
                profile.add("ads", ads);
                return ok("", profile);
            default:
                return reply(NOT_FOUND, "Unknown request", null);
        }
    }

    private JsonObject boot(String language) {
        JsonObject data = new JsonObject();
        data.addProperty("baselink", base());
        data.addProperty("shareText", base() + "/app");
        data.addProperty("country", "in".equals(language) ? "ID" : "th".equals(language) ? "TH" : "vi".equals(language) ? "VN" : "MY");
        data.addProperty("forceNotification", forceNotification);
        JsonObject ad = ad(placements.get("boot").getAsInt());
        data.addProperty("ads_id", ad.get("ads_id").getAsInt());
        data.addProperty("ads_url", ad.get("ads_url").getAsString());
        data.addProperty("ads_img", ad.get("ads_img").getAsString());
        return data;
    }

    /** Rows: the banner, one ad, eight categories, a category's first four videos, the eight most viewed. */
    private JsonArray appIndex(User user) {
        JsonArray rows = new JsonArray();
        JsonArray banner = new JsonArray();
        for (JsonElement id : placements.getAsJsonArray("banner")) {
            banner.add(ad(id.getAsInt()));
        }
        rows.add(row(1, banner));
        rows.add(row(2, ad(placements.get("home").getAsInt())));
        JsonArray categories = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (categories.size() < 8) {
                JsonObject tile = categoryTag(category);
                tile.addProperty("category_img", image("category" + category.get("id").getAsInt()));
                categories.add(tile);
            }
        }
        rows.add(row(3, categories));
        for (JsonElement element : catalog.getAsJsonArray("categories")) {
            String id = element.getAsJsonObject().get("id").getAsString();
            JsonArray videos = videos(video -> categoryIds(video).contains(id), user, false);
            if (videos.size() >= 4) {
                JsonArray four = new JsonArray();
                for (int i = 0; i < 4; i++) {
                    four.add(videos.get(i));
                }
                JsonObject row = row(4, four);
                row.addProperty("name", element.getAsJsonObject().get("name").getAsString());
                row.addProperty("category_id", Integer.parseInt(id));
                rows.add(row);
                break;
            }
        }
        List<JsonElement> popular = new ArrayList<>();
        videos(video -> true, user, false).forEach(popular::add);
        popular.sort((a, b) -> b.getAsJsonObject().get("video_view").getAsInt() - a.getAsJsonObject().get("video_view").getAsInt());
        JsonArray eight = new JsonArray();
        popular.stream().limit(8).forEach(eight::add);
        rows.add(row(6, eight));
        return rows;
    }

    /** The video with its overlay ad, an ad row, then suggestions sharing a category; counts a view. */
    private JsonObject videoPage(String argument, User user) {
        JsonObject video = findVideo(argument);
        if (video == null) {
            return reply(NOT_FOUND, "Video not found", null);
        }
        int id = video.get("id").getAsInt();
        videoViews.merge(id, 1, Integer::sum);
        user.history.remove((Integer) id);
        user.history.addFirst(id);
        JsonArray rows = new JsonArray();
        JsonObject details = videoJson(video, user, false);
        details.addProperty("post_type", 7);
        JsonObject overlay = ad(placements.get("video").getAsInt());
        details.add("ads_id", overlay.get("ads_id"));
        details.add("ads_img", overlay.get("ads_img"));
        details.add("ads_url", overlay.get("ads_url"));
        rows.add(details);
        rows.add(row(2, ad(placements.get("home").getAsInt())));
        List<String> categories = categoryIds(video);
        rows.add(row(4, videos(other -> other != video && categoryIds(other).stream().anyMatch(categories::contains), user, true)));
        return ok("", rows);
    }

    private JsonArray categoryTags() {
        List<JsonObject> categories = new ArrayList<>();
        Map<String, Integer> views = new HashMap<>();
        for (JsonElement element : catalog.getAsJsonArray("categories")) {
            categories.add(element.getAsJsonObject());
        }
        for (JsonElement element : catalog.getAsJsonArray("videos")) {
            for (String category : categoryIds(element.getAsJsonObject())) {
                views.merge(category, videoViews.get(element.getAsJsonObject().get("id").getAsInt()), Integer::sum);
            }
        }
        categories.sort((a, b) -> views.getOrDefault(b.get("id").getAsString(), 0) - views.getOrDefault(a.get("id").getAsString(), 0));
        JsonObject tags = new JsonObject();
        JsonArray hottest = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (int i = 0; i < categories.size(); i++) {
            (i < 4 ? hottest : recommended).add(categoryTag(categories.get(i)));
        }
        tags.add("hottest", hottest);
        tags.add("recommended", recommended);
        JsonArray data = new JsonArray();
        data.add(tags);
        return data;
    }

    private JsonArray inOrder(Iterable<Integer> ids, User user) {
        JsonArray list = new JsonArray();
        for (Integer id : ids) {
            list.add(videoJson(findVideo(String.valueOf(id)), user, false));
        }
        return list;
    }

    private JsonArray videos(Predicate<JsonObject> filter, User user, boolean relativeUrl) {
        JsonArray list = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("videos")) {
            if (filter.test(element.getAsJsonObject())) {
                list.add(videoJson(element.getAsJsonObject(), user, relativeUrl));
            }
        }
        return list;
    }

    private JsonObject videoJson(JsonObject video, User user, boolean relativeUrl) {
        int id = video.get("id").getAsInt();
        JsonObject json = new JsonObject();
        json.addProperty("video_id", id);
        json.addProperty("video_title", video.get("title").getAsString());
        json.addProperty("video_actor", video.get("actor").getAsString());
        json.addProperty("video_description", video.get("description").getAsString());
        json.addProperty("video_img", image("video" + id));
        json.addProperty("video_url", (relativeUrl ? "" : base()) + "/files/video/video" + id + ".mp4");
        json.addProperty("video_view", videoViews.get(id));
        json.addProperty("video_created_at", video.get("created_at").getAsString());
        json.addProperty("isLike", user.likes.contains(id) ? 1 : 0);
        JsonArray categories = new JsonArray();
        for (JsonElement category : catalog.getAsJsonArray("categories")) {
            if (categoryIds(video).contains(category.getAsJsonObject().get("id").getAsString())) {
                categories.add(categoryTag(category.getAsJsonObject()));
            }
        }
        json.add("category", categories);
        return json;
    }

    private JsonObject findVideo(String id) {
        for (JsonElement element : catalog.getAsJsonArray("videos")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> categoryIds(JsonObject video) {
        List<String> ids = new ArrayList<>();
        video.getAsJsonArray("categories").forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    private static JsonObject categoryTag(JsonObject category) {
        JsonObject tag = new JsonObject();
        tag.addProperty("category_id", category.get("id").getAsInt());
        tag.addProperty("category_name", category.get("name").getAsString());
        return tag;
    }

    private JsonObject ad(int id) {
        for (JsonElement element : catalog.getAsJsonArray("ads")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                JsonObject ad = new JsonObject();
                ad.addProperty("ads_id", id);
                ad.addProperty("ads_img", image("ad" + id));
                ad.addProperty("ads_url", element.getAsJsonObject().get("url").getAsString());
                return ad;
            }
        }
        throw new IllegalArgumentException("No ad " + id + " in catalog.json");
    }

    private String image(String name) {
        return base() + "/files/img/" + name + ".png";
    }

    private static JsonObject row(int postType, JsonElement list) {
        JsonObject row = new JsonObject();
        row.addProperty("post_type", postType);
        row.add("list", list);
        return row;
    }

    private static JsonElement count(Map<String, Integer> counts, String id) {
        return new JsonPrimitive(counts.merge(id, 1, Integer::sum));
    }

    private void sms(String phone, String text) {
        outbox.add(phone + ": " + text);
        System.out.println("[ApiServer] SMS to " + phone + ": " + text);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return reply(SUCCESS, message, data);
    }

    private static JsonObject reply(int status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** /files/img/NAME.png: a solid placeholder in a colour taken from NAME; /files/video/NAME.mp4: 256 kB of bytes. */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/img/") && name.endsWith(".png")) {
            send(exchange, "image/png", png(0xFF000000 | name.hashCode() & 0x7F7F7F));
        } else if (path.startsWith("/files/video/") && name.endsWith(".mp4")) {
            // The name's hash seeds the generator, so each name always gets the same 256 kB. They
            // are random bytes, not an encoded video, so a player that opens this URL gets no
            // video it can decode.
            byte[] video = new byte[256 * 1024];
            new Random(name.hashCode()).nextBytes(video);
            send(exchange, "video/mp4", video);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static byte[] png(int argb) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 36];
        java.util.Arrays.fill(pixels, argb);
        image.setRGB(0, 0, 64, 36, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

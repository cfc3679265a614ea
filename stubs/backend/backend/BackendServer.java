/*
 * Stand-in for the app's backend REST API (RetrofitManager.BASE_URL), for the tests and the start
 * command only: an in-memory HTTP server on 127.0.0.1 answering the Retrofit services' paths in
 * BaseResp form, with content from a JSON seed file and from what the app sends.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Id field of each seed table. */
    static final Map<String, String> ID = new HashMap<>();

    static {
        String[] ids = {"accounts", "accountId", "videos", "videoId", "learnVideos", "learnVideoId",
                "dynamics", "dynamicId", "comments", "commentId", "gifts", "giftId", "lives", "liveId",
                "groups", "groupId", "notifications", "notifyId",
                "interactives", "interactiveId", "bills", "detailId", "bankCards", "bankCardId",
                "certificates", "certificateId", "bookmarks", "bookmarkId", "catalogs", "catalogId",
                "contents", "contentId", "categories", "categoryId", "protocols", "protocolId",
                "helps", "helpId", "reports", "reportId", "feedbacks", "feedbackId", "applies", "applyId"};
        for (int i = 0; i < ids.length; i += 2) ID.put(ids[i], ids[i + 1]);
    }

    private static BackendServer instance;

    final JsonObject seed;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Relations and daily events, e.g. "like|video|7|42" (kind, target type, account, target id). */
    final LinkedHashSet<String> marks = new LinkedHashSet<>();
    /** Daily counters of what happens to an account's learning videos: "2024-05-01|7|VIEW". */
    final Map<String, Integer> stats = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Object[]> routes = new ArrayList<>();
    final Random random = new Random();
    String baseUrl;
    int nextId = 100000;
    private HttpServer http;

    BackendServer(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && ID.containsKey(e.getKey())) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject().deepCopy());
                tables.put(e.getKey(), rows);
            }
        }
        if (seed.has("marks")) for (JsonElement m : seed.getAsJsonArray("marks")) marks.add(m.getAsString());
        if (seed.has("stats")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("stats").entrySet()) {
            int days = Integer.parseInt(e.getKey().substring(0, e.getKey().indexOf('|')));
            stats.put(java.time.LocalDate.now().minusDays(days) + e.getKey().substring(e.getKey().indexOf('|')), e.getValue().getAsInt());
        }
        Accounts.register(this);
        Contents.register(this);
        Study.register(this);
        Money.register(this);
        Messages.register(this);
    }

    /**
     * Starts the server once per class loader (a later call reloads the seed, same port), points
     * the app at it through the system property lanlinghui.baseUrl and returns the base URL.
     */
    public static String start(String seedPath) throws IOException {
        return start(seedPath, 0);
    }

    static synchronized String start(String seedPath, int port) throws IOException {
        BackendServer old = instance;
        if (old == null) {
            old = new BackendServer(new JsonObject());
            old.listen(port);
        }
        // the seed's media live in the object store below: "{base}oss/..." is this server's own address
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        instance = new BackendServer(JsonParser.parseString(seed.replace("{base}", old.baseUrl)).getAsJsonObject());
        instance.http = old.http;
        instance.baseUrl = old.baseUrl;
        instance.seedMedia(JsonParser.parseString(seed), null);
        System.setProperty("lanlinghui.baseUrl", instance.baseUrl);
        return instance.baseUrl;
    }

    /** Puts each picture, video and APK that the seed names "{base}oss/..." into the store, a video with the length of the row that names it. */
    private void seedMedia(JsonElement e, JsonObject row) throws IOException {
        if (e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) seedMedia(item, row);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) seedMedia(field.getValue(), e.getAsJsonObject());
        else if (e.isJsonPrimitive()) {
            Matcher media = Pattern.compile("\\{base}(oss/[^\",]+\\.(png|jpg|mp4|apk))").matcher(e.getAsString());
            while (media.find()) files.put("/" + media.group(1), media(media.group(1), row != null && row.has("videoDuration") ? row.get("videoDuration").getAsInt() : 0));
        }
    }

    /**
     * A seeded file: for a video an MP4's ftyp and a moov whose mvhd declares its length (seconds), for an APK a few
     * placeholder bytes (an empty zip), else a plain square picture in a colour of its own.
     */
    static byte[] media(String path, int seconds) throws IOException {
        if (path.endsWith(".apk")) return java.util.Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22);
        if (path.endsWith(".mp4")) {
            java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(132);
            mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                    .putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII))
                    .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
            return mp4.putInt(68, 0x10000).putInt(84, 0x10000).putInt(100, 0x40000000).putInt(128, 1).array();
        }
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] colour = new int[64 * 64];
        java.util.Arrays.fill(colour, 0x406080 + (path.hashCode() & 0x3F3F3F));
        picture.setRGB(0, 0, 64, 64, colour, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** The last verification code sent to a phone number (the SMS a user would read). */
    public static synchronized String code(String phoneNumber) {
        return instance.codes.get(phoneNumber);
    }

    /** A table's rows as the stand-in holds them now (what the app sent), for the tests to read. */
    public static synchronized List<JsonObject> rows(String table) {
        return instance.table(table);
    }

    /** Start command: java backend.BackendServer seed.json [port]; prints each code it sends. */
    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in listening on " + start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            synchronized (BackendServer.class) {
                instance.serve(ex);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Handler {
        Object handle(Ctx c);
    }

    static class Err extends RuntimeException {
        final String code;

        Err(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success without data, after the given side effect. */
    static Object ok(Object ignored) {
        return null;
    }

    static Err err(String message) {
        return new Err("100400", message);
    }

    void on(String method, String path, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        Pattern p = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
        routes.add(new Object[]{method, p, names, h});
    }

    /**
     * Whether an object-store write carries an STS token this server issued and the store's header
     * signature (V1) with that token's key over this request: "OSS id:base64(HMAC-SHA1(secret, ...))".
     */
    private boolean signed(HttpExchange ex, String method, String resource) throws IOException {
        com.sun.net.httpserver.Headers h = ex.getRequestHeaders();
        String token = h.getFirst("x-oss-security-token");
        for (String k : marks) {
            String[] sts = k.split("\\|");
            if (sts.length != 4 || !sts[0].equals("sts") || !sts[1].equals(token)) continue;
            String oss = h.keySet().stream().map(n -> n.toLowerCase(java.util.Locale.ROOT)).filter(n -> n.startsWith("x-oss-")).sorted()
                    .map(n -> n + ":" + h.getFirst(n) + "\n").collect(Collectors.joining());
            // Date enters the signed string only and is never compared with the clock, whereas OSS
            // refuses a request whose time is more than 15 minutes off; the STS token's expiry is
            // not checked either.
            String toSign = method + "\n" + (h.containsKey("Content-MD5") ? h.getFirst("Content-MD5") : "") + "\n"
                    + (h.containsKey("Content-Type") ? h.getFirst("Content-Type") : "") + "\n" + h.getFirst("Date") + "\n" + oss + resource;
            try {
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
                mac.init(new javax.crypto.spec.SecretKeySpec(sts[3].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                String signature = java.util.Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
                return ("OSS " + sts[2] + ":" + signature).equals(h.getFirst("Authorization"));
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return false;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        String method = ex.getRequestMethod();
        if (path.startsWith("/datapay/")) {
            send(ex, 200, IdCards.answer(this, path, raw), "application/json; charset=utf-8");
            return;
        }
        if (path.startsWith("/oss/")) {
            boolean put = method.equals("PUT") || method.equals("POST");
            if (put && !signed(ex, method, path.substring("/oss".length()))) {
                // The refusal has an empty body, unlike OSS, which answers a failed signature with
                // an XML error document.
                send(ex, 403, new byte[0], "text/plain");
                return;
            }
            // A POST is stored like a PUT, with its raw body becoming the object, whereas OSS's
            // PostObject takes a multipart form upload.
            if (put) files.put(path, raw);
            byte[] data = files.get(path);
            // a Range request gets that part of the object, 206 with its Content-Range, as an object store answers it
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            if (data != null && method.equals("GET") && range.matches() && Long.parseLong(range.group(1)) < data.length) {
                int from = Integer.parseInt(range.group(1));
                int to = range.group(2).isEmpty() ? data.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), data.length - 1L);
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                send(ex, 206, java.util.Arrays.copyOfRange(data, from, to + 1), "application/octet-stream");
                return;
            }
            // A successful PUT gets 200 with no ETag header, unlike OSS, which returns the stored
            // object's ETag.
            send(ex, data == null ? 404 : 200, data == null ? new byte[0] : method.equals("GET") ? data : new byte[0], "application/octet-stream");
            return;
        }
        Object[] best = null;
        Matcher bm = null;
        for (Object[] r : routes) {
            Matcher m = ((Pattern) r[1]).matcher(path);
            if (r[0].equals(method) && m.matches() && (best == null || ((List<?>) r[2]).size() < ((List<?>) best[2]).size())) {
                best = r;
                bm = m;
            }
        }
        JsonObject resp = new JsonObject();
        int status = 200;
        if (best == null) {
            status = 404;
            resp.addProperty("resultStatus", false);
            resp.addProperty("errorCode", "100404");
            resp.addProperty("errorMessage", "No such path: " + method + " " + path);
        } else {
            Ctx c = new Ctx(ex, raw);
            List<?> names = (List<?>) best[2];
            for (int i = 0; i < names.size(); i++) c.p.put((String) names.get(i), decode(bm.group(i + 1)));
            try {
                Object data = ((Handler) best[3]).handle(c);
                resp.addProperty("resultStatus", true);
                if (data != null) resp.add("resultData", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (RuntimeException e) {
                resp.addProperty("resultStatus", false);
                resp.addProperty("errorCode", e instanceof Err ? ((Err) e).code : "100500");
                resp.addProperty("errorMessage", e instanceof Err ? e.getMessage() : "Bad request: " + e);
            }
        }
        send(ex, status, GSON.toJson(resp).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** One request: path and query values, JSON body and the caller's account. */
    class Ctx {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> q = new HashMap<>();
        final JsonElement body;
        final String token;

        Ctx(HttpExchange ex, byte[] raw) {
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
            JsonElement b = null;
            try {
                b = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
            }
            body = b;
            token = ex.getRequestHeaders().getFirst("accessToken");
        }

        int id(String name) {
            try {
                return Integer.parseInt(p.get(name));
            } catch (NumberFormatException e) {
                throw err("Bad id " + p.get(name));
            }
        }

        String q(String name) {
            String v = q.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String name, int def) {
            String v = q(name);
            return v == null ? def : Integer.parseInt(v);
        }

        JsonObject b() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String s(String name) {
            JsonElement e = b().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int i(String name) {
            JsonElement e = b().get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        boolean bool(String name) {
            JsonElement e = b().get(name);
            return e != null && !e.isJsonNull() && e.getAsBoolean();
        }

        /** Ids of an IdList-like body ({"ids":[...]}, {"notifyIds":[...]}, …) or of a bare array. */
        List<Integer> ids() {
            JsonArray a = body != null && body.isJsonArray() ? body.getAsJsonArray() : null;
            for (Map.Entry<String, JsonElement> e : b().entrySet()) if (e.getValue().isJsonArray()) a = e.getValue().getAsJsonArray();
            List<Integer> r = new ArrayList<>();
            if (a != null) for (JsonElement e : a) r.add(e.isJsonObject() ? e.getAsJsonObject().get("targetId").getAsInt() : e.getAsInt());
            return r;
        }

        /** The caller's account id, 0 when no token came. An unknown token is refused. */
        int uid() {
            if (token == null || token.isEmpty()) return 0;
            Integer id = tokens.get(token);
            if (id == null) throw new Err("100106", "Login expired, please log in again");
            return id;
        }

        /** The caller's account; refused when not logged in. */
        JsonObject me() {
            int id = uid();
            if (id == 0) throw new Err("100106", "Please log in first");
            return row("accounts", id);
        }

        int my() {
            return me().get("accountId").getAsInt();
        }

        JsonObject page(List<? extends JsonElement> rows) {
            JsonObject o = new JsonObject();
            o.add("records", slice(rows));
            o.addProperty("totalNum", rows.size());
            o.addProperty("total", rows.size());
            o.addProperty("pageNo", Math.max(1, qi("pageNo", 1)));
            return o;
        }

        JsonArray slice(List<? extends JsonElement> rows) {
            int size = Math.max(1, qi("pageSize", 20)), from = (Math.max(1, qi("pageNo", 1)) - 1) * size;
            JsonArray a = new JsonArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) a.add(rows.get(i));
            return a;
        }
    }

    // ---------------------------------------------------------------- store helpers

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, int id) {
        String key = ID.get(table);
        for (JsonObject o : table(table)) if (o.has(key) && o.get(key).getAsInt() == id) return o;
        return null;
    }

    JsonObject row(String table, int id) {
        JsonObject o = find(table, id);
        if (o == null) throw new Err("100404", "Not found: " + table + " " + id);
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> f) {
        return table(table).stream().filter(f).collect(Collectors.toList());
    }

    /** Adds a new row first (newest first), with a fresh id and its creation time. */
    JsonObject insert(String table, JsonObject o) {
        o.addProperty(ID.get(table), nextId++);
        if (!o.has("createTime")) o.addProperty("createTime", now());
        table(table).add(0, o);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static void add(JsonObject o, String field, int delta) {
        o.addProperty(field, num(o, field) + delta);
    }

    static boolean eq(JsonObject o, String field, int v) {
        return num(o, field) == v;
    }

    boolean has(String key) {
        return marks.contains(key);
    }

    /** Sets a relation on or off; returns whether it changed. Setting it again moves it last. */
    boolean set(String key, boolean on) {
        boolean had = marks.remove(key);
        if (on) marks.add(key);
        return had != on;
    }

    /** Target ids of the relation prefix ("like|video|7|"), most recent first. */
    List<Integer> marked(String prefix) {
        List<Integer> r = new ArrayList<>();
        for (String k : marks) if (k.startsWith(prefix)) r.add(Integer.parseInt(k.substring(prefix.length())));
        Collections.reverse(r);
        return r;
    }

    /** Records a daily event of an account (e.g. "like", "share") for the task center. */
    void event(int account, String name) {
        marks.add("event|" + today() + "|" + account + "|" + name);
    }

    void stat(Object account, String type, int n) {
        stats.merge(today() + "|" + account + "|" + type, n, Integer::sum);
    }

    JsonArray json(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    JsonElement seed(String key) {
        JsonElement e = seed.get(key);
        return e == null ? null : e.deepCopy();
    }
}

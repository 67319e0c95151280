// Replacement back-end server used for local runs and tests; it is not the real service.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small in-process back end: the JSON API under /v1, S3-style object storage for the configured
 * bucket (see {@link S3Storage}) and the HTML pages the app shows in web views (see {@link Pages}).
 * State lives in memory, seeded from stubs/backend/seed.json; uploads and mails go to dataDir.
 * API handlers run while holding the server's lock, so they see and change state consistently.
 */
public final class StubServer {

    public static final int PORT = 8089;
    static final String BASE = "http://localhost:" + PORT;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static final String[] LISTS = {"open", "pending", "approved", "rejected", "missed"};
    static final List<String> STATUSES = List.of("recorder-launched", "recorder-preview-start",
            "recorder-preview-end", "recorder-record-start", "recorder-record-end",
            "recorder-upload-start", "uploaded", "recorder-upload-error");
    static final String[] DEVICE_KEYS = {"os", "version", "screen_resolution", "manufacturer", "model",
            "cpu", "ram_free", "ram_total", "hd_free", "hd_total"};
    /** Keys every Study answer carries, with the value used when the seed leaves one out. */
    private static final JsonObject STUDY_DEFAULTS = JsonParser.parseString("{\"allow_pause\":false,"
            + "\"pause_time_minutes\":0,\"pause_times\":0,\"pause_blocks_screen\":false,\"pause_blocks_webcam\":false,"
            + "\"pause_blocks_audio\":false,\"pause_blocks_tasks\":false,\"screen_mode\":false,\"webcam_mode\":false,"
            + "\"audio_mode\":false,\"rejected_reason\":null,\"test_duration\":0,\"test_info\":\"\",\"test_name\":\"\","
            + "\"test_screener_url\":null,\"test_url\":null,\"test_type\":\"app\",\"test_date\":null,\"exit_url\":null,"
            + "\"study_type\":\"mobile\",\"study_os\":\"android\",\"incentive\":0,\"language\":\"en\","
            + "\"preview_url\":null,\"tasks_url\":null,\"show_timer\":true}").getAsJsonObject();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static StubServer instance;

    /** A tester account, read from the seed (snake_case keys); lists maps open/pending/... to result ids. */
    static final class Tester {
        String email, password, name, phoneNumber, whatsappNumber, facebookUsername, pushToken;
        boolean european;
        Map<String, List<String>> lists = new LinkedHashMap<>();
    }

    /** Ends a request early with an error answer {"message": ..., "data": ...}. */
    static final class ApiError extends RuntimeException {
        final int code;
        final Map<String, Object> body = new LinkedHashMap<>();

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            body.put("message", message);
            body.put("data", data);
        }
    }

    private interface Handler {
        void handle(HttpExchange ex, String param) throws IOException;
    }

    /** An API call: returns the body of the 200 answer or throws ApiError. */
    private interface Api {
        Object answer(HttpExchange ex, String param) throws IOException;
    }

    private record Route(String method, String[] pattern, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final S3Storage s3;
    private final Pages pages = new Pages(this);
    private final List<Route> routes = new ArrayList<>();

    // State; every access is synchronized on this server.
    private String minVersion;
    private final String storeUrl;
    private final JsonObject s3Config;
    private final Map<String, Tester> testers = new LinkedHashMap<>();      // by lower-case email
    private final Map<String, JsonObject> studies = new LinkedHashMap<>();  // by result id, as seeded
    private final Map<String, String> tokens = new HashMap<>();             // token -> email
    private final Map<String, List<String>> statusHistory = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final Set<String> screenerPassed = new HashSet<>();
    private final Set<String> uploaded = new HashSet<>();

    private StubServer(File dataDir, JsonObject seed) throws IOException {
        this.dataDir = dataDir;
        minVersion = seed.get("min_version").getAsString();
        storeUrl = seed.get("store_url").getAsString();
        s3Config = seed.getAsJsonObject("s3_config");
        for (JsonElement e : seed.getAsJsonArray("studies")) {
            studies.put(e.getAsJsonObject().get("result_id").getAsString(), e.getAsJsonObject());
        }
        Gson snake = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        for (JsonElement e : seed.getAsJsonArray("testers")) {
            Tester t = snake.fromJson(e, Tester.class);
            for (String list : LISTS) t.lists.computeIfAbsent(list, k -> new ArrayList<>());
            testers.put(t.email.toLowerCase(Locale.ROOT), t);
        }
        s3 = new S3Storage(new File(dataDir, "s3"), s3Config.get("bucket").getAsString());
        defineRoutes();
        Files.createDirectories(dataDir.toPath());
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
        } catch (BindException e) {
            throw new IllegalStateException("Port " + PORT + " is already in use: another back-end "
                    + "server (or another program) is listening there. Stop it first.", e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    // ---------------------------------------------------------------- lifecycle

    public static synchronized StubServer start(File dataDir) {
        if (instance != null) return instance;
        File seedFile = new File("stubs/backend/seed.json");
        JsonObject seed;
        try {
            String text = Files.readString(seedFile.toPath(), StandardCharsets.UTF_8).replace("{base}", BASE);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read the seed data " + seedFile.getAbsolutePath()
                    + " (the working directory must be the project root): " + e.getMessage(), e);
        }
        try {
            instance = new StubServer(dataDir, seed);
        } catch (IllegalStateException e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot start the back-end server on port " + PORT + ": " + e, e);
        }
        return instance;
    }

    public static synchronized StubServer get() {
        return instance;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (StubServer.class) {
            if (instance == this) instance = null;
        }
    }

    // ---------------------------------------------------------------- state access for tests

    public synchronized void setMinimumVersion(String version) {
        if (parseVersion(version) == null) throw new IllegalArgumentException("Not a version: " + version);
        minVersion = version;
    }

    public synchronized String status(String resultId) {
        List<String> h = statusHistory.get(resultId);
        return h == null || h.isEmpty() ? null : h.get(h.size() - 1);
    }

    public synchronized List<String> statusHistory(String resultId) {
        return new ArrayList<>(statusHistory.getOrDefault(resultId, List.of()));
    }

    public synchronized Map<String, String> device(String resultId) {
        Map<String, String> d = devices.get(resultId);
        return d == null ? null : new LinkedHashMap<>(d);
    }

    public File objectFile(String key) {
        return s3.objectFile(key);
    }

    public File mailFile() {
        return new File(dataDir, "mail.txt");
    }

    public synchronized String notificationToken(String email) {
        Tester t = email == null ? null : testers.get(email.trim().toLowerCase(Locale.ROOT));
        return t == null ? null : t.pushToken;
    }

    // ---------------------------------------------------------------- routing

    private void defineRoutes() {
        api("GET", "v1/app/version", (ex, p) -> version(ex));
        api("GET", "v1/app/config", (ex, p) -> Map.of("s3_config", s3Config));
        api("POST", "v1/auth/login", (ex, p) -> login(jsonBody(ex)));
        api("POST", "v1/auth/signup", (ex, p) -> signup(jsonBody(ex)));
        api("POST", "v1/auth/password/reset", (ex, p) -> resetPassword(jsonBody(ex)));
        api("GET", "v1/tester", (ex, p) -> profile(auth(ex)));
        api("POST", "v1/tester/notifications", (ex, p) -> saveNotificationToken(auth(ex), jsonBody(ex)));
        api("GET", "v1/tester/tasks", (ex, p) -> tasks(auth(ex)));
        api("PUT", "v1/result/status/*", (ex, id) -> updateStatus(knownStudy(id, true), jsonBody(ex)));
        api("GET", "v1/result/*", (ex, id) -> studyJson(knownStudy(id, false)));
        api("PUT", "v1/result/*/device", (ex, id) -> updateDevice(knownStudy(id, false), jsonBody(ex)));
        route("GET", "info/*", pages::info);
        route("GET", "screener/*", pages::screener);
        route("POST", "screener/*", pages::screenerAnswer);
        route("GET", "launch/*", pages::launch);
        route("GET", "tester", (ex, p) -> pages.tester(ex));
        route("GET", "exit/*", pages::exit);
    }

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    private void api(String method, String pattern, Api api) {
        route(method, pattern, (ex, param) -> {
            Object answer;
            synchronized (this) {
                answer = api.answer(ex, param);
            }
            sendJson(ex, 200, answer);
        });
    }

    private void dispatch(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("^/+|/+$", "").split("/", -1);
            for (Route r : routes) {
                String param = match(r.pattern, seg);
                if (param != null && r.method.equals(ex.getRequestMethod())) {
                    r.handler.handle(ex, param);
                    return;
                }
            }
            // our bucket, a signed S3 call, or bucket/key outside the known pages: object storage
            boolean knownPrefix = routes.stream().anyMatch(r -> r.pattern[0].equals(seg[0]));
            if (s3.isS3Request(ex, seg[0]) || (seg.length >= 2 && !knownPrefix)) {
                s3.handle(ex, path);
                return;
            }
            throw new ApiError(404, "Not found.", null);
        } catch (ApiError e) {
            trySend(ex, e.code, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            trySend(ex, 500, new ApiError(500, "Server error: " + e, null).body);
        } finally {
            ex.close();
        }
    }

    /** Returns "" (or the "*" segment) when the pattern matches, else null. */
    private static String match(String[] pattern, String[] seg) {
        if (pattern.length != seg.length) return null;
        String param = "";
        for (int i = 0; i < seg.length; i++) {
            if (pattern[i].equals("*") && !seg[i].isEmpty()) param = seg[i];
            else if (!pattern[i].equals(seg[i])) return null;
        }
        return param;
    }

    // ---------------------------------------------------------------- API calls (run with the lock held)

    private Object version(HttpExchange ex) {
        String v = query(ex).get("version");
        if (v == null || v.isBlank()) throw invalid("version", "The version field is required.");
        int[] have = parseVersion(v);
        if (have == null) throw invalid("version", "The version format is invalid.");
        if (compare(have, parseVersion(minVersion)) < 0) {
            throw new ApiError(426, "This version of the app (" + v + ") is no longer supported. "
                    + "Please update the app to version " + minVersion + " or newer.", Map.of("url", storeUrl));
        }
        return Map.of("supported", true);
    }

    private Object login(JsonObject body) {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = checkEmail(errors, body), password = string(body, "password"), type = string(body, "type");
        if (password == null || password.isEmpty()) errors.put("password", "The password field is required.");
        if (type == null || type.isEmpty()) errors.put("type", "The type field is required.");
        else if (!type.equals("tester")) errors.put("type", "The selected type is invalid.");
        requireValid(errors);
        Tester t = testers.get(email);
        if (t == null) throw new ApiError(401, "These credentials do not match our records.", null);
        if (!t.password.equals(password)) throw new ApiError(401, "The password is incorrect.", null);
        String token = randomToken(40);
        tokens.put(token, email);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("refresh_token", randomToken(40)); // there is no refresh call to use it with
        answer.put("expires", OffsetDateTime.now(ZoneOffset.UTC).plusDays(30).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        return answer;
    }

    private Object signup(JsonObject body) throws IOException {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = checkEmail(errors, body);
        if (email != null && testers.containsKey(email)) errors.put("email", "The email has already been taken.");
        if (!accepted(body.get("age_over_16"))) errors.put("age_over_16", "The age over 16 must be accepted.");
        if (!accepted(body.get("accept_tos"))) errors.put("accept_tos", "The accept tos must be accepted.");
        requireValid(errors);
        Tester t = new Tester();
        t.email = email;
        t.name = email.substring(0, email.indexOf('@'));
        t.password = randomToken(10);
        for (String list : LISTS) t.lists.put(list, new ArrayList<>());
        testers.put(email, t);
        mail(t, "Your tester account", "Welcome, " + t.name + "! Your tester account was created.");
        return Map.of("message", "Your account was created. We sent your password to " + email + ".");
    }

    private Object resetPassword(JsonObject body) throws IOException {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = checkEmail(errors, body);
        requireValid(errors);
        Tester t = testers.get(email);
        if (t == null) throw new ApiError(404, "We can't find a user with that email address.", null);
        t.password = randomToken(10);
        mail(t, "Your new password", "Hello " + t.name + ", your password was reset. The old one no longer works.");
        return Map.of("message", "We sent a new password to " + email + ".");
    }

    private Object profile(Tester t) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("name", t.name);
        p.put("email", t.email);
        p.put("phone_number", t.phoneNumber);
        p.put("whatsapp_number", t.whatsappNumber);
        p.put("facebook_username", t.facebookUsername);
        p.put("european", t.european);
        Map<String, Integer> payments = new LinkedHashMap<>();
        payments.put("paid", incentives(t, "approved"));
        payments.put("pending", incentives(t, "pending"));
        p.put("payments", payments);
        return p;
    }

    private Object saveNotificationToken(Tester t, JsonObject body) {
        Map<String, String> errors = new LinkedHashMap<>();
        String os = string(body, "os");
        if (os == null || os.isEmpty()) errors.put("os", "The os field is required.");
        else if (!os.equals("android") && !os.equals("ios")) errors.put("os", "The selected os is invalid.");
        JsonElement token = body.get("token");
        // No token yet (none has arrived from the push service): the tester keeps none.
        boolean none = token == null || token.isJsonNull() || "".equals(string(body, "token"));
        if (!none && string(body, "token") == null) {
            errors.put("token", "The token must be a string.");
        }
        requireValid(errors);
        t.pushToken = none ? null : token.getAsString();
        return Map.of("message", "Notification token saved.");
    }

    private Object tasks(Tester t) {
        Map<String, Object> completed = new LinkedHashMap<>();
        for (String list : new String[]{"pending", "approved", "rejected"}) completed.put(list, studyList(t, list));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("open", studyList(t, "open"));
        answer.put("completed", completed);
        answer.put("missed", studyList(t, "missed"));
        return answer;
    }

    private Object updateDevice(String id, JsonObject body) {
        Map<String, String> info = new LinkedHashMap<>();
        body.entrySet().forEach(e -> {
            if (e.getValue().isJsonPrimitive()) info.put(e.getKey(), e.getValue().getAsString());
        });
        Map<String, String> errors = new LinkedHashMap<>();
        for (String key : DEVICE_KEYS) {
            if (info.get(key) == null || info.get(key).isBlank()) {
                errors.put(key, "The " + key.replace('_', ' ') + " field is required.");
            }
        }
        requireValid(errors);
        devices.put(id, info);
        return Map.of("message", "Device information saved.");
    }

    private Object updateStatus(String id, JsonObject body) {
        String status = string(body, "res_status");
        if (status == null || status.isEmpty()) throw invalid("res_status", "The res status field is required.");
        if (!STATUSES.contains(status)) throw invalid("res_status", "The selected res status is invalid.");
        statusHistory.computeIfAbsent(id, k -> new ArrayList<>()).add(status);
        String answer = status;
        if (status.equals("uploaded")) {
            uploaded.add(id);
            for (Tester t : testers.values()) {
                if (t.lists.get("open").remove(id)) t.lists.get("pending").add(id);
            }
            for (String key : requiredVideoKeys(studies.get(id))) {
                if (!s3.exists(key)) answer = "uploaded-pending-join";
            }
        }
        return Map.of("res_status", answer);
    }

    /** The video objects a finished study must have in storage. */
    static List<String> requiredVideoKeys(JsonObject study) {
        String id = study.get("result_id").getAsString();
        boolean screen = bool(study, "screen_mode"), webcam = bool(study, "webcam_mode");
        List<String> keys = new ArrayList<>();
        // an audio-only study is converted to a video and uploaded as the screen video
        if (screen || !webcam) keys.add(id + "/video/video-screen.mp4");
        if (webcam) keys.add(id + "/video/video-webcam.mp4");
        return keys;
    }

    // ---------------------------------------------------------------- studies

    /** The id if the study exists, else a 404 (with the res_hash field error for status updates). */
    private String knownStudy(String id, boolean resHash) {
        if (studies.containsKey(id)) return id;
        throw new ApiError(404, "No test was found for this code.",
                resHash ? Map.of("res_hash", List.of("The selected res hash is invalid.")) : null);
    }

    /** The full Study JSON for a result id, or null if unknown; status fields come from the current state. */
    synchronized JsonObject studyJson(String id) {
        JsonObject seed = studies.get(id);
        if (seed == null) return null;
        JsonObject s = seed.deepCopy();
        s.remove("tasks");
        STUDY_DEFAULTS.entrySet().forEach(e -> {
            if (!s.has(e.getKey())) s.add(e.getKey(), e.getValue());
        });
        String list = null;
        for (Tester t : testers.values()) {
            for (String name : LISTS) if (t.lists.get(name).contains(id)) list = name;
        }
        boolean done = uploaded.contains(id) || (list != null && !list.equals("open") && !list.equals("missed"));
        s.addProperty("base_url", BASE);
        s.addProperty("result_id", id);
        s.addProperty("test_screener", bool(seed, "test_screener") && !screenerPassed.contains(id));
        s.addProperty("status", list != null ? list : done ? "pending" : "open");
        s.addProperty("uploaded", done);
        s.addProperty("test_available", !done && !"missed".equals(list));
        if (!s.has("info_url") || s.get("info_url").isJsonNull()) s.addProperty("info_url", BASE + "/info/" + id);
        return s;
    }

    /** The seed entry (with its tasks) for the HTML pages, or null. */
    synchronized JsonObject studySeed(String id) {
        JsonObject s = studies.get(id);
        return s == null ? null : s.deepCopy();
    }

    synchronized void markScreenerPassed(String id) {
        screenerPassed.add(id);
    }

    private JsonArray studyList(Tester t, String list) {
        JsonArray a = new JsonArray();
        for (String id : t.lists.get(list)) if (studies.containsKey(id)) a.add(studyJson(id));
        return a;
    }

    private int incentives(Tester t, String list) {
        long sum = 0;
        for (String id : t.lists.get(list)) {
            if (studies.containsKey(id)) sum += studyJson(id).get("incentive").getAsLong();
        }
        return (int) sum;
    }

    private Tester auth(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        String email = token == null ? null : tokens.get(token.trim());
        if (email == null) throw new ApiError(401, "Unauthenticated.", null);
        return testers.get(email);
    }

    /** Appends a mail with the tester's current password to mail.txt. */
    private void mail(Tester t, String subject, String text) throws IOException {
        String block = "To: " + t.email + "\nSubject: " + subject + "\nDate: "
                + OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS) + "\n\n" + text
                + "\nPassword: " + t.password + "\n\n----------------------------------------\n";
        Files.createDirectories(dataDir.toPath());
        Files.writeString(mailFile().toPath(), block, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    // ---------------------------------------------------------------- request helpers

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException ignored) {
            // answered below
        }
        throw new ApiError(400, "Malformed JSON.", null);
    }

    static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    /** Parses "a=1&b=2" (URL-encoded); a key without "=" maps to "". Badly encoded pairs are skipped. */
    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                m.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // skipped
            }
        }
        return m;
    }

    /** Validates "email" into errors; returns it trimmed and lower-cased, or null. */
    private static String checkEmail(Map<String, String> errors, JsonObject body) {
        String email = string(body, "email");
        if (email == null || email.isBlank()) errors.put("email", "The email field is required.");
        else if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email", "The email must be a valid email address.");
        } else return email.trim().toLowerCase(Locale.ROOT);
        return null;
    }

    /** Like Laravel's "accepted": true, 1, "true", "yes", "on". */
    private static boolean accepted(JsonElement e) {
        return e != null && e.isJsonPrimitive() && List.of("1", "true", "yes", "on").contains(e.getAsString());
    }

    private static void requireValid(Map<String, String> errors) {
        if (errors.isEmpty()) return;
        Map<String, List<String>> data = new LinkedHashMap<>();
        errors.forEach((k, v) -> data.put(k, List.of(v)));
        throw new ApiError(422, "The given data was invalid.", data);
    }

    private static ApiError invalid(String field, String text) {
        return new ApiError(422, "The given data was invalid.", Map.of(field, List.of(text)));
    }

    /** The value if it is a JSON string, else null. */
    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : null;
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** "19.5.0" -> {19, 5, 0}; a suffix after "-", "+" or " " is ignored; null if not a version. */
    static int[] parseVersion(String v) {
        String core = v == null ? "" : v.trim().split("[-+ ]", 2)[0];
        if (!core.matches("\\d{1,9}(\\.\\d{1,9}){0,3}")) return null;
        return Arrays.stream(core.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0, y = i < b.length ? b[i] : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    static String randomToken(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    // ---------------------------------------------------------------- response helpers

    static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a complete answer. */
    static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void trySend(HttpExchange ex, int code, Object body) {
        try {
            sendJson(ex, code, body);
        } catch (IOException | RuntimeException ignored) {
            // the answer was already started or the client is gone
        }
    }
}

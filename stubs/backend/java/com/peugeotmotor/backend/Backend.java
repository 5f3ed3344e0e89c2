package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's HTTP backend, for runs and tests on this machine: a JDK HttpServer on
 * 127.0.0.1 whose routes answer the paths of the app's Retrofit services in the app's envelope
 * {"code","msg","data"} from state kept in memory (Store), seeded from stubs/backend/seed.json
 * (or the file the system property backend.seed names). Requests are handled one at a time, so
 * handlers need no locking.
 *
 * <p>Point the app at it with pointApp(), which sets the system properties that the app's base URLs
 * read: app.host = url() for the app's backend, amap.track.host = url() + "v1/" for the track
 * service (base.api.MapModel, library_amap MapLogic), and wx.api.host = url() less its last "/" for
 * WeChat's sign-in API (SignInActivity); also wx.appid and wx.secret, when unset, to the WeChat app
 * that the seed registers. The Authorization header is the raw
 * token sign-in returns; the seed's "sessions" also give fixed tokens (seed-token-1 for account 1,
 * seed-token-2 for account 2). SMS codes are printed to stdout and readable with smsCode(phone).
 */
public final class Backend {
    /** A handler: returns the data of a success envelope, a Raw answer, or throws Fail. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer sent as it is, outside the envelope. */
    record Raw(int status, String type, byte[] body) {
        static Raw json(JsonElement e) {
            return new Raw(200, "application/json; charset=utf-8", J.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer: the envelope with this code and msg (HTTP 200, as the app reads the code). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded part of a multipart body. */
    record Part(String name, String filename, String type, byte[] data) {
    }

    private record Route(String method, String[] segs, boolean open, Handler h) {
    }

    final Store store;
    /** The MQTT broker of the app's live link: started by start() for runs and tests that use it. */
    public final MqttBroker mqtt = new MqttBroker(this);
    private final HttpServer server;
    private final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    /** The system properties pointApp() set, with their values. */
    private final Map<String, String> pointed = new LinkedHashMap<>();
    /** Prints each request and its answer's code (set by main, or the system property backend.log=true). */
    private final boolean log = Boolean.getBoolean("backend.log");

    private Backend(int port, Path seed) throws IOException {
        store = new Store(seed);
        store.mqtt = mqtt;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        CommonRoutes.register(this);
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        VehicleRoutes.register(this);
        TrackRoutes.register(this);
        WechatRoutes.register(this);
        FirmwareRoutes.register(this);
        server.start();
        store.base = url();
    }

    /** Starts a backend seeded from stubs/backend/seed.json (or the system property backend.seed). */
    public static Backend start(int port) {
        return start(port, findSeed());
    }

    public static Backend start(int port, Path seed) {
        try {
            return new Backend(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app as its host (system property app.host): "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The system properties by which the app calls this backend, as pointApp() sets them. */
    public Map<String, String> hostProperties() {
        String root = url().substring(0, url().length() - 1);
        Map<String, String> p = new LinkedHashMap<>();
        p.put("app.host", url());
        p.put("amap.track.host", url() + "v1/");
        p.put("wx.api.host", root);
        return p;
    }

    /**
     * Makes the app call this backend for every service it names: sets hostProperties(), and the
     * WeChat app id and secret (wx.appid, wx.secret) to the seed's WeChat app when they are unset.
     * stop() clears what this set.
     */
    public Backend pointApp() {
        Map<String, String> p = hostProperties();
        JsonObject wx = J.obj(store.config, "wechat");
        if (System.getProperty("wx.appid") == null && J.s(wx, "appid") != null) p.put("wx.appid", J.s(wx, "appid"));
        if (System.getProperty("wx.secret") == null && J.s(wx, "secret") != null) p.put("wx.secret", J.s(wx, "secret"));
        p.forEach(System::setProperty);
        pointed.putAll(p);
        return this;
    }

    /** The SMS code last sent to a phone that is still valid, or null: what the person would read on the phone. */
    public String smsCode(String phone) {
        return store.codeFor(phone);
    }

    /** Stops serving, and clears the system properties pointApp() set that still name this backend. */
    public void stop() {
        pointed.forEach((k, v) -> {
            if (v.equals(System.getProperty(k))) System.clearProperty(k);
        });
        pointed.clear();
        mqtt.stop();
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.setProperty("backend.log", "true");
        Backend b = start(port);
        System.out.println("Backend listening at " + b.url());
    }

    private static Path findSeed() {
        String prop = System.getProperty("backend.seed");
        if (prop != null) return Paths.get(prop);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/backend/seed.json");
            if (Files.isRegularFile(p)) return p;
        }
        throw new IllegalStateException("stubs/backend/seed.json not found from " + Paths.get("").toAbsolutePath());
    }

    /** Runs the task on the thread that handles the requests, so it needs no locking either. */
    void run(Runnable task) { pool.execute(task); }

    // ---- routing

    /** A route that needs a signed-in user (Authorization token), else answers code 401. */
    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), false, h));
    }

    /** A route open while signed out. */
    void open(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern.split("/"), true, h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String[] segs = path.split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i], StandardCharsets.UTF_8);
            Req r = new Req(this, ex, path);
            Object out;
            try {
                Route route = match(ex.getRequestMethod(), segs, r.vars);
                if (route == null) {
                    send(ex, new Raw(404, "application/json; charset=utf-8", J.GSON.toJson(J.o("code", "404",
                            "msg", "No such endpoint: " + ex.getRequestMethod() + " " + path)).getBytes(StandardCharsets.UTF_8)));
                    return;
                }
                r.me = store.session(r.token);
                if (!route.open && r.me == null) {
                    throw new Fail("401", r.token == null ? "Please sign in first" : "Your session has expired, please sign in again");
                }
                out = route.h.handle(r);
            } catch (Fail f) {
                out = new Raw(200, "application/json; charset=utf-8",
                        J.GSON.toJson(J.o("code", f.code, "msg", f.getMessage())).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = new Raw(200, "application/json; charset=utf-8",
                        J.GSON.toJson(J.o("code", "500", "msg", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
            }
            if (log) {
                String code = out instanceof Raw raw ? raw.status() + " " + new String(raw.body(), 0, Math.min(80, raw.body().length),
                        StandardCharsets.UTF_8).replaceAll("\\s+", " ") : "0";
                System.out.println(ex.getRequestMethod() + " /" + path + " -> " + code);
            }
            if (out instanceof Raw raw) {
                send(ex, raw);
            } else {
                JsonObject env = J.o("code", "0", "msg", "ok");
                if (out != null) env.add("data", absolute(J.tree(out).deepCopy()));
                send(ex, Raw.json(env));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The first route of this method whose pattern fits the path; fills vars from its {name} segments. */
    private Route match(String method, String[] segs, Map<String, String> vars) {
        for (Route rt : routes) {
            if (!rt.method.equals(method) || rt.segs.length != segs.length) continue;
            boolean ok = true;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < segs.length && ok; i++) {
                String p = rt.segs[i];
                if (p.startsWith("{")) found.put(p.substring(1, p.length() - 1), segs[i]);
                else ok = p.equals(segs[i]);
            }
            if (ok) {
                vars.putAll(found);
                return rt;
            }
        }
        return null;
    }

    /** Makes this server's own paths ("/files/...", "/h5/...") absolute in answers. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/files/") || s.startsWith("/h5/")) return new JsonPrimitive(url() + s.substring(1));
        }
        return e;
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        if (raw.body().length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body());
            }
        }
    }

    /** One request: its path variables, query, body, and the signed-in account (me) if any. */
    static final class Req {
        final String method, path, token;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final Headers headers;
        final Store st;
        JsonObject me;
        private JsonObject json;

        Req(Backend b, HttpExchange ex, String path) throws IOException {
            this.st = b.store;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.headers = ex.getRequestHeaders();
            String auth = headers.getFirst("Authorization");
            this.token = auth == null || auth.isBlank() ? null : auth.replaceFirst("^Bearer ", "").trim();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        /** A query value; null when absent or empty. */
        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        int qi(String k, int def) {
            try {
                return q(k) == null ? def : Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                throw new Fail("40000", k + " must be a number");
            }
        }

        Double qd(String k) {
            try {
                return q(k) == null ? null : Double.valueOf(q(k));
            } catch (NumberFormatException e) {
                throw new Fail("40000", k + " must be a number");
            }
        }

        /** A path variable. */
        String v(String k) {
            return vars.get(k);
        }

        /** The JSON body (an empty object when there is none). */
        JsonObject json() {
            if (json == null) {
                try {
                    json = J.parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new Fail("40000", "The request body is not JSON");
                }
            }
            return json;
        }

        /** A string field of the JSON body; null when absent or blank. */
        String f(String k) {
            String v = J.s(json(), k);
            return J.blank(v) ? null : v.trim();
        }

        /** A required string field of the JSON body. */
        String need(String k, String what) {
            String v = f(k);
            if (v == null) throw new Fail("40000", what + " is required");
            return v;
        }

        /** The uploaded file: the part of that name, else the first part that carries a file. */
        Part file(String name) {
            String ct = headers.getFirst("Content-Type");
            if (ct == null || !ct.toLowerCase().startsWith("multipart/")) throw new Fail("40000", "Send the file as multipart/form-data");
            List<Part> parts = multipart(body, ct);
            for (Part p : parts) if (name.equals(p.name())) return p;
            for (Part p : parts) if (p.filename() != null) return p;
            throw new Fail("40000", "The upload has no file part \"" + name + "\"");
        }
    }

    static List<Part> multipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        List<Part> parts = new ArrayList<>();
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null, filename = null, type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            parts.add(new Part(name, filename, type, data));
            pos = next;
        }
        return parts;
    }

    private static String param(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}

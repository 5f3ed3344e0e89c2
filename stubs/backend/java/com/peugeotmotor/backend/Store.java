package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The backend's state while it runs. Tables are the seed's arrays of objects with an "id" (accounts,
 * activities, vehicles, ...), kept as JSON objects by id; the seed's other entries (follows, blocks,
 * settings, texts) live in config and are changed in place. Sessions, SMS codes and stored files
 * are kept here too.
 */
final class Store {
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    final JsonObject config = new JsonObject();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>(); // phone -> {code, expiry millis}
    private final Map<String, Backend.Raw> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;
    /** This server's address, "http://127.0.0.1:PORT/". */
    String base = "";
    /** The broker through which new notices are told to the apps. */
    MqttBroker mqtt;

    Store(Path seed) {
        JsonObject root;
        try {
            root = J.parse(Files.readString(seed, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seed, e);
        }
        for (Map.Entry<String, JsonElement> en : root.entrySet()) {
            JsonElement v = en.getValue();
            boolean table = v.isJsonArray() && v.getAsJsonArray().size() > 0;
            if (table) for (JsonElement e : v.getAsJsonArray()) table &= e.isJsonObject() && J.has(e.getAsJsonObject(), "id");
            if (table) for (JsonObject o : J.objects(v.getAsJsonArray())) t(en.getKey()).put(J.s(o, "id"), o);
            else config.add(en.getKey(), v);
        }
        JsonObject seeded = J.obj(config, "sessions");
        if (seeded != null) for (Map.Entry<String, JsonElement> en : seeded.entrySet()) sessions.put(en.getKey(), en.getValue().getAsString());
        for (JsonObject f : J.objects(J.a(config, "files"))) {
            String name = J.s(f, "name");
            if (J.has(f, "text")) files.put(name, new Backend.Raw(200, J.s(f, "type", "text/plain; charset=utf-8"),
                    J.s(f, "text").getBytes(StandardCharsets.UTF_8)));
            else files.put(name, new Backend.Raw(200, "image/png", png(Integer.parseInt(J.s(f, "color", "888888"), 16))));
        }
    }

    // ---- tables

    Map<String, JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    List<JsonObject> rows(String name) {
        return new ArrayList<>(t(name).values());
    }

    JsonObject row(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    /** The row, or Fail 40400 "No such <what>". */
    JsonObject need(String table, String id, String what) {
        JsonObject o = row(table, id);
        if (o == null) throw new Backend.Fail("40400", "No such " + what + (id == null ? "" : ": " + id));
        return o;
    }

    JsonObject insert(String table, JsonObject o) {
        if (!J.has(o, "id")) o.addProperty("id", newId());
        t(table).put(J.s(o, "id"), o);
        return o;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    JsonArray list(String key) {
        return J.a(config, key);
    }

    // ---- accounts, sessions and SMS codes

    JsonObject session(String token) {
        return token == null ? null : row("accounts", sessions.get(token));
    }

    String login(JsonObject account) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), J.s(account, "id"));
        return sb.toString();
    }

    /** Moves every session of one account to another (a WeChat account merged into a phone account). */
    void moveSessions(String fromId, String toId) {
        sessions.replaceAll((k, v) -> v.equals(fromId) ? toId : v);
    }

    JsonObject accountByPhone(String phone) {
        for (JsonObject a : t("accounts").values()) if (phone != null && phone.equals(J.s(a, "phone"))) return a;
        return null;
    }

    JsonObject newAccount(String phone) {
        String id = newId();
        String tail = phone == null ? id : phone.substring(Math.max(0, phone.length() - 4));
        return insert("accounts", J.o("id", id, "phone", phone, "nickName", "Rider " + tail, "sex", "2",
                "integral", 0, "imUserId", "im" + id, "state", "normal", "createTime", J.now()));
    }

    /** Why a phone may not sign in (send-code answers 30000), or null. */
    String marked(String phone) {
        for (JsonObject m : J.objects(list("markedPhones"))) if (phone.equals(J.s(m, "phone"))) return J.s(m, "reason");
        return null;
    }

    static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Backend.Fail("40000", "Enter an 11-digit mobile number");
    }

    /** Makes a code for the phone (4 digits to sign in, as the sign-in screen takes, else 6), valid for codeMinutes (seed settings), and prints it. */
    void sendCode(String phone, String purpose) {
        checkPhone(phone);
        String code = "sign-in".equals(purpose) ? String.format("%04d", random.nextInt(10_000)) : String.format("%06d", random.nextInt(1_000_000));
        long minutes = J.l(J.obj(config, "settings"), "codeMinutes", 5);
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + minutes * 60_000)});
        // No SMS is sent: the code is only printed to standard output, and codeFor hands back the
        // live code directly, so a run or test can read it from either place.
        System.out.println("SMS to " + phone + " (" + purpose + "): your code is " + code);
    }

    String codeFor(String phone) {
        String[] c = codes.get(phone);
        return c == null || System.currentTimeMillis() > Long.parseLong(c[1]) ? null : c[0];
    }

    /** Checks and uses up the phone's code; a wrong, missing or expired code fails. */
    void checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null) throw new Backend.Fail("40001", "Send a verification code first");
        if (System.currentTimeMillis() > Long.parseLong(c[1])) {
            codes.remove(phone);
            throw new Backend.Fail("40002", "The verification code has expired, send a new one");
        }
        if (code == null || !c[0].equals(code.trim())) throw new Backend.Fail("40003", "The verification code is wrong");
        codes.remove(phone);
    }

    // ---- follows and blocks

    boolean follows(String from, String to) {
        for (JsonObject f : J.objects(list("follows"))) if (from.equals(J.s(f, "from")) && to.equals(J.s(f, "to"))) return true;
        return false;
    }

    /** 0 not following, 1 following, 2 following each other. */
    int followState(JsonObject me, String other) {
        if (me == null || other == null) return 0;
        String id = J.s(me, "id");
        return !follows(id, other) ? 0 : follows(other, id) ? 2 : 1;
    }

    void unfollow(String from, String to) {
        JsonArray a = list("follows");
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonObject f = a.get(i).getAsJsonObject();
            if (from.equals(J.s(f, "from")) && to.equals(J.s(f, "to"))) a.remove(i);
        }
    }

    int count(String key, String field, String id) {
        int n = 0;
        for (JsonObject f : J.objects(list(key))) if (id.equals(J.s(f, field))) n++;
        return n;
    }

    boolean blocks(String from, String to) {
        for (JsonObject b : J.objects(list("blocks"))) if (from.equals(J.s(b, "from")) && to.equals(J.s(b, "to"))) return true;
        return false;
    }

    /** Whether either of the two has blocked the other. */
    boolean blockedEither(String a, String b) {
        return a != null && b != null && (blocks(a, b) || blocks(b, a));
    }

    // ---- notifications

    void notify(String to, String category, String macro, String content, JsonObject from, String dataId) {
        if (to == null) return;
        JsonObject extend = J.o("avatar", J.s(from, "avatar"), "nickName", J.s(from, "nickName"), "occurrenceTime", J.now(),
                "content", content);
        insert("notifications", J.o("customerId", to, "category", category, "macroCategory", macro, "type", macro,
                "content", content, "readFlag", false, "createTime", J.now(), "dataId", dataId == null ? "" : dataId,
                "fromId", J.s(from, "id"), "extend", extend));
        mqtt.newMessage(to, macro, content);
    }

    // ---- vehicles

    List<JsonObject> vehiclesOf(String customerId) {
        return J.filter(t("vehicles").values(), v -> customerId.equals(J.s(v, "customerId")));
    }

    /** One of my vehicles by id. */
    JsonObject myVehicle(JsonObject me, String id) {
        JsonObject v = row("vehicles", id);
        if (v == null || !J.s(me, "id").equals(J.s(v, "customerId"))) throw new Backend.Fail("40400", "No such vehicle: " + id);
        return v;
    }

    /** One of my vehicles by its equipment (device) code. */
    JsonObject myEquipment(JsonObject me, String code) {
        for (JsonObject v : vehiclesOf(J.s(me, "id"))) if (code != null && code.equals(J.s(v, "equipmentCode"))) return v;
        throw new Backend.Fail("40400", "No vehicle of yours has the device " + code);
    }

    // ---- files

    String putFile(String name, String type, byte[] data) {
        String safe = (name == null || name.isBlank() ? "file" : name).replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = newId() + "-" + safe;
        String guessed = java.net.URLConnection.guessContentTypeFromName(safe);
        boolean vague = type == null || type.startsWith("application/octet-stream") || type.endsWith("/*");
        files.put(stored, new Backend.Raw(200, vague && guessed != null ? guessed : vague ? "application/octet-stream" : type, data));
        return "/files/" + stored;
    }

    Backend.Raw file(String name) {
        return files.get(name);
    }

    /** A 32x32 PNG of one colour, for the seed's pictures. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 32; y++) {
                raw.write(0);
                for (int x = 0; x < 32; x++) {
                    raw.write(rgb >> 16 & 255);
                    raw.write(rgb >> 8 & 255);
                    raw.write(rgb & 255);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    static boolean past(String time) {
        LocalDateTime t = J.time(time);
        return t != null && t.isBefore(LocalDateTime.now());
    }
}

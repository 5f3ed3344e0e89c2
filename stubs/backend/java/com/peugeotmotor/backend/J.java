package com.peugeotmotor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/** JSON helpers: building objects, reading fields with defaults, paging, times and distances. */
final class J {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private J() {
    }

    /** An object of key/value pairs; a null value leaves its key out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    static JsonObject parse(String text) {
        if (text == null || text.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        if (!has(o, k)) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static int i(JsonObject o, String k, int def) {
        try {
            return has(o, k) ? o.get(k).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long l(JsonObject o, String k, long def) {
        try {
            return has(o, k) ? o.get(k).getAsLong() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Double d(JsonObject o, String k) {
        try {
            return has(o, k) ? o.get(k).getAsDouble() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean b(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean();
    }

    static JsonArray a(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject obj(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    static boolean contains(JsonArray a, String v) {
        return strings(a).contains(v);
    }

    static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (v.equals(a.get(i).getAsString())) a.remove(i);
    }

    /** Copies the given keys of src that are present. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (has(src, k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static <T> List<T> filter(Collection<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    /** PageResponse{records,total} of page pageNum (from 1) of size pageSize. */
    static JsonObject page(List<JsonObject> all, int pageNum, int pageSize, Function<JsonObject, JsonObject> view) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * size);
        List<JsonObject> recs = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) recs.add(view.apply(all.get(i)));
        return o("records", arr(recs), "total", all.size());
    }

    /** The records after the one whose id is lastId (from the start when lastId is empty or unknown). */
    static List<JsonObject> after(List<JsonObject> all, String lastId, int limit) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (lastId.equals(s(all.get(i), "id"))) {
                    from = i + 1;
                    break;
                }
            }
        }
        int size = limit <= 0 ? 20 : limit;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)));
    }

    /** PageResponse{records,total} of the records after lastId; total counts all records. */
    static JsonObject cursor(List<JsonObject> all, String lastId, int limit, Function<JsonObject, JsonObject> view) {
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject r : after(all, lastId, limit)) recs.add(view.apply(r));
        return o("records", arr(recs), "total", all.size());
    }

    /** PageMoreResponse{records,more} of the records after lastId. */
    static JsonObject more(List<JsonObject> all, String lastId, int limit, Function<JsonObject, JsonObject> view) {
        List<JsonObject> part = after(all, lastId, limit);
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject r : part) recs.add(view.apply(r));
        boolean more = !part.isEmpty() && all.indexOf(part.get(part.size() - 1)) < all.size() - 1;
        return o("records", arr(recs), "more", more);
    }

    /** Newest first by the time text under key; of equal times, the later added comes first. */
    static List<JsonObject> newest(Collection<JsonObject> in, String key) {
        List<JsonObject> out = new ArrayList<>(in);
        java.util.Collections.reverse(out);
        out.sort(java.util.Comparator.comparing((JsonObject x) -> s(x, key, "")).reversed());
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static LocalDateTime time(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            String t = text.trim().replace('T', ' ');
            if (t.length() == 10) t += " 00:00:00";
            if (t.length() == 16) t += ":00";
            return LocalDateTime.parse(t.substring(0, 19), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate date(String text) {
        if (text == null || text.isBlank()) return null;
        String t = text.trim();
        try {
            if (t.matches("\\d{8}")) return LocalDate.parse(t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6));
            return LocalDate.parse(t.substring(0, 10).replace('/', '-'));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** Distance in km with two decimals between an object's latitude/longitude and a point; null when unknown. */
    static Double km(JsonObject o, Double lat, Double lng) {
        Double la = d(o, "latitude"), ln = d(o, "longitude");
        if (la == null || ln == null || lat == null || lng == null) return null;
        return Math.round(metres(la, ln, lat, lng) / 10.0) / 100.0;
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}

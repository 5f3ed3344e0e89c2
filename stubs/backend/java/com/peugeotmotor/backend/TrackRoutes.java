/*
 * Registers handlers that keep a vehicle's ride tracks and Gaode-style terminals, traces and
 * points as JSON rows in the shared Store, answering the Gaode paths through gaode's errcode
 * envelope and reckoning track length from the stored points.
 */
package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Ride tracks: the app's own list of a vehicle's tracks (app MapModel), and the Gaode track
 * service's terminal, trace, point upload and trace search calls (GaodeWebModel), answered in
 * Gaode's envelope {errcode:10000, errmsg, data}. The Gaode paths are served both at the root
 * (track/...) and under v1/ (v1/track/...), so the track service's base can be this server's
 * address or that address plus "v1/".
 */
final class TrackRoutes {
    private TrackRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;

        b.on("GET", "api/customer/trajectory/page-list", r -> {
            JsonObject v = st.myVehicle(r.me, r.q("vehicleId"));
            List<JsonObject> all = J.filter(st.t("tracks").values(), t -> J.s(v, "id").equals(J.s(t, "vehicleId")));
            all.sort(Comparator.comparingLong((JsonObject t) -> firstTime(t)).reversed());
            return J.page(all, r.qi("pageNum", 1), r.qi("pageSize", 20), t -> {
                List<JsonObject> pts = J.objects(J.a(t, "points"));
                return J.o("id", J.s(t, "id"), "sid", J.l(t, "sid", 0), "tid", J.l(t, "tid", 0), "trid", J.l(t, "trid", 0),
                        "vehicleId", J.s(t, "vehicleId"), "trname", J.s(t, "trname"), "distance", distance(t),
                        "startTime", pts.isEmpty() ? null : text(J.l(pts.get(0), "locatetime", 0)),
                        "endTime", pts.isEmpty() ? null : text(J.l(pts.get(pts.size() - 1), "locatetime", 0)));
            });
        });

        b.on("DELETE", "api/customer/trajectory/{id}", r -> {
            JsonObject t = st.row("tracks", r.v("id"));
            if (t == null || !J.s(r.me, "id").equals(J.s(t, "customerId"))) throw new Backend.Fail("40400", "No such track: " + r.v("id"));
            st.t("tracks").remove(r.v("id"));
            return null;
        });

        for (String base : new String[]{"", "v1/"}) {
            b.open("POST", base + "track/terminal/add", r -> gaode(st, r, () -> {
                String name = need(r, "name");
                long sid = sid(st, r);
                for (JsonObject t : st.t("terminals").values()) {
                    if (sid == J.l(t, "sid", 0) && name.equals(J.s(t, "name"))) throw new Backend.Fail("20009", "TERMINAL_EXISTS");
                }
                JsonObject term = J.o("id", String.valueOf(nextTid(st)), "sid", sid, "name", name, "createtime", System.currentTimeMillis());
                for (JsonObject v : st.t("vehicles").values()) {
                    if (name.equals(J.s(v, "equipmentCode"))) {
                        term.addProperty("vehicleId", J.s(v, "id"));
                        term.addProperty("customerId", J.s(v, "customerId"));
                    }
                }
                st.insert("terminals", term);
                return J.o("sid", sid, "tid", Long.parseLong(J.s(term, "id")), "name", name);
            }));

            b.open("GET", base + "track/terminal/list", r -> gaode(st, r, () -> {
                long sid = sid(st, r);
                List<JsonObject> res = new ArrayList<>();
                for (JsonObject t : st.t("terminals").values()) {
                    if (sid != J.l(t, "sid", 0) || r.q("name") != null && !r.q("name").equals(J.s(t, "name"))) continue;
                    res.add(J.o("tid", Long.parseLong(J.s(t, "id")), "name", J.s(t, "name"), "createtime", J.l(t, "createtime", 0),
                            "locatetime", lastTime(st, J.s(t, "id"))));
                }
                return J.o("count", res.size(), "results", J.arr(res));
            }));

            b.open("POST", base + "track/trace/add", r -> gaode(st, r, () -> {
                long sid = sid(st, r);
                JsonObject term = terminal(st, sid, need(r, "tid"));
                long trid = 1;
                for (JsonObject t : st.t("tracks").values()) trid = Math.max(trid, J.l(t, "trid", 0) + 1);
                String name = r.q("trname") == null ? "trace-" + trid : r.q("trname");
                st.insert("tracks", J.o("sid", sid, "tid", Long.parseLong(J.s(term, "id")), "trid", trid, "trname", name,
                        "vehicleId", J.s(term, "vehicleId"), "customerId", J.s(term, "customerId"), "points", new JsonArray()));
                return J.o("trid", trid, "trname", name);
            }));

            b.open("POST", base + "track/point/upload", r -> gaode(st, r, () -> {
                JsonObject t = trace(st, sid(st, r), need(r, "tid"), need(r, "trid"));
                JsonElement parsed;
                try {
                    parsed = JsonParser.parseString(need(r, "points"));
                } catch (RuntimeException e) {
                    throw new Backend.Fail("20000", "INVALID_PARAMS");
                }
                if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0 || parsed.getAsJsonArray().size() > 100) {
                    throw new Backend.Fail("20000", "INVALID_PARAMS");
                }
                for (JsonObject p : J.objects(parsed.getAsJsonArray())) {
                    String loc = J.s(p, "location");
                    if (loc == null || !loc.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?") || !J.has(p, "locatetime")) {
                        throw new Backend.Fail("20000", "INVALID_PARAMS");
                    }
                    J.a(t, "points").add(J.pick(p, "location", "locatetime", "speed", "direction", "height", "accuracy"));
                }
                return null;
            }));

            // GaodeWebModel.queryTrackPoint: one trace with its start, end, distance and points.
            b.open("GET", base + "track/terminal/trsearch", r -> gaode(st, r, () -> {
                JsonObject t = trace(st, sid(st, r), need(r, "tid"), need(r, "trid"));
                List<JsonObject> pts = J.objects(J.a(t, "points"));
                pts.sort(Comparator.comparingLong(p -> J.l(p, "locatetime", 0)));
                List<JsonObject> shown = new ArrayList<>();
                int size = "1".equals(r.q("allpoints")) ? pts.size() : Math.max(1, r.qi("pagesize", 20));
                int page = "1".equals(r.q("allpoints")) ? 1 : Math.max(1, r.qi("page", 1));
                for (int i = (page - 1) * size; i < Math.min(pts.size(), page * size); i++) {
                    JsonObject p = pts.get(i);
                    shown.add(J.o("location", J.s(p, "location"), "locatetime", J.l(p, "locatetime", 0), "speed", J.d(p, "speed") == null ? 0.0 : J.d(p, "speed"),
                            "direction", J.d(p, "direction") == null ? 0.0 : J.d(p, "direction"), "height", J.d(p, "height") == null ? 0.0 : J.d(p, "height"),
                            "accuracy", J.d(p, "accuracy") == null ? 0.0 : J.d(p, "accuracy")));
                }
                JsonObject track = J.o("trid", J.l(t, "trid", 0), "counts", pts.size(), "distance", distance(t),
                        "time", pts.size() < 2 ? 0 : J.l(pts.get(pts.size() - 1), "locatetime", 0) - J.l(pts.get(0), "locatetime", 0),
                        "points", J.arr(shown));
                if (!pts.isEmpty()) {
                    track.add("startPoint", J.pick(pts.get(0), "location", "locatetime"));
                    track.add("endPoint", J.pick(pts.get(pts.size() - 1), "location", "locatetime"));
                }
                return J.o("counts", 1, "tracks", J.arr(List.of(track)));
            }));
        }
    }

    interface Body {
        Object get();
    }

    /** Gaode's envelope: errcode 10000 with data, or the failure's code with errmsg. */
    private static Backend.Raw gaode(Store st, Backend.Req r, Body body) {
        try {
            // Any key that is present is accepted here, unlike the Gaode web service, which
            // answers INVALID_USER_KEY for a key it does not recognise.
            if (r.q("key") == null) throw new Backend.Fail("10001", "INVALID_USER_KEY");
            Object data = body.get();
            JsonObject env = J.o("errcode", 10000, "errmsg", "OK", "errdetail", null);
            if (data != null) env.add("data", J.tree(data));
            return Backend.Raw.json(env);
        } catch (Backend.Fail f) {
            int code;
            try {
                code = Integer.parseInt(f.code);
            } catch (NumberFormatException e) {
                code = 20000;
            }
            return Backend.Raw.json(J.o("errcode", code, "errmsg", f.getMessage(), "errdetail", r.method + " " + r.path));
        }
    }

    private static String need(Backend.Req r, String k) {
        if (r.q(k) == null) throw new Backend.Fail("20001", "MISSING_REQUIRED_PARAMS");
        return r.q(k);
    }

    private static long sid(Store st, Backend.Req r) {
        String sid = need(r, "sid");
        for (String s : J.strings(st.list("trackServices"))) if (s.equals(sid)) return Long.parseLong(s);
        throw new Backend.Fail("20050", "INVALID_SID");
    }

    private static JsonObject terminal(Store st, long sid, String tid) {
        JsonObject t = st.row("terminals", tid);
        if (t == null || J.l(t, "sid", -1) != sid) throw new Backend.Fail("20051", "INVALID_TID");
        return t;
    }

    private static JsonObject trace(Store st, long sid, String tid, String trid) {
        terminal(st, sid, tid);
        for (JsonObject t : st.t("tracks").values()) {
            if (J.l(t, "sid", -1) == sid && tid.equals(J.s(t, "tid")) && trid.equals(J.s(t, "trid"))) return t;
        }
        throw new Backend.Fail("20052", "INVALID_TRID");
    }

    private static long nextTid(Store st) {
        long tid = 1;
        for (String id : st.t("terminals").keySet()) tid = Math.max(tid, Long.parseLong(id) + 1);
        return tid;
    }

    private static Long lastTime(Store st, String tid) {
        long last = 0;
        for (JsonObject t : st.t("tracks").values()) {
            if (!tid.equals(J.s(t, "tid"))) continue;
            for (JsonObject p : J.objects(J.a(t, "points"))) last = Math.max(last, J.l(p, "locatetime", 0));
        }
        return last == 0 ? null : last;
    }

    private static long firstTime(JsonObject t) {
        long first = Long.MAX_VALUE;
        for (JsonObject p : J.objects(J.a(t, "points"))) first = Math.min(first, J.l(p, "locatetime", Long.MAX_VALUE));
        return first == Long.MAX_VALUE ? 0 : first;
    }

    /** The trace's length in metres along its points in time order. */
    static long distance(JsonObject t) {
        List<JsonObject> pts = J.objects(J.a(t, "points"));
        pts.sort(Comparator.comparingLong(p -> J.l(p, "locatetime", 0)));
        double m = 0;
        for (int i = 1; i < pts.size(); i++) {
            String[] a = J.s(pts.get(i - 1), "location").split(","), c = J.s(pts.get(i), "location").split(",");
            m += J.metres(Double.parseDouble(a[1]), Double.parseDouble(a[0]), Double.parseDouble(c[1]), Double.parseDouble(c[0]));
        }
        return Math.round(m);
    }

    private static String text(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(J.TIME);
    }
}

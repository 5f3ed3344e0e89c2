package com.peugeotmotor.backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map library's services (library_amap). Its backend (MotorFansLogic, system property
 * motorfans.host, paths under app-client/v1/ or v2/, the app's envelope and sign-in): route
 * planning and navigation on a meter, the AMap licence activation record, and the start and end
 * of a track-correction search. The open SDK platform (OpenSdkLogic, opensdk.host, paths under
 * sdk-openapi/v1/, answered as SdkInfoResult {code, msg, success, enable, payload, data}): device
 * authorisation, third-platform settings and unbinding.
 *
 * <p>The SDK sends its requests SM2-encrypted to the platform's public key, whose private key the
 * project does not have, so this stand-in cannot read them: it checks that a payload is SM2 cipher
 * text (Base64 of hex C1C3C2 whose C1 is a point of the curve sm2p256v1) and keys the device's
 * session by the token it issues, which the SDK sends back as the SdkAuthorization header.
 */
final class MapServiceRoutes {
    /** The curve sm2p256v1: y^2 = x^3 + ax + b over the prime p. */
    private static final BigInteger P = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF", 16);
    private static final BigInteger A = new BigInteger("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC", 16);
    private static final BigInteger B = new BigInteger("28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93", 16);
    /** AMap's route planning takes at most 16 waypoints. */
    private static final int MAX_WAY_POINTS = 16;

    private MapServiceRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;

        for (String version : new String[]{"v1", "v2"}) {
            String base = "app-client/" + version + "/";

            // MotorFansModel.calculateDriveRoute: plans a route for the meter; the data is the route id.
            b.on("POST", base + "navigation/{equipmentCode}/calculate-drive-route", r -> {
                JsonObject v = st.myEquipment(r.me, r.v("equipmentCode"));
                JsonObject car = J.obj(r.json(), "carInfo");
                if (car == null || !J.has(car, "carType")) throw new Backend.Fail("40000", "The kind of vehicle (carInfo) is required");
                JsonObject from = point(J.obj(r.json(), "from"), "The start"), to = point(J.obj(r.json(), "to"), "The destination");
                List<JsonObject> ways = new ArrayList<>();
                for (JsonObject w : J.objects(J.has(r.json(), "wayPoints") && r.json().get("wayPoints").isJsonArray()
                        ? r.json().getAsJsonArray("wayPoints") : null)) {
                    ways.add(point(w, "A waypoint"));
                }
                if (ways.size() > MAX_WAY_POINTS) throw new Backend.Fail("40000", "A route has at most " + MAX_WAY_POINTS + " waypoints");
                List<JsonObject> stops = new ArrayList<>();
                stops.add(from);
                stops.addAll(ways);
                stops.add(to);
                double metres = 0;
                for (int i = 1; i < stops.size(); i++) {
                    metres += J.metres(J.d(stops.get(i - 1), "latitude"), J.d(stops.get(i - 1), "longitude"),
                            J.d(stops.get(i), "latitude"), J.d(stops.get(i), "longitude"));
                }
                JsonObject route = st.insert("navRoutes", J.o("equipmentCode", J.s(v, "equipmentCode"), "vehicleId", J.s(v, "id"),
                        "customerId", J.s(r.me, "id"), "carInfo", car, "from", from, "to", to, "wayPoints", J.arr(ways),
                        "strategy", r.f("strategy"), "distance", Math.round(metres), "createTime", J.now()));
                return J.s(route, "id");
            });

            // MotorFansModel.startNavigation: the meter navigates a route planned for it; the data is the route id.
            b.on("POST", base + "navigation/{equipmentCode}/start", r -> {
                JsonObject v = st.myEquipment(r.me, r.v("equipmentCode"));
                String id = r.need("routeId", "The route");
                JsonObject route = st.row("navRoutes", id);
                if (route == null || !J.s(v, "equipmentCode").equals(J.s(route, "equipmentCode"))) {
                    throw new Backend.Fail("40400", "No route " + id + " was planned for this device");
                }
                v.add("navigation", J.o("routeId", id, "startTime", J.now()));
                return id;
            });

            // MotorFansModel.endNavigation: ends the meter's navigation; the data is the id of the route it followed.
            b.on("POST", base + "navigation/{equipmentCode}/end", r -> {
                JsonObject v = st.myEquipment(r.me, r.v("equipmentCode"));
                JsonObject nav = J.obj(v, "navigation");
                if (nav == null) throw new Backend.Fail("40070", "No navigation is under way on this device");
                v.remove("navigation");
                st.insert("navigations", J.o("routeId", J.s(nav, "routeId"), "equipmentCode", J.s(v, "equipmentCode"),
                        "customerId", J.s(r.me, "id"), "startTime", J.s(nav, "startTime"), "endTime", J.now()));
                return J.s(nav, "routeId");
            });

            // MotorFansModel.gaodeAuthPost: records that the meter's AMap licence was activated.
            b.on("POST", base + "amap/activate-record", r -> {
                JsonObject v = st.myEquipment(r.me, r.need("equipmentCode", "The device"));
                st.insert("amapActivations", J.o("equipmentCode", J.s(v, "equipmentCode"), "vehicleId", J.s(v, "id"),
                        "customerId", J.s(r.me, "id"), "lastRemark", r.f("lastRemark"), "createTime", J.now()));
                v.addProperty("amapActivateTime", J.now());
                return null;
            });

            // MotorFansModel.startTrsearch / endTrsearch: a correction search over one of my tracks starts or ends.
            b.on("POST", base + "customer/trajectory/start-trsearch", r -> {
                JsonObject t = myTrack(st, r);
                t.add("trsearch", J.o("state", "running", "startTime", J.now(), "startPoint", J.obj(r.json(), "startPoint")));
                return null;
            });

            b.on("POST", base + "customer/trajectory/end-trsearch", r -> {
                JsonObject t = myTrack(st, r);
                JsonObject search = J.obj(t, "trsearch");
                if (search == null || !"running".equals(J.s(search, "state"))) {
                    throw new Backend.Fail("40071", "No correction search of this track was started");
                }
                search.addProperty("state", "finished");
                search.addProperty("endTime", J.now());
                if (J.obj(r.json(), "endPoint") != null) search.add("endPoint", J.obj(r.json(), "endPoint"));
                return null;
            });
        }

        // ---- the open SDK platform (AuthModel of library_amap)

        Map<String, String> sdkSessions = new HashMap<>(); // SDK token -> when the device was authorised
        SecureRandom random = new SecureRandom();
        String sdk = "sdk-openapi/v1/";

        // AuthModel.authInit: authorises the device; the data is the SDK token.
        b.open("POST", sdk + "auth/init", r -> sdkAnswer(() -> {
            sealed(r);
            byte[] t = new byte[16];
            random.nextBytes(t);
            StringBuilder token = new StringBuilder("sdk-");
            for (byte x : t) token.append(String.format("%02x", x));
            sdkSessions.put(token.toString(), J.now());
            return token.toString();
        }));

        // AuthModel.thirdPlatformInfo: the settings of the third platform the SDK works with (the AMap track service).
        b.open("POST", sdk + "auth/third-platform-info", r -> sdkAnswer(() -> {
            sealed(r);
            List<String> sids = J.strings(st.list("trackServices"));
            return J.o("platform", "amap", "sid", sids.isEmpty() ? null : Long.parseLong(sids.get(0)));
        }));

        // AuthModel.deviceUnbind: ends the device's authorisation named by the SdkAuthorization header.
        b.open("POST", sdk + "auth/device-unbind", r -> sdkAnswer(() -> {
            String token = r.headers.getFirst("SdkAuthorization");
            if (token == null || sdkSessions.remove(token.trim()) == null) {
                throw new Backend.Fail("401", "This device is not authorised");
            }
            return null;
        }));
    }

    /** A {longitude, latitude} point of a request, checked. */
    private static JsonObject point(JsonObject p, String what) {
        Double lng = J.d(p, "longitude"), lat = J.d(p, "latitude");
        if (lng == null || lat == null) throw new Backend.Fail("40000", what + " needs its longitude and latitude");
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) throw new Backend.Fail("40000", what + " is not a place on Earth");
        return J.o("longitude", lng, "latitude", lat);
    }

    /** The track of a QueryTrackRequest {key, sid, tid, trid, vehicleId}: one of mine. */
    private static JsonObject myTrack(Store st, Backend.Req r) {
        r.need("key", "The track service key");
        String sid = r.need("sid", "The track service"), tid = r.need("tid", "The terminal"), trid = r.need("trid", "The track");
        for (JsonObject t : st.t("tracks").values()) {
            if (sid.equals(J.s(t, "sid")) && tid.equals(J.s(t, "tid")) && trid.equals(J.s(t, "trid"))
                    && J.s(r.me, "id").equals(J.s(t, "customerId"))) {
                if (r.f("vehicleId") != null && !r.f("vehicleId").equals(J.s(t, "vehicleId"))) {
                    throw new Backend.Fail("40000", "Track " + trid + " is not of vehicle " + r.f("vehicleId"));
                }
                return t;
            }
        }
        throw new Backend.Fail("40400", "No such track: " + trid);
    }

    interface Body {
        Object get();
    }

    /** SdkInfoResult: code "0" with success and the data, or the failure's code and msg. */
    private static Backend.Raw sdkAnswer(Body body) {
        try {
            Object data = body.get();
            JsonObject out = J.o("code", "0", "msg", "ok", "success", true, "enable", false);
            if (data != null) out.add("data", J.tree(data));
            return Backend.Raw.json(out);
        } catch (Backend.Fail f) {
            return Backend.Raw.json(J.o("code", f.code, "msg", f.getMessage(), "success", false));
        }
    }

    /** Checks an AuthEncipherRequest {enable, payload}: Base64 of hex SM2 cipher text C1C3C2. */
    private static void sealed(Backend.Req r) {
        if (!J.b(r.json(), "enable")) throw new Backend.Fail("40000", "The request must be sent encrypted (enable)");
        String payload = r.need("payload", "The encrypted payload");
        String hex;
        try {
            hex = new String(Base64.getMimeDecoder().decode(payload), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new Backend.Fail("40000", "The payload is not Base64");
        }
        // 04 || x || y (65 bytes), the 32-byte digest, then at least one byte of cipher text.
        if (!hex.matches("(?i)04[0-9a-f]*") || hex.length() % 2 != 0 || hex.length() < 2 * (65 + 32 + 1)) {
            throw new Backend.Fail("40000", "The payload is not SM2 cipher text");
        }
        BigInteger x = new BigInteger(hex.substring(2, 66), 16), y = new BigInteger(hex.substring(66, 130), 16);
        if (x.compareTo(P) >= 0 || y.compareTo(P) >= 0 || !y.multiply(y).subtract(x.pow(3).add(A.multiply(x)).add(B)).mod(P).equals(BigInteger.ZERO)) {
            throw new Backend.Fail("40000", "The payload is not SM2 cipher text");
        }
    }
}

/*
 * Registers handlers that keep vehicles, rescues, repairs, bookings, fences, command records and
 * firmware schedules as JSON rows in the shared Store, mostly checking ownership through
 * st.myVehicle or st.myEquipment before reading a row or changing it in place. Self-check commands
 * and firmware updates move on one step per poll, so what they report depends on how often the app
 * has asked.
 */
package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Vehicles bound to accounts (by VIN or device), their dashboards, parameters with pinned ones,
 * self-checks and commands, tyres, anti-theft lock, alarm messages, electronic fences, firmware
 * versions and updates, dealers with bookings, rescues and repairs, and licence/invoice reading.
 * Models: CarModel, VehicleModel, ServeModel, FenceModel, DeviceOtaModel.
 */
final class VehicleRoutes {
    private VehicleRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;

        // ---- my vehicles (CarModel)

        b.on("GET", "api/personal/vehicle/more-list", r -> {
            List<JsonObject> mine = J.newest(st.vehiclesOf(J.s(r.me, "id")), "bindTime");
            List<JsonObject> recs = new ArrayList<>();
            for (JsonObject v : J.after(mine, r.q("lastId"), r.qi("limit", 20))) recs.add(vehicleInfo(v));
            return J.o("records", J.arr(recs));
        });

        b.on("GET", "api/personal/vehicle/queryVinVehicle", r -> {
            JsonObject c = catalogue(st, r.q("vinCode"), r.q("dbId"), r.q("dbModel"));
            return J.pick(c, "engineNumber", "equipmentCode", "picture", "vehicleBrand", "vehicleModel", "vinCode", "vehicleCode", "dbId", "dbModel");
        });

        b.on("POST", "api/personal/vehicle", r -> {
            JsonObject lic = J.obj(r.json(), "vehicleLicence");
            String vin = r.f("vinCode") != null ? r.f("vinCode") : J.s(lic, "vinCode");
            if (vin == null && r.f("dbId") == null) throw new Backend.Fail("40000", "The vehicle's VIN is required");
            JsonObject c = catalogue(st, vin, r.f("dbId"), r.f("dbModel"));
            for (JsonObject v : st.t("vehicles").values()) {
                if (J.s(c, "vinCode").equals(J.s(v, "vinCode"))) {
                    throw new Backend.Fail("40040", J.s(v, "customerId").equals(J.s(r.me, "id"))
                            ? "This vehicle is already in your garage" : "This vehicle is bound to another account");
                }
            }
            JsonObject v = J.pick(c, "vinCode", "vehicleBrand", "vehicleModel", "engineNumber", "equipmentCode", "picture",
                    "vehicleCode", "dbId", "dbModel", "productId", "equipmentMac", "deviceId", "address", "latitude", "longitude");
            // The licence-and-invoice add (CarAddActivity) keeps what it sent with the vehicle.
            if (lic != null) v.add("vehicleLicence", lic);
            if (J.obj(r.json(), "invoice") != null) v.add("invoice", J.obj(r.json(), "invoice"));
            return vehicleInfo(st.insert("vehicles", fresh(st, v, r.me)));
        });

        b.on("POST", "api/device/vehicle/add", r -> {
            String code = r.need("productCode", "The product"), device = r.need("deviceCode", "The device code");
            JsonObject p = null;
            for (JsonObject x : st.t("products").values()) if (code.equals(J.s(x, "code"))) p = x;
            if (p == null) throw new Backend.Fail("40400", "No such product: " + code);
            for (JsonObject v : st.t("vehicles").values()) {
                if (device.equals(J.s(v, "equipmentCode"))) throw new Backend.Fail("40041", "This device is already bound");
            }
            JsonObject v = J.o("vehicleBrand", J.s(p, "name", code), "vehicleModel", J.s(p, "productModel", code),
                    "equipmentCode", device, "productId", J.s(p, "id"));
            return vehicleInfo(st.insert("vehicles", fresh(st, v, r.me)));
        });

        b.on("DELETE", "api/personal/vehicle/{id}", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("id"));
            st.t("vehicles").remove(J.s(v, "id"));
            st.t("fences").values().removeIf(f -> J.s(v, "id").equals(J.s(f, "vehicleId")));
            return null;
        });

        // ---- rescue and repair (CarModel)

        b.on("GET", "api/vehicle/rescue/{vehicleId}", r -> {
            st.myVehicle(r.me, r.v("vehicleId"));
            List<JsonObject> all = J.newest(J.filter(st.t("rescues").values(), x -> r.v("vehicleId").equals(J.s(x, "vehicleId"))), "submitTime");
            return all.isEmpty() ? null : rescue(all.get(0));
        });

        b.on("POST", "api/vehicle/rescue/{vehicleId}/rescue", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("vehicleId"));
            for (JsonObject x : st.t("rescues").values()) {
                if (J.s(v, "id").equals(J.s(x, "vehicleId")) && "pending".equals(J.s(x, "state"))) {
                    throw new Backend.Fail("40042", "A rescue for this vehicle is already on its way");
                }
            }
            // VehicleRescueRequest: every field may be left out (the rescue screen sends none); the
            // rescue then goes to where the vehicle last reported itself.
            JsonArray images = new JsonArray();
            for (String u : J.strings(J.a(r.json(), "images"))) images.add(J.o("url", u));
            boolean placed = J.d(r.json(), "latitude") != null && J.d(r.json(), "longitude") != null;
            JsonObject at = placed ? r.json() : v;
            st.insert("rescues", J.o("vehicleId", J.s(v, "id"), "customerId", J.s(r.me, "id"), "submitTime", J.now(),
                    "state", "pending", "faultDescription", r.f("faultDescription"), "images", images,
                    "address", placed ? r.f("address") : J.s(v, "address"), "latitude", J.d(at, "latitude"), "longitude", J.d(at, "longitude")));
            return null;
        });

        b.on("GET", "api/personal/vehicle/rescue/page-list", r -> J.cursor(mineNewest(st, "rescues", r.me, "submitTime"),
                r.q("lastId"), r.qi("limit", 20), VehicleRoutes::rescue));

        b.on("GET", "api/personal/vehicle/rescue/{id}", r -> rescue(mineOnly(st, "rescues", r.v("id"), r.me, "rescue")));

        b.on("POST", "api/vehicle/repair", r -> {
            JsonObject v = st.myVehicle(r.me, r.need("vehicleId", "The vehicle"));
            String desc = r.need("faultDescription", "What is wrong");
            JsonArray faults = new JsonArray();
            for (JsonObject f : J.objects(J.a(v, "faults"))) faults.add(J.pick(f, "code", "desc"));
            st.insert("repairs", J.o("vehicleId", J.s(v, "id"), "customerId", J.s(r.me, "id"), "submitTime", J.now(),
                    "state", "pending", "faultDescription", desc, "faults", faults));
            return null;
        });

        b.on("GET", "api/personal/vehicle/repair/more-list", r -> J.cursor(mineNewest(st, "repairs", r.me, "submitTime"),
                r.q("lastId"), r.qi("limit", 20), x -> {
                    JsonObject v = st.row("vehicles", J.s(x, "vehicleId"));
                    return J.o("id", J.s(x, "id"), "vehicleId", J.s(x, "vehicleId"), "vehicleBrand", J.s(v, "vehicleBrand"),
                            "vehicleModel", J.s(v, "vehicleModel"), "state", J.s(x, "state"), "submitTime", J.s(x, "submitTime"),
                            "faultDescription", J.s(x, "faultDescription"));
                }));

        b.on("GET", "api/personal/vehicle/repair/{id}", r -> {
            JsonObject x = mineOnly(st, "repairs", r.v("id"), r.me, "repair");
            JsonObject v = st.row("vehicles", J.s(x, "vehicleId"));
            return J.o("id", J.s(x, "id"), "state", J.s(x, "state"), "submitTime", J.s(x, "submitTime"),
                    "vehicle", v == null ? null : vehicleInfo(v),
                    "customer", J.o("id", J.s(r.me, "id"), "nickName", J.s(r.me, "nickName"), "phone", J.s(r.me, "phone")),
                    "createUserName", J.s(r.me, "nickName", J.s(r.me, "phone", "")), "faults", J.a(x, "faults"));
        });

        b.on("GET", "api/vehicle/test-drive/{distributorId}/dropdown", r -> {
            JsonObject d = st.need("distributors", r.v("distributorId"), "dealer");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : J.objects(J.a(d, "models"))) out.add(J.o("id", J.s(m, "id"), "name", J.s(m, "name"), "value", J.s(m, "value")));
            return out;
        });

        b.on("POST", "api/ocr/vehicle_license_face/stream", r -> CommonRoutes.ocr(r, st, "vehicle_license_face", "model", "vinCode", "engineNumber"));
        b.on("POST", "api/ocr/vehicle_license_back/stream", r -> CommonRoutes.ocr(r, st, "vehicle_license_back",
                "fileNumber", "approvedPassengers", "totalMass", "inspectionRecord"));
        b.on("POST", "api/ocr/car_invoice/stream", r -> CommonRoutes.ocr(r, st, "car_invoice", "preTaxAmount", "purchaserName", "invoiceDate"));

        // ---- dashboard, parameters, self-check, commands, tyres (VehicleModel)

        b.on("GET", "api/vehicle/{vehicleId}/dashboard", r -> dashboard(st, st.myVehicle(r.me, r.v("vehicleId"))));
        b.on("GET", "api/vehicle/{equipmentCode}/dashboard-heart-data", r -> dashboard(st, st.myEquipment(r.me, r.v("equipmentCode"))));

        b.on("GET", "api/vehicle/product-config", r -> {
            JsonObject p = st.need("products", r.q("productId"), "product");
            JsonObject out = J.pick(p, "code", "name", "typeCode", "bluetoothCharacteristic", "bluetoothNamePrefix",
                    "bluetoothNotifyUuid", "bluetoothServiceUuid", "bluetoothWriteUuid");
            out.addProperty("id", J.s(p, "id"));
            out.addProperty("productId", J.s(p, "id"));
            out.addProperty("productModel", J.s(p, "productModel", ""));
            out.addProperty("mapZoom", J.d(p, "mapZoom") == null ? 15.0 : J.d(p, "mapZoom"));
            out.addProperty("wifiIp", J.s(p, "wifiIp", ""));
            out.addProperty("wifiPort", J.s(p, "wifiPort", ""));
            out.addProperty("screenProtocolDataFormat", J.s(p, "screenProtocolDataFormat", ""));
            for (String k : new String[]{"needMatchBluetooth", "supportDashboard", "supportSimpleNavi", "supportWifi", "supportBluetooth"}) {
                out.addProperty(k, J.b(p, k));
            }
            return out;
        });

        b.on("GET", "api/vehicle/{vehicleId}/data-list", r -> params(st.myVehicle(r.me, r.v("vehicleId")), r.me));

        b.on("POST", "api/vehicle/data-top-set", r -> {
            JsonArray pinned = new JsonArray();
            int n = 0;
            for (JsonObject it : J.objects(J.a(r.json(), "items"))) {
                if (J.s(it, "code") == null) throw new Backend.Fail("40000", "Each pinned parameter needs its code");
                pinned.add(J.o("code", J.s(it, "code"), "topSort", J.i(it, "topSort", ++n)));
            }
            int max = J.i(J.obj(st.config, "settings"), "maxPinnedParams", 9);
            if (pinned.size() > max) throw new Backend.Fail("40043", "At most " + max + " parameters can be pinned");
            r.me.add("pinned", pinned);
            return null;
        });

        b.on("GET", "api/data/tp/{equipmentCode}", r -> {
            JsonObject t = J.obj(st.myEquipment(r.me, r.v("equipmentCode")), "tires");
            if (t == null) throw new Backend.Fail("40044", "This vehicle has no tyre monitor");
            JsonObject out = J.pick(t, "frontTirePressureValue", "rearTirePressureValue", "frontTireTemperature", "rearTireTemperature",
                    "frontTireSensorBatteryState", "rearTireSensorBatteryState", "frontTireLeakageState", "rearTireLeakageState");
            for (String w : new String[]{"front", "rear"}) {
                String bat = J.s(t, w + "TireSensorBatteryState"), leak = J.s(t, w + "TireLeakageState");
                if (bat != null) out.addProperty(w + "TireSensorBatteryStateShow", "1".equals(bat) ? "Low" : "Normal");
                if (leak != null) out.addProperty(w + "TireLeakageStateShow", "1".equals(leak) ? "Leaking" : "Normal");
            }
            return out;
        });

        b.on("POST", "api/vehicle/{vehicleId}/bind-device", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("vehicleId"));
            String dbId = r.need("dbId", "The device");
            v.addProperty("dbId", dbId);
            if (r.f("dbModel") != null) v.addProperty("dbModel", r.f("dbModel"));
            return null;
        });

        b.on("PUT", "api/vehicle/{vehicleId}/bind-tbox", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("vehicleId"));
            String code = r.need("equipmentCode", "The T-Box code");
            for (JsonObject o : st.t("vehicles").values()) {
                if (o != v && code.equals(J.s(o, "equipmentCode"))) throw new Backend.Fail("40041", "This device is already bound");
            }
            v.addProperty("equipmentCode", code);
            v.addProperty("equipmentState", "normal");
            return code;
        });

        b.on("GET", "api/vehicle/{equipmentCode}/self-checking", r -> {
            JsonObject v = st.myEquipment(r.me, r.v("equipmentCode"));
            JsonObject last = J.obj(v, "lastCheck");
            return last != null ? last : check(st, v);
        });

        b.on("POST", "api/vehicle/{equipmentCode}/self-checking", r -> {
            JsonObject v = st.myEquipment(r.me, r.v("equipmentCode"));
            JsonObject res = check(st, v);
            v.add("lastCheck", res);
            return res;
        });

        // sendVehicleCommand (self_checking), vehicleClearFaults (clear_faults), otaEquReset (reset).
        b.on("POST", "api/command/{equipmentCode}/{command}", r -> {
            JsonObject v = equipment(st, r.me, r.v("equipmentCode"));
            String cmd = r.v("command");
            JsonObject rec = J.o("equipmentCode", J.s(v, "equipmentCode"), "vehicleId", J.s(v, "id"), "commandType", cmd,
                    "commandState", "pending", "polls", 0, "createTime", J.now());
            switch (cmd) {
                case "self_checking" -> {
                }
                case "clear_faults" -> {
                    v.add("faults", new JsonArray());
                    v.remove("lastCheck");
                    rec.addProperty("commandState", "success");
                }
                case "reset" -> {
                    v.addProperty("equipmentState", "normal");
                    rec.addProperty("commandState", "success");
                }
                default -> throw new Backend.Fail("40045", "The device does not take the command " + cmd);
            }
            return J.s(st.insert("commands", rec), "id");
        });

        // Polled once a second: pending -> processing -> success with the faults found.
        b.on("GET", "api/command/self-checking/{recordId}", r -> {
            JsonObject rec = st.need("commands", r.v("recordId"), "command record");
            JsonObject v = equipment(st, r.me, J.s(rec, "equipmentCode"));
            int polls = J.i(rec, "polls", 0) + 1;
            rec.addProperty("polls", polls);
            if ("pending".equals(J.s(rec, "commandState")) || "processing".equals(J.s(rec, "commandState"))) {
                // A check that finds faults ends "failed", and the app then shows them.
                rec.addProperty("commandState", polls < 2 ? "processing" : J.objects(J.a(v, "faults")).isEmpty() ? "success" : "failed");
                if (polls >= 2) v.add("lastCheck", check(st, v));
            }
            JsonArray faults = new JsonArray();
            if (!"processing".equals(J.s(rec, "commandState"))) for (JsonObject f : J.objects(J.a(v, "faults"))) faults.add(J.pick(f, "code", "desc"));
            return J.o("id", J.s(rec, "id"), "equipmentCode", J.s(rec, "equipmentCode"), "commandType", J.s(rec, "commandType"),
                    "commandState", J.s(rec, "commandState"), "repairMileage", J.s(v, "repairMileage"), "faults", faults);
        });

        // ---- anti-theft and alarm messages (ServeModel)

        b.on("GET", "api/vehicle/robbery/{vehicleId}/state", r -> J.s(st.myVehicle(r.me, r.v("vehicleId")), "robberyState", "normal"));

        b.on("POST", "api/vehicle/robbery/{vehicleId}/lock", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("vehicleId"));
            if (J.blank(J.s(v, "equipmentCode"))) throw new Backend.Fail("40046", "Bind a device to this vehicle first");
            if ("locked".equals(J.s(v, "robberyState"))) throw new Backend.Fail("40047", "The vehicle is already locked");
            v.addProperty("robberyState", "locked");
            v.addProperty("electricLockState", "locked");
            return "locked";
        });

        b.on("GET", "api/vehicle/message/{vehicleId}/more-list", r -> {
            st.myVehicle(r.me, r.v("vehicleId"));
            String type = r.q("type");
            List<JsonObject> all = J.newest(J.filter(st.t("vehicleMessages").values(), m -> r.v("vehicleId").equals(J.s(m, "vehicleId"))
                    && (type == null || type.equals(J.s(m, "type")))), "createTime");
            return J.cursor(all, r.q("lastId"), r.qi("limit", 20), m -> J.o("id", J.s(m, "id"), "content", J.s(m, "content", ""),
                    "state", J.s(m, "state", "0"), "createTime", J.s(m, "createTime"), "type", J.s(m, "type")));
        });

        b.on("PATCH", "api/vehicle/message/read/{id}", r -> {
            JsonObject m = st.need("vehicleMessages", r.v("id"), "message");
            st.myVehicle(r.me, J.s(m, "vehicleId"));
            m.addProperty("state", "1");
            return null;
        });

        // ---- dealers and bookings (ServeModel)

        b.on("GET", "api/distributor/more-list", r -> {
            String key = r.q("searchKey"), type = r.q("type"), city = r.q("city");
            Double lat = r.qd("latitude"), lng = r.qd("longitude");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject d : st.t("distributors").values()) {
                String text = (J.s(d, "distributorName", "") + " " + J.s(d, "address", "")).toLowerCase();
                if (key != null && !text.contains(key.toLowerCase())) continue;
                if (city != null && !city.equalsIgnoreCase(J.s(d, "city", ""))) continue;
                boolean typed = type == null;
                for (String t : J.strings(J.a(d, "types"))) typed |= t.equalsIgnoreCase(type) || t.replace("_", "").equalsIgnoreCase(type);
                if (typed) all.add(d);
            }
            all.sort(Comparator.comparingDouble((JsonObject d) -> {
                Double km = J.km(d, lat, lng);
                return km == null ? Double.MAX_VALUE : km;
            }).thenComparing(d -> J.s(d, "id")));
            return J.cursor(all, r.q("lastId"), r.qi("limit", 20), d -> J.o("id", J.s(d, "id"),
                    "distributorName", J.s(d, "distributorName", ""), "address", J.s(d, "address", ""), "distance", metres(d, lat, lng),
                    "phone", J.s(d, "phone")));
        });

        b.on("POST", "api/vehicle/maintenance", r -> book(st, r, "maintenance"));
        b.on("POST", "api/vehicle/test-drive", r -> book(st, r, "test_drive"));

        b.on("GET", "api/personal/vehicle/maintenance/page-list", r -> {
            List<JsonObject> all = J.filter(mineNewest(st, "bookings", r.me, "submitTime"), x -> "maintenance".equals(J.s(x, "kind")));
            return J.cursor(all, r.q("lastId"), r.qi("limit", 20), x -> {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"appointmentTime", "customerId", "id", "merchantAddress", "merchantId", "merchantName",
                        "operationTime", "operator", "operatorId", "state", "submitTime", "vehicleId", "vehicleModel"}) {
                    o.addProperty(k, J.s(x, k, ""));
                }
                return o;
            });
        });

        // ---- electronic fence (FenceModel): radius in km around where the vehicle is

        b.on("GET", "api/electric-fence/{vehicleId}", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("vehicleId"));
            JsonObject f = fence(st, v);
            if (f == null) {
                return J.o("id", "", "vehicleId", J.s(v, "id"), "customerId", J.s(r.me, "id"), "equipmentCode", J.s(v, "equipmentCode"),
                        "status", "off", "latitude", J.s(v, "latitude"), "longitude", J.s(v, "longitude"));
            }
            return J.pick(f, "id", "customerId", "equipmentCode", "fenceRadius", "latitude", "longitude", "status", "vehicleId");
        });

        b.on("PATCH", "api/electric-fence/{vehicleId}", r -> {
            JsonObject f = fence(st, st.myVehicle(r.me, r.v("vehicleId")));
            if (f == null || !"on".equals(J.s(f, "status"))) throw new Backend.Fail("40048", "The fence is not on");
            f.addProperty("status", "off");
            return null;
        });

        b.on("POST", "api/electric-fence", r -> {
            JsonObject v = st.myVehicle(r.me, r.need("vehicleId", "The vehicle"));
            String radius = r.need("fenceRadius", "The radius");
            double km;
            try {
                km = Double.parseDouble(radius);
            } catch (NumberFormatException e) {
                throw new Backend.Fail("40000", "The radius must be a number of km");
            }
            JsonObject s = J.obj(st.config, "settings");
            double min = J.d(s, "fenceMinKm") == null ? 0.1 : J.d(s, "fenceMinKm"), max = J.d(s, "fenceMaxKm") == null ? 50 : J.d(s, "fenceMaxKm");
            if (km < min || km > max) throw new Backend.Fail("40049", "The radius must be between " + min + " and " + max + " km");
            if (J.s(v, "latitude") == null || J.s(v, "longitude") == null) throw new Backend.Fail("40050", "The vehicle's position is not known yet");
            JsonObject f = fence(st, v);
            if (f == null) f = st.insert("fences", J.o("vehicleId", J.s(v, "id"), "customerId", J.s(r.me, "id")));
            f.addProperty("equipmentCode", J.s(v, "equipmentCode"));
            f.addProperty("fenceRadius", radius);
            f.addProperty("latitude", J.s(v, "latitude"));
            f.addProperty("longitude", J.s(v, "longitude"));
            f.addProperty("status", "on");
            return null;
        });

        // ---- firmware (DeviceOtaModel)

        b.on("GET", "api/ota/version/{vehicleId}/listByVehicleId", r -> {
            JsonObject v = st.myVehicle(r.me, r.v("vehicleId"));
            return firmwareList(st, v);
        });

        b.on("GET", "api/ota/version/{equipmentCode}/list", r -> firmwareList(st, st.myEquipment(r.me, r.v("equipmentCode"))));

        b.on("POST", "api/ota/{equipmentCode}/update/{otaType}", r -> {
            String eq = J.s(st.myEquipment(r.me, r.v("equipmentCode")), "equipmentCode");
            JsonObject fw = firmware(st, eq, r.v("otaType"));
            if (J.s(fw, "latestVersion", "").equals(J.s(fw, "currentVersion"))) throw new Backend.Fail("40051", "This part is already up to date");
            return schedule(st, fw, "update", J.s(fw, "latestVersion"));
        });

        // Each poll moves an update (or a rollback) on by a quarter; at 100 the part runs the target version.
        b.on("GET", "api/ota/{equipmentCode}/update/{scheduleId}", r -> {
            String eq = J.s(st.myEquipment(r.me, r.v("equipmentCode")), "equipmentCode");
            JsonObject s = st.need("otaSchedules", r.v("scheduleId"), "update");
            if (!eq.equals(J.s(s, "equipmentCode"))) throw new Backend.Fail("40400", "No such update: " + r.v("scheduleId"));
            if (!"success".equals(J.s(s, "state"))) {
                int rate = Math.min(100, J.i(s, "processRate", 0) + 25);
                s.addProperty("processRate", rate);
                s.addProperty("state", rate >= 100 ? "success" : "processing");
                if (rate >= 100) {
                    JsonObject fw = st.row("firmware", J.s(s, "firmwareId"));
                    String old = J.s(fw, "currentVersion");
                    J.a(fw, "historyList").add(J.o("id", st.newId(), "otaType", J.s(fw, "otaType"), "versionNo", old, "files", J.s(fw, "files")));
                    fw.addProperty("previousVersion", old);
                    fw.addProperty("currentVersion", J.s(s, "targetVersion"));
                    s.addProperty("result", ("rollback".equals(J.s(s, "kind")) ? "Rolled back to " : "Updated to ") + J.s(s, "targetVersion"));
                }
            }
            return J.o("equipmentCode", eq, "result", J.s(s, "result"), "scheduleId", J.s(s, "id"), "state", J.s(s, "state"),
                    "processRate", J.i(s, "processRate", 0));
        });

        b.on("POST", "api/ota/{equipmentCode}/rollback/{versionId}", r -> {
            String eq = J.s(st.myEquipment(r.me, r.v("equipmentCode")), "equipmentCode");
            for (JsonObject fw : st.t("firmware").values()) {
                if (!eq.equals(J.s(fw, "equipmentCode"))) continue;
                for (JsonObject h : J.objects(J.a(fw, "historyList"))) {
                    // The app follows a rollback as it follows an update: the answer is the schedule it polls.
                    if (r.v("versionId").equals(J.s(h, "id"))) return schedule(st, fw, "rollback", J.s(h, "versionNo"));
                }
            }
            throw new Backend.Fail("40400", "No such version: " + r.v("versionId"));
        });
    }

    // ---- views and helpers

    static JsonObject vehicleInfo(JsonObject v) {
        return J.o("id", J.s(v, "id"), "vehicleBrand", J.s(v, "vehicleBrand", ""), "vehicleModel", J.s(v, "vehicleModel", ""),
                "equipmentCode", J.s(v, "equipmentCode"), "dbId", J.s(v, "dbId"), "vinCode", J.s(v, "vinCode"), "picture", J.s(v, "picture"));
    }

    private static JsonObject catalogue(Store st, String vin, String dbId, String dbModel) {
        for (JsonObject c : J.objects(st.list("vinCatalog"))) {
            if (vin != null && vin.equalsIgnoreCase(J.s(c, "vinCode"))) return c;
            if (vin == null && dbId != null && dbId.equals(J.s(c, "dbId")) && (dbModel == null || dbModel.equals(J.s(c, "dbModel")))) return c;
        }
        if (vin != null && !vin.matches("[A-HJ-NPR-Za-hj-npr-z0-9]{17}")) throw new Backend.Fail("40000", "A VIN has 17 letters and digits");
        throw new Backend.Fail("40400", "No vehicle is known with " + (vin != null ? "VIN " + vin : "this device"));
    }

    /** A newly bound vehicle: its product's parameters, tyres and state. */
    private static JsonObject fresh(Store st, JsonObject v, JsonObject me) {
        JsonObject p = st.row("products", J.s(v, "productId"));
        v.addProperty("customerId", J.s(me, "id"));
        v.addProperty("bindTime", J.now());
        v.addProperty("equipmentState", J.blank(J.s(v, "equipmentCode")) ? "sleep" : "normal");
        v.addProperty("electricLockState", "locked");
        v.addProperty("robberyState", "normal");
        v.add("params", p == null ? new JsonArray() : J.a(p, "params").deepCopy());
        if (J.obj(p, "tires") != null) v.add("tires", J.obj(p, "tires").deepCopy());
        v.add("faults", new JsonArray());
        return v;
    }

    private static JsonObject dashboard(Store st, JsonObject v) {
        JsonObject p = st.row("products", J.s(v, "productId"));
        List<JsonObject> modules = new ArrayList<>();
        for (JsonObject m : J.objects(p == null ? null : J.a(p, "modules"))) {
            modules.add(J.o("code", J.s(m, "code", ""), "name", J.s(m, "name", ""), "nameEn", J.s(m, "nameEn"), "icon", J.s(m, "icon"),
                    "iconRes", 0, "backgroundPic", J.s(m, "backgroundPic"), "needVehicle", J.s(m, "needVehicle", "1")));
        }
        int unread = 0;
        for (JsonObject m : st.t("vehicleMessages").values()) if (J.s(v, "id").equals(J.s(m, "vehicleId")) && !"1".equals(J.s(m, "state"))) unread++;
        return J.o("electricLockState", J.s(v, "electricLockState", "locked"), "equipmentCode", J.s(v, "equipmentCode", ""),
                "equipmentState", J.s(v, "equipmentState", "sleep"), "equipmentMac", J.s(v, "equipmentMac"), "deviceId", J.s(v, "deviceId"),
                "id", J.s(v, "id"), "address", J.s(v, "address"), "latitude", J.d(v, "latitude"), "longitude", J.d(v, "longitude"),
                "picture", J.s(v, "picture"), "unreadCnts", unread, "vehicleBrand", J.s(v, "vehicleBrand", ""),
                "vehicleModel", J.s(v, "vehicleModel", ""), "supportWifi", J.b(p, "supportWifi"), "supportBluetooth", J.b(p, "supportBluetooth"),
                "moduleList", J.arr(modules));
    }

    /** The vehicle's parameters, my pinned ones first in their order, then the rest in theirs. */
    private static List<JsonObject> params(JsonObject v, JsonObject me) {
        List<JsonObject> pinned = J.objects(J.a(me, "pinned"));
        boolean online = "normal".equals(J.s(v, "equipmentState"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : J.objects(J.a(v, "params"))) {
            int top = 0;
            boolean isTop = false; // the app numbers a reordered list from 0
            for (JsonObject x : pinned) if (J.s(p, "code", "").equals(J.s(x, "code"))) { top = J.i(x, "topSort", 0); isTop = true; }
            out.add(J.o("code", J.s(p, "code"), "name", J.s(p, "name", ""), "unit", J.s(p, "unit"), "icon", J.s(p, "icon"),
                    "sort", J.i(p, "sort", 0), "valueShow", online ? J.s(p, "valueShow") : "--", "online", online, "top", isTop, "topSort", top));
        }
        out.sort(Comparator.comparingInt((JsonObject x) -> J.b(x, "top") ? J.i(x, "topSort", 0) : Integer.MAX_VALUE)
                .thenComparingInt(x -> J.i(x, "sort", 0)));
        return out;
    }

    /** My vehicle with this device, or a device bound to no one yet (a T-Box checked before it is bound): sound, with no faults. */
    private static JsonObject equipment(Store st, JsonObject me, String code) {
        for (JsonObject v : st.t("vehicles").values()) if (code != null && code.equals(J.s(v, "equipmentCode"))) return st.myEquipment(me, code);
        if (J.blank(code)) throw new Backend.Fail("40000", "The device code is required");
        return J.o("equipmentCode", code, "faults", new JsonArray());
    }

    /** A self-check: the product's check groups, each item faulty when a fault of the vehicle names its part; a reading (valueShow) of the item or fault is shown with its unit. */
    private static JsonObject check(Store st, JsonObject v) {
        JsonObject p = st.row("products", J.s(v, "productId"));
        List<JsonObject> faults = J.objects(J.a(v, "faults"));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : J.objects(p == null ? null : J.a(p, "checkGroups"))) {
            boolean ok = true;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject it : J.objects(J.a(g, "items"))) {
                JsonObject fault = null;
                for (JsonObject f : faults) if (J.s(it, "part", "").equals(J.s(f, "part"))) fault = f;
                ok &= fault == null;
                items.add(J.o("name", J.s(it, "name", ""), "value", fault == null ? "0" : J.s(fault, "code"),
                        "valueShow", J.s(fault == null ? it : fault, "valueShow", fault == null ? "Normal" : J.s(fault, "desc")), "unit", J.s(it, "unit"), "state", fault == null ? "normal" : "fault"));
            }
            groups.add(J.o("name", J.s(g, "name", ""), "icon", J.s(g, "icon"), "integrity", ok, "items", J.arr(items)));
        }
        // integrity: the check has finished (the app polls until it has); each group's tells whether it is sound.
        return J.o("integrity", true, "groups", J.arr(groups), "checkTime", J.now());
    }

    /** DistributorResponse.distance: metres from the point to the dealer, null when either is unknown. */
    private static Double metres(JsonObject d, Double lat, Double lng) {
        Double la = J.d(d, "latitude"), ln = J.d(d, "longitude");
        return la == null || ln == null || lat == null || lng == null ? null : (double) Math.round(J.metres(la, ln, lat, lng));
    }

    private static JsonObject rescue(JsonObject x) {
        return J.o("id", J.s(x, "id"), "vehicleId", J.s(x, "vehicleId"), "submitTime", J.s(x, "submitTime", ""), "state", J.s(x, "state", ""),
                "faultDescription", J.s(x, "faultDescription"), "images", J.a(x, "images"));
    }

    private static List<JsonObject> mineNewest(Store st, String table, JsonObject me, String timeKey) {
        return J.newest(J.filter(st.t(table).values(), x -> J.s(me, "id").equals(J.s(x, "customerId"))), timeKey);
    }

    private static JsonObject mineOnly(Store st, String table, String id, JsonObject me, String what) {
        JsonObject x = st.row(table, id);
        if (x == null || !J.s(me, "id").equals(J.s(x, "customerId"))) throw new Backend.Fail("40400", "No such " + what + ": " + id);
        return x;
    }

    private static Object book(Store st, Backend.Req r, String kind) {
        JsonObject d = st.need("distributors", r.need("distributorId", "The dealer"), "dealer");
        boolean serves = J.a(d, "types").size() == 0 || J.contains(J.a(d, "types"), kind);
        if (!serves) throw new Backend.Fail("40053", J.s(d, "distributorName") + " does not take " + kind.replace('_', ' ') + " bookings");
        String id = r.need("vehicleId", "The vehicle");
        String model = null;
        JsonObject v = st.row("vehicles", id);
        if (v != null && J.s(r.me, "id").equals(J.s(v, "customerId"))) model = J.s(v, "vehicleBrand", "") + " " + J.s(v, "vehicleModel", "");
        for (JsonObject m : J.objects(J.a(d, "models"))) if (id.equals(J.s(m, "id"))) model = J.s(m, "name");
        if (model == null) throw new Backend.Fail("40400", "No such vehicle: " + id);
        String time = r.need("appointmentTime", "The time");
        LocalDateTime t = J.time(time);
        if (t == null) throw new Backend.Fail("40000", "The time must look like 2024-05-01 10:00:00");
        if (t.isBefore(LocalDateTime.now())) throw new Backend.Fail("40054", "Choose a time in the future");
        for (JsonObject x : st.t("bookings").values()) {
            if (kind.equals(J.s(x, "kind")) && id.equals(J.s(x, "vehicleId")) && "pending".equals(J.s(x, "state"))
                    && J.s(r.me, "id").equals(J.s(x, "customerId"))) {
                throw new Backend.Fail("40055", "This vehicle already has a booking waiting");
            }
        }
        st.insert("bookings", J.o("kind", kind, "customerId", J.s(r.me, "id"), "vehicleId", id, "vehicleModel", model.trim(),
                "merchantId", J.s(d, "id"), "merchantName", J.s(d, "distributorName"), "merchantAddress", J.s(d, "address"),
                "appointmentTime", time, "submitTime", J.now(), "state", "pending"));
        return null;
    }

    private static JsonObject fence(Store st, JsonObject v) {
        for (JsonObject f : st.t("fences").values()) if (J.s(v, "id").equals(J.s(f, "vehicleId"))) return f;
        return null;
    }

    /** A new update or rollback of a part, to be followed through its polls; one at a time per part. */
    private static String schedule(Store st, JsonObject fw, String kind, String targetVersion) {
        for (JsonObject s : st.t("otaSchedules").values()) {
            if (J.s(fw, "id").equals(J.s(s, "firmwareId")) && !"success".equals(J.s(s, "state"))) {
                throw new Backend.Fail("40052", "An update of this part is already running");
            }
        }
        return J.s(st.insert("otaSchedules", J.o("firmwareId", J.s(fw, "id"), "equipmentCode", J.s(fw, "equipmentCode"), "otaType", J.s(fw, "otaType"),
                "kind", kind, "targetVersion", targetVersion, "processRate", 0, "state", "pending", "createTime", J.now())), "id");
    }

    private static JsonObject firmware(Store st, String eq, String otaType) {
        for (JsonObject fw : st.t("firmware").values()) {
            if (eq.equals(J.s(fw, "equipmentCode")) && otaType.equals(J.s(fw, "otaType"))) return fw;
        }
        throw new Backend.Fail("40400", "The device has no part " + otaType);
    }

    /** The vehicle's device's parts; of the meter packages, those of the meter product bound to it (dbModel) only. */
    private static List<JsonObject> firmwareList(Store st, JsonObject vehicle) {
        List<JsonObject> out = new ArrayList<>();
        String eq = J.s(vehicle, "equipmentCode");
        if (eq == null) return out;
        boolean jianChuang = "Pulsion_200".equals(J.s(vehicle, "dbModel"));
        for (JsonObject fw : st.t("firmware").values()) {
            if (!eq.equals(J.s(fw, "equipmentCode"))) continue;
            if ("meter".equals(J.s(fw, "deviceType")) && jianChuang != "JIANC".equals(J.s(fw, "supplierCode"))) continue;
            out.add(J.pick(fw, "equipmentCode", "otaType", "firmwareName", "previousVersion", "currentVersion", "latestVersion",
                    "historyList", "fileMap", "updateMethod", "deviceCode", "supplierCode", "deviceType", "hwVersionNo"));
        }
        return out;
    }
}

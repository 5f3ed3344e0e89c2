package com.peugeotmotor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shared calls (CommonModel: texts by key, banners, the latest version, upload), the files and
 * pages this server serves, the weather stand-in, and picture reading (OCR) for the upload screens.
 */
final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;

        // CommonModel.getProperty: a text kept under a key (agreements, rules).
        b.open("GET", "client/base-property/{key}", r -> {
            JsonObject props = J.obj(st.config, "properties");
            String v = J.s(props, r.v("key"));
            if (v == null) throw new Backend.Fail("40400", "No text is kept under " + r.v("key"));
            return J.o("propertyKey", r.v("key"), "propertyValue", v);
        });

        // CommonModel.bannerList: the banners of a page and place, in their order.
        b.open("GET", "client/banner/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> all = J.objects(st.list("banners"));
            all.sort(Comparator.comparingInt(x -> J.i(x, "sort", 0)));
            for (JsonObject x : all) {
                if (r.q("locationPage") != null && !r.q("locationPage").equals(J.s(x, "locationPage"))) continue;
                if (r.q("location") != null && !r.q("location").equals(J.s(x, "location"))) continue;
                out.add(J.pick(x, "url", "form", "linkData", "title"));
            }
            return out;
        });

        // CommonModel.versionCheck: the latest release for a platform.
        b.open("GET", "client/app-setting/{type}", r -> {
            JsonObject v = J.obj(J.obj(st.config, "versions"), r.v("type"));
            if (v == null) throw new Backend.Fail("40400", "No release for " + r.v("type"));
            return J.pick(v, "latestVersion", "versionName", "isForceUpdate", "url");
        });

        // CommonModel.upload, CarModel.upload (and SecurityModel.upload): store a file, answer its address.
        b.on("POST", "api/storage/upload", r -> {
            Backend.Part p = r.file("file");
            if (p.data().length == 0) throw new Backend.Fail("40000", "The file is empty");
            return J.o("url", st.putFile(p.filename(), p.type(), p.data()));
        });

        b.open("GET", "files/{name}", r -> {
            Backend.Raw f = st.file(r.v("name"));
            return f != null ? f : new Backend.Raw(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        });

        // The pages Constants names (privacy policies, help centre).
        b.open("GET", "h5/{page}", r -> {
            String name = r.v("page").replaceFirst("\\.html$", "");
            JsonObject page = J.obj(J.obj(st.config, "pages"), name);
            if (page == null) return new Backend.Raw(404, "text/html; charset=utf-8",
                    "<!DOCTYPE html><html><body><h1>Page not found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            String title = J.s(page, "title", name);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + J.s(page, "body", "") + "</body></html>";
            return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // The AMap weather stand-in (stubs/java/.../WeatherSearch) asks here.
        b.open("GET", "stub/weather", r -> {
            String city = r.q("city");
            JsonObject weather = J.obj(st.config, "weather");
            if (city != null && weather != null) {
                String key = city.trim().replaceFirst("(市|City| city)$", "").trim();
                for (Map.Entry<String, JsonElement> e : weather.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(city.trim()) || e.getKey().equalsIgnoreCase(key)) {
                        return Backend.Raw.json(J.o("city", e.getKey(), "weather", e.getValue().getAsString()));
                    }
                }
            }
            return new Backend.Raw(404, "application/json; charset=utf-8",
                    J.GSON.toJson(J.o("msg", "No weather for " + city)).getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * Reads a picture of a document: a picture whose content is a JSON object gives those fields
     * (the way a test or a person feeds a reading), a picture named as one of the seed's ocrSamples
     * of this kind gives that sample's fields; anything else cannot be read.
     */
    static JsonObject ocr(Backend.Req r, Store st, String kind, String... fields) {
        Backend.Part p = r.file("file");
        JsonObject read = null;
        String text = new String(p.data(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                read = J.parse(text);
            } catch (RuntimeException ignored) {
                // not a reading: fall through to the samples
            }
        }
        if (read == null) {
            for (JsonObject s : J.objects(st.list("ocrSamples"))) {
                if (kind.equals(J.s(s, "kind")) && p.filename() != null && p.filename().equals(J.s(s, "filename"))) {
                    read = J.obj(s, "result");
                }
            }
        }
        JsonObject out = read == null ? new JsonObject() : J.pick(read, fields);
        if (out.size() == 0) throw new Backend.Fail("40020", "Nothing could be read from the picture, please take it again");
        return out;
    }
}

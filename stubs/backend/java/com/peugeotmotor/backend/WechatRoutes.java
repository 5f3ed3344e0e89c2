package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * WeChat's sign-in API as SignInActivity calls it (system property wx.api.host): a sign-in code
 * the WeChat SDK stand-in gave the app (32 hex digits, each usable once) is exchanged for an access
 * token of the WeChat user signed in on this phone (the seed's wechat.user), and the token gives
 * that user's profile. Answers are WeChat's own JSON: the fields on success, {errcode, errmsg}
 * with WeChat's codes on failure. When the seed's wechat entry names the app's appid and secret,
 * the exchange checks them, as WeChat does.
 */
final class WechatRoutes {
    /** How long an access token is valid, in seconds (WeChat's two hours). */
    private static final int TOKEN_SECONDS = 7200;

    private WechatRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;
        Set<String> usedCodes = new HashSet<>();
        Map<String, JsonObject> tokens = new HashMap<>(); // access_token -> {openid, expires (millis)}
        SecureRandom random = new SecureRandom();

        b.open("GET", "sns/oauth2/access_token", r -> {
            JsonObject app = J.obj(st.config, "wechat");
            JsonObject user = J.obj(app, "user");
            String appid = r.q("appid"), secret = r.q("secret"), code = r.q("code");
            if (appid == null) return error(41002, "appid missing");
            if (secret == null) return error(41004, "appsecret missing");
            if (code == null) return error(41008, "missing code");
            if (!"authorization_code".equals(r.q("grant_type"))) return error(40002, "invalid grant_type");
            if (J.s(app, "appid") != null && !J.s(app, "appid").equals(appid)) return error(40013, "invalid appid");
            if (J.s(app, "secret") != null && !J.s(app, "secret").equals(secret)) return error(40125, "invalid appsecret");
            if (!code.matches("[0-9a-f]{32}")) return error(40029, "invalid code");
            if (!usedCodes.add(code)) return error(40163, "code been used");
            if (J.s(user, "openid") == null) return error(40029, "invalid code, no one is signed in to WeChat");
            String token = hex(random, 32), refresh = hex(random, 32);
            tokens.put(token, J.o("openid", J.s(user, "openid"), "expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
            return Backend.Raw.json(J.o("access_token", token, "expires_in", TOKEN_SECONDS, "refresh_token", refresh,
                    "openid", J.s(user, "openid"), "scope", "snsapi_userinfo", "unionid", J.s(user, "unionid")));
        });

        b.open("GET", "sns/userinfo", r -> {
            String token = r.q("access_token");
            if (token == null) return error(41001, "access_token missing");
            JsonObject t = tokens.get(token);
            if (t == null) return error(40001, "invalid credential, access_token is invalid or not latest");
            if (System.currentTimeMillis() > J.l(t, "expires", 0)) return error(42001, "access_token expired");
            if (r.q("openid") == null || !r.q("openid").equals(J.s(t, "openid"))) return error(40003, "invalid openid");
            JsonObject user = J.obj(J.obj(st.config, "wechat"), "user");
            String avatar = J.s(user, "headimgurl", "");
            if (avatar.startsWith("/files/")) avatar = st.base + avatar.substring(1);
            return Backend.Raw.json(J.o("openid", J.s(t, "openid"), "nickname", J.s(user, "nickname", ""), "sex", J.i(user, "sex", 0),
                    "province", J.s(user, "province", ""), "city", J.s(user, "city", ""), "country", J.s(user, "country", ""),
                    "headimgurl", avatar, "privilege", new JsonArray(), "unionid", J.s(user, "unionid")));
        });
    }

    private static Backend.Raw error(int code, String msg) {
        return Backend.Raw.json(J.o("errcode", code, "errmsg", msg));
    }

    private static String hex(SecureRandom random, int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

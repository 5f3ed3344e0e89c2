package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Accounts: sign-in by SMS code or WeChat, the profile and personal centre, VIP prices, feedback,
 * account deletion, phone and password changes, rankings, daily sign-ins, follows and blocks,
 * the driver's licence and the ID card, and report reasons (AuthModel, PersonCenterModel, SecurityModel,
 * TravelModel, NoteReportModel).
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;
        Map<String, Long> originVerified = new HashMap<>(); // account id -> until when update-mobile is allowed

        // ---- sign-in (AuthModel)

        b.open("POST", "api/auth/send-code", r -> {
            String phone = r.q("phone");
            Store.checkPhone(phone);
            String why = st.marked(phone);
            if (why != null) throw new Backend.Fail("30000", why);
            st.sendCode(phone, "sign-in");
            return null;
        });

        b.open("POST", "api/auth/phone-login", r -> {
            String phone = r.need("phone", "The phone number");
            Store.checkPhone(phone);
            String why = st.marked(phone);
            if (why != null) throw new Backend.Fail("30000", why);
            st.checkCode(phone, r.f("code"));
            JsonObject acc = st.accountByPhone(phone);
            if (acc == null) acc = st.newAccount(phone);
            withdrawDeletion(st, acc);
            return userInfo(st, acc, st.login(acc));
        });

        b.open("POST", "api/auth/wechat-login", r -> {
            String openid = r.f("openid");
            if (openid == null) throw new Backend.Fail("40000", "WeChat gave no openid, please try again");
            JsonObject acc = null;
            for (JsonObject a : st.t("accounts").values()) if (openid.equals(J.s(a, "openId"))) acc = a;
            if (acc == null) {
                acc = st.newAccount(null);
                acc.addProperty("openId", openid);
                if (r.f("unionid") != null) acc.addProperty("unionId", r.f("unionid"));
                if (r.f("nickname") != null) {
                    acc.addProperty("nickName", r.f("nickname"));
                    acc.addProperty("wechatAccount", r.f("nickname"));
                }
                if (r.f("headimgurl") != null) acc.addProperty("avatar", r.f("headimgurl"));
                if (r.f("sex") != null) acc.addProperty("sex", r.f("sex"));
                if (r.f("province") != null) acc.addProperty("province", r.f("province"));
                if (r.f("city") != null) acc.addProperty("city", r.f("city"));
            }
            if (J.s(acc, "phone") != null) withdrawDeletion(st, acc);
            return userInfo(st, acc, st.login(acc));
        });

        // BindPhone after a WeChat sign-in without a phone: the WeChat session's token is sent.
        b.on("POST", "api/auth/wechat-save-phone", r -> {
            String phone = r.need("phone", "The phone number");
            Store.checkPhone(phone);
            String why = st.marked(phone);
            if (why != null) throw new Backend.Fail("30000", why);
            st.checkCode(phone, r.f("code"));
            JsonObject me = r.me, acc = st.accountByPhone(phone);
            if (acc != null && acc != me) {
                if (J.s(acc, "openId") != null) throw new Backend.Fail("40004", "This phone number is bound to another WeChat account");
                for (String k : new String[]{"openId", "unionId", "wechatAccount"}) if (J.has(me, k)) acc.add(k, me.get(k));
                if (J.s(acc, "avatar") == null && J.has(me, "avatar")) acc.add("avatar", me.get("avatar"));
                st.t("accounts").remove(J.s(me, "id"));
                st.moveSessions(J.s(me, "id"), J.s(acc, "id"));
            } else {
                acc = me;
                acc.addProperty("phone", phone);
            }
            return userInfo(st, acc, r.token);
        });

        b.on("GET", "api/auth/userInfo", r -> userInfo(st, r.me, r.token));

        // ---- personal centre and pages

        b.on("GET", "api/personal/center", r -> {
            JsonObject me = r.me;
            String id = J.s(me, "id");
            int joined = 0, collected = 0;
            for (JsonObject a : st.t("activities").values()) {
                if (ContentRoutes.signUp(a, id) != null) joined++;
                if (J.contains(J.a(a, "collectors"), id)) collected++;
            }
            return J.o("nickName", J.s(me, "nickName"), "phone", J.s(me, "phone", ""), "avatar", J.s(me, "avatar"),
                    "sex", J.s(me, "sex"), "followingCnt", st.count("follows", "from", id), "touringCnt", joined,
                    "collectCnt", collected, "integral", J.i(me, "integral", 0), "dailySign", signDates(me).contains(J.today()),
                    "realAuth", J.b(me, "realAuth"), "travelsCnt", J.i(me, "travelsCnt", 0),
                    "afterSaleServiceLocation", J.s(J.obj(st.config, "settings"), "afterSaleServiceLocation"), "vip", vip(st, me));
        });

        b.on("GET", "api/personal/homepage", r -> {
            String uid = r.q("userId") == null ? J.s(r.me, "id") : r.q("userId");
            JsonObject u = st.need("accounts", uid, "user");
            String me = J.s(r.me, "id");
            boolean black = !uid.equals(me) && st.blockedEither(me, uid);
            int collected = 0;
            for (JsonObject a : st.t("activities").values()) if (J.contains(J.a(a, "collectors"), uid)) collected++;
            return J.o("nickName", J.s(u, "nickName"), "avatar", J.s(u, "avatar"), "background", J.s(u, "background"),
                    "introduce", black ? null : J.s(u, "introduce"), "sex", J.s(u, "sex"), "province", J.s(u, "province"),
                    "followedCnt", st.count("follows", "to", uid), "followingCnt", st.count("follows", "from", uid),
                    "praiseCnt", J.i(u, "praiseCnt", 0), "collectCnt", collected,
                    "followingState", st.followState(r.me, uid), "blackList", black);
        });

        // PersonCenterModel.personInfo / updatePersonInfo
        b.on("GET", "api/personal/info", r -> personInfo(r.me));

        b.on("PUT", "api/personal/info", r -> {
            JsonObject me = r.me;
            String nick = r.f("nickname");
            if (J.has(r.json(), "nickname")) {
                if (nick == null || nick.length() > 20) throw new Backend.Fail("40000", "A nickname has 1 to 20 characters");
                me.addProperty("nickName", nick);
            }
            String sex = r.f("sex");
            if (sex != null) {
                if (!Set.of("0", "1", "2").contains(sex)) throw new Backend.Fail("40000", "Unknown sex " + sex);
                me.addProperty("sex", sex);
            }
            String[][] map = {{"avatar", "avatar"}, {"sign", "introduce"}, {"cityName", "city"}, {"cityId", "cityCode"},
                    {"provinceName", "province"}, {"provinceId", "provinceCode"}, {"background", "background"}};
            for (String[] m : map) if (J.has(r.json(), m[0])) me.addProperty(m[1], J.s(r.json(), m[0]));
            return null;
        });

        // ---- VIP (AuthModel.priceList, prePay)

        b.on("GET", "api/personal/vip/price/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.rows("vipPrices")) out.add(J.pick(p, "id", "name", "showName", "price", "effectiveDays"));
            return out;
        });

        b.on("POST", "api/personal/vip/prepay/{priceId}", r -> {
            JsonObject price = null;
            for (JsonObject p : st.rows("vipPrices")) if (r.v("priceId").equals(J.s(p, "id"))) price = p;
            if (price == null) throw new Backend.Fail("40400", "No such price: " + r.v("priceId"));
            int payType = r.qi("payType", 0);
            if (payType != 1 && payType != 2) throw new Backend.Fail("40000", "Pay by WeChat (1) or Alipay (2)");
            JsonObject order = st.insert("orders", J.o("customerId", J.s(r.me, "id"), "priceId", J.s(price, "id"),
                    "amount", J.d(price, "price"), "payType", payType, "state", "unpaid", "createTime", J.now()));
            String prepayId = "wx" + J.s(order, "id"), nonce = Long.toHexString(System.nanoTime());
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            order.addProperty("prepayId", prepayId);
            return J.o("prepayId", prepayId, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts,
                    "sign", md5(prepayId + nonce + ts + J.s(price, "price")));
        });

        // ---- feedback (AuthModel.feedBackList, feedBack)

        b.on("GET", "api/personal/feedback-type/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : J.objects(st.list("feedbackTypes"))) out.add(J.pick(t, "name", "code"));
            return out;
        });

        b.on("POST", "api/personal/feedback", r -> {
            String type = r.need("typeCode", "The kind of feedback");
            boolean known = false;
            for (JsonObject t : J.objects(st.list("feedbackTypes"))) known |= type.equals(J.s(t, "code"));
            if (!known) throw new Backend.Fail("40000", "Unknown kind of feedback: " + type);
            String content = r.need("content", "The feedback text");
            if (content.length() > 500) throw new Backend.Fail("40000", "Feedback has at most 500 characters");
            JsonObject fb = J.pick(r.json(), "typeCode", "content", "osType", "phoneModel", "osVersion", "appVersion", "picList", "videoList");
            fb.addProperty("customerId", J.s(r.me, "id"));
            fb.addProperty("createTime", J.now());
            st.insert("feedback", fb);
            return null;
        });

        // ---- account deletion (AuthModel.getCancelReasons, cancelSendCode, cancelApply)

        b.on("GET", "api/personal/account/cancel/reasons", r -> J.strings(st.list("cancelReasons")));

        b.on("POST", "api/personal/account/cancel/send-code", r -> {
            st.sendCode(ownPhone(r.me), "account deletion");
            return null;
        });

        b.on("POST", "api/personal/account/cancel/apply", r -> {
            String reason = r.need("reason", "A reason");
            st.checkCode(ownPhone(r.me), r.f("code"));
            for (JsonObject d : st.t("deletions").values()) {
                if (J.s(r.me, "id").equals(J.s(d, "customerId")) && "pending".equals(J.s(d, "state"))) {
                    throw new Backend.Fail("40005", "Your account is already waiting to be deleted");
                }
            }
            int days = J.i(J.obj(st.config, "settings"), "deletionDays", 15);
            String on = LocalDate.now().plusDays(days).toString();
            st.insert("deletions", J.o("customerId", J.s(r.me, "id"), "phone", J.s(r.me, "phone"), "reason", reason,
                    "createTime", J.now(), "deleteDate", on, "state", "pending"));
            return "Your account " + J.mask(J.s(r.me, "phone")) + " will be deleted on " + on
                    + ". Signing in again before then withdraws the application.";
        });

        // ---- phone and password (AuthModel: ChangePhone, PasswordUpdate, PasswordReset)

        b.on("POST", "api/personal/account/security/send-code/original-mobile", r -> {
            st.sendCode(ownPhone(r.me), "verify current phone");
            return null;
        });

        b.on("POST", "api/personal/account/security/check/original-mobile", r -> {
            st.checkCode(ownPhone(r.me), r.f("code"));
            originVerified.put(J.s(r.me, "id"), System.currentTimeMillis() + 10 * 60_000);
            return null;
        });

        b.on("POST", "api/personal/account/security/send-code", r -> {
            String phone = r.need("phone", "The new phone number");
            Store.checkPhone(phone);
            if (phone.equals(J.s(r.me, "phone"))) throw new Backend.Fail("40006", "This is already your phone number");
            if (st.accountByPhone(phone) != null) throw new Backend.Fail("40007", "This phone number is used by another account");
            st.sendCode(phone, "new phone");
            return null;
        });

        b.on("PUT", "api/personal/account/security/update-mobile", r -> {
            Long until = originVerified.get(J.s(r.me, "id"));
            if (until == null || until < System.currentTimeMillis()) {
                throw new Backend.Fail("40008", "Verify your current phone number first");
            }
            String phone = r.need("phone", "The new phone number");
            Store.checkPhone(phone);
            if (st.accountByPhone(phone) != null) throw new Backend.Fail("40007", "This phone number is used by another account");
            st.checkCode(phone, r.f("code"));
            r.me.addProperty("phone", phone);
            originVerified.remove(J.s(r.me, "id"));
            return null;
        });

        b.on("PUT", "api/personal/account/security/change-password", r -> {
            String origin = r.need("originPas", "The current password"), next = r.need("newPas", "The new password");
            if (J.s(r.me, "password") == null) throw new Backend.Fail("40009", "No password is set yet, use Reset password");
            if (!origin.equals(J.s(r.me, "password"))) throw new Backend.Fail("40010", "The current password is wrong");
            checkPassword(next);
            if (next.equals(origin)) throw new Backend.Fail("40011", "The new password is the same as the current one");
            r.me.addProperty("password", next);
            return null;
        });

        b.open("POST", "api/personal/account/security/send-code/reset-password", r -> {
            String phone = r.need("phone", "The phone number");
            Store.checkPhone(phone);
            if (st.accountByPhone(phone) == null) throw new Backend.Fail("40012", "No account uses this phone number");
            st.sendCode(phone, "reset password");
            return null;
        });

        b.open("PUT", "api/personal/account/security/reset-password", r -> {
            String phone = r.need("phone", "The phone number");
            JsonObject acc = st.accountByPhone(phone);
            if (acc == null) throw new Backend.Fail("40012", "No account uses this phone number");
            String pass = r.need("newPass", "The new password");
            checkPassword(pass);
            st.checkCode(phone, r.f("code"));
            acc.addProperty("password", pass);
            return null;
        });

        // ---- rankings (AuthModel.rankingList, rankingPerson): by points or by ridden distance

        b.on("GET", "api/ranking/{type}/list", r -> {
            int limit = r.qi("limit", 20);
            List<JsonObject> ranked = ranking(st, r.v("type"), r.q("provinceCode"), r.q("cityCode"), r.q("regionCode"));
            return ranked.subList(0, Math.min(limit <= 0 ? 20 : limit, ranked.size()));
        });

        b.on("GET", "api/ranking/{type}/personal", r -> {
            for (JsonObject x : ranking(st, r.v("type"), r.q("provinceCode"), r.q("cityCode"), null)) {
                if (J.s(r.me, "id").equals(J.s(x, "customerId"))) return x;
            }
            return J.o("rank", 0, "customerId", J.s(r.me, "id"), "nickName", J.s(r.me, "nickName"), "avatar", J.s(r.me, "avatar"),
                    "value", 0);
        });

        // ---- daily sign-in (PersonCenterModel.dailySign, dailySignView, dailySignList)

        b.on("POST", "api/personal/daily-sign", r -> {
            JsonArray dates = J.a(r.me, "signDates");
            if (J.contains(dates, J.today())) throw new Backend.Fail("40013", "You have already signed in today");
            dates.add(J.today());
            int streak = streak(signDates(r.me));
            JsonObject s = J.obj(st.config, "settings");
            int points = J.i(s, "signIntegral", 5) + Math.min(streak - 1, J.i(s, "signStreakBonusMax", 5));
            r.me.addProperty("integral", J.i(r.me, "integral", 0) + points);
            return String.valueOf(points);
        });

        b.on("GET", "api/personal/daily-sign-view", r -> {
            Set<String> dates = signDates(r.me);
            return J.o("integral", J.i(r.me, "integral", 0), "continuousSignDays", streak(dates),
                    "signDates", J.arr(between(dates, r.q("begin"), r.q("end"))),
                    "signIntegral", J.i(J.obj(st.config, "settings"), "signIntegral", 5), "dailySign", dates.contains(J.today()));
        });

        b.on("GET", "api/personal/daily-sign-list", r -> between(signDates(r.me), r.q("begin"), r.q("end")));

        // ---- follows and blocks (PersonCenterModel.followSwitch; TravelModel.uploadApplyBlack sends a tip-off)

        b.on("POST", "api/personal/follow-switch", r -> {
            String other = null;
            for (String k : new String[]{"customerId", "followCustomerId", "targetCustomerId", "userId", "followId", "id"}) {
                if (other == null) other = r.f(k);
            }
            if (other == null) throw new Backend.Fail("40000", "Whom to follow is required (customerId)");
            st.need("accounts", other, "user");
            String me = J.s(r.me, "id");
            if (other.equals(me)) throw new Backend.Fail("40014", "You cannot follow yourself");
            if (st.follows(me, other)) {
                st.unfollow(me, other);
            } else {
                if (st.blockedEither(me, other)) throw new Backend.Fail("40015", "You cannot follow this user");
                st.list("follows").add(J.o("from", me, "to", other, "createTime", J.now()));
                st.notify(other, "interaction", "followed", J.s(r.me, "nickName") + " followed you", r.me, me);
            }
            return st.followState(r.me, other);
        });

        // The users following me and the users I follow, newest follow first, paged after lastId (a customer id).
        for (String path : new String[]{"api/personal/following-me", "api/personal/my-following"}) {
            boolean fans = path.endsWith("following-me");
            b.on("GET", path, r -> {
                String me = J.s(r.me, "id"), key = r.q("searchKey");
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject f : J.newest(J.objects(st.list("follows")), "createTime")) {
                    String other = fans ? (me.equals(J.s(f, "to")) ? J.s(f, "from") : null) : (me.equals(J.s(f, "from")) ? J.s(f, "to") : null);
                    JsonObject acc = other == null ? null : st.t("accounts").get(other);
                    if (acc != null && (key == null || key.isEmpty() || J.s(acc, "nickName", "").contains(key))) users.add(acc);
                }
                return J.cursor(users, r.q("lastId"), r.qi("limit", 20), a -> J.o("customerId", J.s(a, "id"), "nickName", J.s(a, "nickName", ""),
                        "avatar", J.s(a, "avatar", ""), "introduce", J.s(a, "introduce"), "sex", J.s(a, "sex", ""),
                        "realAuth", J.has(a, "realAuth") && a.get("realAuth").getAsBoolean(), "latitude", 0, "longitude", 0));
            });
        }

        // A tip-off on a user is kept as a report and blocks that user for the reporter.
        b.on("PUT", "api/personal/{userId}/tip-off", r -> {
            String other = r.v("userId");
            st.need("accounts", other, "user");
            String me = J.s(r.me, "id");
            if (other.equals(me)) throw new Backend.Fail("40016", "You cannot report or block yourself");
            st.insert("reports", J.o("reporterId", me, "customerId", other, "reason", r.f("reason"), "content", r.f("content"),
                    "createTime", J.now()));
            if (!st.blocks(me, other)) st.list("blocks").add(J.o("from", me, "to", other, "createTime", J.now()));
            st.unfollow(me, other);
            st.unfollow(other, me);
            return null;
        });

        // ---- security (SecurityModel.securityInfo, queryDriverInfo, saveDriver, ocrByUri)

        b.on("GET", "api/personal/account/security/info", r -> J.o("bindWechat", J.s(r.me, "openId") != null,
                "driverLicense", J.obj(r.me, "driver") != null, "nickName", J.s(r.me, "nickName"), "phone", J.s(r.me, "phone"),
                "realAuth", J.b(r.me, "realAuth"), "wechatAccount", J.s(r.me, "wechatAccount")));

        b.on("GET", "api/personal/account/security/driver-license", r -> J.obj(r.me, "driver"));

        b.on("POST", "api/personal/account/security/driver-license-cert", r -> {
            r.need("licenseNo", "The licence number");
            r.need("original", "The picture of the licence");
            LocalDate end = J.date(r.f("validEnd"));
            if (r.f("validEnd") != null && !"long-term".equalsIgnoreCase(r.f("validEnd")) && end != null && end.isBefore(LocalDate.now())) {
                throw new Backend.Fail("40017", "This driving licence has expired");
            }
            r.me.add("driver", J.pick(r.json(), "original", "copy", "licenseNo", "nationality", "address", "birthday",
                    "firstIssueDate", "approveCarType", "issueUnit", "validBegin", "validEnd"));
            return null;
        });

        b.on("POST", "api/ocr/driver_license/stream", r -> CommonRoutes.ocr(r, st, "driver_license", "licenseNumber",
                "nationality", "address", "birthDate", "initialIssueDate", "approvedType", "issueAuthority", "validFromDate", "validPeriod"));

        // ---- real-name verification by ID card (SecurityModel: queryIdCardInfo, saveIdCard, ocrByUri)

        // Reading a side of the card also keeps its picture and reading as my pending card, so that
        // realAuth can verify what was read when the request itself leaves fields out.
        b.on("POST", "api/ocr/id_card_face/stream", r -> readIdCard(r, st, "face", ID_FACE));
        b.on("POST", "api/ocr/id_card_back/stream", r -> readIdCard(r, st, "back", ID_BACK));

        // IdCardInfo of my verified card; no data while I have none.
        b.on("GET", "api/personal/account/security/idcard", r -> J.obj(r.me, "idCard"));

        // IDCardRequest: the IdCardInfo fields; each one left out is taken from my pending card.
        b.on("POST", "api/personal/account/security/realAuth", r -> {
            JsonObject read = J.obj(r.me, "idCardRead");
            JsonObject card = new JsonObject();
            for (String[] side : new String[][]{ID_FACE, ID_BACK}) {
                JsonObject got = J.obj(read, side == ID_FACE ? "face" : "back");
                for (String k : side) {
                    String v = r.f(k) != null ? r.f(k) : J.s(got, k);
                    if (v != null) card.addProperty(k, v);
                }
                String pic = side == ID_FACE ? "face" : "back";
                String url = r.f(pic) != null ? r.f(pic) : J.s(got, "picture");
                if (url == null) throw new Backend.Fail("40024", "Take a picture of the " + (side == ID_FACE ? "front" : "back") + " of your ID card");
                card.addProperty(pic, url);
            }
            String name = J.s(card, "name"), number = J.s(card, "idNumber");
            if (J.blank(name)) throw new Backend.Fail("40000", "The name on the ID card is required");
            if (number == null || !idNumberValid(number)) throw new Backend.Fail("40021", "The ID card number is not valid");
            LocalDate until = validUntil(J.s(card, "validPeriod"));
            if (until != null && until.isBefore(LocalDate.now())) throw new Backend.Fail("40022", "This ID card has expired");
            for (JsonObject a : st.t("accounts").values()) {
                if (a != r.me && number.equalsIgnoreCase(J.s(J.obj(a, "idCard"), "idNumber"))) {
                    throw new Backend.Fail("40023", "This ID card is verified on another account");
                }
            }
            r.me.add("idCard", card);
            r.me.addProperty("realAuth", true);
            r.me.remove("idCardRead");
            return null;
        });

        // The reasons a report can give (NoteReportModel.reasons).
        b.on("GET", "api/travels/tip-off/reason", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String reason : J.strings(st.list("reportReasons"))) out.add(J.o("reason", reason));
            return out;
        });
    }

    /** The fields read from the front and from the back of an ID card (IdCardFace, IdCardBack). */
    private static final String[] ID_FACE = {"name", "sex", "ethnicity", "birthDate", "idNumber", "address"};
    private static final String[] ID_BACK = {"issueAuthority", "validPeriod"};

    private static JsonObject readIdCard(Backend.Req r, Store st, String side, String[] fields) {
        JsonObject out = CommonRoutes.ocr(r, st, "id_card_" + side, fields);
        Backend.Part p = r.file("file");
        JsonObject kept = out.deepCopy();
        kept.addProperty("picture", st.putFile(p.filename(), p.type(), p.data()));
        JsonObject read = J.obj(r.me, "idCardRead");
        if (read == null) r.me.add("idCardRead", read = new JsonObject());
        read.add(side, kept);
        return out;
    }

    /** An 18-character resident ID number: a real birth date and the ISO 7064 MOD 11-2 check character. */
    static boolean idNumberValid(String n) {
        if (!n.matches("\\d{17}[\\dXx]")) return false;
        LocalDate born = J.date(n.substring(6, 14));
        if (born == null || born.isAfter(LocalDate.now())) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(n.charAt(17));
    }

    /** The end of an ID card's validity ("2016.05.01-2036.05.01"); null when long-term or unknown. */
    static LocalDate validUntil(String period) {
        if (period == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4}[.\\-/]\\d{2}[.\\-/]\\d{2}|\\d{8}").matcher(period);
        List<String> dates = new ArrayList<>();
        while (m.find()) dates.add(m.group().replace('.', '-').replace('/', '-'));
        return dates.size() < 2 ? null : J.date(dates.get(dates.size() - 1));
    }

    static JsonObject userInfo(Store st, JsonObject a, String token) {
        List<String> codes = new ArrayList<>();
        for (JsonObject v : st.vehiclesOf(J.s(a, "id"))) if (!J.blank(J.s(v, "equipmentCode"))) codes.add(J.s(v, "equipmentCode"));
        String phone = J.s(a, "phone");
        return J.o("id", J.s(a, "id"), "token", token, "avatar", J.s(a, "avatar"), "nickName", J.s(a, "nickName"),
                "userName", phone != null ? phone : J.s(a, "nickName"), "phone", phone, "state", J.s(a, "state", "normal"),
                "realAuth", J.b(a, "realAuth"), "status", J.s(a, "status", "enabled"), "openId", J.s(a, "openId"), "sessionKey", false,
                "imUserId", J.s(a, "imUserId", "im" + J.s(a, "id")), "teamId", J.s(a, "teamId"), "equipmentCodes", J.arr(codes));
    }

    static JsonObject personInfo(JsonObject me) {
        return J.o("avatar", J.s(me, "avatar"), "city", J.s(me, "city"), "cityCode", J.s(me, "cityCode"),
                "driverLicense", J.obj(me, "driver") != null, "introduce", J.s(me, "introduce"), "nickName", J.s(me, "nickName"),
                "province", J.s(me, "province"), "provinceCode", J.s(me, "provinceCode"), "realAuth", J.b(me, "realAuth"),
                "sex", J.s(me, "sex"), "background", J.s(me, "background"));
    }

    /** The VIP record; a non-member's says so, with the monthly plan's fee. */
    private static JsonObject vip(Store st, JsonObject me) {
        JsonObject v = J.obj(me, "vip");
        if (v == null) {
            return J.o("customerId", J.s(me, "id"), "vipNo", "", "isVip", false, "isAvailable", false, "state", 0,
                    "timeUnitPrice", String.format(java.util.Locale.ROOT, "%.2f", J.d(st.rows("vipPrices").get(0), "price")));
        }
        String end = J.s(v, "endTime");
        boolean valid = end != null && !Store.past(end);
        return J.o("customerId", J.s(me, "id"), "vipNo", J.s(v, "vipNo", ""), "isVip", true, "isAvailable", valid,
                "state", valid ? 1 : 2, "startTime", J.s(v, "startTime"), "endTime", end, "timeUnitPrice", J.s(v, "timeUnitPrice"));
    }

    private static void withdrawDeletion(Store st, JsonObject acc) {
        for (JsonObject d : st.t("deletions").values()) {
            if (J.s(acc, "id").equals(J.s(d, "customerId")) && "pending".equals(J.s(d, "state"))) {
                d.addProperty("state", "withdrawn");
            }
        }
    }

    private static String ownPhone(JsonObject me) {
        String phone = J.s(me, "phone");
        if (phone == null) throw new Backend.Fail("40018", "Bind a phone number first");
        return phone;
    }

    private static void checkPassword(String p) {
        if (p.length() < 6 || p.length() > 20 || !p.matches(".*[A-Za-z].*") || !p.matches(".*\\d.*")) {
            throw new Backend.Fail("40000", "A password has 6 to 20 characters with both letters and digits");
        }
    }

    private static List<JsonObject> ranking(Store st, String type, String province, String city, String region) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.t("accounts").values()) {
            if (province != null && !province.equals(J.s(a, "provinceCode"))) continue;
            if (city != null && !city.equals(J.s(a, "cityCode"))) continue;
            if (region != null && !region.equals(J.s(a, "regionCode"))) continue;
            long value;
            if ("mileage".equals(type)) {
                value = 0;
                for (JsonObject t : st.t("tracks").values()) if (J.s(a, "id").equals(J.s(t, "customerId"))) value += TrackRoutes.distance(t) / 1000;
            } else if ("integral".equals(type)) {
                value = J.i(a, "integral", 0);
            } else {
                throw new Backend.Fail("40000", "Unknown ranking: " + type + " (integral or mileage)");
            }
            out.add(J.o("customerId", J.s(a, "id"), "nickName", J.s(a, "nickName"), "avatar", J.s(a, "avatar"), "value", value));
        }
        out.sort(Comparator.comparingLong((JsonObject x) -> -J.l(x, "value", 0)).thenComparing(x -> J.s(x, "customerId")));
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rank", i + 1);
        return out;
    }

    private static Set<String> signDates(JsonObject me) {
        return new TreeSet<>(J.strings(J.a(me, "signDates")));
    }

    /** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
    private static int streak(Set<String> dates) {
        LocalDate d = LocalDate.now();
        if (!dates.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (dates.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private static List<String> between(Set<String> dates, String begin, String end) {
        LocalDate from = J.date(begin), to = J.date(end);
        List<String> out = new ArrayList<>();
        for (String s : dates) {
            LocalDate d = J.date(s);
            if (d == null || from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            out.add(s);
        }
        return out;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Serves news, activities with their sign-ups, comments and collects, nearby users, the home tile,
 * notifications and two-person chat rooms, all read from and written to the JsonObject rows of the
 * shared Store. register binds each handler to a Backend path, and several are bound twice, under
 * a plain path with b.on and under an ignore-token path with b.open, so both paths share one
 * handler. Handlers filter and sort rows with the J helpers, page them with J.page, J.cursor or
 * J.more, and reshape each row through the private mappers such as news, comment, notice, chatRoom
 * and chats. Some GET routes change stored rows too: detail views raise viewCnt, listing followed
 * notices sets their readFlag, and fetching new or later chat messages adds the caller to each
 * message's readBy. An activity's state is worked out again on every call by comparing its begin
 * and end times with the current time, and sending a chat message also raises a new-message notice
 * through b.mqtt for the other member.
 */
package com.peugeotmotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What people read and join: the home tiles, users nearby, news, activities with sign-ups,
 * comments and collects, and the message centre (notifications with their read state, chat
 * rooms). Models: HomeModel, InformationModel, ActionModel, MessageModel.
 */
final class ContentRoutes {
    private ContentRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;

        // ---- home (HomeModel)

        Backend.Handler home = r -> {
            JsonObject tile = J.obj(st.config, "homeTile");
            if (tile == null) return J.o();
            JsonObject info = J.pick(tile, "id", "location", "style", "title");
            List<JsonObject> details = J.objects(J.a(tile, "detailList"));
            details.sort(Comparator.comparingInt(x -> J.i(x, "sort", 0)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : details) out.add(J.o("pic", J.s(d, "pic"), "linkUrl", J.s(d, "linkUrl"), "sort", J.i(d, "sort", 0)));
            info.add("detailList", J.arr(out));
            return J.o("tileAreaSettingVO", info);
        };
        b.on("GET", "client/home/index", home);
        b.open("GET", "ignore-token/client/home/index", home);

        b.on("GET", "api/customer/page-list", r -> {
            String me = J.s(r.me, "id"), key = r.q("searchKey");
            Double lat = r.qd("latitude"), lng = r.qd("longitude");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : st.t("accounts").values()) {
                String id = J.s(a, "id");
                if (id.equals(me) || st.blockedEither(me, id) || J.s(a, "nickName") == null) continue;
                if (key != null && !J.s(a, "nickName").toLowerCase().contains(key.toLowerCase())) continue;
                found.add(a);
            }
            found.sort(Comparator.comparingDouble((JsonObject a) -> {
                Double km = J.km(a, lat, lng);
                return km == null ? Double.MAX_VALUE : km;
            }).thenComparing(a -> J.s(a, "id")));
            return J.page(found, r.qi("pageNum", 1), r.qi("pageSize", 20), a -> {
                List<String> cars = new ArrayList<>();
                for (JsonObject v : st.vehiclesOf(J.s(a, "id"))) cars.add(J.s(v, "vehicleBrand", "") + " " + J.s(v, "vehicleModel", ""));
                Double km = J.km(a, lat, lng); // CustomerResponse.distance is in metres (UserListAdapter shows it / 1000)
                return J.o("id", J.s(a, "id"), "avatar", J.s(a, "avatar"), "nickName", J.s(a, "nickName"), "sex", J.s(a, "sex"),
                        "distance", km == null ? 0.0 : Math.round(km * 1000), "realAuth", J.b(a, "realAuth"),
                        "followState", st.followState(r.me, J.s(a, "id")), "velchiles", J.arr(cars));
            });
        });

        // ---- news (InformationModel)

        Backend.Handler newsList = r -> {
            String key = r.q("searchKey");
            List<JsonObject> all = J.newest(J.filter(st.t("news").values(), n -> key == null
                    || J.s(n, "title", "").toLowerCase().contains(key.toLowerCase())
                    || J.s(n, "content", "").toLowerCase().contains(key.toLowerCase())), "publishTime");
            return J.page(all, r.qi("pageNum", 1), r.qi("pageSize", 20), ContentRoutes::news);
        };
        b.on("GET", "api/news/page-list", newsList);
        b.open("GET", "api/ignore-token/news/page-list", newsList);
        Backend.Handler newsDetail = r -> {
            JsonObject n = st.need("news", r.v("id"), "article");
            n.addProperty("viewCnt", J.i(n, "viewCnt", 0) + 1);
            return news(n);
        };
        b.on("GET", "api/news/{id}", newsDetail);
        b.open("GET", "api/ignore-token/news/{id}", newsDetail);

        // ---- activities (ActionModel)

        Backend.Handler actionList = r -> {
            String me = J.s(r.me, "id"), key = r.q("searchKey"), type = r.q("listType"), user = r.q("userId");
            Double lat = r.qd("latitude"), lng = r.qd("longitude");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : st.t("activities").values()) {
                if (key != null && !J.s(a, "title", "").toLowerCase().contains(key.toLowerCase())) continue;
                boolean keep = switch (type == null ? "new" : type) {
                    case "nearby" -> !"finished".equals(state(a)) && (lat != null && lng != null
                            || r.q("city") == null || r.q("city").replaceFirst("市$", "").equalsIgnoreCase(J.s(a, "city", "")));
                    case "new" -> !"finished".equals(state(a));
                    case "my_join" -> signUp(a, user != null ? user : me) != null;
                    case "other_personal" -> user != null && signUp(a, user) != null;
                    case "collect" -> me != null && J.contains(J.a(a, "collectors"), me);
                    case "my_care" -> me != null && joinedByFollowed(st, a, me);
                    default -> true;
                };
                if (keep) all.add(a);
            }
            if ("nearby".equals(type) && lat != null && lng != null) {
                all.sort(Comparator.comparingDouble(a -> {
                    Double km = J.km(a, lat, lng);
                    return km == null ? Double.MAX_VALUE : km;
                }));
            } else {
                all = J.newest(all, "beginTime");
            }
            return J.page(all, r.qi("pageNum", 1), r.qi("pageSize", 20), a -> J.o("id", J.s(a, "id"), "title", J.s(a, "title"),
                    "cover", J.s(a, "cover"), "beginTime", J.s(a, "beginTime", ""), "endTime", J.s(a, "endTime", ""),
                    "type", J.s(a, "type"), "state", state(a), "location", J.s(a, "location"), "signUpCnt", J.a(a, "signUps").size(),
                    "signUpQuota", J.i(a, "signUpQuota", 0), "application", J.s(a, "application", "app"),
                    "outLinkUrl", J.s(a, "outLinkUrl", "")));
        };
        b.on("GET", "api/activity/page-list", actionList);
        b.open("GET", "api/ignore-token/activity/page-list", actionList);

        Backend.Handler actionDetail = r -> {
            JsonObject a = st.need("activities", r.v("id"), "activity");
            a.addProperty("viewCnt", J.i(a, "viewCnt", 0) + 1);
            String me = J.s(r.me, "id");
            return J.o("title", J.s(a, "title", ""), "cover", J.s(a, "cover"), "type", J.s(a, "type"),
                    "beginTime", J.s(a, "beginTime", ""), "endTime", J.s(a, "endTime", ""), "location", J.s(a, "location"),
                    "viewCnt", J.i(a, "viewCnt", 0), "collectCnt", J.a(a, "collectors").size(), "state", state(a),
                    "signed", me != null && signUp(a, me) != null, "currentCollected", me != null && J.contains(J.a(a, "collectors"), me),
                    "content", J.s(a, "content"));
        };
        b.on("GET", "api/activity/{id}", actionDetail);
        b.open("GET", "api/ignore-token/activity/{id}", actionDetail);

        Backend.Handler customers = r -> {
            JsonObject a = st.need("activities", r.v("id"), "activity");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : J.objects(J.a(a, "signUps"))) {
                JsonObject u = st.row("accounts", J.s(s, "customerId"));
                if (u == null) continue;
                out.add(J.o("customerId", J.s(u, "id"), "avatar", J.s(u, "avatar"), "nickName", J.s(u, "nickName"),
                        "phone", J.mask(J.s(u, "phone")), "currentFollowing", r.me != null && st.follows(J.s(r.me, "id"), J.s(u, "id"))));
            }
            return out;
        };
        b.on("GET", "api/activity/{id}/customers", customers);
        b.open("GET", "api/ignore-token/activity/{id}/customers", customers);

        Backend.Handler comments = r -> {
            st.need("activities", r.v("id"), "activity");
            List<JsonObject> all = J.newest(J.filter(st.t("comments").values(), c -> r.v("id").equals(J.s(c, "activityId"))), "createTime");
            return J.cursor(all, r.q("lastId"), r.qi("limit", 20), c -> comment(st, c));
        };
        b.on("GET", "api/activity/{id}/comments", comments);
        b.open("GET", "api/ignore-token/activity/{id}/comments", comments);

        b.on("POST", "api/activity/{id}/comments", r -> {
            st.need("activities", r.v("id"), "activity");
            String content = r.need("content", "The comment");
            if (content.length() > 500) throw new Backend.Fail("40000", "A comment has at most 500 characters");
            return comment(st, st.insert("comments", J.o("activityId", r.v("id"), "customerId", J.s(r.me, "id"),
                    "content", content, "createTime", J.now())));
        });

        b.on("POST", "api/activity/{id}/sign-up/send-code", r -> {
            st.need("activities", r.v("id"), "activity");
            st.sendCode(r.q("phone"), "activity sign-up");
            return null;
        });

        b.on("POST", "api/activity/{id}/sign-up", r -> {
            JsonObject a = st.need("activities", r.v("id"), "activity");
            String name = r.need("name", "Your name"), phone = r.need("phone", "The phone number");
            Store.checkPhone(phone);
            if ("finished".equals(state(a))) throw new Backend.Fail("40030", "This activity has ended");
            if (signUp(a, J.s(r.me, "id")) != null) throw new Backend.Fail("40031", "You have already signed up for this activity");
            int quota = J.i(a, "signUpQuota", 0);
            if (quota > 0 && J.a(a, "signUps").size() >= quota) throw new Backend.Fail("40032", "This activity is full");
            st.checkCode(phone, r.f("code"));
            J.a(a, "signUps").add(J.o("customerId", J.s(r.me, "id"), "name", name, "phone", phone, "createTime", J.now()));
            return null;
        });

        b.on("PUT", "api/activity/{id}/collect-switch", r -> {
            JsonObject a = st.need("activities", r.v("id"), "activity");
            JsonArray c = J.a(a, "collectors");
            String me = J.s(r.me, "id");
            if (J.contains(c, me)) {
                J.remove(c, me);
                return false;
            }
            c.add(me);
            return true;
        });

        b.on("PUT", "api/activity/batch-cancel-collect", r -> {
            List<String> ids = J.strings(J.a(r.json(), "ids"));
            if (ids.isEmpty()) throw new Backend.Fail("40000", "Choose the activities to remove");
            for (String id : ids) {
                JsonObject a = st.row("activities", id);
                if (a != null) J.remove(J.a(a, "collectors"), J.s(r.me, "id"));
            }
            return null;
        });

        b.on("POST", "api/activity/{id}/share", r -> {
            JsonObject a = st.need("activities", r.v("id"), "activity");
            a.addProperty("shareCnt", J.i(a, "shareCnt", 0) + 1);
            return null;
        });

        // ---- message centre (MessageModel)

        // MessageUnRead: the unread interaction notices of each macro category.
        b.on("GET", "message/macro-category/unread", r -> {
            JsonObject counts = J.o("praise", 0, "comment", 0, "at", 0, "collect", 0, "followed", 0);
            for (JsonObject n : mine(st, r.me)) {
                String k = J.s(n, "macroCategory");
                if (!J.b(n, "readFlag") && "interaction".equals(J.s(n, "category")) && counts.has(k)) {
                    counts.addProperty(k, J.i(counts, k, 0) + 1);
                }
            }
            return counts;
        });

        b.on("GET", "message/{category}/macro-categories/list", r -> {
            Set<String> macros = r.q("macroCategories") == null ? null : new HashSet<>(Arrays.asList(r.q("macroCategories").split(",")));
            List<JsonObject> all = J.filter(mine(st, r.me), n -> r.v("category").equals(J.s(n, "category"))
                    && (macros == null || macros.contains(J.s(n, "macroCategory"))));
            return J.more(all, r.q("lastId"), r.qi("limit", 20), n -> notice(st, n));
        });

        b.on("GET", "message/read", r -> {
            String type = r.q("notifyId");
            for (JsonObject n : mine(st, r.me)) {
                if (type == null || "system".equals(J.s(n, "category")) && type.equals(J.s(n, "macroCategory"))
                        || type.equals(J.s(n, "id"))) n.addProperty("readFlag", true);
            }
            if (type == null) for (JsonObject room : rooms(st, r.me)) readRoom(room, J.s(r.me, "id"));
            return null;
        });

        b.on("GET", "message/{category}/macro-categories/read", r -> {
            Set<String> macros = r.q("macroCategories") == null ? null : new HashSet<>(Arrays.asList(r.q("macroCategories").split(",")));
            for (JsonObject n : mine(st, r.me)) {
                if (r.v("category").equals(J.s(n, "category")) && (macros == null || macros.contains(J.s(n, "macroCategory")))) {
                    n.addProperty("readFlag", true);
                }
            }
            return null;
        });

        // The people who followed me, newest first; listing them marks those notices read.
        b.on("GET", "message/followed/unread-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (JsonObject n : mine(st, r.me)) {
                if (!"followed".equals(J.s(n, "macroCategory"))) continue;
                n.addProperty("readFlag", true);
                JsonObject u = st.row("accounts", J.s(n, "fromId"));
                if (u == null || !seen.add(J.s(u, "id"))) continue;
                out.add(J.o("id", J.s(u, "id"), "avatar", J.s(u, "avatar"), "nickName", J.s(u, "nickName"), "sex", J.s(u, "sex"),
                        "realAuth", J.b(u, "realAuth"), "followState", st.followState(r.me, J.s(u, "id")), "createTime", J.s(n, "createTime")));
            }
            return out;
        });

        // One row (MessageItemBean) per kind of system notice: its unread count and latest notice.
        b.on("GET", "message/system/unread/last", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int total = 0;
            for (JsonObject n : mine(st, r.me)) {
                if (!"system".equals(J.s(n, "category"))) continue;
                JsonObject row = null;
                for (JsonObject x : rows) if (J.s(n, "macroCategory").equals(J.s(x, "notifyType"))) row = x;
                int unread = J.b(n, "readFlag") ? 0 : 1;
                total += unread;
                if (row == null) {
                    rows.add(J.o("notifyType", J.s(n, "macroCategory"), "count", unread, "name", J.s(n, "title"),
                            "time", J.s(n, "createTime"), "content", J.s(n, "content")));
                } else {
                    row.addProperty("count", J.i(row, "count", 0) + unread);
                }
            }
            return J.o("records", J.arr(rows), "total", total);
        });

        // ---- chats (MessageModel): rooms of two, their messages in time order, read when fetched

        b.on("GET", "im/chart-room/my-list", r -> {
            String me = J.s(r.me, "id"), key = r.q("searchParam");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject room : rooms(st, r.me)) {
                JsonObject other = other(st, room, me);
                if (other == null || st.blockedEither(me, J.s(other, "id"))) continue;
                if (key != null && !J.s(other, "nickName", "").toLowerCase().contains(key.toLowerCase())) continue;
                List<JsonObject> msgs = J.objects(J.a(room, "messages"));
                JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
                JsonObject row = chatRoom(room, other);
                row.addProperty("lastMessageType", J.s(last, "type"));
                row.addProperty("lastMessage", J.s(last, "content"));
                row.addProperty("lastMessageTime", J.s(last, "sendTime"));
                row.addProperty("unreadCount", unread(room, me));
                out.add(row);
            }
            return J.newest(out, "lastMessageTime");
        });

        b.on("GET", "im/chart-room/single/{customerId}", r -> {
            String me = J.s(r.me, "id"), to = r.v("customerId");
            JsonObject other = st.need("accounts", to, "user");
            if (to.equals(me)) throw new Backend.Fail("40060", "You cannot chat with yourself");
            if (st.blockedEither(me, to)) throw new Backend.Fail("40061", "You cannot chat with this user");
            for (JsonObject room : rooms(st, r.me)) if (J.contains(J.a(room, "members"), to)) return chatRoom(room, other);
            JsonArray members = new JsonArray();
            members.add(me);
            members.add(to);
            return chatRoom(st.insert("chatRooms", J.o("members", members, "messages", new JsonArray())), other);
        });

        b.on("GET", "im/chart-room/{roomId}", r -> {
            JsonObject room = room(st, r);
            return chatRoom(room, other(st, room, J.s(r.me, "id")));
        });

        b.on("GET", "im/chart-room/{roomId}/new-message-list", r -> {
            JsonObject room = room(st, r);
            List<JsonObject> msgs = J.objects(J.a(room, "messages"));
            readRoom(room, J.s(r.me, "id"));
            return chats(st, room, r.me, msgs.subList(Math.max(0, msgs.size() - size(r)), msgs.size()));
        });

        b.on("GET", "im/chart-room/{roomId}/front-message-list", r -> {
            JsonObject room = room(st, r);
            List<JsonObject> msgs = J.objects(J.a(room, "messages"));
            int at = indexOf(msgs, r.q("firstMessageId"));
            return chats(st, room, r.me, msgs.subList(Math.max(0, at - size(r)), at));
        });

        b.on("GET", "im/chart-room/{roomId}/more-message-list", r -> {
            JsonObject room = room(st, r);
            List<JsonObject> msgs = J.objects(J.a(room, "messages"));
            int at = indexOf(msgs, r.q("lastMessageId")) + 1;
            readRoom(room, J.s(r.me, "id"));
            return chats(st, room, r.me, msgs.subList(at, Math.min(msgs.size(), at + size(r))));
        });

        b.on("POST", "im/chart-room/{roomId}/send-message", r -> {
            JsonObject room = room(st, r);
            String me = J.s(r.me, "id"), type = r.f("type") == null ? "text" : r.f("type");
            JsonObject other = other(st, room, me);
            if (other != null && st.blockedEither(me, J.s(other, "id"))) throw new Backend.Fail("40061", "You cannot chat with this user");
            if (!Set.of("text", "image").contains(type)) throw new Backend.Fail("40000", "A message is text or an image");
            String content = r.need("content", "The message");
            if (content.length() > 1000) throw new Backend.Fail("40000", "A message has at most 1000 characters");
            JsonArray readBy = new JsonArray();
            readBy.add(me);
            JsonObject m = J.o("id", st.newId(), "senderId", me, "type", type, "content", content, "sendTime", J.now(), "readBy", readBy);
            J.a(room, "messages").add(m);
            if (other != null) b.mqtt.newMessage(J.s(other, "id"), "chat", content);
            return chats(st, room, r.me, List.of(m)).get(0);
        });
    }

    static JsonObject signUp(JsonObject activity, String customerId) {
        if (customerId == null) return null;
        for (JsonObject s : J.objects(J.a(activity, "signUps"))) if (customerId.equals(J.s(s, "customerId"))) return s;
        return null;
    }

    private static boolean joinedByFollowed(Store st, JsonObject a, String me) {
        for (JsonObject s : J.objects(J.a(a, "signUps"))) if (st.follows(me, J.s(s, "customerId"))) return true;
        return false;
    }

    /** waiting_start, in_progress or finished, from the activity's times and now. */
    static String state(JsonObject a) {
        LocalDateTime now = LocalDateTime.now(), begin = J.time(J.s(a, "beginTime")), end = J.time(J.s(a, "endTime"));
        if (begin != null && now.isBefore(begin)) return "waiting_start";
        if (end != null && now.isAfter(end)) return "finished";
        return "in_progress";
    }

    private static JsonObject news(JsonObject n) {
        return J.o("id", J.s(n, "id"), "title", J.s(n, "title"), "content", J.s(n, "content"), "cover", J.s(n, "cover"),
                "publishTime", J.s(n, "publishTime"), "publishUser", J.s(n, "publishUser"), "viewCnt", J.i(n, "viewCnt", 0),
                "application", J.s(n, "application"), "outLinkUrl", J.s(n, "outLinkUrl"));
    }

    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject u = st.row("accounts", J.s(c, "customerId"));
        return J.o("id", J.s(c, "id"), "customerId", J.s(c, "customerId"), "nickName", J.s(u, "nickName"), "avatar", J.s(u, "avatar"),
                "content", J.s(c, "content"), "createTime", J.s(c, "createTime"));
    }

    /** My notifications, newest first. */
    private static List<JsonObject> mine(Store st, JsonObject me) {
        return J.newest(J.filter(st.t("notifications").values(), n -> J.s(me, "id").equals(J.s(n, "customerId"))), "createTime");
    }

    private static JsonObject notice(Store st, JsonObject n) {
        JsonObject ext = J.obj(n, "extend");
        JsonObject from = st.row("accounts", J.s(n, "fromId"));
        JsonObject extend = ext == null ? J.o() : J.pick(ext, "avatar", "nickName", "occurrenceTime", "content", "cover", "pictures", "contentPieceId");
        if (from != null) {
            extend.addProperty("avatar", J.s(from, "avatar"));
            extend.addProperty("nickName", J.s(from, "nickName"));
        }
        return J.o("id", J.s(n, "id"), "type", J.s(n, "type", J.s(n, "macroCategory")), "macroCategory", J.s(n, "macroCategory"),
                "content", J.s(n, "content"), "readFlag", J.b(n, "readFlag"), "createTime", J.s(n, "createTime"),
                "dataId", J.s(n, "dataId", ""), "dataExtendJson", extend);
    }

    private static List<JsonObject> rooms(Store st, JsonObject me) {
        return J.filter(st.t("chatRooms").values(), room -> J.contains(J.a(room, "members"), J.s(me, "id")));
    }

    private static int unread(JsonObject room, String me) {
        int n = 0;
        for (JsonObject m : J.objects(J.a(room, "messages"))) if (!me.equals(J.s(m, "senderId")) && !J.contains(J.a(m, "readBy"), me)) n++;
        return n;
    }

    private static JsonObject room(Store st, Backend.Req r) {
        JsonObject room = st.row("chatRooms", r.v("roomId"));
        if (room == null || !J.contains(J.a(room, "members"), J.s(r.me, "id"))) {
            throw new Backend.Fail("40400", "No such chat room: " + r.v("roomId"));
        }
        return room;
    }

    private static JsonObject other(Store st, JsonObject room, String me) {
        for (String m : J.strings(J.a(room, "members"))) if (!m.equals(me)) return st.row("accounts", m);
        return null;
    }

    /** ChatRoomResponse: the room and the other person in it. */
    private static JsonObject chatRoom(JsonObject room, JsonObject other) {
        return J.o("id", J.s(room, "id"), "targetCustomerId", J.s(other, "id"), "targetName", J.s(other, "nickName"),
                "targetAvatar", J.s(other, "avatar"));
    }

    private static List<JsonObject> chats(Store st, JsonObject room, JsonObject me, List<JsonObject> msgs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : msgs) {
            JsonObject u = st.row("accounts", J.s(m, "senderId"));
            out.add(J.o("id", J.s(m, "id"), "type", J.s(m, "type"), "content", J.s(m, "content"), "roomId", J.s(room, "id"),
                    "senderId", J.s(m, "senderId"), "senderName", J.s(u, "nickName"), "senderAvatar", J.s(u, "avatar"),
                    "sendTime", J.s(m, "sendTime", ""), "isCurrent", J.s(me, "id").equals(J.s(m, "senderId")),
                    "currentIsImUserId", J.s(me, "imUserId")));
        }
        return out;
    }

    private static int indexOf(List<JsonObject> msgs, String id) {
        for (int i = 0; i < msgs.size(); i++) if (J.s(msgs.get(i), "id").equals(id)) return i;
        throw new Backend.Fail("40400", "No such message: " + id);
    }

    private static int size(Backend.Req r) {
        int n = r.qi("size", 20);
        return n <= 0 ? 20 : n;
    }

    private static void readRoom(JsonObject room, String me) {
        for (JsonObject m : J.objects(J.a(room, "messages"))) if (!J.contains(J.a(m, "readBy"), me)) J.a(m, "readBy").add(me);
    }
}

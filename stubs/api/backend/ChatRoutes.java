/*
 * Stand-in for the chat service that the bundled chat SDK (io.privobex.android.sdk) talks to: its app
 * host (https://app.sample.example: app token, members token), its REST API (https://api.example, and
 * the console host https://mgr.messaging.example with the same paths: API token, chat profile, users,
 * messages, metadata, pinned message), the message archives its profile names, and the socket.io
 * endpoint (ChatSocket) that pushes a chat's events to the clients subscribed to it. Apps, members and
 * rooms come from stubs/api/data/chat.json; users, messages, metadata and tokens are kept in memory.
 * Errors are answered as the service does: an HTTP status with {"code", "message"}.
 */
package backend;

import com.corundumstudio.socketio.SocketIOClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class ChatRoutes {
    private static final List<String> MANAGERS = Arrays.asList("GLOBAL_MANAGER", "LOCAL_MANAGER", "MASTER", "MODERATOR");
    private final Backend backend;
    private final JSONObject data;
    /** Rooms by chat id. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Set<String> appTokens = new HashSet<>();
    private final Set<String> apiTokens = new HashSet<>();
    private final Map<String, JSONObject> memberTokens = new HashMap<>();
    private ChatSocket socket;
    private int issued;

    /** A service error: the HTTP status and the service's error code. */
    static final class ChatError extends Exception {
        final int status;
        final String code;

        ChatError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Call {
        Object answer(Backend.Request request, Room room, User me) throws Exception;
    }

    /** A chat user: its model as the service sends it and the token it acts with. */
    private static final class User {
        final JSONObject model;
        final String userToken;

        User(JSONObject model, String userToken) {
            this.model = model;
            this.userToken = userToken;
        }

        boolean manager() {
            return MANAGERS.contains(model.optString("role"));
        }
    }

    private final class Room {
        final String chatId;
        final JSONObject spec;
        final List<JSONObject> messages = new ArrayList<>();
        final Map<Integer, User> users = new LinkedHashMap<>();
        final JSONObject meta = new JSONObject();
        JSONObject pinned;
        long lastTime;

        Room(String chatId, JSONObject spec) {
            this.chatId = chatId;
            this.spec = spec;
        }

        /** A member keeps its user (label and token) in the room when it comes back. */
        User join(JSONObject member, String name, String status) throws JSONException {
            for (User user : users.values()) {
                if (member != null && member.getString("userId").equals(user.model.optString("userId"))) {
                    user.model.put("status", status);
                    return user;
                }
            }
            int label = users.size() + 1;
            JSONObject model = new JSONObject().put("name", name).put("label", label).put("status", status)
                    .put("role", member == null ? "NORMAL" : member.getString("role"))
                    .put("isAdmin", member != null && MANAGERS.contains(member.getString("role")));
            if (member != null) model.put("userId", member.getString("userId")).put("avatar", member.optString("avatar"));
            User user = new User(model, "ut-" + chatId + "-" + label);
            users.put(label, user);
            return user;
        }

        User byToken(String token) {
            for (User user : users.values()) if (user.userToken.equals(token)) return user;
            return null;
        }

        JSONObject add(User from, String type, Object body, long time) throws JSONException {
            lastTime = Math.max(time, lastTime + 1);
            JSONObject message = new JSONObject().put("id", chatId + "-m" + (messages.size() + 1)).put("category", "USER")
                    .put("type", type).put("createdDate", date(lastTime)).put("creator", from.model).put("status", "ACTIVE");
            message.put("text".equals(type) ? "text" : "value", body);
            messages.add(message);
            return message;
        }

        int count(boolean guests) {
            int n = 0;
            for (User user : users.values()) {
                if ("ACTIVE".equals(user.model.optString("status")) && guests == !user.model.has("userId")) n++;
            }
            return n;
        }

        JSONObject counts() throws JSONException {
            return new JSONObject().put("guestCount", count(true)).put("memberCount", count(false));
        }
    }

    ChatRoutes(Backend backend) {
        this.backend = backend;
        data = backend.data.object("chat.json");
        backend.page("/api/v1/app/token", this::appToken);
        backend.page("/api/v1/app/members/token", this::memberToken);
        backend.page("/api-tokens", this::apiToken);
        backend.page("/get-chat-profile-by-channel/", request -> service(request, false, this::profile));
        backend.page("/add-users-to-chat/", request -> service(request, false, this::join));
        backend.page("/get-users-by-chat/", request -> service(request, true, this::users));
        backend.page("/update-users-in-chat/", request -> service(request, true, this::updateUsers));
        backend.page("/block-users-in-chat/", request -> service(request, true, (r, room, me) -> setRole(room, me, r, "BLOCKED")));
        backend.page("/revive-users-in-chat/", request -> service(request, true, (r, room, me) -> setRole(room, me, r, "NORMAL")));
        backend.page("/remove-users-from-chat/", request -> service(request, true, this::removeUsers));
        backend.page("/get-messages-by-chat/", request -> service(request, true, this::messages));
        backend.page("/add-user-message-to-chat/", request -> service(request, true, this::addMessage));
        backend.page("/remove-message-from-chat/", request -> service(request, true, this::removeMessage));
        backend.page("/chat-meta/", request -> service(request, true, this::meta));
        backend.page("/pinned-msg/", request -> service(request, true, this::pin));
        backend.page("/chat-archives/", this::archive);
        try {
            seed();
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/api/data/chat.json: " + e, e);
        }
    }

    /** The members' tokens, and the rooms with the messages of their users who have left. */
    private void seed() throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) memberTokens.put(members.getJSONObject(i).getString("token"), members.getJSONObject(i));
        JSONArray specs = data.getJSONArray("rooms");
        long now = System.currentTimeMillis();
        for (int i = 0; i < specs.length(); i++) {
            Room room = new Room("chat-" + (i + 1), specs.getJSONObject(i));
            rooms.put(room.chatId, room);
            JSONArray seeds = room.spec.getJSONArray("messages");
            for (int j = 0; j < seeds.length(); j++) {
                JSONObject seed = seeds.getJSONObject(j);
                JSONObject member = Data.find(members, "userId", seed.optString("member"));
                User from = member != null ? room.join(member, member.getString("name"), "DELETED") : null;
                for (User user : room.users.values()) {
                    if (from == null && !user.model.has("userId") && seed.getString("guest").equals(user.model.getString("name"))) from = user;
                }
                if (from == null) from = room.join(null, seed.getString("guest"), "DELETED");
                room.add(from, "text", seed.getString("text"), now - seed.getLong("minutesAgo") * 60_000L);
            }
        }
    }

    /** Adds a message to a room as one of its users would (for the tests); it reaches the subscribed clients. */
    public void post(String channelCode, String name, String text) throws Exception {
        Room room = roomByName(channelCode);
        push(room, room.add(room.join(null, name, "DELETED"), "text", text, System.currentTimeMillis()));
    }

    /** Ends the socket endpoint, if one was started. */
    synchronized void stop() {
        if (socket != null) socket.stop();
    }

    // ---- the app host: app token, members token

    private Object appToken(Backend.Request request) throws Exception {
        JSONObject app = Data.find(data.getJSONArray("apps"), "clientId", request.param("client_id"));
        if (app == null || !request.param("signature").endsWith("@" + app.getString("package"))) {
            return error(new ChatError(401, "UnauthorizedError", "unknown client id or signature"));
        }
        String token = "app-token-" + (++issued);
        appTokens.add(token);
        return json(200, new JSONObject().put("token", token).put("account_id", app.getString("accountId")));
    }

    private Object memberToken(Backend.Request request) throws Exception {
        JSONObject member = memberTokens.get(request.param("refresh_token"));
        if (!appTokens.contains(bearer(request)) || member == null) {
            return error(new ChatError(401, "UnauthorizedError", "the refresh token is not valid"));
        }
        String token = "chat-member-" + (++issued);
        memberTokens.put(token, member);
        return json(200, new JSONObject().put("token", token));
    }

    // ---- the REST API

    private Object apiToken(Backend.Request request) throws Exception {
        if (!data.getString("restApiKey").equals(request.header("X-RestAPI-Key"))) {
            return error(new ChatError(401, "UnauthorizedError", "REST API key is required"));
        }
        String token = "api-token-" + (++issued);
        apiTokens.add(token);
        return json(200, new JSONObject().put("token", token));
    }

    /** Checks the API token (the path's last segment), the identity and, where asked, the room and its user. */
    private Object service(Backend.Request request, boolean asUser, Call call) throws Exception {
        String apiToken = request.path.substring(request.path.lastIndexOf('/') + 1);
        try {
            if (!apiTokens.contains(apiToken)) throw new ChatError(409, "InvalidRequestError", "Valid API token is required");
            if (!bearer(request).isEmpty() && !memberTokens.containsKey(bearer(request))) {
                throw new ChatError(401, "UnauthorizedError", "the member token is not valid");
            }
            synchronized (this) {
                Room room = null;
                User me = null;
                if (asUser) {
                    room = rooms.get(request.param("chatId"));
                    if (room == null) throw new ChatError(404, "EntityNotFoundError", "no chat " + request.param("chatId"));
                    me = room.byToken(request.param("userToken"));
                    if (me == null || "DELETED".equals(me.model.optString("status"))) {
                        throw new ChatError(403, "PermissionViolationError", "not a user of this chat");
                    }
                }
                Object answer = call.answer(request, room, me);
                return json(200, answer == null ? new JSONObject() : answer);
            }
        } catch (ChatError e) {
            return error(e);
        }
    }

    private Object profile(Backend.Request request, Room unused, User none) throws Exception {
        Room room = roomByName(request.param("channelCode"));
        if (Data.find(data.getJSONArray("apps"), "accountId", request.param("platform")) == null) {
            throw new ChatError(403, "PermissionViolationError", "unknown account " + request.param("platform"));
        }
        JSONObject spec = room.spec;
        JSONObject counts = room.counts();
        return new JSONObject().put("id", room.chatId).put("channelCode", spec.getString("channelCode"))
                .put("chatWriteMode", spec.getString("chatWriteMode")).put("inputInterval", spec.getInt("inputInterval"))
                .put("guestCount", counts.getInt("guestCount")).put("memberCount", counts.getInt("memberCount"))
                .put("pinnedMsg", room.pinned == null ? JSONObject.NULL : room.pinned)
                .put("sticker", spec.getJSONArray("sticker")).put("aggregated", aggregate(room, 0, Long.MAX_VALUE))
                .put("arcMsgURL", backend.origin() + "/chat-archives/" + room.chatId);
    }

    private Object join(Backend.Request request, Room unused, User none) throws Exception {
        Room room = rooms.get(request.param("chatId"));
        if (room == null) throw new ChatError(404, "EntityNotFoundError", "no chat " + request.param("chatId"));
        JSONObject member = memberTokens.get(bearer(request));
        User user = room.byToken(request.param("userToken"));
        if (user == null) {
            JSONArray targets = request.param("targetUsers").isEmpty() ? new JSONArray() : new JSONArray(request.param("targetUsers"));
            String name = member != null ? member.getString("name") : targets.length() > 0 ? targets.getJSONObject(0).optString("name", "Guest") : "Guest";
            user = room.join(member, name, "PREACTIVE");
        }
        if (socket == null) socket = new ChatSocket(this::subscribe);
        JSONObject socketInfo = new JSONObject().put("host", socket.host()).put("path", "/socket.io").put("query", "chatId=" + room.chatId);
        JSONObject meta = new JSONObject().put("role", user.model.getString("role")).put("userToken", user.userToken)
                .put("label", user.model.getInt("label"));
        return new JSONObject().put("socket", socketInfo).put("userMetas", new JSONArray().put(meta)).put("userModel", user.model);
    }

    /** socket.io "subscribe"(userToken, chatId): the client gets the chat's events from now on. */
    private synchronized void subscribe(SocketIOClient client, String userToken, String chatId) throws Exception {
        Room room = rooms.get(chatId);
        User user = room == null ? null : room.byToken(userToken);
        if (user == null || "DELETED".equals(user.model.optString("status"))) {
            socket.send(client, "error", "not a user of this chat");
            return;
        }
        user.model.put("status", "ACTIVE");
        client.joinRoom(chatId);
        socket.send(client, "subscribed", chatId);
        socket.broadcast(chatId, client, "user_add", new JSONArray().put(user.model));
        socket.broadcast(chatId, null, "user_count", room.counts());
    }

    private Object users(Backend.Request request, Room room, User me) throws Exception {
        List<String> statuses = list(request.param("statuses[]"));
        List<String> roles = list(request.param("roles[]"));
        JSONArray found = new JSONArray();
        for (User user : room.users.values()) {
            if ((statuses.isEmpty() || statuses.contains(user.model.optString("status")))
                    && (roles.isEmpty() || roles.contains(user.model.optString("role")))) found.put(user.model);
        }
        return new JSONObject().put("users", Data.slice(found, request.intParam("offset", 0), request.intParam("count", 20)));
    }

    /** A new name (a user's own) or a new role (by a global or local manager or master), by label or member id. */
    private Object updateUsers(Backend.Request request, Room room, User me) throws Exception {
        JSONArray targets = new JSONArray(request.param("targetUsers"));
        JSONArray updated = new JSONArray();
        for (int i = 0; i < targets.length(); i++) {
            JSONObject target = targets.getJSONObject(i);
            User user = target.has("label") ? room.users.get(target.getInt("label")) : null;
            for (User each : room.users.values()) {
                if (user == null && target.has("memberId") && target.getString("memberId").equals(each.model.optString("userId"))) user = each;
            }
            if (user == null) throw new ChatError(404, "EntityNotFoundError", "no such user in this chat");
            if (target.has("role")) {
                if (!me.manager() || "MODERATOR".equals(me.model.getString("role"))) {
                    throw new ChatError(403, "PermissionViolationError", "only a manager or master may assign roles");
                }
                user.model.put("role", target.getString("role")).put("isAdmin", MANAGERS.contains(target.getString("role")));
            }
            if (target.has("name")) {
                if (user != me) throw new ChatError(403, "PermissionViolationError", "a user may rename only itself");
                user.model.put("name", target.getString("name"));
            }
            updated.put(user.model);
        }
        socket.broadcast(room.chatId, null, "user_update", updated);
        return null;
    }

    private Object setRole(Room room, User me, Backend.Request request, String role) throws Exception {
        if (!me.manager()) throw new ChatError(403, "PermissionViolationError", "only a manager may block or revive users");
        JSONArray updated = new JSONArray();
        for (String label : list(request.param("targetUserLabels"))) {
            User user = room.users.get(Integer.valueOf(label));
            if (user == null) throw new ChatError(404, "EntityNotFoundError", "no user " + label);
            updated.put(user.model.put("role", role));
        }
        socket.broadcast(room.chatId, null, "user_update", updated);
        return null;
    }

    /** A user leaves (its own label) or is removed by a manager. */
    private Object removeUsers(Backend.Request request, Room room, User me) throws Exception {
        JSONArray removed = new JSONArray();
        for (String label : list(request.param("targetUserLabels[]"))) {
            User user = room.users.get(Integer.valueOf(label));
            if (user == null) continue;
            if (user != me && !me.manager()) throw new ChatError(403, "PermissionViolationError", "only a manager may remove others");
            user.model.put("status", "DELETED");
            removed.put(new JSONObject().put("label", user.model.getInt("label")).put("status", "DELETED"));
        }
        if (socket != null) {
            socket.broadcast(room.chatId, null, "user_remove", removed);
            socket.broadcast(room.chatId, null, "user_count", room.counts());
        }
        return null;
    }

    /** The room's active messages of one type in the date range, newest first unless order=asc, by offset and count. */
    private Object messages(Backend.Request request, Room room, User me) throws Exception {
        long oldest = longParam(request, "oldestDate", 0);
        long latest = longParam(request, "latestDate", Long.MAX_VALUE);
        if ("aggregate".equals(request.param("msgType"))) {
            JSONArray groups = aggregateGroups(room, oldest, latest, !"asc".equals(request.param("order")));
            return new JSONObject().put("messages", Data.slice(groups, request.intParam("offset", 0), request.intParam("count", 10)));
        }
        JSONArray found = new JSONArray();
        for (JSONObject message : room.messages) {
            long time = parse(message.getString("createdDate"));
            if (message.getString("type").equals(request.param("msgType")) && "ACTIVE".equals(message.getString("status"))
                    && time >= oldest && time <= latest) found.put(message);
        }
        if (!"asc".equals(request.param("order"))) found = reversed(found);
        return new JSONObject().put("messages", Data.slice(found, request.intParam("offset", 0), request.intParam("count", 10)));
    }

    private Object addMessage(Backend.Request request, Room room, User me) throws Exception {
        String mode = room.spec.getString("chatWriteMode");
        String role = me.model.getString("role");
        if ("BLOCKED".equals(role) || "LOGIN".equals(mode) && !me.model.has("userId") || "ANCHOR".equals(mode) && !me.manager()) {
            throw new ChatError(403, "PermissionViolationError", "this user may not write in this chat now");
        }
        String type = request.param("msgType");
        Object body = "text".equals(type) ? request.param("text") : value(request.param("value"));
        if ("text".equals(type) && (request.param("text").isEmpty() || request.param("text").length() > 300)) {
            throw new ChatError(400, "ValidationError", "a text message has 1 to 300 characters");
        }
        push(room, room.add(me, type, body, System.currentTimeMillis()));
        return null;
    }

    /** A new message reaches the room's subscribed clients: text as "message", raw as "raw_data", aggregate as "agg_data". */
    private void push(Room room, JSONObject message) throws JSONException {
        if (socket == null) return;
        switch (message.getString("type")) {
            case "text":
                socket.broadcast(room.chatId, null, "message", message);
                break;
            case "aggregate":
                JSONArray counts = new JSONArray().put(new JSONObject().put("key", message.get("value").toString()).put("n", 1));
                socket.broadcast(room.chatId, null, "agg_data", new JSONObject().put("aggregated", counts));
                break;
            default:
                socket.broadcast(room.chatId, null, "raw_data", message);
        }
    }

    private Object removeMessage(Backend.Request request, Room room, User me) throws Exception {
        if (!me.manager()) throw new ChatError(403, "PermissionViolationError", "only a manager may delete messages");
        message(room, request.param("messageId")).put("status", "DELETED");
        socket.broadcast(room.chatId, null, "message_remove", request.param("messageId"));
        return null;
    }

    /** GET: the chat's metadata (all, or the keys asked for); POST: a manager sets one key, sent to the room when broadcast. */
    private Object meta(Backend.Request request, Room room, User me) throws Exception {
        if ("GET".equals(request.method)) {
            List<String> keys = list(request.param("keys[]"));
            JSONArray entries = new JSONArray();
            for (java.util.Iterator<String> it = room.meta.keys(); it.hasNext(); ) {
                String key = it.next();
                if (keys.isEmpty() || keys.contains(key)) entries.put(room.meta.get(key));
            }
            return new JSONObject().put("meta", entries);
        }
        if (!me.manager()) throw new ChatError(403, "PermissionViolationError", "only a manager may set chat metadata");
        String key = request.param("key");
        JSONObject entry = new JSONObject().put("key", key).put("value", value(request.param("value")))
                .put("scope", "chat").put("reserved", false);
        room.meta.put(key, entry);
        if (Boolean.parseBoolean(request.param("broadcast"))) socket.broadcast(room.chatId, null, "meta", new JSONArray().put(entry));
        return null;
    }

    /** POST pins one of the room's messages, DELETE unpins; managers only; the room hears of it. */
    private Object pin(Backend.Request request, Room room, User me) throws Exception {
        if (!me.manager()) throw new ChatError(403, "PermissionViolationError", "only a manager may pin messages");
        room.pinned = "DELETE".equals(request.method) ? null : message(room, request.param("messageId"));
        socket.broadcast(room.chatId, null, "pinned_message",
                new JSONObject().put("pinnedMsg", room.pinned == null ? JSONObject.NULL : room.pinned));
        return null;
    }

    // ---- the archives: /chat-archives/<chatId>/<archiveId>/meta and /<archiveId>/<fileId>, files of 20 messages

    private Object archive(Backend.Request request) throws Exception {
        String[] parts = request.path.split("/");
        Room room = parts.length == 5 ? rooms.get(parts[2]) : null;
        JSONArray ids = room == null ? new JSONArray() : room.spec.getJSONArray("archiveIds");
        if (room == null || !ids.toString().contains("\"" + parts[3] + "\"")) {
            return error(new ChatError(404, "EntityNotFoundError", "no archive " + request.path));
        }
        List<JSONObject> text = new ArrayList<>();
        synchronized (this) {
            for (JSONObject message : room.messages) {
                if ("text".equals(message.getString("type")) && "ACTIVE".equals(message.getString("status"))) text.add(message);
            }
        }
        JSONArray files = new JSONArray();
        for (int from = 0; from < text.size(); from += 20) {
            List<JSONObject> part = text.subList(from, Math.min(text.size(), from + 20));
            if (("f" + (from / 20 + 1)).equals(parts[4])) return json(200, new JSONArray(part));
            files.put(new JSONObject().put("id", "f" + (from / 20 + 1)).put("len", part.size())
                    .put("start", parse(part.get(0).getString("createdDate")))
                    .put("end", parse(part.get(part.size() - 1).getString("createdDate"))));
        }
        if (!"meta".equals(parts[4])) return error(new ChatError(404, "EntityNotFoundError", "no file " + parts[4]));
        return json(200, new JSONObject().put("oldestDate", text.isEmpty() ? 0 : files.getJSONObject(0).getLong("start"))
                .put("latestDate", text.isEmpty() ? 0 : files.getJSONObject(files.length() - 1).getLong("end"))
                .put("msgType", "text").put("chatroomName", room.spec.getString("channelCode"))
                .put("platform", data.getJSONArray("apps").getJSONObject(0).getString("accountId"))
                .put("hasMore", false).put("files", files));
    }

    // ---- helpers

    private Room roomByName(String channelCode) throws ChatError {
        for (Room room : rooms.values()) if (room.spec.optString("channelCode").equals(channelCode)) return room;
        throw new ChatError(404, "EntityNotFoundError", "no chat room " + channelCode);
    }

    private static JSONObject message(Room room, String id) throws ChatError {
        for (JSONObject message : room.messages) {
            if (message.optString("id").equals(id) && "ACTIVE".equals(message.optString("status"))) return message;
        }
        throw new ChatError(404, "EntityNotFoundError", "no message " + id);
    }

    /** The aggregate messages' counts per key in the range. */
    private static JSONArray aggregate(Room room, long oldest, long latest) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject message : room.messages) {
            long time = parse(message.getString("createdDate"));
            if ("aggregate".equals(message.getString("type")) && time >= oldest && time <= latest) {
                counts.merge(message.get("value").toString(), 1, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) list.put(new JSONObject().put("key", count.getKey()).put("n", count.getValue()));
        return list;
    }

    /** The aggregate counts per minute in the range: [{createdDate, aggregated: [{key, n}]}]. */
    private static JSONArray aggregateGroups(Room room, long oldest, long latest, boolean newestFirst) throws JSONException {
        JSONArray groups = new JSONArray();
        Set<Long> minutes = new java.util.TreeSet<>();
        for (JSONObject message : room.messages) {
            long time = parse(message.getString("createdDate"));
            if ("aggregate".equals(message.getString("type")) && time >= oldest && time <= latest) minutes.add(time / 60_000L);
        }
        for (long minute : minutes) {
            groups.put(new JSONObject().put("createdDate", date(minute * 60_000L))
                    .put("aggregated", aggregate(room, minute * 60_000L, minute * 60_000L + 59_999L)));
        }
        return newestFirst ? reversed(groups) : groups;
    }

    private static JSONArray reversed(JSONArray items) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = items.length() - 1; i >= 0; i--) out.put(items.get(i));
        return out;
    }

    /** Repeated query values (name[]=a&name[]=b, joined by the stand-in with ",") or a JSON array. */
    private static List<String> list(String value) {
        String text = value.replaceAll("[\\[\\]\"\\s]", "");
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(","));
    }

    /** A JSON body's nested value (the stand-in hands it on as text), read back as JSON where it is JSON. */
    private static Object value(String text) {
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            return text;
        }
    }

    private static long longParam(Backend.Request request, String name, long fallback) {
        try {
            return Long.parseLong(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String bearer(Backend.Request request) {
        String header = request.header("Authorization");
        return header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String date(long time) {
        return format().format(new Date(time));
    }

    private static long parse(String date) {
        try {
            return format().parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Backend.Raw json(int status, Object body) {
        return new Backend.Raw(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Backend.Raw error(ChatError e) throws JSONException {
        return json(e.status, new JSONObject().put("code", e.code).put("message", e.getMessage()));
    }
}

/*
 * Part of the backend stand-in (see Backend): the member area. The logins (TV code, QR code bound from a
 * phone, the SSO web login with its authorize and login_result pages), the device limit and the device
 * manager, logout, the member and the packages in use, the member's lists (history, want list, bookings,
 * digital collection), the parental-lock reset code, the service notes and the terms agreement.
 * Members are in members.json (their lists change in memory); notes and pages in member.json.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class MemberRoutes {
    /** How long a QR login code stays valid. */
    static final long QR_MILLIS = 180_000;
    private final Backend backend;
    private final AtomicInteger serial = new AtomicInteger(100000);
    /** QR validate code -> {udid, expiry millis, member bound by the phone or null}. */
    private final Map<String, Object[]> qrCodes = new HashMap<>();
    /** SSO authorization code -> {memberId, code_challenge}. */
    private final Map<String, String[]> authCodes = new HashMap<>();

    MemberRoutes(Backend backend) {
        this.backend = backend;
        // the members' other devices are signed in from the start
        JSONArray members = backend.data.array("members.json");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.optJSONObject(i);
            JSONArray devices = member.optJSONArray("devices");
            for (int j = 0; devices != null && j < devices.length(); j++) {
                backend.sessions.signIn(member.optString("memberId"), devices.optJSONObject(j).optString("deviceId"));
            }
        }
        backend.api("tv/login", this::tvLogin);
        backend.api("tv/loginv2", this::tvLogin);
        backend.api("qrcode/validateCode", this::qrValidate);
        backend.api("qrcode/login", this::qrLogin);
        backend.api("member/login", this::ssoLogin);
        backend.api("member/loginv2", this::ssoLogin);
        backend.api("member/logout", this::logout);
        backend.api("member/logoutv2", this::logout);
        backend.api("device/list", this::devices);
        backend.api("device/cancel", this::cancelDevice);
        backend.api("member/get", this::memberGet);
        backend.api("memberPackage/list", this::packages);
        backend.api("want/list", r -> list(r, "wants", "wantList"));
        backend.api("bookingContent/list", r -> list(r, "bookings", "bookingContentList"));
        backend.api("estcontent/list", r -> list(r, "ests", "estContentList"));
        backend.api("play/delete", this::deleteHistory);
        backend.api("reset/code", this::resetCode);
        backend.api("serviceNote/list", this::serviceNotes);
        backend.api("service/agree", this::agree);
        // web pages on the SSO, web and portal hosts (the browser reaches them on the stand-in)
        backend.page("/sso/authorize", this::authorize);
        backend.page("/app/login_result", r -> page("Login", r.params.containsKey("code") ? "You are logged in." : "Login failed."));
        backend.page("/m/loginTVBind", this::bindQr);
        backend.page("/m/", r -> {
            JSONObject page = backend.data.object("member.json").getJSONObject("pages").optJSONObject(r.path.substring(3));
            return page == null ? null : page(page.getString("title"), page.getString("text"));
        });
    }

    // ---------- logins and devices ----------

    /** tv/login: the six-digit TV code of a member (shown in the member's phone app). */
    private Object tvLogin(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        JSONObject member = Data.find(members(), "tvCode", request.param("code"));
        if (member == null) throw new Backend.Refusal(400, "2101", "wrong TV code");
        return signIn(member, session.udid);
    }

    /**
     * Signs a member in on a device: the session a login answers with. Over the device limit the answer is
     * a 3001 refusal carrying that session, whose member token only counts once the device manager has
     * released one of the member's other devices (device/cancel).
     */
    private JSONObject signIn(JSONObject member, String udid) throws Exception {
        String memberId = member.getString("memberId");
        Set<String> devices = backend.sessions.devices(memberId);
        boolean over = !devices.contains(udid) && devices.size() >= backend.settings.getInt("deviceLimit");
        String memberToken = over ? backend.sessions.holdBack(memberId, udid) : backend.sessions.signIn(memberId, udid);
        JSONObject login = new JSONObject()
                .put("accessToken", backend.sessions.issue(udid, memberId))
                .put("scope", "member")
                .put("fetToken", memberToken)
                .put("uid", member.getString("uid"));
        if (over) throw new Backend.Refusal(400, "3001", "This account is signed in on too many devices.", login);
        return login;
    }

    /** qrcode/validateCode: a code for the TV to show as a QR; the phone binds it to its member. */
    private Object qrValidate(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        String code = String.valueOf(serial.incrementAndGet());
        long now = System.currentTimeMillis();
        synchronized (qrCodes) {
            qrCodes.put(code, new Object[] {request.param("UDID"), now + QR_MILLIS, null});
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return new JSONObject().put("code", code).put("currentDateTime", format.format(new Date(now)))
                .put("expireDateTime", format.format(new Date(now + QR_MILLIS)));
    }

    /** The bind page the QR opens on a phone signed in to the member site (cookie "member"). */
    private Object bindQr(Backend.Request request) throws Exception {
        String memberId = cookie(request, "member");
        if (memberId.isEmpty()) return page("Log in", "Log in on this phone first, then scan the code again.");
        synchronized (qrCodes) {
            Object[] code = qrCodes.get(request.param("validateCode"));
            if (code == null || (long) code[1] < System.currentTimeMillis()) return page("Expired", "This code has expired.");
            code[2] = memberId;
        }
        return page("Bound", "The TV will log in when you press Finish on it.");
    }

    /** qrcode/login: logs the TV in once a phone has bound the code. */
    private Object qrLogin(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        Object[] code;
        synchronized (qrCodes) {
            code = qrCodes.get(request.param("code"));
        }
        if (code == null || (long) code[1] < System.currentTimeMillis()) throw new Backend.Refusal(400, "2103", "the code has expired");
        if (code[2] == null) throw new Backend.Refusal(400, "2104", "scan the code with your phone first");
        synchronized (qrCodes) {
            qrCodes.remove(request.param("code"));
        }
        return signIn(Data.find(members(), "memberId", (String) code[2]), session.udid);
    }

    /**
     * The SSO authorize page: for a browser signed in to the member site (cookie "member") it redirects to
     * redirect_uri with a one-time code kept with the PKCE challenge; otherwise it shows the login form.
     */
    private Object authorize(Backend.Request request) throws Exception {
        String memberId = cookie(request, "member");
        if (memberId.isEmpty() || Data.find(members(), "memberId", memberId) == null) {
            return page("Log in", "Log in with your mobile number or e-mail address.");
        }
        String code = "ac" + serial.incrementAndGet();
        synchronized (authCodes) {
            authCodes.put(code, new String[] {memberId, request.param("code_challenge")});
        }
        return Backend.Raw.redirect(request.param("redirect_uri") + "?code=" + code);
    }

    /** member/login: an authorization code of the SSO page, checked against its PKCE challenge. */
    private Object ssoLogin(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        String[] code;
        synchronized (authCodes) {
            code = authCodes.remove(request.param("code"));
        }
        if (code == null) throw new Backend.Refusal(400, "2102", "invalid authorization code");
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(request.param("code_verifier").getBytes(StandardCharsets.US_ASCII));
        if (!Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(code[1])) {
            throw new Backend.Refusal(400, "2102", "code_verifier does not match");
        }
        return signIn(Data.find(members(), "memberId", code[0]), session.udid);
    }

    private Object logout(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        if (session.memberId != null) backend.sessions.signOut(session.memberId, session.udid);
        return new JSONObject();
    }

    /** device/list: the member's other devices (the one asking is not listed). */
    private Object devices(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        JSONObject member = member(request);
        JSONArray list = new JSONArray();
        for (String udid : backend.sessions.devices(session.memberId)) {
            if (udid.equals(session.udid)) continue;
            JSONObject known = Data.find(member.optJSONArray("devices") == null ? new JSONArray() : member.getJSONArray("devices"), "deviceId", udid);
            list.put(known != null ? known : new JSONObject().put("deviceId", udid));
        }
        return new JSONObject().put("deviceList", list);
    }

    /** device/cancel: signs the member out on one of their devices; a login held back on this device then counts. */
    private Object cancelDevice(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        member(request);
        String deviceId = request.param("deviceId");
        if (deviceId.equals(session.udid) || !backend.sessions.devices(session.memberId).contains(deviceId)) {
            throw new Backend.Refusal(400, "2105", "no such device");
        }
        backend.sessions.signOut(session.memberId, deviceId);
        backend.sessions.admit(session.memberId, session.udid);
        return new JSONObject();
    }

    // ---------- the member and the member's lists ----------

    private Object memberGet(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        return new JSONObject().put("member", new JSONObject()
                .put("account", member.getString("mobile"))
                .put("name", member.getString("name"))
                .put("memberType", member.getJSONArray("packages").length() > 0 ? 2 : 1)
                .put("memberLevel", 0)
                .put("messageCount", 0)
                .put("bonusPoint", member.getInt("points"))
                .put("isAgree", member.getBoolean("isAgree")));
    }

    /** The packages in use: type 4 for one kept for good (no period), 1 for a plan. */
    private Object packages(Backend.Request request) throws Exception {
        JSONArray owned = member(request).getJSONArray("packages");
        JSONArray list = new JSONArray();
        for (int i = 0; i < owned.length(); i++) {
            JSONObject use = owned.getJSONObject(i);
            JSONObject pack = Data.find(backend.data.array("packages.json"), "packageId", use.getString("packageId"));
            list.put(new JSONObject().put("packageId", pack.getString("packageId")).put("name", pack.getString("name"))
                    .put("packageType", pack.getInt("days") == 0 ? 4 : 1)
                    .put("startDate", use.getString("startDate")).put("endDate", use.getString("expireDate")));
        }
        return new JSONObject().put("packageList", list);
    }

    /**
     * One of the member's lists as posters, of one content type (0: all), less the titles the ratingLock
     * level locks, paged by offset/length, with the list's count.
     */
    private Object list(Backend.Request request, String field, String key) throws Exception {
        JSONArray ids = member(request).getJSONArray(field);
        int contentType = request.intParam("contentType", 0);
        int lock = request.intParam("ratingLock", -1);
        JSONArray items = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject title = Data.find(backend.data.array("catalogue.json"), "contentId", String.valueOf(ids.getInt(i)));
            if (title == null || BrowseRoutes.locked(title, lock) || (contentType != 0 && title.getInt("contentType") != contentType)) continue;
            items.put(BrowseRoutes.poster(title));
        }
        return new JSONObject().put(key, Data.slice(items, request.intParam("offset", 0), request.intParam("length", items.length())))
                .put("count", items.length());
    }

    /** play/delete: removes the history entries with the given playIds (comma separated). */
    private Object deleteHistory(Backend.Request request) throws Exception {
        JSONArray history = member(request).getJSONArray("history");
        for (String id : request.param("playIds").split(",")) {
            for (int i = history.length() - 1; i >= 0; i--) {
                if (String.valueOf(history.getJSONObject(i).getInt("playId")).equals(id.trim())) history.remove(i);
            }
        }
        return new JSONObject();
    }

    // ---------- parental-lock reset, notes, terms ----------

    /** reset/code: the code the member's phone app shows (the member's TV code) allows a new lock password. */
    private Object resetCode(Backend.Request request) throws Exception {
        if (!member(request).getString("tvCode").equals(request.param("code"))) {
            throw new Backend.Refusal(400, "2101", "wrong code");
        }
        return new JSONObject();
    }

    /** The service notes: text notes as HTML, page notes as an address on the web host. */
    private Object serviceNotes(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONArray notes = backend.data.object("member.json").getJSONArray("serviceNotes");
        JSONArray list = new JSONArray();
        for (int i = 0; i < notes.length(); i++) {
            JSONObject note = notes.getJSONObject(i);
            String value = note.getString("value");
            list.put(new JSONObject().put("name", note.getString("name")).put("type", note.getInt("type"))
                    .put("value", value.startsWith("/") ? backend.origin() + value : value));
        }
        return new JSONObject().put("serviceNoteList", list);
    }

    private Object agree(Backend.Request request) throws Exception {
        member(request).put("isAgree", true);
        return new JSONObject();
    }

    // ---------- helpers ----------

    private JSONArray members() {
        return backend.data.array("members.json");
    }

    private JSONObject member(Backend.Request request) throws Exception {
        return member(backend, request);
    }

    /** The member signed in for the request; 1003 for a guest. */
    static JSONObject member(Backend backend, Backend.Request request) throws Exception {
        String memberId = backend.sessions.member(request);
        if (memberId == null) throw new Backend.Refusal(403, "1003", "login required");
        return Data.find(backend.data.array("members.json"), "memberId", memberId);
    }

    static String cookie(Backend.Request request, String name) {
        for (String part : request.header("Cookie").split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) return pair[1];
        }
        return "";
    }

    static Backend.Raw page(String title, String text) {
        return Backend.Raw.text("text/html; charset=utf-8",
                "<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}

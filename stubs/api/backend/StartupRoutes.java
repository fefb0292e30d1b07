/*
 * Part of the backend stand-in (see Backend): the paths of the app's start-up and session (special
 * events, tokens, config, ads, menus, event log) and the CDN copies of the listed paths.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class StartupRoutes {
    private final Backend backend;

    StartupRoutes(Backend backend) {
        this.backend = backend;
        backend.api("specialEvent/get", this::specialEvent);
        backend.api("token/get", this::token);
        backend.api("token/getv2", this::token);
        backend.api("config/get", this::config);
        backend.api("adInfo/get", this::adInfo);
        backend.api("categoryMenu/list", this::menus);
        backend.api("specialEvent/detect", this::detect);
        backend.api("specialEvent/index", this::liveEvent);
        backend.api("specialEvent/channel", this::liveEvent);
        backend.api("event/insert", this::event);
        backend.api("videoUID/get", this::videoUid);
        // the CDN copy of an API path: <cdnUrl>/<path with "/" as "_">.txt, answered as the API would
        backend.page("/cdn/", this::cdnFile);
        // every poster, background and icon is the same plain placeholder
        backend.page("/images/", request -> new Backend.Raw(200, "image/png", backend.data.bytes("placeholder.png")));
    }

    private Object specialEvent(Backend.Request request) throws Exception {
        JSONObject s = backend.settings;
        JSONObject answer = new JSONObject();
        answer.put("eventType", s.getInt("eventType"));
        answer.put("eventMessage", s.getString("eventMessage"));
        answer.put("eventUrl", s.getString("eventUrl"));
        answer.put("transferUrl", backend.origin() + "/TransferAPI");
        answer.put("cdnFlag", s.getBoolean("cdnFlag"));
        answer.put("cdnUrl", backend.origin() + "/cdn");
        answer.put("detectFlag", s.getBoolean("detectFlag"));
        answer.put("wantListFlag", s.getBoolean("wantListFlag"));
        answer.put("cdnApiList", apiList(s.getJSONArray("cdnApiList")));
        answer.put("transApiList", apiList(s.getJSONArray("transApiList")));
        answer.put("googleIABFlag", s.getBoolean("googleIABFlag"));
        answer.put("dbCrashFlag", s.getString("dbCrashFlag"));
        return answer;
    }

    private static JSONArray apiList(JSONArray paths) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < paths.length(); i++) list.put(new JSONObject().put("api", paths.getString(i)));
        return list;
    }

    /**
     * A token for the device (header UDID). With a member token (header FET-Token) the token is the
     * member's: 4001 when that member token is unknown, 3001 when the member is signed in on more
     * devices than the limit.
     */
    private Object token(Backend.Request request) throws Exception {
        String udid = request.header("UDID");
        if (udid.isEmpty()) throw new Backend.Refusal(400, "1001", "UDID is required");
        String memberToken = request.header("FET-Token");
        String memberId = null;
        if (!memberToken.isEmpty()) {
            memberId = backend.sessions.memberOf(memberToken);
            if (memberId == null) throw new Backend.Refusal(403, "4001", "member token expired");
            if (backend.sessions.devices(memberId).size() > backend.settings.getInt("deviceLimit")) {
                JSONObject guest = new JSONObject().put("accessToken", backend.sessions.issue(udid, null))
                        .put("scope", "default").put("fetToken", "").put("uid", "");
                throw new Backend.Refusal(400, "3001", "over the device limit", guest);
            }
        }
        JSONObject member = memberId == null ? null : Data.find(backend.data.array("members.json"), "memberId", memberId);
        return new JSONObject()
                .put("accessToken", backend.sessions.issue(udid, memberId))
                .put("scope", memberId == null ? "default" : "member")
                .put("fetToken", memberId == null ? "" : memberToken)
                .put("uid", member == null ? "" : member.getString("uid"));
    }

    private Object config(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONObject config = new JSONObject(backend.settings.getJSONObject("config").toString());
        config.put("imageDomain", backend.origin() + "/");
        return config;
    }

    /** The ad settings of the device (asked for before the app has a token). */
    private Object adInfo(Backend.Request request) throws Exception {
        JSONObject ads = new JSONObject(backend.settings.getJSONObject("ads").toString());
        ads.put("adurl", backend.origin() + ads.getString("adurl"));
        return ads;
    }

    /** The server menus; an 18+ menu is left out while a parental lock level (ratingLock 0 and up) is in force. */
    private Object menus(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONArray menus = backend.data.array("menus.json");
        int ratingLock = request.intParam("ratingLock", 0);
        JSONArray shown = new JSONArray();
        for (int i = 0; i < menus.length(); i++) {
            JSONObject menu = menus.getJSONObject(i);
            if (menu.getBoolean("is18Plus") && ratingLock >= 0) continue;
            shown.put(menu);
        }
        return new JSONObject().put("menuList", shown);
    }

    private Object detect(Backend.Request request) throws Exception {
        JSONObject s = backend.settings;
        JSONObject live = s.getJSONObject("liveEvent");
        String backup = url(live.getString("backupUrl"));
        return new JSONObject()
                .put("original_Home", url(live.getString("streamingUrl")))
                .put("original_Home_Dash", url(live.getString("streamingDashUrl")))
                .put("original_Chal", url(live.getString("streamingUrl")))
                .put("original_Chal_Dash", url(live.getString("streamingDashUrl")))
                .put("backupPlayer_Home", backup)
                .put("backupPlayer_Chal", backup)
                .put("updateFreq", s.getInt("updateFreq"))
                .put("dbCrashFlag", s.getString("dbCrashFlag"))
                .put("eventFinishFlag", s.getBoolean("eventFinishFlag"));
    }

    /** specialEvent/index and specialEvent/channel: the live event's source, stream and chat room. */
    private Object liveEvent(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONObject live = backend.settings.getJSONObject("liveEvent");
        boolean osmp = live.getInt("sourceFrom") == 1;
        // the event as the front page shows it (its poster), then its stream
        return new JSONObject(live.toString())
                .put("sourceFrom", live.getInt("sourceFrom"))
                .put("streamingUrl", osmp ? url(live.getString("streamingUrl")) : url(live.getString("backupUrl")))
                .put("streamingDashUrl", url(live.getString("streamingDashUrl")))
                .put("showViewCount", live.getBoolean("showViewCount"))
                .put("chatroomName", live.getString("chatroomName"))
                .put("expansionFunc", live.getInt("expansionFunc"))
                .put("loginMin", live.getString("loginMin"));
    }

    /** The event log: kept as requests; answers which member it was logged for. */
    private Object event(Backend.Request request) throws Exception {
        String memberId = backend.sessions.member(request);
        return new JSONObject().put("event", request.param("event")).put("memberId", memberId == null ? "" : memberId);
    }

    private Object videoUid(Backend.Request request) throws Exception {
        String memberId = backend.sessions.member(request);
        if (memberId == null) throw new Backend.Refusal(403, "1003", "login required");
        JSONObject member = Data.find(backend.data.array("members.json"), "memberId", memberId);
        return new JSONObject().put("UID", member.getString("uid"));
    }

    private Object cdnFile(Backend.Request request) throws Exception {
        String name = request.path.substring("/cdn/".length());
        if (!name.endsWith(".txt")) return null;
        String path = name.substring(0, name.length() - 4).replace('_', '/');
        Backend.Route route = backend.route(path);
        if (route == null) return null;
        JSONObject body = Backend.envelope(200, "0000", "success", route.answer(request));
        return Backend.Raw.text("text/plain; charset=utf-8", body.toString());
    }

    private String url(String path) {
        return path.startsWith("/") ? backend.origin() + path : path;
    }
}

/*
 * Part of the backend stand-in (see Backend): the services the bundled SDK parts call - the module
 * version record (/api/v2/version/{module}), the SDK's certificate service (/oauth/certificates, a
 * licence check that always refuses) and the server-side ad insertion sessions with their tracking
 * URLs (/v1/session/{config}/{asset}, /v1/tracking/{session}), with the data in sdk.json.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SdkRoutes {
    private final Backend backend;
    /** session id -> the playback configuration it was opened with */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger nextSession = new AtomicInteger(1);

    SdkRoutes(Backend backend) {
        this.backend = backend;
        backend.page("/api/v2/version/", this::version);
        backend.page("/oauth/certificates", this::certificates);
        backend.page("/v1/session/", this::session);
        backend.page("/v1/tracking/", this::tracking);
    }

    /** The module's version record; an unknown module: HTTP 404 with returnCode 1. */
    private Object version(Backend.Request request) throws Exception {
        String module = request.path.substring("/api/v2/version/".length());
        JSONObject record = Data.find(backend.data.object("sdk.json").getJSONArray("versions"), "module", module);
        if (record == null) return json(404, new JSONObject().put("errorCode", 404).put("returnCode", 1));
        JSONObject version = new JSONObject(record.toString())
                .put("uri", backend.origin() + "/sdk/" + module + "-" + record.getInt("version") + ".apk");
        return json(200, new JSONObject().put("errorCode", 0).put("returnCode", 0).put("version", version));
    }

    /** The SDK's licence service: it registers no client, so it refuses every one (OAuth error body). */
    private Object certificates(Backend.Request request) throws Exception {
        String client = request.param("client_id");
        return json(401, new JSONObject().put("error", "invalid_client")
                .put("error_description", "client '" + client + "' is not registered; no certificate is served"));
    }

    /** POST /v1/session/{config}/{asset}: a new session; its manifest and tracking URLs, relative. */
    private Object session(Backend.Request request) throws Exception {
        String[] parts = request.path.substring("/v1/session/".length()).split("/", 2);
        if (!request.method.equals("POST") || parts.length < 2) return json(405, new JSONObject().put("message", "POST /v1/session/{config}/{asset}"));
        if (!backend.data.object("sdk.json").getJSONObject("playbackConfigs").has(parts[0])) {
            return json(404, new JSONObject().put("message", "no playback configuration '" + parts[0] + "'"));
        }
        String id = "s" + nextSession.getAndIncrement();
        sessions.put(id, parts[0]);
        return json(200, new JSONObject()
                .put("manifestUrl", "/v1/master/" + id + "/" + parts[1])
                .put("trackingUrl", "/v1/tracking/" + id));
    }

    /** The session's ad breaks (avails): each ad's start and duration and the times of its tracking events. */
    private Object tracking(Backend.Request request) throws Exception {
        String config = sessions.get(request.path.substring("/v1/tracking/".length()));
        if (config == null) return json(404, new JSONObject().put("message", "no such session"));
        JSONArray breaks = backend.data.object("sdk.json").getJSONObject("playbackConfigs").getJSONArray(config);
        JSONArray avails = new JSONArray();
        String[] events = {"impression", "firstQuartile", "midpoint", "thirdQuartile", "complete"};
        for (int b = 0; b < breaks.length(); b++) {
            JSONObject adBreak = breaks.getJSONObject(b);
            double at = adBreak.getDouble("start");
            JSONArray ads = new JSONArray();
            for (int a = 0; a < adBreak.getJSONArray("ads").length(); a++) {
                JSONObject ad = adBreak.getJSONArray("ads").getJSONObject(a);
                double duration = ad.getDouble("duration");
                JSONArray tracking = new JSONArray();
                for (int e = 0; e < events.length; e++) {
                    tracking.put(new JSONObject().put("eventType", events[e]).put("startTimeInSeconds", at + duration * e / 4));
                }
                ads.put(new JSONObject().put("adId", ad.getString("adId")).put("adTitle", ad.getString("title"))
                        .put("startTimeInSeconds", at).put("durationInSeconds", duration).put("trackingEvents", tracking));
                at += duration;
            }
            avails.put(new JSONObject().put("availId", config + "-" + b).put("startTimeInSeconds", adBreak.getDouble("start"))
                    .put("durationInSeconds", at - adBreak.getDouble("start")).put("ads", ads));
        }
        return json(200, new JSONObject().put("avails", avails));
    }

    private static Backend.Raw json(int status, JSONObject body) {
        return new Backend.Raw(status, "application/json; charset=utf-8", body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}

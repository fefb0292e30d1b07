/*
 * Part of the backend stand-in (see Backend): streaming/get, which hands out the address of a stream
 * when the member may watch it, and the streams themselves under /streams/ - small HLS playlists and
 * DASH manifests (no media segments) from which the player reads the duration and the tracks.
 *
 * Streams are named by streamingId: a live channel (channels.json), a title (catalogue.json) or one of
 * a title's trailers; "event" is the live event of settings.json. A channel or title is playable when it
 * is free (no packageIds) or one of the member's packages is among its packageIds, or the member has
 * exchanged or claimed it for a while (PurchaseRoutes); trailers are free.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class StreamRoutes {
    /** The length of every trailer. */
    static final int TRAILER_SECONDS = 120;
    /** The length of the media segments the playlists list. */
    static final int SEGMENT_SECONDS = 10;

    private final Backend backend;

    StreamRoutes(Backend backend) {
        this.backend = backend;
        backend.api("streaming/get", this::stream);
        backend.page("/streams/", this::playlist);
        // the live event's backup player page (settings.json liveEvent.backupUrl), for a source other than the player
        backend.page("/live/event.html", r -> Backend.Raw.text("text/html; charset=utf-8", "<html><body><h1>"
                + backend.settings.getJSONObject("liveEvent").getString("eventName") + "</h1></body></html>"));
    }

    /** A stream the app asks for by streamingId: 1003 for a guest and 1005 for a member without a package for it. */
    private Object stream(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        String id = request.param("streamingId");
        JSONObject stream = find(id);
        if (stream == null) throw new Backend.Refusal(404, "404", "no such stream: " + id);
        if (stream.getJSONArray("packageIds").length() > 0) {
            String memberId = backend.sessions.member(request);
            if (memberId == null) throw new Backend.Refusal(403, "1003", "login required");
            JSONObject member = Data.find(backend.data.array("members.json"), "memberId", memberId);
            if (!entitled(member, stream.getJSONArray("packageIds")) && !PurchaseRoutes.watchable(member, id)) {
                throw PurchaseRoutes.refusal(backend, member, id);
            }
        }
        return new JSONObject()
                .put("streaming", backend.origin() + "/streams/" + id + "/playlist.m3u8")
                .put("rule", 1)
                .put("startTime", 0)
                .put("haveSubtitle", false)
                .put("subtitleList", new JSONArray())
                .put("trackList", new JSONArray())
                .put("haveLastEpisode", false)
                .put("haveNextEpisode", false);
    }

    /**
     * What a stream name stands for: {"live", "seconds", "packageIds"} of a channel (live), a title (its
     * duration), a trailer (TRAILER_SECONDS, free) or the live event ("event"); null for an unknown name.
     */
    private JSONObject find(String name) throws Exception {
        if (name.equals("event")) return info(true, 0, new JSONArray());
        JSONObject channel = Data.find(backend.data.array("channels.json"), "streamingId", name);
        if (channel != null) return info(true, 0, channel.getJSONArray("packageIds"));
        JSONArray catalogue = backend.data.array("catalogue.json");
        JSONObject title = Data.find(catalogue, "streamingId", name);
        if (title != null) return info(false, BrowseRoutes.seconds(title.getString("duration")), title.getJSONArray("packageIds"));
        for (int i = 0; i < catalogue.length(); i++) {
            if (BrowseRoutes.has(catalogue.getJSONObject(i).getJSONArray("trailers"), name)) {
                return info(false, TRAILER_SECONDS, new JSONArray());
            }
        }
        return null;
    }

    private static JSONObject info(boolean live, int seconds, JSONArray packageIds) throws Exception {
        return new JSONObject().put("live", live).put("seconds", seconds).put("packageIds", packageIds);
    }

    private static boolean entitled(JSONObject member, JSONArray packageIds) throws Exception {
        JSONArray packages = member.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            if (BrowseRoutes.has(packageIds, packages.getJSONObject(i).getString("packageId"))) return true;
        }
        return false;
    }

    /**
     * /streams/<name>/playlist.m3u8 (a master playlist of two variants and two audio languages),
     * /streams/<name>/<variant>.m3u8 (its media playlist), /streams/<name>/manifest.mpd, and the live
     * event's /streams/event.m3u8 and .mpd. Channels and the event are live: no end, no duration.
     */
    private Object playlist(Backend.Request request) throws Exception {
        String path = request.path.substring("/streams/".length());
        int slash = path.indexOf('/');
        String name = slash < 0 ? path.substring(0, path.lastIndexOf('.')) : path.substring(0, slash);
        String file = slash < 0 ? (path.endsWith(".mpd") ? "manifest.mpd" : "playlist.m3u8") : path.substring(slash + 1);
        JSONObject stream = find(name);
        if (stream == null) return null;
        boolean live = stream.getBoolean("live");
        int seconds = stream.getInt("seconds");
        StringBuilder out = new StringBuilder();
        if (file.equals("manifest.mpd")) {
            out.append("<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"")
                    .append(live ? "dynamic\"" : "static\" mediaPresentationDuration=\"PT" + seconds + "S\"").append(">\n<Period>\n")
                    .append(" <AdaptationSet contentType=\"video\" mimeType=\"video/mp4\" codecs=\"avc1.64001f\">\n")
                    .append("  <Representation id=\"low\" bandwidth=\"800000\" width=\"640\" height=\"360\"/>\n")
                    .append("  <Representation id=\"high\" bandwidth=\"3000000\" width=\"1280\" height=\"720\"/>\n </AdaptationSet>\n")
                    .append(" <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"zh\" label=\"Mandarin\" codecs=\"mp4a.40.2\">\n")
                    .append("  <Representation id=\"zh\" bandwidth=\"128000\"/>\n </AdaptationSet>\n")
                    .append(" <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"en\" label=\"English\" codecs=\"mp4a.40.2\">\n")
                    .append("  <Representation id=\"en\" bandwidth=\"128000\"/>\n </AdaptationSet>\n</Period>\n</MPD>\n");
            return Backend.Raw.text("application/dash+xml", out.toString());
        }
        if (file.equals("playlist.m3u8")) {
            out.append("#EXTM3U\n")
                    .append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"zh\",NAME=\"Mandarin\",DEFAULT=YES,CHANNELS=\"2\",URI=\"zh.m3u8\"\n")
                    .append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",LANGUAGE=\"en\",NAME=\"English\",CHANNELS=\"2\",URI=\"en.m3u8\"\n")
                    .append("#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.64001f,mp4a.40.2\",AUDIO=\"aud\"\nlow.m3u8\n")
                    .append("#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720,CODECS=\"avc1.64001f,mp4a.40.2\",AUDIO=\"aud\"\nhigh.m3u8\n");
            return Backend.Raw.text("application/vnd.apple.mpegurl", out.toString());
        }
        // a media playlist: the whole title in segments, or a live window of three that never ends
        String variant = file.substring(0, file.lastIndexOf('.'));
        out.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS).append('\n');
        if (!live) out.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        int segments = live ? 3 : (seconds + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS;
        for (int i = 0; i < segments; i++) {
            int length = live ? SEGMENT_SECONDS : Math.min(SEGMENT_SECONDS, seconds - i * SEGMENT_SECONDS);
            out.append("#EXTINF:").append(length).append(".0,\n").append(variant).append('-').append(i).append(".ts\n");
        }
        if (!live) out.append("#EXT-X-ENDLIST\n");
        return Backend.Raw.text("application/vnd.apple.mpegurl", out.toString());
    }
}

/*
 * Part of the backend stand-in (see Backend): streaming/get, which hands out the address of a stream
 * when the member may watch it, and the streams themselves under /streams/ - small HLS playlists and
 * DASH manifests (no media segments) from which the player reads the duration and the tracks.
 *
 * Streams are named by streamingId: a live channel (channels.json), a title (catalogue.json), one of
 * a series' episodes (the title's streamingId * 100 + episode number) or one of a title's trailers;
 * "event" is the live event of settings.json. A channel or title is playable when it is free (no
 * packageIds) or one of the member's packages still in force is among its packageIds, or the member has
 * exchanged or claimed it for a while (PurchaseRoutes); trailers are free.
 * The service is for Taiwan (settings clientCountry, the country the server sees the device in: 1006
 * elsewhere), settings streamNotice (when set) refuses every stream with that message (2224), and a title
 * plays from where the member stopped (history).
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

    /**
     * A stream the app asks for by streamingId. Refusals: 1006 outside Taiwan, 2224 the server's notice, 1003
     * for a guest; a member without a package for it gets 1005, for a channel 1016 when the package
     * that has it ran out and 2243 when the member's plan has other channels only, for a title what
     * PurchaseRoutes.refusal answers (2240, 2241 or 1005).
     */
    private Object stream(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        String id = request.param("streamingId");
        JSONObject stream = find(id);
        if (stream == null) throw new Backend.Refusal(404, "404", "no such stream: " + id);
        if (!backend.settings.optString("clientCountry", "TW").equals("TW")) throw new Backend.Refusal(403, "1006", "Taiwan only");
        if (!backend.settings.optString("streamNotice").isEmpty()) {
            throw new Backend.Refusal(400, "2224", backend.settings.getString("streamNotice"));
        }
        String memberId = backend.sessions.member(request);
        JSONObject member = memberId == null ? null : Data.find(backend.data.array("members.json"), "memberId", memberId);
        JSONArray packageIds = stream.getJSONArray("packageIds");
        if (packageIds.length() > 0) {
            if (member == null) throw new Backend.Refusal(403, "1003", "login required");
            if (!entitled(member, packageIds, true) && !PurchaseRoutes.watchable(member, id)) refuse(stream, member, packageIds, id);
        }
        JSONObject title = stream.optJSONObject("title");
        JSONObject stopped = title == null || member == null ? null : Data.find(member.getJSONArray("history"), "contentId", title.getString("contentId"));
        boolean here = stopped != null && stopped.getString("episode").equals(stream.optString("episode"));
        // an episode has the one before and the one after it, by number
        int episode = stream.optString("episode").isEmpty() ? 0 : Integer.parseInt(stream.getString("episode"));
        boolean next = episode > 0 && episode < title.optInt("totalEpisode");
        JSONObject answer = new JSONObject();
        JSONObject views = title == null || episode > 0 ? null : title.optJSONObject("multiView");
        if (views != null) {
            // a title filmed from several cameras: scene views, then person views, each its own stream
            int sid = title.getInt("streamingId"), n = 0;
            for (String kind : new String[] {"Scene", "Person"}) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < views.optInt(kind.toLowerCase()); i++) {
                    n++;
                    list.put(new JSONObject().put("streamingId", sid * 10 + n).put("imageUrl", "images/view/" + sid + "-" + n + ".jpg")
                            .put("streamingUrl", backend.origin() + "/streams/" + (sid * 10 + n) + "/playlist.m3u8"));
                }
                answer.put("streamingList" + kind, list);
            }
            answer.put("isMultiView", true);
        }
        return answer
                .put("streaming", title != null && title.has("streamingUrl") ? title.getString("streamingUrl")
                        : backend.origin() + "/streams/" + id + "/playlist.m3u8")
                .put("rule", 1)
                .put("startTime", here ? stopped.getInt("stopTime") : 0)
                .put("haveSubtitle", false)
                .put("subtitleList", title == null ? new JSONArray() : subtitles(id))
                // the app finds the player's track whose language contains englishName: the playlist's language codes
                .put("trackList", title == null ? new JSONArray() : new JSONArray()
                        .put(new JSONObject().put("mainTrack", true).put("chineseName", "國語").put("englishName", "zh"))
                        .put(new JSONObject().put("mainTrack", false).put("chineseName", "English").put("englishName", "en")))
                .put("haveLastEpisode", episode > 1)
                .put("haveNextEpisode", next)
                .put("nextCid", next ? title.getInt("contentId") : 0)
                .put("nextSid", next ? Integer.parseInt(id) + 1 : 0)
                .put("nextEpisodeName", next ? String.valueOf(episode + 1) : "");
    }

    /** A title's subtitle files (WebVTT, served beside its playlists); the audio languages are its playlist's. */
    private JSONArray subtitles(String id) throws Exception {
        return new JSONArray()
                .put(new JSONObject().put("name", "English").put("url", backend.origin() + "/streams/" + id + "/en.vtt"))
                .put(new JSONObject().put("name", "中文").put("url", backend.origin() + "/streams/" + id + "/zh.vtt"));
    }

    private void refuse(JSONObject stream, JSONObject member, JSONArray packageIds, String id) throws Exception {
        if (stream.getBoolean("live")) {
            if (entitled(member, packageIds, false)) throw new Backend.Refusal(403, "1016", "the package with this channel has run out");
            if (member.getJSONArray("packages").length() > 0) throw new Backend.Refusal(403, "2243", "not in the member's plan");
            throw new Backend.Refusal(403, "1005", "not purchased");
        }
        throw PurchaseRoutes.refusal(backend, member, id);
    }

    /**
     * What a stream name stands for: {"live", "seconds", "packageIds"} of a channel (live), a title (its
     * duration; also one of its camera views, "multiView": {"scene": n, "person": m}), a trailer (TRAILER_SECONDS, free) or the live event ("event"); null for an unknown name.
     */
    private JSONObject find(String name) throws Exception {
        if (name.equals("event")) return info(true, 0, new JSONArray());
        JSONObject channel = Data.find(backend.data.array("channels.json"), "streamingId", name);
        if (channel != null) return info(true, 0, channel.getJSONArray("packageIds"));
        JSONArray catalogue = backend.data.array("catalogue.json");
        JSONObject title = Data.find(catalogue, "streamingId", name);
        if (title != null) {
            return info(false, BrowseRoutes.seconds(title.getString("duration")), title.getJSONArray("packageIds")).put("title", title).put("episode", "");
        }
        // an episode: the title's streamingId * 100 + its number
        int episode = name.matches("\\d{3,}") ? Integer.parseInt(name) % 100 : 0;
        JSONObject series = episode == 0 ? null : Data.find(catalogue, "streamingId", String.valueOf(Integer.parseInt(name) / 100));
        if (series != null && episode <= series.optInt("totalEpisode")) {
            return info(false, BrowseRoutes.seconds(series.getString("duration")), series.getJSONArray("packageIds"))
                    .put("title", series).put("episode", String.valueOf(episode));
        }
        // a view of a title filmed from several cameras: the title's streamingId * 10 + the view's number
        JSONObject filmed = name.matches("\\d{4,}") ? Data.find(catalogue, "streamingId", name.substring(0, name.length() - 1)) : null;
        JSONObject views = filmed == null ? null : filmed.optJSONObject("multiView");
        int view = Integer.parseInt("0" + name.replaceAll("\\D", "")) % 10;
        if (views != null && view >= 1 && view <= views.optInt("scene") + views.optInt("person")) {
            return info(false, BrowseRoutes.seconds(filmed.getString("duration")), filmed.getJSONArray("packageIds"))
                    .put("title", filmed).put("episode", "");
        }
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

    /** The member has one of the packages (still in force: not past its expireDate, when inForce; a title to own has none). */
    static boolean entitled(JSONObject member, JSONArray packageIds, boolean inForce) throws Exception {
        JSONArray packages = member.getJSONArray("packages");
        String today = java.time.LocalDate.now().toString();
        for (int i = 0; i < packages.length(); i++) {
            JSONObject held = packages.getJSONObject(i);
            String expires = held.optString("expireDate");
            if (inForce && !expires.isEmpty() && expires.compareTo(today) < 0) continue;
            if (BrowseRoutes.has(packageIds, held.getString("packageId"))) return true;
        }
        return false;
    }

    /**
     * /streams/<name>/playlist.m3u8 (a master playlist of two variants and two audio languages),
     * /streams/<name>/<variant>.m3u8 (its media playlist), /streams/<name>/manifest.mpd, its subtitles
     * /streams/<name>/<language>.vtt, and the live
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
        if (file.endsWith(".vtt")) {
            return Backend.Raw.text("text/vtt", "WEBVTT\n\n00:00:01.000 --> 00:00:06.000\n[" + file.substring(0, 2) + "] " + name + "\n");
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

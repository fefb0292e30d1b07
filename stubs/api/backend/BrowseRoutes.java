/*
 * Part of the backend stand-in (see Backend): the paths of browsing - the front page's rows, the "more"
 * grids, the category pages and their filters, ranking, the live channels and their programme guide.
 * Every list is computed from catalogue.json (and browse.json, channels.json, members.json): titles not
 * yet released (effectiveDate after today) only show as "coming soon", the parental lock level sent as
 * ratingLock hides what it locks, and lists are paged by the offset/length the app sends.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class BrowseRoutes {
    private final Backend backend;

    BrowseRoutes(Backend backend) {
        this.backend = backend;
        backend.api("recommend/get", r -> page(r, "contentList", sorted(released(r), "fridayScore")));
        backend.api("new/get", r -> page(r, "contentList", sorted(released(r), "effectiveDate")));
        backend.api("korean/list", r -> page(r, "contentList", filter(released(r), t -> t.optString("area").equals("Korea"))));
        backend.api("4kCounter/get", this::uhd);
        backend.api("comingSoon/list", r -> page(r, "contentList", filter(titles(r), t -> !isReleased(t))));
        backend.api("userRecommend/list", this::userRecommend);
        backend.api("play/list", this::history);
        backend.api("cabinet/memberlist", this::cabinets);
        backend.api("cabinet/get", r -> page(r, "cabinetList", cabinet(r, r.intParam("cabinetId", 0))));
        backend.api("channel/list", this::channels);
        backend.api("program/list", this::programmes);
        backend.api("now/get", r -> new JSONObject().put("now", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))));
    }

    // ---------- the catalogue as the app's lists show it ----------

    /** The titles the request's session may see: all of them, less those its ratingLock level locks. */
    private List<JSONObject> titles(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        int ratingLock = request.intParam("ratingLock", -1);
        JSONArray catalogue = backend.data.array("catalogue.json");
        List<JSONObject> titles = new ArrayList<>();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject title = catalogue.getJSONObject(i);
            if (!locked(title, ratingLock)) titles.add(title);
        }
        return titles;
    }

    private List<JSONObject> released(Backend.Request request) throws Exception {
        return filter(titles(request), BrowseRoutes::isReleased);
    }

    static boolean isReleased(JSONObject title) {
        return !LocalDate.parse(title.optString("effectiveDate", "2000-01-01")).isAfter(LocalDate.now());
    }

    /**
     * The parental lock levels add to each other: level 0 locks adult titles, 1 adds rating 4, 2 rating 3,
     * 3 rating 5, 4 rating 2 (as the app's own check on play); -1 locks nothing.
     */
    static boolean locked(JSONObject title, int level) {
        if (level < 0) return false;
        return title.optBoolean("isAdult") || "4352".substring(0, Math.min(level, 4)).contains(String.valueOf(title.optInt("rating")));
    }

    static List<JSONObject> filter(List<JSONObject> titles, Predicate<JSONObject> keep) {
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject title : titles) if (keep.test(title)) kept.add(title);
        return kept;
    }

    /** Whether a list holds a value (compared as text). */
    static boolean has(JSONArray list, Object value) {
        for (int i = 0; i < list.length(); i++) if (String.valueOf(list.opt(i)).equals(String.valueOf(value))) return true;
        return false;
    }

    static boolean shares(JSONArray a, JSONArray b) {
        for (int i = 0; i < a.length(); i++) if (has(b, a.opt(i))) return true;
        return false;
    }

    /** Highest first by a field (a score, or a date as text). */
    static List<JSONObject> sorted(List<JSONObject> titles, String field) {
        List<JSONObject> sorted = new ArrayList<>(titles);
        sorted.sort(Comparator.comparing((JSONObject t) -> t.opt(field) instanceof Number
                ? String.format("%012.3f", t.optDouble(field)) : t.optString(field)).reversed());
        return sorted;
    }

    /** A title as the app's Poster reads it; images are relative to imageDomain. */
    static JSONObject poster(JSONObject title) throws Exception {
        int id = title.getInt("contentId");
        JSONObject poster = new JSONObject();
        for (String field : new String[] {"contentId", "contentType", "chineseName", "englishName", "introduction", "year",
                "area", "duration", "rating", "isEST", "fridayScore", "effectiveDate", "streamingId", "totalEpisode"}) {
            if (title.has(field)) poster.put(field, title.get(field));
        }
        poster.put("streamingType", 2);
        poster.put("paymentTagList", new JSONArray().put(paymentTag(title.getJSONArray("packageIds"))));
        poster.put("imageUrl", "images/poster-" + id + ".jpg");
        poster.put("largeImageUrl", "images/large-" + id + ".jpg");
        poster.put("themeImageUrl", "images/theme-" + id + ".jpg");
        JSONArray trailers = new JSONArray();
        JSONArray streams = title.optJSONArray("trailers");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            trailers.put(new JSONObject().put("contentId", id).put("contentType", title.getInt("contentType"))
                    .put("streamingId", streams.getInt(i)).put("streamingType", 2).put("duration", StreamRoutes.TRAILER_SECONDS));
        }
        poster.put("trailerList", trailers);
        return poster;
    }

    /** The card's payment tag: 0 free, 1 in a subscription package, 4 to own (an "est-" package). */
    static int paymentTag(JSONArray packageIds) {
        if (packageIds.length() == 0) return 0;
        return packageIds.optString(0).startsWith("est-") ? 4 : 1;
    }

    /** One page of a list of titles at the request's offset and length, with the whole list's count. */
    private static JSONObject page(Backend.Request request, String key, List<JSONObject> titles) throws Exception {
        List<JSONObject> posters = new ArrayList<>();
        for (JSONObject title : titles) posters.add(poster(title));
        return pageOf(request, key, posters);
    }

    private static JSONObject pageOf(Backend.Request request, String key, List<JSONObject> items) throws Exception {
        int offset = request.intParam("offset", 0);
        int length = request.intParam("length", items.size());
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + length; i++) page.put(items.get(i));
        return new JSONObject().put(key, page).put("count", items.size());
    }

    private JSONObject member(Backend.Request request) throws Exception {
        String memberId = backend.sessions.member(request);
        return memberId == null ? null : Data.find(backend.data.array("members.json"), "memberId", memberId);
    }

    // ---------- the front page and its "more" grids ----------

    /** The 4K titles, of one menu (menuId) or of all (0); imageType 2 asks for landscape cards. */
    private Object uhd(Backend.Request request) throws Exception {
        int menuId = request.intParam("menuId", 0);
        List<JSONObject> titles = filter(released(request), t -> t.optBoolean("is4K")
                && (menuId == 0 || has(t.optJSONArray("categories"), menuId)));
        return page(request, "contentList", sorted(titles, "effectiveDate")).put("title", "4K").put("imageType", 2);
    }

    /** The member's suggestions: unwatched titles sharing a genre with the history; none for a guest. */
    private Object userRecommend(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        JSONArray genres = new JSONArray();
        List<Integer> watched = new ArrayList<>();
        JSONArray history = member == null ? new JSONArray() : member.getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            JSONObject title = Data.find(backend.data.array("catalogue.json"), "contentId", history.getJSONObject(i).getString("contentId"));
            watched.add(title.getInt("contentId"));
            for (int g = 0; g < title.getJSONArray("genres").length(); g++) genres.put(title.getJSONArray("genres").get(g));
        }
        List<JSONObject> titles = filter(released(request), t -> !watched.contains(t.optInt("contentId"))
                && shares(t.optJSONArray("genres"), genres));
        return page(request, "userRecommendList", sorted(titles, "fridayScore"));
    }

    /** The member's watch history, newest first, of one content type (0: all); 1003 for a guest. */
    private Object history(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        if (member == null) throw new Backend.Refusal(403, "1003", "login required");
        int contentType = request.intParam("contentType", 0);
        List<JSONObject> titles = titles(request);
        List<JSONObject> watched = new ArrayList<>();
        JSONArray history = member.getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            JSONObject entry = history.getJSONObject(i);
            for (JSONObject title : titles) {
                if (title.getInt("contentId") == entry.getInt("contentId")
                        && (contentType == 0 || title.getInt("contentType") == contentType)) {
                    int stopTime = entry.getInt("stopTime");
                    watched.add(poster(title).put("episode", entry.getString("episode")).put("stopTime", stopTime)
                            .put("percent", Math.min(100, stopTime * 100 / Math.max(1, seconds(title.getString("duration"))))));
                }
            }
        }
        return pageOf(request, "playList", watched);
    }

    static int seconds(String hhmmss) {
        int total = 0;
        for (String part : hhmmss.split(":")) total = total * 60 + Integer.parseInt(part.trim());
        return total;
    }

    /** The front page's cabinets (browse.json), each with its first 15 titles and its count. */
    private Object cabinets(Backend.Request request) throws Exception {
        JSONArray cabinets = backend.data.object("browse.json").getJSONArray("cabinets");
        JSONArray detail = new JSONArray();
        for (int i = 0; i < cabinets.length(); i++) {
            JSONObject cabinet = cabinets.getJSONObject(i);
            List<JSONObject> titles = cabinet(request, cabinet.getInt("cabinetId"));
            JSONArray first = new JSONArray();
            for (int j = 0; j < titles.size() && j < 15; j++) first.put(poster(titles.get(j)));
            detail.put(new JSONObject().put("cabinetId", cabinet.getInt("cabinetId")).put("name", cabinet.getString("name"))
                    .put("count", titles.size()).put("cabinetList", first));
        }
        return new JSONObject().put("cabinetListDetail", detail);
    }

    /** A cabinet's titles: the released titles carrying its tag, best scored first (none for an unknown id). */
    private List<JSONObject> cabinet(Backend.Request request, int cabinetId) throws Exception {
        JSONObject cabinet = Data.find(backend.data.object("browse.json").getJSONArray("cabinets"), "cabinetId", String.valueOf(cabinetId));
        if (cabinet == null) return new ArrayList<>();
        String tag = cabinet.getString("tag");
        return sorted(filter(released(request), t -> tag.isEmpty() || has(t.optJSONArray("tags"), tag)), "fridayScore");
    }

    // ---------- live channels and their programme guide ----------

    /** Every channel (channels.json) as a live poster, with the programme on air now. */
    private Object channels(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONArray channels = backend.data.array("channels.json");
        JSONArray list = new JSONArray();
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            int id = channel.getInt("channelId");
            JSONObject onAir = programme(channel, now.toLocalDate(), now.getHour() / PROGRAMME_HOURS);
            list.put(new JSONObject().put("channelId", id).put("channelName", channel.getString("channelName"))
                    .put("introduction", channel.getString("introduction")).put("contentType", channel.getInt("contentType"))
                    .put("streamingType", 1).put("streamingId", channel.getInt("streamingId"))
                    .put("isShowAd", channel.getBoolean("isShowAd")).put("paymentTag", paymentTag(channel.getJSONArray("packageIds")))
                    .put("rating", 1).put("sort", i + 1).put("eventChannel", false)
                    .put("bigChannelImageUrl", "images/channel-" + id + ".jpg").put("smallChannelImageUrl", "images/channel-icon-" + id + ".png")
                    .put("imageUrl", "images/channel-logo-" + id + ".png")
                    .put("programList", new JSONArray().put(onAir)).put("program", onAir.toString()));
        }
        return new JSONObject().put("channelList", list);
    }

    /** The hours each programme of a channel's schedule lasts; the channel's programmes follow each other in turn all day. */
    static final int PROGRAMME_HOURS = 2;

    /**
     * The schedule of a channel (channelId) for "day" days from startDate (yyyy/MM/dd). A programme named as a
     * title of the catalogue links to its detail page (linkType 10, "contentId_contentType").
     */
    private Object programmes(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONObject channel = Data.find(backend.data.array("channels.json"), "channelId", request.param("channelId"));
        if (channel == null) throw new Backend.Refusal(404, "404", "no such channel: " + request.param("channelId"));
        LocalDate start = LocalDate.parse(request.param("startDate"), DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        JSONArray days = new JSONArray();
        for (int d = 0; d < request.intParam("day", 1); d++) {
            JSONArray list = new JSONArray();
            for (int slot = 0; slot < 24 / PROGRAMME_HOURS; slot++) list.put(programme(channel, start.plusDays(d), slot));
            days.put(new JSONObject().put("date", start.plusDays(d).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))).put("programList", list));
        }
        return new JSONObject().put("dayList", days);
    }

    private JSONObject programme(JSONObject channel, LocalDate day, int slot) throws Exception {
        JSONArray names = channel.getJSONArray("programs");
        int index = (int) ((day.toEpochDay() * (24 / PROGRAMME_HOURS) + slot) % names.length());
        String name = names.getString(index);
        LocalDateTime begin = day.atStartOfDay().plusHours((long) slot * PROGRAMME_HOURS);
        LocalDateTime end = begin.plusHours(PROGRAMME_HOURS);
        DateTimeFormatter date = DateTimeFormatter.ofPattern("yyyy/MM/dd"), time = DateTimeFormatter.ofPattern("HH:mm");
        JSONObject title = Data.find(backend.data.array("catalogue.json"), "englishName", name);
        return new JSONObject().put("channelId", channel.getInt("channelId")).put("channelName", channel.getString("channelName"))
                .put("programId", channel.getInt("channelId") * 100000 + (day.toEpochDay() % 1000) * 100 + slot + 1)
                .put("programName", name).put("introduction", name + " on " + channel.getString("channelName"))
                .put("startDate", begin.format(date)).put("startTime", begin.format(time))
                .put("endDate", end.format(date)).put("endTime", end.format(time))
                .put("linkType", title == null ? 0 : 10)
                .put("linkUrl", title == null ? "" : title.getInt("contentId") + "_" + title.getInt("contentType"));
    }
}

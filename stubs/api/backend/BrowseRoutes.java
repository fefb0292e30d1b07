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
        // the category pages: their rows, "more" pages and filters
        backend.api("frecommend/get", r -> page(r, "contentList", sorted(menu(r), "fridayScore")));
        backend.api("categoryMenu/recommend", r -> page(r, "contentList", sorted(menu(r), "fridayScore")));
        backend.api("fcabinet/list", this::menuCabinets);
        backend.api("fcabinet/get", r -> page(r, "contentList", menuCabinet(r, r.intParam("templateId", 0))));
        backend.api("fsysMenu/list", r -> genreGroups(r, false));
        backend.api("categoryMenu/template", r -> genreGroups(r, true));
        backend.api("fsysMenu/get", r -> page(r, "contentList", genreGroup(r, r.intParam("templateId", 0))));
        backend.api("categoryMenu/get", r -> page(r, "contentList", genreGroup(r, r.intParam("templateId", 0))));
        backend.api("fcategoryFilter/list", this::hotFilters);
        backend.api("categoryfilter/list", this::filters);
        backend.api("category/search/v2.0", this::search);
        backend.api("ranking/list", this::rankings);
        backend.api("ranking/get", this::ranking);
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
        List<JSONObject> titles = filter(released(request), t -> t.optBoolean("is4K") && (menuId == 0 || inMenu(t, menuId)));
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
                    watched.add(poster(title).put("playId", entry.getInt("playId")).put("episode", entry.getString("episode")).put("stopTime", stopTime)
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
            detail.put(new JSONObject().put("cabinetId", cabinet.getInt("cabinetId")).put("name", cabinet.getString("name"))
                    .put("count", titles.size()).put("cabinetList", first15(titles)));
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

    // ---------- ranking ----------

    /** The rankings (browse.json): each the released titles of a content type (0: all), best scored first. */
    private List<JSONObject> ranked(Backend.Request request, JSONObject ranking) throws Exception {
        int contentType = ranking.optInt("contentType");
        return sorted(filter(released(request), t -> contentType == 0 || t.optInt("contentType") == contentType), "fridayScore");
    }

    /** Every ranking with its top ten (count: how many the row shows). */
    private Object rankings(Backend.Request request) throws Exception {
        JSONArray rankings = backend.data.object("browse.json").getJSONArray("rankings");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject ranking = rankings.getJSONObject(i);
            JSONArray top = new JSONArray();
            for (JSONObject title : ranked(request, ranking)) if (top.length() < TOP) top.put(poster(title));
            list.put(new JSONObject().put("rankingId", ranking.getInt("rankingId")).put("name", ranking.getString("name"))
                    .put("count", top.length()).put("rankingListDetail", top));
        }
        return new JSONObject().put("rankingList", list);
    }

    static final int TOP = 10;

    /** One whole ranking (rankingId). */
    private Object ranking(Backend.Request request) throws Exception {
        JSONObject ranking = Data.find(backend.data.object("browse.json").getJSONArray("rankings"), "rankingId", request.param("rankingId"));
        if (ranking == null) throw new Backend.Refusal(404, "404", "no such ranking: " + request.param("rankingId"));
        JSONArray all = new JSONArray();
        for (JSONObject title : ranked(request, ranking)) all.put(poster(title));
        return new JSONObject().put("rankingId", ranking.getInt("rankingId")).put("name", ranking.getString("name"))
                .put("count", all.length()).put("rankingListDetail", all);
    }

    // ---------- live channels and their programme guide ----------

    /** Every channel (channels.json) as a live poster, with its stream's address and the programme on air now. */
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
                    .put("streamingUrl", backend.origin() + "/streams/" + channel.getInt("streamingId") + "/playlist.m3u8")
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
     * title of the catalogue links to its detail page (linkType 10, "contentId_contentType"), one named as a
     * cabinet to the cabinet (linkType 14, its cabinetId).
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
        JSONObject cabinet = Data.find(backend.data.object("browse.json").getJSONArray("cabinets"), "name", name);
        return new JSONObject().put("channelId", channel.getInt("channelId")).put("channelName", channel.getString("channelName"))
                .put("programId", channel.getInt("channelId") * 100000 + (day.toEpochDay() % 1000) * 100 + slot + 1)
                .put("programName", name).put("introduction", name + " on " + channel.getString("channelName"))
                .put("startDate", begin.format(date)).put("startTime", begin.format(time))
                .put("endDate", end.format(date)).put("endTime", end.format(time))
                .put("linkType", title != null ? 10 : cabinet != null ? 14 : 0)
                .put("linkUrl", title != null ? title.getInt("contentId") + "_" + title.getInt("contentType")
                        : cabinet != null ? String.valueOf(cabinet.getInt("cabinetId")) : "");
    }

    // ---------- the category pages ----------

    /** The contentType of a built-in category alias (the app's own category types 1-4). */
    private static final List<String> ALIASES = List.of("movie", "drama", "anime", "show");

    /**
     * Whether a title is on a menu's page: the app's built-in categories 1-4 (movie, drama, anime, show)
     * are content types; a server menu holds the titles of its category, or every title when browse.json's
     * "menus" gives it no category of its own.
     */
    boolean inMenu(JSONObject title, int menuId) {
        if (menuId >= 1 && menuId <= ALIASES.size()) return title.optInt("contentType") == menuId;
        JSONObject menu = Data.find(backend.data.object("browse.json").optJSONArray("menus"), "menuId", String.valueOf(menuId));
        return menu != null && menu.optBoolean("everyTitle") || has(title.optJSONArray("categories"), menuId);
    }

    private List<JSONObject> menu(Backend.Request request) throws Exception {
        int menuId = request.intParam("menuId", 0);
        return filter(released(request), t -> inMenu(t, menuId));
    }

    /**
     * The ids the filters use: every value of a field (text or list of texts) over the catalogue, sorted;
     * a value's id is its place in that list, from 1 (0 is "all").
     */
    private List<String> values(String field) throws Exception {
        JSONArray catalogue = backend.data.array("catalogue.json");
        java.util.TreeSet<String> values = new java.util.TreeSet<>();
        for (int i = 0; i < catalogue.length(); i++) {
            Object value = catalogue.getJSONObject(i).opt(field);
            if (value instanceof JSONArray) {
                for (int j = 0; j < ((JSONArray) value).length(); j++) values.add(((JSONArray) value).getString(j));
            } else if (value != null) {
                values.add(String.valueOf(value));
            }
        }
        return new ArrayList<>(values);
    }

    /** A title's ids of a field's values (see values). */
    private List<Integer> idsOf(JSONObject title, String field) throws Exception {
        List<String> all = values(field);
        List<Integer> ids = new ArrayList<>();
        Object value = title.opt(field);
        JSONArray list = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(String.valueOf(value));
        for (int i = 0; i < list.length(); i++) ids.add(all.indexOf(list.getString(i)) + 1);
        return ids;
    }

    /** The cabinets (browse.json) as rows of a menu's page, each with its first 15 titles in the menu. */
    private Object menuCabinets(Backend.Request request) throws Exception {
        JSONArray cabinets = backend.data.object("browse.json").getJSONArray("cabinets");
        JSONArray groups = new JSONArray();
        for (int i = 0; i < cabinets.length(); i++) {
            JSONObject cabinet = cabinets.getJSONObject(i);
            List<JSONObject> titles = menuCabinet(request, cabinet.getInt("cabinetId"));
            if (!titles.isEmpty()) groups.put(group(cabinet.getString("name"), cabinet.getInt("cabinetId"), titles));
        }
        return new JSONObject().put("contentGroupList", groups).put("tCount", groups.length());
    }

    private List<JSONObject> menuCabinet(Backend.Request request, int cabinetId) throws Exception {
        int menuId = request.intParam("menuId", 0);
        return filter(cabinet(request, cabinetId), t -> inMenu(t, menuId));
    }

    private static JSONObject group(String title, int templateId, List<JSONObject> titles) throws Exception {
        return new JSONObject().put("title", title).put("templateId", templateId).put("imageType", 1)
                .put("count", titles.size()).put("contentList", first15(titles));
    }

    /** A row's first 15 posters. */
    private static JSONArray first15(List<JSONObject> titles) throws Exception {
        JSONArray first = new JSONArray();
        for (int i = 0; i < titles.size() && i < 15; i++) first.put(poster(titles.get(i)));
        return first;
    }

    /** A menu's rows by genre (templateId: the genre's id); a server menu's page starts with a row of all its titles (templateId 0). */
    private Object genreGroups(Backend.Request request, boolean withAll) throws Exception {
        List<JSONObject> titles = sorted(menu(request), "fridayScore");
        JSONArray groups = new JSONArray();
        JSONObject menu = Data.find(backend.data.array("menus.json"), "menuId", request.param("menuId"));
        if (withAll && !titles.isEmpty()) groups.put(group(menu == null ? "All" : menu.getString("name"), 0, titles));
        List<String> genres = values("genres");
        for (int g = 0; g < genres.size(); g++) {
            List<JSONObject> genre = genreGroup(request, g + 1);
            if (!genre.isEmpty()) groups.put(group(genres.get(g), g + 1, genre));
        }
        return new JSONObject().put("contentGroupList", groups).put("tCount", groups.length());
    }

    private List<JSONObject> genreGroup(Backend.Request request, int genreId) throws Exception {
        List<JSONObject> titles = new ArrayList<>();
        for (JSONObject title : sorted(menu(request), "fridayScore")) {
            if (genreId == 0 || idsOf(title, "genres").contains(genreId)) titles.add(title);
        }
        return titles;
    }

    /** A category page's row of quick filters: its genres (type 2, a kind) and tags (type 1). */
    private Object hotFilters(Backend.Request request) throws Exception {
        List<JSONObject> titles = menu(request);
        JSONArray filters = new JSONArray();
        for (String field : new String[] {"genres", "tags"}) {
            List<String> all = values(field);
            java.util.TreeSet<Integer> ids = new java.util.TreeSet<>();
            for (JSONObject title : titles) ids.addAll(idsOf(title, field));
            for (int id : ids) filters.put(new JSONObject().put("id", id).put("name", all.get(id - 1)).put("type", field.equals("genres") ? 2 : 1));
        }
        return new JSONObject().put("filterTagList", filters).put("count", filters.length());
    }

    /**
     * The filters of a category (alias: movie, drama, anime or show), each list led by "All" (id 0, year "0"):
     * kinds (genres), areas, years, tags and plans (the packages that hold its titles).
     */
    private Object filters(Backend.Request request) throws Exception {
        int contentType = ALIASES.indexOf(request.param("alias")) + 1;
        List<JSONObject> titles = filter(released(request), t -> t.optInt("contentType") == contentType);
        JSONObject answer = new JSONObject();
        String[][] lists = {{"kindList", "genres"}, {"areaList", "area"}, {"yearList", "year"}, {"metadataList", "tags"}, {"planList", "packageIds"}};
        for (String[] list : lists) {
            List<String> all = values(list[1]);
            java.util.TreeSet<Integer> ids = new java.util.TreeSet<>();
            for (JSONObject title : titles) ids.addAll(idsOf(title, list[1]));
            JSONArray items = new JSONArray().put(new JSONObject().put("id", 0).put("name", "All").put("year", "0"));
            for (int id : ids) {
                String value = all.get(id - 1);
                JSONObject plan = list[0].equals("planList") ? Data.find(backend.data.array("packages.json"), "packageId", value) : null;
                items.put(new JSONObject().put("id", id).put("name", plan != null ? plan.getString("name") : value).put("year", value));
            }
            answer.put(list[0], items);
        }
        return answer;
    }

    /**
     * The released titles of a content type, narrowed by each filter sent (comma-separated ids, see values):
     * categoryIds (genres), areaIds, years, contentTagIds (tags) and planIds (packages); newest first.
     */
    private Object search(Backend.Request request) throws Exception {
        int contentType = request.intParam("contentType", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject title : sorted(released(request), "effectiveDate")) {
            if (contentType != 0 && title.optInt("contentType") != contentType) continue;
            if (matches(request.param("categoryIds"), idsOf(title, "genres")) && matches(request.param("areaIds"), idsOf(title, "area"))
                    && (request.param("years").isEmpty() || List.of(request.param("years").split(",")).contains(title.getString("year")))
                    && matches(request.param("contentTagIds"), idsOf(title, "tags")) && matches(request.param("planIds"), idsOf(title, "packageIds"))) {
                found.add(title);
            }
        }
        return page(request, "contentList", found);
    }

    /** Whether a title's ids hold one of the ids of a filter ("" filters nothing). */
    private static boolean matches(String filter, List<Integer> ids) {
        if (filter.isEmpty()) return true;
        for (String id : filter.split(",")) if (ids.contains(Integer.parseInt(id.trim()))) return true;
        return false;
    }
}

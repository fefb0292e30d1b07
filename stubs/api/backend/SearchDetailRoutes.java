/*
 * Part of the backend stand-in (see Backend): the paths of search (hot keywords, search tags, keyword
 * results), the detail page (content, episodes, trailers), a member's want
 * list and bookings, and the digital collection (EST) detail and its purchase options.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchDetailRoutes {
    /** The names of the content types, as the search tags show them. */
    private static final String[] TYPE_NAMES = {"", "Movies", "Series", "Anime", "Shows"};
    private final Backend backend;

    SearchDetailRoutes(Backend backend) {
        this.backend = backend;
        backend.api("keyword/list", this::hotKeywords);
        backend.api("searchTag/list/v2.0", this::searchTags);
        backend.api("content/search/v2.0", this::search);
        backend.api("content/get", this::content);
        backend.api("episode/list", this::episodes);
        backend.api("trailer/list", this::trailers);
        backend.api("member/mark", this::mark);
        backend.api("content/booking", this::booking);
        backend.api("estcontent/get", this::estContent);
    }

    /** The catalogue's tags, the ones most titles carry first. */
    private Object hotKeywords(Backend.Request request) throws Exception {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JSONArray catalogue = backend.data.array("catalogue.json");
        for (int i = 0; i < catalogue.length(); i++) {
            JSONArray tags = catalogue.getJSONObject(i).getJSONArray("tags");
            for (int t = 0; t < tags.length(); t++) counts.merge(tags.getString(t), 1, Integer::sum);
        }
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort((a, b) -> counts.get(b) - counts.get(a));
        return new JSONObject().put("hotList", new JSONArray(hot));
    }

    /** One tag per content type with the number of titles that match the keyword. */
    private Object searchTags(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONArray tags = new JSONArray();
        for (int type = 1; type < TYPE_NAMES.length; type++) {
            tags.put(new JSONObject().put("name", TYPE_NAMES[type]).put("contentType", type).put("categoryType", 0)
                    .put("count", matches(request, type).size()));
        }
        return new JSONObject().put("searchTagList", tags);
    }

    /** The titles of one content type that match the keyword, a page (offset, length) of them. */
    private Object search(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        List<JSONObject> found = matches(request, request.intParam("contentType", 0));
        JSONArray page = new JSONArray();
        int offset = Math.max(0, request.intParam("offset", 0));
        for (int i = offset; i < found.size() && i < offset + request.intParam("length", 24); i++) page.put(poster(found.get(i)));
        return new JSONObject().put("count", found.size()).put("contentList", page);
    }

    /**
     * Titles whose names, genres or tags hold the keyword (any case), of a content type (0: any). While a
     * parental lock level is in force (ratingLock 0 and up) adult titles are left out, as the 18+ menus are.
     */
    private List<JSONObject> matches(Backend.Request request, int type) throws Exception {
        String keyword = request.param("keyword").trim().toLowerCase(Locale.ROOT);
        boolean locked = request.intParam("ratingLock", -1) >= 0;
        List<JSONObject> found = new ArrayList<>();
        JSONArray catalogue = backend.data.array("catalogue.json");
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject item = catalogue.getJSONObject(i);
            if (type > 0 && item.getInt("contentType") != type) continue;
            if (locked && item.getBoolean("isAdult")) continue;
            String text = (item.getString("chineseName") + "|" + item.getString("englishName") + "|"
                    + item.getJSONArray("genres").join("|") + "|" + item.getJSONArray("tags").join("|")).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && text.contains(keyword)) found.add(item);
        }
        return found;
    }

    /**
     * A title's detail: its categories (36 marks an adult title), related titles, trailers, episodes (a page
     * by offset and length), and for a member the want mark, the booking and where the member stopped.
     */
    private Object content(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        JSONObject item = title(request.intParam("contentId", 0));
        JSONObject content = poster(item);
        JSONArray categories = new JSONArray();
        JSONArray menus = backend.data.array("menus.json");
        for (int i = 0; i < item.getJSONArray("categories").length(); i++) {
            JSONObject menu = Data.find(menus, "menuId", String.valueOf(item.getJSONArray("categories").get(i)));
            categories.put(new JSONObject().put("categoryId", menu.getInt("menuId")).put("name", menu.getString("name")));
        }
        if (item.getBoolean("isAdult")) categories.put(new JSONObject().put("categoryId", 36).put("name", "Adult"));
        content.put("categoryList", categories);
        JSONArray related = new JSONArray();
        JSONArray catalogue = backend.data.array("catalogue.json");
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject other = catalogue.getJSONObject(i);
            if (other != item && other.getInt("contentType") == item.getInt("contentType") && !other.getBoolean("isAdult")) {
                related.put(poster(other));
            }
        }
        content.put("relatedList", related);
        content.put("trailerList", trailerList(item, 0, Integer.MAX_VALUE));
        JSONObject stopped = history(member, item.getInt("contentId"));
        int total = item.optInt("totalEpisode", 0);
        JSONArray episodes = new JSONArray();
        int offset = Math.max(0, request.intParam("offset", 0));
        for (int sort = offset + 1; sort <= total && sort <= offset + request.intParam("length", total); sort++) {
            episodes.put(episode(item, sort).put("isPlay", stopped != null && String.valueOf(sort).equals(stopped.getString("episode")) ? 1 : 0));
        }
        content.put("episodeList", episodes).put("episodeCount", total);
        JSONArray finalPlays = new JSONArray();
        if (stopped != null && total > 0) {
            int sort = Integer.parseInt(stopped.getString("episode"));
            JSONObject episode = episode(item, sort);
            finalPlays.put(new JSONObject().put("contentId", episode.getInt("contentId"))
                    .put("streamingId", episode.getInt("streamingId")).put("streamingType", 2)
                    .put("duration", episode.getString("duration")).put("stopTime", String.valueOf(stopped.getInt("stopTime")))
                    .put("episodeName", String.valueOf(sort)).put("sort", sort - 1));
        }
        content.put("finalPlayList", finalPlays);
        content.put("want", member != null && BrowseRoutes.has(member.getJSONArray("wants"), item.getInt("contentId")) ? 1 : 0);
        content.put("canBook", item.optBoolean("comingSoon"));
        content.put("isBook", member != null && BrowseRoutes.has(member.getJSONArray("bookings"), item.getInt("contentId")));
        return new JSONObject().put("content", content);
    }

    /** A page (offset, length) of a series' episodes; count is the number of episodes. */
    private Object episodes(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONObject item = title(request.intParam("contentId", 0));
        int total = item.optInt("totalEpisode", 0);
        JSONArray episodes = new JSONArray();
        int offset = Math.max(0, request.intParam("offset", 0));
        for (int sort = offset + 1; sort <= total && sort <= offset + request.intParam("length", 10); sort++) {
            episodes.put(episode(item, sort));
        }
        return new JSONObject().put("count", total).put("episodeList", episodes);
    }

    /** A page (offset, length) of a title's trailers; count is the number of trailers. */
    private Object trailers(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONObject item = title(request.intParam("contentId", 0));
        JSONArray page = trailerList(item, Math.max(0, request.intParam("offset", 0)), request.intParam("length", 24));
        return new JSONObject().put("count", item.getJSONArray("trailers").length()).put("trailerList", page);
    }

    /** markType 3 (want): value 1 adds the title to the member's want list, 0 takes it off. */
    private Object mark(Backend.Request request) throws Exception {
        JSONObject member = signedIn(request);
        int contentId = title(request.intParam("contentId", 0)).getInt("contentId");
        if (request.intParam("markType", 0) != 3) throw new Backend.Refusal(400, "1001", "unknown markType");
        toggle(member.getJSONArray("wants"), contentId, request.intParam("value", 0) == 1);
        return new JSONObject().put("contentId", contentId).put("want", request.intParam("value", 0));
    }

    /** action 1 books a title that is coming soon, 0 cancels the booking. */
    private Object booking(Backend.Request request) throws Exception {
        JSONObject member = signedIn(request);
        JSONObject item = title(request.intParam("contentId", 0));
        if (!item.optBoolean("comingSoon")) throw new Backend.Refusal(400, "2001", "This title is already online.");
        toggle(member.getJSONArray("bookings"), item.getInt("contentId"), request.intParam("action", 0) == 1);
        return new JSONObject().put("contentId", item.getInt("contentId")).put("isBook", request.intParam("action", 0) == 1);
    }

    /**
     * A title to own (isEST): its detail as content/get gives it, with the order tag ("4") unless the member
     * owns it and it is online (a pre-ordered title coming soon keeps it).
     */
    private Object estContent(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        JSONObject answer = (JSONObject) content(request);
        JSONObject content = answer.getJSONObject("content");
        if (content.getInt("isEST") != 1) throw new Backend.Refusal(404, "1009", "This title is not in the digital collection.");
        if (member != null && BrowseRoutes.has(member.getJSONArray("ests"), content.getInt("contentId")) && !content.getBoolean("isEmpty")) {
            content.put("paymentTagList", new JSONArray());
        }
        return answer;
    }

    private static void toggle(JSONArray ids, int contentId, boolean on) throws Exception {
        for (int i = ids.length() - 1; i >= 0; i--) {
            if (ids.getInt(i) == contentId) ids.remove(i);
        }
        if (on) ids.put(contentId);
    }

    /** The member of the request (members.json), or null for a guest. */
    JSONObject member(Backend.Request request) throws Exception {
        String memberId = backend.sessions.member(request);
        return memberId == null ? null : Data.find(backend.data.array("members.json"), "memberId", memberId);
    }

    /** The member of the request; a guest is refused with 1003 (login required). */
    JSONObject signedIn(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        if (member == null) throw new Backend.Refusal(403, "1003", "Please log in first.");
        return member;
    }

    /** A catalogue title; 1009 when there is none with that id. */
    JSONObject title(int contentId) throws Exception {
        JSONObject item = Data.find(backend.data.array("catalogue.json"), "contentId", String.valueOf(contentId));
        if (item == null) throw new Backend.Refusal(404, "1009", "This title is not available.");
        return item;
    }

    /** Where a member stopped in a title (history entry), or null. */
    static JSONObject history(JSONObject member, int contentId) {
        return member == null ? null : Data.find(member.optJSONArray("history"), "contentId", String.valueOf(contentId));
    }

    /** A catalogue title as the lists show it. */
    static JSONObject poster(JSONObject item) throws Exception {
        int id = item.getInt("contentId");
        String image = "images/" + id + ".jpg";
        JSONObject poster = new JSONObject();
        for (String field : new String[] {"contentId", "contentType", "chineseName", "englishName", "introduction", "year",
                "area", "duration", "rating", "fridayScore", "isEST", "streamingId", "effectiveDate"}) {
            poster.put(field, item.get(field));
        }
        if (item.has("totalEpisode")) poster.put("totalEpisode", item.getInt("totalEpisode")).put("newestEpisode", item.getString("totalEpisode"));
        JSONArray payment = new JSONArray();
        if (item.getInt("isEST") == 1) payment.put("4");
        return poster.put("imageUrl", image).put("largeImageUrl", image).put("themeImageUrl", image).put("stillImageUrl", image)
                .put("streamingType", 2).put("isEmpty", item.optBoolean("comingSoon"))
                .put("paymentTagList", payment).put("propertyTagList", item.getBoolean("is4K") ? new JSONArray().put("6") : new JSONArray());
    }

    /** Episode sort (1-based) of a series: its stream is the title's stream id times 100 plus sort. */
    static JSONObject episode(JSONObject item, int sort) throws Exception {
        String name = item.getString("chineseName");
        return new JSONObject().put("contentId", item.getInt("contentId")).put("contentType", item.getInt("contentType"))
                .put("streamingId", item.getInt("streamingId") * 100 + sort).put("streamingType", 2)
                .put("episodeName", String.valueOf(sort)).put("sort", sort)
                .put("chineseName", name + " " + sort).put("englishName", item.getString("englishName") + " " + sort)
                .put("duration", String.valueOf(minutes(item.getString("duration"))))
                .put("stillImageUrl", "images/" + item.getInt("contentId") + "-" + sort + ".jpg")
                .put("separationName", "Part " + sort).put("separationIntroduction", "Episode " + sort + " of " + name + ".")
                .put("isPlay", 0);
    }

    /** "hh:mm:ss" in whole minutes. */
    static int minutes(String duration) {
        String[] parts = duration.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static JSONArray trailerList(JSONObject item, int offset, int length) throws Exception {
        JSONArray ids = item.getJSONArray("trailers");
        JSONArray page = new JSONArray();
        for (int i = offset; i < ids.length() && i < offset + length; i++) {
            page.put(new JSONObject().put("contentId", item.getInt("contentId")).put("contentType", item.getInt("contentType"))
                    .put("chineseName", item.getString("chineseName") + " trailer " + (i + 1)).put("name", "Trailer " + (i + 1))
                    .put("englishName", item.getString("englishName")).put("streamingId", ids.getInt(i)).put("streamingType", 3)
                    .put("duration", "2").put("imageUrl", "images/trailer-" + ids.getInt(i) + ".jpg"));
        }
        return page;
    }
}

/*
 * Part of the backend stand-in (see Backend): the bonus-point service. The news and collect events and the
 * gift shop are in member.json ("bonus"); each member's points, gifts and point history in members.json.
 * An exchange first keeps the gifts (keepRequest: the stock goes down), then takes the points for them
 * (exchange) or gives the stock back (keepCancel); too few points are refused.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class BonusRoutes {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private final Backend backend;
    private final AtomicInteger serial = new AtomicInteger(8000);
    /** keepId -> {memberId, presentId, amount} of the gifts kept for an exchange. */
    private final Map<Integer, Object[]> kept = new HashMap<>();

    BonusRoutes(Backend backend) {
        this.backend = backend;
        backend.api("bonusPoint/get", r -> new JSONObject().put("bonusPoint", member(r).getInt("points")));
        backend.api("bonusPoint/getMemberEventList", r -> list(r, "memberEventList", items("news", "id", "name", "companyName",
                "eventWord", "startDate", "endDate", "tag", "tagInfo")));
        backend.api("bonusPoint/getMemberEventDetail", this::newsDetail);
        backend.api("bonusPoint/getBonusHistory", this::history);
        backend.api("bonusGetEvent/list", r -> list(r, "bonusGetEventList", items("events", "id", "name", "eventWord",
                "startDate", "endDate", "tag", "tagInfo")));
        backend.api("bonusGetEvent/banner", r -> list(r, "bonusGetEventBanner", items("events", "id", "name")));
        backend.api("bonusGetEvent/detail", r -> new JSONObject().put("bonusGetEventDetail", new JSONArray().put(
                copy(find("events", r.param("id")), "id", "name", "companyName", "eventWord", "eventCondition",
                        "eventCaution", "startDate", "endDate", "tag", "tagInfo"))));
        backend.api("bonusUsePresent/list", this::presents);
        backend.api("bonusUsePresent/detail", this::presentDetail);
        backend.api("bonusUsePresent/presentList", this::gifts);
        backend.api("bonusUsePresent/keepRequest", this::keep);
        backend.api("bonusUsePresent/keepCancel", this::cancelKeep);
        backend.api("bonusUsePresent/exchange", this::exchange);
    }

    private Object newsDetail(Backend.Request request) throws Exception {
        member(request);
        JSONObject news = find("news", request.param("id"));
        return new JSONObject().put("memberEventDetail", copy(news, "id", "name", "eventWord", "eventInfo", "eventCaution",
                "startDate", "endDate", "tag", "tagInfo").put("smallImage", image(news)).put("bigImage", image(news)));
    }

    /** The gift shop, within the requested point range (pointRangeMin .. pointRangeMax, no maximum when absent). */
    private Object presents(Backend.Request request) throws Exception {
        member(request);
        int min = request.intParam("pointRangeMin", 0), max = request.intParam("pointRangeMax", Integer.MAX_VALUE);
        JSONArray shown = new JSONArray();
        JSONArray presents = items("presents", "id", "presentName", "requestPoint", "countRemain", "tag");
        for (int i = 0; i < presents.length(); i++) {
            int points = presents.getJSONObject(i).getInt("requestPoint");
            if (points >= min && points <= max) shown.put(presents.get(i));
        }
        return list(request, "bonusUsePresentList", shown);
    }

    private Object presentDetail(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        JSONObject present = find("presents", request.param("id"));
        return new JSONObject().put("memberPoint", String.valueOf(member.getInt("points")))
                .put("bonusUsePresentDetail", new JSONArray().put(copy(present, "id", "eventWord", "eventCaution", "requestPoint",
                        "countRemain", "countMax", "presentAreaId", "companyName", "startDate", "endDate")
                        .put("name", present.getString("presentName")).put("smallImageUrl", image(present)).put("bigImageUrl", image(present))));
    }

    /** The member's gifts of one status (filterType 1 not used, 2 used, 3 expiring within 30 days, 4 expired). */
    private Object gifts(Backend.Request request) throws Exception {
        JSONArray gifts = member(request).getJSONArray("gifts");
        int filter = request.intParam("filterType", 0);
        long now = System.currentTimeMillis();
        JSONArray shown = new JSONArray();
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            long end = date(gift.getString("endDate")) + DAY;
            int status = gift.getInt("status") == 2 ? 2 : end < now ? 4 : end - now < 30 * DAY ? 3 : 1;
            if (filter != 0 && filter != status) continue;
            JSONObject present = find("presents", gift.getString("presentId"));
            shown.put(copy(gift, "serial", "startDate", "endDate").put("id", present.getString("id"))
                    .put("bonusUseId", String.valueOf(gift.getInt("useId"))).put("name", present.getString("presentName"))
                    .put("presentName", present.getString("presentName")).put("tag", Integer.parseInt(present.getString("tag")))
                    .put("smallImageUrl", image(present)).put("bigImageUrl", image(present)));
        }
        return list(request, "presentList", shown);
    }

    /** Point history (filterType 1 earned, 2 spent, 3 earned and 4 spent in the last three months). */
    private Object history(Backend.Request request) throws Exception {
        JSONArray history = member(request).getJSONArray("pointHistory");
        int filter = request.intParam("filterType", 0);
        JSONArray shown = new JSONArray();
        for (int i = history.length() - 1; i >= 0; i--) {
            JSONObject entry = history.getJSONObject(i);
            boolean earned = entry.getInt("point") > 0;
            boolean recent = System.currentTimeMillis() - date(entry.getString("date")) < 90 * DAY;
            if (filter != 0 && (earned != (filter % 2 == 1) || (filter > 2 && !recent))) continue;
            shown.put(new JSONObject().put("name", entry.getString("name")).put("point", String.valueOf(entry.getInt("point")))
                    .put("PointDateTime", entry.getString("date")).put("tag", earned ? 1 : 2));
        }
        return list(request, "presentList", shown);
    }

    /**
     * keepRequest: keeps up to count gifts of a present for the member (flag 0 and the stock left when fewer
     * remain than asked); 202 when none remain, refused when the member's points do not cover them.
     */
    private Object keep(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        JSONObject present = find("presents", request.param("id"));
        int count = Math.max(1, request.intParam("count", 1));
        synchronized (kept) {
            int remain = present.getInt("countRemain");
            if (remain == 0) throw new Backend.Refusal(202, "2301", "this gift has all been exchanged");
            int amount = Math.min(count, remain);
            if (amount * present.getInt("requestPoint") > member.getInt("points")) {
                throw new Backend.Refusal(400, "2302", "not enough points");
            }
            present.put("countRemain", remain - amount);
            int keepId = serial.incrementAndGet();
            kept.put(keepId, new Object[] {member.getString("memberId"), present.getString("id"), amount});
            return new JSONObject().put("keepId", keepId).put("name", present.getString("presentName"))
                    .put("keepAmount", String.valueOf(amount)).put("flag", amount == count ? 1 : 0);
        }
    }

    private Object cancelKeep(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        synchronized (kept) {
            Object[] keep = release(member, request.intParam("keepId", -1));
            JSONObject present = find("presents", (String) keep[1]);
            present.put("countRemain", present.getInt("countRemain") + (int) keep[2]);
        }
        return new JSONObject().put("message", "The gifts kept for you are released.");
    }

    /** exchange: takes the points for kept gifts and gives the member the gifts (204 when the points no longer cover them). */
    private Object exchange(Backend.Request request) throws Exception {
        JSONObject member = member(request);
        Object[] keep;
        synchronized (kept) {
            keep = release(member, request.intParam("keepId", -1));
        }
        JSONObject present = find("presents", (String) keep[1]);
        int amount = (int) keep[2];
        int cost = amount * present.getInt("requestPoint");
        if (cost > member.getInt("points")) {
            present.put("countRemain", present.getInt("countRemain") + amount);
            throw new Backend.Refusal(204, "2302", "not enough points");
        }
        member.put("points", member.getInt("points") - cost);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String today = format.format(new Date()), end = format.format(new Date(System.currentTimeMillis() + 90 * DAY));
        String first = null;
        for (int i = 0; i < amount; i++) {
            int useId = serial.incrementAndGet();
            String code = "PC-" + useId;
            if (first == null) first = code;
            member.getJSONArray("gifts").put(new JSONObject().put("useId", useId).put("presentId", present.getString("id"))
                    .put("serial", code).put("status", 1).put("startDate", today).put("endDate", end));
        }
        member.getJSONArray("pointHistory").put(new JSONObject().put("name", present.getString("presentName")).put("point", -cost)
                .put("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())));
        return new JSONObject().put("serial", first).put("name", present.getString("presentName")).put("amount", String.valueOf(amount))
                .put("usedPoint", String.valueOf(cost)).put("memberPoint", String.valueOf(member.getInt("points")))
                .put("smallImageUrl", image(present)).put("bigImageUrl", image(present)).put("endDate", end);
    }

    private Object[] release(JSONObject member, int keepId) throws Exception {
        Object[] keep = kept.get(keepId);
        if (keep == null || !keep[0].equals(member.getString("memberId"))) throw new Backend.Refusal(204, "2303", "nothing is kept under this id");
        kept.remove(keepId);
        return keep;
    }

    // ---------- helpers ----------

    private JSONObject member(Backend.Request request) throws Exception {
        return MemberRoutes.member(backend, request);
    }

    /** A page of a list at the request's offset and length (a negative offset counts from the first item). */
    private static JSONObject list(Backend.Request request, String key, JSONArray items) throws Exception {
        return new JSONObject().put(key, Data.slice(items, Math.max(0, request.intParam("offset", 0)), request.intParam("length", items.length())))
                .put("count", items.length());
    }

    /** The items of a bonus list with the given fields and their images. */
    private JSONArray items(String list, String... fields) throws Exception {
        JSONArray all = backend.data.object("member.json").getJSONObject("bonus").getJSONArray(list), items = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            String image = image(item);
            items.put(copy(item, fields).put("smallImageUrl", image).put("bigImageUrl", image).put("imageUrl", image));
        }
        return items;
    }

    private JSONObject find(String list, String id) throws Exception {
        JSONObject item = Data.find(backend.data.object("member.json").getJSONObject("bonus").getJSONArray(list), "id", id);
        if (item == null) throw new Backend.Refusal(400, "2304", "no such item: " + id);
        return item;
    }

    private static JSONObject copy(JSONObject from, String... fields) throws Exception {
        JSONObject copy = new JSONObject();
        for (String field : fields) copy.put(field, from.get(field));
        return copy;
    }

    private String image(JSONObject item) throws Exception {
        return backend.origin() + "/images/bonus-" + item.getString("id") + ".jpg";
    }

    private static long date(String text) throws Exception {
        return new SimpleDateFormat("yyyy/MM/dd").parse(text).getTime();
    }
}

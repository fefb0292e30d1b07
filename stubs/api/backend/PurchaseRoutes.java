/*
 * Part of the backend stand-in (see Backend): purchases. The operators' purchase checks and the member's
 * UID (applyStatus/check, topApplyStatus/check, videoUID/get) and the operators' own back-ends, which the
 * code names as literal hosts: the Bandott service (qryFridayUnprovisionStatus.html, rtnFuidAndBuid.html,
 * the payment page paymentMonOption.html) and the HaTV portal (csrf/Token, custInfo/QueryCustBuyInfo,
 * custInfo/StartCustService). The number-exchange campaigns (AndroidTVActivity/get, serialNumberTV/redeem):
 * the running one is settings.json "campaign" (0: none); a member redeems a campaign once, for one of its
 * serials, and holds its package from then. Play billing: the packages the store sells (androidPackage/list,
 * productId = packageId), receipts checked against the store's orders (androidPackage/buy; purchase.json
 * "play" "orders", none unless a test puts its own purchase there: the store sells nothing here) and the
 * app's failure log (androidPackage/logFail). When playback is refused: the packages of a title with the
 * web page that sells each (packageMenuTV/list, /buy: it takes no payment here), the pay-per-view titles
 * a monthly pass exchanges (streaming/get 2240, monthlyPPV/redeem spends one of the pass's exchanges) and
 * the titles a free time pass opens (2241, package/buy claims it), each then watchable for 48 hours.
 * Operator accounts, customers, campaigns, orders and the pay-per-view offers are in purchase.json; what a
 * call binds or spends is kept in memory.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Registers JSON API routes and raw page routes on the Backend when constructed. All of them read
 * members, catalogue, packages and purchase data through backend.data and change those JSON
 * objects in place, so a grant, binding or spent exchange lasts only as long as that loaded data.
 * Receipts, campaign redemptions and the 48-hour pay-per-view grants look up the member, check
 * ownership or expiry by comparing yyyy-MM-dd strings, and then add to the member's packages or
 * ppvTitles. The static refusal and watchable methods take the Backend and member as arguments.
 * The operators' portal routes answer raw JSON and require a token that csrf/Token issued earlier,
 * kept in a synchronized set.
 */
final class PurchaseRoutes {
    private final Backend backend;
    /** The CSRF tokens the HaTV portal has issued. */
    private final Set<String> csrfTokens = new HashSet<>();

    PurchaseRoutes(Backend backend) {
        this.backend = backend;
        backend.api("applyStatus/check", this::applyStatus);
        backend.api("topApplyStatus/check", this::applyStatus);
        backend.api("videoUID/get", r -> new JSONObject().put("UID", MemberRoutes.member(backend, r).getString("uid")));
        backend.page("/OttWeb/json/qryFridayUnprovisionStatus.html", this::unprovisionStatus);
        backend.page("/OttWeb/json/rtnFuidAndBuid.html", this::bindUid);
        backend.page("/OttWeb/web/paymentMonOption.html", this::paymentPage);
        backend.page("/csrf/Token", this::csrfToken);
        backend.page("/custInfo/QueryCustBuyInfo", this::custBuyInfo);
        backend.page("/custInfo/StartCustService", this::startCustService);
        backend.api("AndroidTVActivity/get", this::campaign);
        backend.api("serialNumberTV/redeem", this::redeem);
        backend.api("androidPackage/list", this::storePackages);
        backend.api("androidPackage/buy", this::storeReceipt);
        backend.api("androidPackage/logFail", r -> new JSONObject());
        backend.api("packageMenuTV/list", this::packageMenu);
        backend.api("monthlyPPV/redeem", this::ppvRedeem);
        backend.api("package/buy", this::claimTimePass);
        backend.page("/buy", this::buyPage);
        backend.page("/campaign/", r -> {
            JSONObject campaign = campaign(r.path.substring("/campaign/".length()));
            return campaign == null ? null : MemberRoutes.page(campaign.getString("name"), "Log in on the TV with your TV code to redeem it.");
        });
    }

    // ---------- the operators' purchase checks ----------

    /**
     * applyStatus/check (Bandott) and topApplyStatus/check (HaTV): a member may buy a plan through the box's
     * operator unless a plan of theirs is still running (2260, cannot purchase); the answer names the
     * member's UID for the operator.
     */
    private Object applyStatus(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        if (runningPlan(member) != null) {
            throw new Backend.Refusal(400, "2260", "A plan is still running on this account.");
        }
        return new JSONObject().put("UID", member.getString("uid"));
    }

    /** The name of a plan (a package with a period) the member holds until a later day, or null. */
    String runningPlan(JSONObject member) throws Exception {
        String today = today();
        JSONArray owned = member.getJSONArray("packages");
        for (int i = 0; i < owned.length(); i++) {
            JSONObject use = owned.getJSONObject(i);
            JSONObject pack = Data.find(backend.data.array("packages.json"), "packageId", use.getString("packageId"));
            if (pack.getInt("days") > 0 && use.getString("expireDate").compareTo(today) >= 0) return pack.getString("name");
        }
        return null;
    }

    // ---------- Play billing ----------

    /**
     * androidPackage/list: the plans (type 3), or the packages of a title (contentId), as the store's
     * products: packageType 1 for a plan (a subscription), 2 for a title kept for good; canBuy unless the
     * member holds it.
     */
    private Object storePackages(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        JSONArray packageIds = new JSONArray();
        if (!request.param("type").equals("3")) {
            JSONObject title = Data.find(backend.data.array("catalogue.json"), "contentId", request.param("contentId"));
            if (title == null) throw new Backend.Refusal(404, "404", "No such title.");
            packageIds = title.getJSONArray("packageIds");
        }
        JSONArray list = new JSONArray();
        JSONArray packages = backend.data.array("packages.json");
        for (int i = 0; i < packages.length(); i++) {
            JSONObject pack = packages.getJSONObject(i);
            boolean plan = pack.getInt("days") > 0;
            if (request.param("type").equals("3") ? !plan : !BrowseRoutes.has(packageIds, pack.getString("packageId"))) continue;
            boolean held = Data.find(member.getJSONArray("packages"), "packageId", pack.getString("packageId")) != null;
            list.put(new JSONObject().put("title", pack.getString("name")).put("description", pack.getString("description"))
                    .put("notice", plan ? "Renews every " + pack.getInt("days") + " days until cancelled." : "Yours to keep.")
                    .put("productId", pack.getString("packageId")).put("price", String.valueOf(pack.getInt("price")))
                    .put("canBuy", !held).put("packageType", plan ? 1 : 2));
        }
        return new JSONObject().put("packageList", list);
    }

    /**
     * androidPackage/buy: a receipt (productId, purchaseToken) the store has an order for gives the member
     * its package; 2180 when the store has no such order, 2188 when the order is registered already.
     */
    private Object storeReceipt(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        JSONArray orders = backend.data.object("purchase.json").getJSONObject("play").getJSONArray("orders");
        JSONObject order = Data.find(orders, "purchaseToken", request.param("purchaseToken"));
        if (order == null || !order.getString("productId").equals(request.param("productId"))) {
            throw new Backend.Refusal(400, "2180", "The store has no such purchase.");
        }
        if (order.has("memberId")) throw new Backend.Refusal(400, "2188", "This purchase is registered already.");
        order.put("memberId", member.getString("memberId"));
        JSONObject pack = Data.find(backend.data.array("packages.json"), "packageId", order.getString("productId"));
        String endDate = pack.getInt("days") > 0 ? daysFromToday(pack.getInt("days")) : "";
        member.getJSONArray("packages").put(new JSONObject().put("packageId", pack.getString("packageId"))
                .put("startDate", today()).put("expireDate", endDate));
        return new JSONObject().put("packageId", pack.getString("packageId")).put("endDate", endDate);
    }

    // ---------- playback refused: packages, pay-per-view ----------

    /** How long an exchanged or claimed title stays watchable. */
    static final long PPV_MILLIS = 48 * 3600_000L;

    /** Whether the member exchanged or claimed the stream's title less than 48 hours ago. */
    static boolean watchable(JSONObject member, String streamingId) throws Exception {
        JSONObject ppv = Data.find(member.optJSONArray("ppvTitles") == null ? new JSONArray() : member.getJSONArray("ppvTitles"), "streamingId", streamingId);
        return ppv != null && ppv.getLong("until") > System.currentTimeMillis();
    }

    /**
     * Why the member may not watch a stream they hold no package for: 2240 for a pay-per-view title while a
     * pass of theirs has exchanges left (with those passes; "quota": the exchanges left), 2241 for a title a free time pass opens (with
     * the pass), else 1005.
     */
    static Backend.Refusal refusal(Backend backend, JSONObject member, String streamingId) throws Exception {
        JSONObject title = Data.find(backend.data.array("catalogue.json"), "streamingId", streamingId);
        JSONObject ppv = backend.data.object("purchase.json").getJSONObject("ppv");
        if (title != null && BrowseRoutes.has(ppv.getJSONArray("titles"), title.getInt("contentId"))) {
            JSONArray passes = new JSONArray();
            JSONArray held = member.optJSONArray("ppvPasses") == null ? new JSONArray() : member.getJSONArray("ppvPasses");
            for (int i = 0; i < held.length(); i++) {
                JSONObject pass = held.getJSONObject(i);
                JSONObject offer = Data.find(ppv.getJSONArray("passes"), "packageCode", pass.getString("packageCode"));
                if (pass.getInt("usedQuota") >= offer.getInt("quota")) continue;
                passes.put(new JSONObject(pass.toString()).put("quota", offer.getInt("quota") - pass.getInt("usedQuota"))
                        .put("packageName", offer.getString("packageName")).put("type", 1));
            }
            if (passes.length() > 0) {
                String until = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(System.currentTimeMillis() + PPV_MILLIS);
                return new Backend.Refusal(403, "2240", "Exchange this title with your pay-per-view pass.",
                        new JSONObject().put("packageList", passes).put("endDateTime", until));
            }
        }
        JSONObject timePass = title == null ? null : Data.find(ppv.getJSONArray("timePasses"), "contentId", title.getString("contentId"));
        if (timePass != null) {
            return new Backend.Refusal(403, "2241", "Claim the free pass to watch this title.",
                    new JSONObject().put("packageName", timePass.getString("packageName")).put("packageCode", timePass.getString("packageCode")));
        }
        return new Backend.Refusal(403, "1005", "not purchased");
    }

    /** The member can watch the title (contentId) for 48 hours. */
    private void watchFor48Hours(JSONObject member, String contentId) throws Exception {
        JSONObject title = Data.find(backend.data.array("catalogue.json"), "contentId", contentId);
        if (!member.has("ppvTitles")) member.put("ppvTitles", new JSONArray());
        member.getJSONArray("ppvTitles").put(new JSONObject().put("streamingId", title.getString("streamingId"))
                .put("until", System.currentTimeMillis() + PPV_MILLIS));
    }

    /** monthlyPPV/redeem: one of the pass's (applyRecordId, packageCode) exchanges for a pay-per-view title (contentId). */
    private Object ppvRedeem(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        JSONObject ppv = backend.data.object("purchase.json").getJSONObject("ppv");
        JSONObject pass = Data.find(member.optJSONArray("ppvPasses") == null ? new JSONArray() : member.getJSONArray("ppvPasses"),
                "applyRecordId", request.param("applyRecordId"));
        if (pass == null || !pass.getString("packageCode").equals(request.param("packageCode"))) {
            throw new Backend.Refusal(400, "2250", "You have no such pass.");
        }
        if (!BrowseRoutes.has(ppv.getJSONArray("titles"), request.intParam("contentId", -1))) {
            throw new Backend.Refusal(400, "2251", "This title cannot be exchanged with the pass.");
        }
        if (pass.getInt("usedQuota") >= Data.find(ppv.getJSONArray("passes"), "packageCode", pass.getString("packageCode")).getInt("quota")) {
            throw new Backend.Refusal(400, "2252", "The pass has no exchanges left this month.");
        }
        pass.put("usedQuota", pass.getInt("usedQuota") + 1);
        watchFor48Hours(member, request.param("contentId"));
        return new JSONObject();
    }

    /** package/buy: claims the free time pass (packageCode) of a title (contentId). */
    private Object claimTimePass(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        JSONObject timePass = Data.find(backend.data.object("purchase.json").getJSONObject("ppv").getJSONArray("timePasses"),
                "packageCode", request.param("packageCode"));
        if (timePass == null || !timePass.getString("contentId").equals(request.param("contentId"))) {
            throw new Backend.Refusal(400, "2253", "There is no such pass for this title.");
        }
        watchFor48Hours(member, request.param("contentId"));
        return new JSONObject();
    }

    /**
     * packageMenuTV/list: the packages that hold a title (contentId), each with the address of the web page
     * that sells it (qrURL; the app adds the member's UID); canBuy 0 for one the member holds. A title to own
     * (isEST) only by its packages without days; entry 1 (the digital collection) refuses a title the member
     * owns or pre-ordered already (2401); 2402 when none is on sale. For the digital collection the list is
     * flat (packageList), else the player's menu of plans (packageMenuList).
     */
    private Object packageMenu(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        JSONObject title = Data.find(backend.data.array("catalogue.json"), "contentId", request.param("contentId"));
        if (title == null) throw new Backend.Refusal(404, "404", "No such title.");
        if ("1".equals(request.param("entry")) && BrowseRoutes.has(member.getJSONArray("ests"), title.getInt("contentId"))) {
            throw new Backend.Refusal(400, "2401", "You already own this title.");
        }
        JSONArray list = new JSONArray();
        JSONArray packageIds = title.getJSONArray("packageIds");
        for (int i = 0; i < packageIds.length(); i++) {
            JSONObject pack = Data.find(backend.data.array("packages.json"), "packageId", packageIds.getString(i));
            if (title.optInt("isEST") == 1 && pack.getInt("days") != 0) continue;
            boolean held = Data.find(member.getJSONArray("packages"), "packageId", pack.getString("packageId")) != null;
            list.put(new JSONObject().put("packageId", i + 1).put("packageCode", pack.getString("packageId"))
                    .put("title", pack.getString("name")).put("name", pack.getString("name")).put("description", pack.getString("description"))
                    .put("price", pack.getInt("price")).put("oriPrice", pack.getInt("price")).put("useDays", pack.getInt("days")).put("canBuy", held ? 0 : 1)
                    .put("qrURL", backend.origin() + "/buy?packageCode=" + pack.getString("packageId")));
        }
        if (list.length() == 0) throw new Backend.Refusal(400, "2402", "This title is not on sale.");
        if ("1".equals(request.param("entry"))) return new JSONObject().put("packageList", list);
        return new JSONObject().put("packageMenuList", new JSONArray().put(new JSONObject().put("type", 2).put("name", "Plans").put("packageList", list)));
    }

    /** The web page a package's QR opens (packageCode, the member's UID): it sells the package; no payment is taken here. */
    private Object buyPage(Backend.Request request) throws Exception {
        JSONObject pack = Data.find(backend.data.array("packages.json"), "packageId", request.param("packageCode"));
        JSONObject member = Data.find(backend.data.array("members.json"), "uid", request.param("UID"));
        if (pack == null || member == null) return MemberRoutes.page("Plans", "Scan the code on the TV again.");
        return MemberRoutes.page(pack.getString("name"), "NT$" + pack.getInt("price") + " for " + member.getString("name")
                + ". Pay by card or by your phone bill.");
    }

    // ---------- number exchange ----------

    /** AndroidTVActivity/get: the running campaign; for a member who cannot redeem it now, the refusal redeeming would get. */
    private Object campaign(Backend.Request request) throws Exception {
        String memberId = backend.sessions.member(request);
        JSONObject campaign = campaign(String.valueOf(backend.settings.optInt("campaign")));
        if (campaign == null) throw new Backend.Refusal(404, "404", "No campaign is running.");
        JSONObject member = memberId == null ? null : Data.find(backend.data.array("members.json"), "memberId", memberId);
        if (member != null) {
            Backend.Refusal refusal = refusal(campaign, member);
            if (refusal != null) throw refusal;
        }
        return new JSONObject().put("activityId", campaign.getInt("activityId")).put("name", campaign.getString("name"))
                .put("imageUrl", campaign.getString("imageUrl")).put("isRenew", campaign.getBoolean("isRenew"))
                .put("hasPaymentMethod", member != null && member.has("paymentMethod"))
                .put("loginQrCode", backend.origin() + "/campaign/" + campaign.getInt("activityId"));
    }

    /**
     * serialNumberTV/redeem: a member redeems the campaign (activityId) for one of its serials and holds its
     * package for its days; 2176 for an unknown campaign, the campaign's refusal, 2021 when no serial is left.
     */
    private Object redeem(Backend.Request request) throws Exception {
        JSONObject member = MemberRoutes.member(backend, request);
        JSONObject campaign = campaign(request.param("activityId"));
        if (campaign == null) throw new Backend.Refusal(400, "2176", "This code is not valid.");
        Backend.Refusal refusal = refusal(campaign, member);
        if (refusal != null) throw refusal;
        JSONArray serials = campaign.getJSONArray("serials");
        if (serials.length() == 0) throw new Backend.Refusal(400, "2021", "All the codes of this campaign have been redeemed.");
        String serial = (String) serials.remove(0);
        campaign.getJSONObject("redeemed").put(member.getString("memberId"), serial);
        String endDate = daysFromToday(campaign.getInt("days"));
        member.getJSONArray("packages").put(new JSONObject().put("packageId", campaign.getString("packageId"))
                .put("startDate", today()).put("expireDate", endDate));
        return new JSONObject().put("serialNumber", serial).put("packageId", campaign.getString("packageId")).put("endDate", endDate);
    }

    /** A campaign by its activityId, with the members who redeemed it (in memory), or null. */
    private JSONObject campaign(String activityId) throws Exception {
        JSONObject campaign = Data.find(backend.data.object("purchase.json").getJSONArray("campaigns"), "activityId", activityId);
        if (campaign != null && !campaign.has("redeemed")) campaign.put("redeemed", new JSONObject());
        return campaign;
    }

    /**
     * Why the member cannot redeem the campaign now, as the refusal's answer code: 2178 before its start,
     * 2179 after its end, 2214 redeemed already, 2191 its package held already, 2194 a campaign that
     * renews as a paid plan for a member with no payment method; null when they can.
     */
    private Backend.Refusal refusal(JSONObject campaign, JSONObject member) throws Exception {
        String today = today();
        if (today.compareTo(campaign.getString("startDate")) < 0) return new Backend.Refusal(400, "2178", "This campaign has not started yet.");
        if (today.compareTo(campaign.getString("endDate")) > 0) return new Backend.Refusal(400, "2179", "This campaign has ended.");
        if (campaign.getJSONObject("redeemed").has(member.getString("memberId"))) {
            return new Backend.Refusal(400, "2214", "You have already redeemed this campaign.");
        }
        JSONArray owned = member.getJSONArray("packages");
        for (int i = 0; i < owned.length(); i++) {
            JSONObject use = owned.getJSONObject(i);
            if (use.getString("packageId").equals(campaign.getString("packageId")) && use.getString("expireDate").compareTo(today) >= 0) {
                return new Backend.Refusal(400, "2191", "You already have this plan.");
            }
        }
        if (campaign.getBoolean("isRenew") && !member.has("paymentMethod")) {
            return new Backend.Refusal(400, "2194", "Add a payment method on the website first.");
        }
        return null;
    }

    private static String today() {
        return daysFromToday(0);
    }

    private static String daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    // ---------- the Bandott service ----------

    private JSONObject bandott(String userId) {
        return Data.find(backend.data.object("purchase.json").optJSONObject("bandott").optJSONArray("accounts"), "user_id", userId);
    }

    /** Whether the box's account may open the service here: resultCode 0000, 2001 (not open) or 2002 (unknown). */
    private Object unprovisionStatus(Backend.Request request) throws Exception {
        JSONObject account = bandott(request.param("user_id"));
        String code = account == null ? "2002" : account.getBoolean("open") ? "0000" : "2001";
        String message = account == null ? "No such user." : account.getBoolean("open") ? "The service is open." : "The service is not open for this account.";
        return json(new JSONObject().put("resultCode", code).put("message", message).put("data", ""));
    }

    /** Binds a member's UID (cp_customer) to the box's account (bandott_user_id). */
    private Object bindUid(Backend.Request request) throws Exception {
        JSONObject account = bandott(request.param("bandott_user_id"));
        String uid = request.param("cp_customer");
        JSONObject answer = new JSONObject();
        if (account == null) {
            answer.put("errCde", "2002").put("errMsg", "No such user.");
        } else if (!account.getBoolean("open")) {
            answer.put("errCde", "2001").put("errMsg", "The service is not open for this account.");
        } else if (Data.find(backend.data.array("members.json"), "uid", uid) == null) {
            answer.put("errCde", "2003").put("errMsg", "No such member.");
        } else {
            account.put("cp_customer", uid);
            answer.put("errCde", "0000").put("errMsg", "Bound.");
        }
        return json(answer);
    }

    /** The operator's page of monthly plans for the box's account (user_id, token) and the member (cp_customer). */
    private Object paymentPage(Backend.Request request) throws Exception {
        JSONObject account = bandott(request.param("user_id"));
        if (account == null || !account.getString("token").equals(request.param("token"))) {
            return MemberRoutes.page("Sign in", "Sign in on the box again, then open the plans.");
        }
        JSONObject member = Data.find(backend.data.array("members.json"), "uid", request.param("cp_customer"));
        if (member == null) return MemberRoutes.page("Plans", "Log in to the video service on the TV first.");
        StringBuilder plans = new StringBuilder();
        JSONArray packages = backend.data.array("packages.json");
        for (int i = 0; i < packages.length(); i++) {
            JSONObject pack = packages.getJSONObject(i);
            if (pack.getInt("days") > 0) {
                plans.append("<li>").append(pack.getString("name")).append(": NT$").append(pack.getInt("price"))
                        .append(" a month, on the bill of ").append(account.getString("mobile")).append("</li>");
            }
        }
        return MemberRoutes.page("Plans for " + member.getString("name"), "Pick a plan:</p><ul>" + plans + "</ul><p>");
    }

    // ---------- the HaTV portal ----------

    private Object csrfToken(Backend.Request request) throws Exception {
        String token = "csrf-" + Integer.toHexString((int) (Math.random() * 0xfffffff));
        synchronized (csrfTokens) {
            csrfTokens.add(token);
        }
        return json(new JSONObject().put("token", token));
    }

    /** The customer of the box (its macAddr), for a request with an issued CSRF token; 403 without one. */
    private Object custBuyInfo(Backend.Request request) throws Exception {
        if (!csrf(request)) return forbidden();
        JSONObject customer = customer(request.param("macAddr"));
        if (customer == null) return json(new JSONObject().put("errCde", "1001").put("errMsg", "No customer for this box."));
        JSONObject answer = new JSONObject();
        for (String key : new String[] {"custNo", "custName", "custTel", "packNo", "billSDate", "billEDate", "Activate"}) {
            answer.put(key, customer.getString(key));
        }
        return json(answer.put("errCde", "0000"));
    }

    /** Starts the service for a member (memberId, their UID) on the box of an activated customer (macAddr, telm). */
    private Object startCustService(Backend.Request request) throws Exception {
        if (!csrf(request)) return forbidden();
        JSONObject customer = customer(request.param("macAddr"));
        JSONObject answer = new JSONObject();
        if (customer == null || !customer.getString("custTel").equals(request.param("telm"))) {
            answer.put("errCde", "1001").put("errMsg", "No customer for this box.");
        } else if (!customer.getString("Activate").equals("T")) {
            answer.put("errCde", "1002").put("errMsg", "The customer's service is not active.");
        } else if (Data.find(backend.data.array("members.json"), "uid", request.param("memberId")) == null) {
            answer.put("errCde", "1003").put("errMsg", "No such member.");
        } else {
            customer.put("memberId", request.param("memberId"));
            answer.put("errCde", "0000").put("errMsg", "Started.");
        }
        return json(answer);
    }

    private boolean csrf(Backend.Request request) {
        synchronized (csrfTokens) {
            return csrfTokens.contains(request.header("X-CSRF-TOKEN"));
        }
    }

    /** The HaTV customer whose box has this MAC address, or null. */
    JSONObject customer(String macAddr) {
        return Data.find(backend.data.object("purchase.json").optJSONObject("hatv").optJSONArray("customers"), "macAddr", macAddr);
    }

    private static Backend.Raw forbidden() {
        return new Backend.Raw(403, "application/json; charset=utf-8",
                "{\"errCde\":\"403\",\"errMsg\":\"invalid CSRF token\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static Backend.Raw json(JSONObject body) {
        return Backend.Raw.text("application/json; charset=utf-8", body.toString());
    }
}

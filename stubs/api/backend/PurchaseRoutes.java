/*
 * Part of the backend stand-in (see Backend): purchases. The operators' purchase checks and the member's
 * UID (applyStatus/check, topApplyStatus/check, videoUID/get) and the operators' own back-ends, which the
 * code names as literal hosts: the Bandott service (qryFridayUnprovisionStatus.html, rtnFuidAndBuid.html,
 * the payment page paymentMonOption.html) and the HaTV portal (csrf/Token, custInfo/QueryCustBuyInfo,
 * custInfo/StartCustService). Operator accounts and customers are in purchase.json; what a call binds
 * is kept in memory.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray owned = member.getJSONArray("packages");
        for (int i = 0; i < owned.length(); i++) {
            JSONObject use = owned.getJSONObject(i);
            JSONObject pack = Data.find(backend.data.array("packages.json"), "packageId", use.getString("packageId"));
            if (pack.getInt("days") > 0 && use.getString("expireDate").compareTo(today) >= 0) return pack.getString("name");
        }
        return null;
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

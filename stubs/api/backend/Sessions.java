/*
 * Part of the backend stand-in (see Backend): access tokens issued by token/get, member tokens
 * ("fetToken") issued by the logins, and the devices each member is signed in on.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class Sessions {
    /** One access token: the device it was issued to and the member signed in there (null: a guest). */
    public static final class Session {
        public final String udid;
        public final String memberId;
        int uses;

        Session(String udid, String memberId) {
            this.udid = udid;
            this.memberId = memberId;
        }
    }

    private final Backend backend;
    private final AtomicInteger serial = new AtomicInteger();
    private final AtomicInteger memberSerial = new AtomicInteger();
    private final Map<String, Session> access = new HashMap<>();
    private final Map<String, String> memberTokens = new HashMap<>();
    private final Map<String, String> tokenDevice = new HashMap<>();
    private final Map<String, Set<String>> devices = new HashMap<>();
    private final Map<String, String[]> heldBack = new HashMap<>();

    Sessions(Backend backend) {
        this.backend = backend;
    }

    /** A new access token for a device, bound to a member or to none. */
    public synchronized String issue(String udid, String memberId) {
        String token = "at-" + serial.incrementAndGet();
        access.put(token, new Session(udid, memberId));
        return token;
    }

    /** A new member token for a member signed in on a device; the device is counted as the member's. */
    public synchronized String signIn(String memberId, String udid) {
        String token = "ft-" + memberId + "-" + memberSerial.incrementAndGet();
        memberTokens.put(token, memberId);
        tokenDevice.put(token, udid);
        devices.computeIfAbsent(memberId, m -> new LinkedHashSet<>()).add(udid);
        return token;
    }

    /** A member token held back by the device limit: unknown (4001) until admit() signs it in. */
    public synchronized String holdBack(String memberId, String udid) {
        String token = "ft-" + memberId + "-" + memberSerial.incrementAndGet();
        heldBack.put(token, new String[] {memberId, udid});
        return token;
    }

    /** Signs in the member tokens held back for a member on a device, once the member has room for it. */
    public synchronized void admit(String memberId, String udid) {
        for (Map.Entry<String, String[]> held : new HashMap<>(heldBack).entrySet()) {
            if (!held.getValue()[0].equals(memberId) || !held.getValue()[1].equals(udid)) continue;
            heldBack.remove(held.getKey());
            memberTokens.put(held.getKey(), memberId);
            tokenDevice.put(held.getKey(), udid);
            devices.computeIfAbsent(memberId, m -> new LinkedHashSet<>()).add(udid);
        }
    }

    /** The member a member token was issued to, or null when it is unknown or signed out. */
    public synchronized String memberOf(String memberToken) {
        return memberToken == null ? null : memberTokens.get(memberToken);
    }

    /** Ends a member's sign-in on a device: its member tokens, its access tokens' member and its place in the device count. */
    public synchronized void signOut(String memberId, String udid) {
        memberTokens.entrySet().removeIf(e -> e.getValue().equals(memberId) && udid.equals(tokenDevice.get(e.getKey())));
        access.replaceAll((token, s) -> memberId.equals(s.memberId) && udid.equals(s.udid) ? new Session(udid, null) : s);
        Set<String> signedIn = devices.get(memberId);
        if (signedIn != null) signedIn.remove(udid);
    }

    /** The devices a member is signed in on, in sign-in order. */
    public synchronized Set<String> devices(String memberId) {
        return new LinkedHashSet<>(devices.getOrDefault(memberId, new LinkedHashSet<>()));
    }

    /**
     * The session of the request's Authorization header ("Bearer <token>"); a 401 refusal when there is
     * none, or when the token has been used for more requests than settings "accessTokenRequests" (0: no limit).
     */
    public synchronized Session session(Backend.Request request) throws Backend.Refusal {
        String header = request.header("Authorization");
        String token = header.startsWith("Bearer ") ? header.substring(7) : header;
        Session session = access.get(token);
        int limit = backend.settings.optInt("accessTokenRequests", 0);
        if (session != null && limit > 0 && ++session.uses > limit) {
            access.remove(token);
            session = null;
        }
        if (session == null) throw new Backend.Refusal(401, "401", "token expired");
        return session;
    }

    /** The member signed in for the request, or null for a guest (a 401 refusal without a valid token). */
    public String member(Backend.Request request) throws Backend.Refusal {
        return session(request).memberId;
    }

    /** Every access token so far stops being valid, as when the server's token store expires. */
    public synchronized void expireAccessTokens() {
        access.clear();
    }
}

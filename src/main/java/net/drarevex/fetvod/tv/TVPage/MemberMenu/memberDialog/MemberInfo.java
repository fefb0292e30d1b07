/*
 * Holds one member's fields from a member/get answer. The constructor reads them, using readFlag
 * to turn isAgree in boolean, number or text form into an int. toJson writes the same keys back,
 * and toString formats the fields for logs.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog;

import lib.json.ApiResponse;

/**
 * The member object of member/get ("member"). memberType 1 general, 2 paid, 3 trial member;
 * isAgree is 1 once the member has agreed to the terms. The no-argument form stands for "no member
 * loaded yet" (account empty, every number 0).
 */
public class MemberInfo {
    public String account = "";//"account"
    public int memberType = 0;//"memberType"
    public int memberLevel = 0;//"memberLevel"
    public int messageCount = 0;//"messageCount"
    public int bonusPoint = 0;//"bonusPoint"
    public int isAgree = 0;//"isAgree"

    public MemberInfo() {
    }

    /**
     * A missing "account" is kept as null, so callers that put it in a text see the gap
     * (AccountActivity then loads member/get itself).
     */
    public MemberInfo(ApiResponse member) {
        this.account = member.optString("account", null);
        // The numeric fields are read with optInt; only isAgree goes through readFlag, since it
        // may arrive as a boolean.
        this.memberType = member.optInt("memberType");
        this.memberLevel = member.optInt("memberLevel");
        this.messageCount = member.optInt("messageCount");
        this.bonusPoint = member.optInt("bonusPoint");
        this.isAgree = readFlag(member, "isAgree");
    }

    /** The server sends flags as true/false or as 1/0; both give 1 or 0 here. */
    private static int readFlag(ApiResponse member, String name) {
        // A missing key gives null and therefore 0.
        Object value = member.has(name) ? member.get(name) : null;
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        // For example, 1 gives 1 and 1.0 gives 1 through intValue; other numbers pass through
        // unchanged, so 2 stays 2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // For example, " true " gives 1 and "1" gives 1, while "false" fails parseInt and
            // gives 0.
            if (text.equalsIgnoreCase("true")) {
                return 1;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The same keys the constructor reads, so new MemberInfo(new ApiResponse(toJson())) is equal. */
    public String toJson() {
        ApiResponse json = new ApiResponse();
        // A null account is left out, so reading the JSON back gives a missing account again.
        if (account != null) {
            json.put("account", account);
        }
        json.put("memberType", memberType);
        json.put("memberLevel", memberLevel);
        json.put("messageCount", messageCount);
        json.put("bonusPoint", bonusPoint);
        json.put("isAgree", isAgree);
        return json.toString();
    }

    @Override
    public String toString() {
        return "account:" + account + " memberType:" + memberType + " memberLevel:" + memberLevel
                + " messageCount:" + messageCount + " bonusPoint:" + bonusPoint + " isAgree:" + isAgree;
    }
}

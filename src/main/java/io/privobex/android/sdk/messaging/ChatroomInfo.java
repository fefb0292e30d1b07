/*
 * Holds a chat's summary, and the constructor cleans the name and folds guests into memberCount.
 */
package io.privobex.android.sdk.messaging;

import java.util.List;

public class ChatroomInfo {
    public ChatMode chatMode;
    public String name;
    public int memberCount;
    public int totalCount;
    public List<MessageAttachment> members;

    public ChatroomInfo(
            ChatMode chatMode, String name, int memberCount, int guestCount,
            int totalCount, List<MessageAttachment> members) {

        this.chatMode = chatMode;
        this.name = stripMarkers(name);
        // For example, 3 members and 2 guests give a memberCount of 5.
        this.memberCount = memberCount + guestCount;
        this.totalCount = totalCount;
        this.members = members;
    }

    static String stripMarkers(String name) {
        // Removes every '#' together with a 'p' directly before it, so "p#room#1" becomes "room1".
        return name.replaceAll("p?#", "");
    }
}

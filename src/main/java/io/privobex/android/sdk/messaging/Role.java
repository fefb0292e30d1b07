/*
 * Seven role constants plus a lenient parser that compares a name against each constant's name and
 * falls back to UNKNOWN.
 */
package io.privobex.android.sdk.messaging;

/**
 * Role of a chatroom user. The constant names are the role strings the server sends and accepts
 * (User.UserBuilder reads them with valueOf, the user list query sends them by name).
 */
public enum Role {
    GLOBAL_MANAGER,
    LOCAL_MANAGER,
    MASTER,
    MODERATOR,
    NORMAL,
    BLOCKED,
    UNKNOWN;

    /**
     * Reads a role written by name, as User writes it to a Parcel. A null or unknown name gives
     * UNKNOWN instead of throwing, unlike valueOf.
     */
    public static Role fromString(String name) {
        if (name != null) {
            for (Role role : values()) {
                // The match is exact and case-sensitive: moderator gives UNKNOWN, not MODERATOR.
                if (role.name().equals(name)) {
                    return role;
                }
            }
        }
        return UNKNOWN;
    }
}

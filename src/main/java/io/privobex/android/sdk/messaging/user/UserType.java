/*
 * Names the three kinds of user list a request can ask for; the constants carry no data.
 */
package io.privobex.android.sdk.messaging.user;

/**
 * Which users a user list request asks for: ONLINE_USER is the cached list of active users,
 * SUPERVISOR the manager roles and BLOCKED the blocked users (see UserCache).
 */
public enum UserType {
    ONLINE_USER,
    SUPERVISOR,
    BLOCKED
}

/*
 * Process-wide identity used when connecting to chat; it starts as guest and any code may reassign
 * it.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import io.privobex.android.sdk.base.identity.Identity;

public class IdentityHolder {
    public static Identity identity = Identity.GUEST;
}

/*
 * Logout call started when the token service returns 3001; on success it reports onTokenError(0)
 * to the TokenTimeoutTask behind its TokenRequest.
 */
package net.drarevex.fetvod.tv.menu;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class DeviceOverCodeRequest extends LogoutApi {
    final TokenRequest owner;

    DeviceOverCodeRequest(final TokenRequest owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess() {
        this.owner.owner.onTokenError(0);
    }
}

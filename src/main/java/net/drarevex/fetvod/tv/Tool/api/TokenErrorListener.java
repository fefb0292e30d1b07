/*
 * Logs a failed token request and nothing more, so neither onTokenReady nor onTokenError of the
 * owning TokenGetApi is called.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import net.drarevex.fetvod.tv.Tool.Logger;

class TokenErrorListener implements Response.ErrorListener {
    final TokenGetApi owner;

    TokenErrorListener(TokenGetApi owner) {
        this.owner=owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug(TokenGetApi.logTag, "Error.Response , HaTVTokenGetAPI:" + volleyError);
    }
}

package net.drarevex.fetvod.tv.Tool.api;

import b.a.b.A;
import b.a.b.v;

import net.drarevex.fetvod.tv.Tool.Logger;

class TokenErrorListener implements v.a_2 {
    final TokenGetApi owner;

    TokenErrorListener(TokenGetApi owner) {
        this.owner=owner;
    }

    @Override
    public void a(A volleyError) {
        // Only logs; the owner's onTokenReady and onTokenError are not called from here.
        Logger.debug(TokenGetApi.logTag, "Error.Response , HaTVTokenGetAPI:" + volleyError);
    }
}

package net.drarevex.fetvod.tv.auth.cdn;

import b.a.b.A;
import b.a.b.v;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Only logs the error. It calls no onFailure variant and posts no retry.
 */
class ErrorHandler implements v.a_2 {
    final AuthCdnApi authApi;

    ErrorHandler(AuthCdnApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public void a(A error) {
        Logger.debug(AuthCdnApi.TAG, "Error.Response , CDN :" + error);
    }
}

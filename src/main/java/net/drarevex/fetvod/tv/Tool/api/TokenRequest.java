package net.drarevex.fetvod.tv.Tool.api;

import b.a.b.v;

import com.android.volley.toolbox.C;

import java.util.HashMap;
import java.util.Map;

/**
 * Overrides only n, so unlike StartCustServiceRequest it adds no token header. Params are sent as
 * given.
 */
class TokenRequest extends C {
    final TokenGetApi owner;
    final HashMap params;

    TokenRequest(TokenGetApi owner, int method, String url, v.b_2<String> listener,
            v.a_2 errorListener, HashMap params) {
        super(method, url,listener,errorListener);
        this.owner=owner;
        this.params=params;
    }

    @Override
    protected Map<String, String> n() throws b.a.b.a_2 {
        return params;
    }
}

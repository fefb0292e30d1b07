/*
 * StringRequest whose getParams returns the map passed in, so Volley form-encodes it as the body
 * of the POST that TokenGetApi sends to the token endpoint.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TokenRequest extends StringRequest {
    final TokenGetApi owner;
    final HashMap params;

    TokenRequest(TokenGetApi owner, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, HashMap params) {
        super(method, url,listener,errorListener);
        this.owner=owner;
        this.params=params;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return params;
    }
}

/*
 * Builds a trailer list request for a content id and type, with offset, length and the isEst flag,
 * and executes it from the constructor. Results reach onResponse and failures reach onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class TrailerListLoader {
    String tag = TrailerListLoader.class.getSimpleName();

    public TrailerListLoader(Context context, int contentId, int contentType, int offset, int length, boolean isEst) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("contentId", String.valueOf(contentId));
        parameters.put("contentType", String.valueOf(contentType));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));
        // String.valueOf turns the flag into "true" or "false".
        parameters.put("isEst", String.valueOf(isEst));
        // A null context stops here with no request, so neither onResponse nor onError is ever
        // called.
        if(context==null){
            return;
        }
        TrailerListRequest request = new TrailerListRequest(this, context, TrailerListLoader.class, "trailer/list", parameters);
        request.execute ();
    }

    protected abstract void onResponse(ApiResponse response);
    protected void onError(String statusMessage) {}
}

/*
 * Handles Volley error responses for a RecommendGetApi request. A 401 starts an AuthRetryHandler,
 * which queues the owner's request again once a token arrives. Other errors become owner.onError
 * calls, with 500 and the system failure text when there is no network response or the handling
 * itself throws.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.net.HttpURLConnection;

import com.android.volley.VolleyError;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.LoggingErrorListener;

class RecommendAuthHandler extends LoggingErrorListener {
    final RecommendGetApi owner;
    final Context context;

    RecommendAuthHandler(RecommendGetApi ownerHandler, Class clazz, Context mTmpContext) {
        super(clazz);
        owner = ownerHandler;
        this.context = mTmpContext;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // A null error is only logged, and the owner gets no callback at all.
            if (error == null) {
                Logger.error(RecommendGetApi.TAG, "API ERROR(AUTH): errorCode is null");
                return;
            }
            if (error.networkResponse == null) {
                Logger.error(RecommendGetApi.TAG, "API ERROR(AUTH): networkResponse is null,error = " + error.toString());
                owner.onError(HttpURLConnection.HTTP_INTERNAL_ERROR, context.getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
                return;
            }

            //if auth fails, fetch a new token; the request is queued again once it arrives
            if (error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Logger.error(RecommendGetApi.TAG, "recommend/get" + "==API_AUTH_FAIL ====");
                // No onError is sent for a 401; the owner hears back only through the retried
                // request.
                new AuthRetryHandler(this, context);
            } else {
                // The HTTP status is used both as path and, as text, as the message; for example a
                // 404 gives onError(404, "404", -1).
                owner.onError(error.networkResponse.statusCode, String.valueOf(error.networkResponse.statusCode), -1);
            }
        } catch (Exception e) {
            Logger.error(RecommendGetApi.TAG, "" + CommonUtils.formatStackTrace(e));
            owner.onError(HttpURLConnection.HTTP_INTERNAL_ERROR, context.getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
        }
    }
}

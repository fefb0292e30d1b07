/*
 * Turns transport errors of the search-tag request into calls on its SearchTagApi owner. A null
 * error is only logged. A missing network response is reported as 500 with the system-failure
 * text. A 401 starts a TokenRefreshCallback, which re-registers the owner's request once a token
 * arrives. Any other status is reported with that status as both code and message text. Every
 * onError call here passes -1 as status.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.LoggingErrorListener;

class SearchTagErrorListener extends LoggingErrorListener {
    final SearchTagApi owner;
    final Context appContext;

    SearchTagErrorListener(SearchTagApi owner, Class classType, Context appContext) {
        super(classType);
        this.owner = owner;
        this.appContext = appContext;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            // A null error ends here without any owner callback.
            if (error == null) {
                Logger.error(SearchTagApi.TAG, "API ERROR(AUTH): errorCode is null");
            } else if (error.networkResponse == null) {
                Logger.error(SearchTagApi.TAG, "API ERROR(AUTH): networkResponse is null,error = " + error.toString());
                owner.onError(500, appContext.getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
            } else if (error.networkResponse.statusCode == 401) {
                Logger.error(SearchTagApi.TAG, "searchTag/list/v2.0==API_AUTH_FAIL ====");
                new TokenRefreshCallback(this, appContext);
            } else {
                owner.onError(error.networkResponse.statusCode, String.valueOf(error.networkResponse.statusCode), -1);
            }
        } catch (Exception e) {
            Logger.error(SearchTagApi.TAG, "" + CommonUtils.formatStackTrace(e));
            // If handling throws, the owner still gets the same 500 report as a missing network
            // response.
            owner.onError(500, appContext.getString(R.string.API_SYSTEM_FAIL_TEXT), -1);
        }
    }
}

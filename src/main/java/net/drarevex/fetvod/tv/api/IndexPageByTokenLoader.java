/*
 * Requests the index page for the stored platform when constructed. onResponse receives a success.
 * onComplete, a no-op by default, is called only after a failure, not after a success.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class IndexPageByTokenLoader {
    public IndexPageByTokenLoader(Context context) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("platform", String.valueOf(UserPrefs.getPlatform(context)));
        IndexPageByTokenRequest request = new IndexPageByTokenRequest(this, context, IndexPageByTokenLoader.class, "indexPageByToken/get", parameters);
        request.execute ();
    }
    protected abstract void onResponse(ApiResponse response);
    public void onComplete () {};
}

/*
 * Asks indexPage/get for the page of the stored platform on construction. Subclasses handle the
 * response in onResponse and may override onComplete, which runs only when the request fails.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class IndexPageLoader {
    public IndexPageLoader(Context context) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("platform", String.valueOf(UserPrefs.getPlatform(context)));
        IndexPageRequest request = new IndexPageRequest(this, context, IndexPageLoader.class, "indexPage/get", parameters);
        request.execute ();
    }
    protected abstract void onResponse(ApiResponse response);
    public void onComplete () {};
}

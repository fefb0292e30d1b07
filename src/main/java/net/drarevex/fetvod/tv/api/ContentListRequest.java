/*
 * Collects menu, content type, sort order and paging values as strings for the content/list path.
 * It passes them, with this request as owner, to an ActionCallbackRequest. Subclasses must
 * implement onSuccess, while onComplete is an empty hook they may override.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ContentListRequest
{

    public ContentListRequest(Context context, int menuId, int contentType, String sort, int offset, int length)
    {

        HashMap<String, String> parameters = new HashMap<String, String>();

        parameters.put("menuId", String.valueOf(menuId));
        parameters.put("contentType", String.valueOf(contentType));
        // String.valueOf turns a null sort into the text null.
        parameters.put("sort", String.valueOf(sort));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));

        new ActionCallbackRequest(this, context, ContentListRequest.class,
                "content/list", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    public void onComplete()
    {
    }

}

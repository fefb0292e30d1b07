/*
 * Builds the query for the content/search path and hands it to a ContentSearchCallback with this
 * request as owner. A non-empty keyword replaces the area, category and year filters. Paging,
 * content type and the stored rating lock level are sent in every case. Subclasses receive results
 * through onSuccess and onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import net.drarevex.fetvod.tv.util.UserPrefs;
import lib.json.ApiResponse;

public abstract class ContentSearchRequest
{

    public ContentSearchRequest(Context context, String keyword, int areaId, int categoryId, int yearId, int contentType, int offset, int length)
    {

        HashMap<String, String> parameters = new HashMap<String, String>();

        // Example: an empty keyword with areaId 3, categoryId 0 and yearId 5 gives areaId=3 and
        // yearId=5 and no categoryId, because only ids above zero are added.
        if(!TextUtils.isEmpty(keyword))
        {
            parameters.put("keyword", keyword);
        }
        else
        {
            if(areaId > 0)
            {
                parameters.put("areaId", String.valueOf(areaId));
            }

            if(categoryId > 0)
            {
                parameters.put("categoryId", String.valueOf(categoryId));
            }

            if(yearId > 0)
            {
                parameters.put("yearId", String.valueOf(yearId));
            }
        }

        parameters.put("contentType", String.valueOf(contentType));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        new ContentSearchCallback(this, context, ContentSearchRequest.class, "content/search", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    public abstract void onError(int errorCode, String responseCode, int status);

}

/*
 * Builds the query for the content/search/v2.0 path and hands it to a ContentSearchV2Callback with
 * this request as owner. A non-empty keyword replaces the area, category and year filters. The
 * categoryType, contentType, paging values and stored rating lock level are included in every
 * case.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import net.drarevex.fetvod.tv.util.UserPrefs;
import lib.json.ApiResponse;

public abstract class ContentSearchV2Request
{

    public ContentSearchV2Request(Context context, String keyword, int areaId, int categoryId, int yearId, int contentType, int offset, int length, int categoryType)
    {

        HashMap<String, String> parameters = new HashMap<String, String>();

        // When the keyword is null or empty, each filter id is added only if it is above zero, so
        // 0 or a negative id leaves that filter out.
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

        parameters.put("categoryType", String.valueOf(categoryType));
        parameters.put("contentType", String.valueOf(contentType));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));
        parameters.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));

        new ContentSearchV2Callback(this, context, ContentSearchV2Request.class, "content/search/v2.0", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    public abstract void onError(int errorCode, String responseCode, int status);

}

/*
 * Builds the sort order and paging values for the ppv/list path and hands them to a
 * PpvListCallback. The callback calls onComplete on failure, and subclasses override it to react.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class PpvListRequest
{

    public PpvListRequest(Context context, int offset, int length, String sort)
    {

        HashMap<String, String> parameters = new HashMap<String, String>();

        parameters.put("sort", String.valueOf(sort));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("length", String.valueOf(length));

        new PpvListCallback(this, context, PpvListRequest.class, "ppv/list", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    public void onComplete()
    {
    }

}

/*
 * Hands the new/list path to a NewListCallback with null in place of a parameter map; subclasses
 * implement onSuccess.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

public abstract class NewListRequest {
    public NewListRequest(Context context){

        new NewListCallback(this, context, NewListRequest.class, "new/list", null).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);
}

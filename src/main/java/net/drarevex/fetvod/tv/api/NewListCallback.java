/*
 * Passes the new/list response to the owning NewListRequest's onSuccess. Failures are not
 * overridden, so they stay with the AuthApi handling and the owner is not told.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class NewListCallback extends AuthApi {

    final NewListRequest owner;

    NewListCallback(NewListRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters){
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }
}

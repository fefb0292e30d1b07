/*
 * Adapts AuthApi to BookingProgramListApi: it keeps the owning request object and hands each
 * successful response to the owner's onSuccess, while failures are left to AuthApi's own onFailure
 * because it is not overridden here.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class BookingProgramListCallback extends AuthApi {

    final BookingProgramListApi owner;

    BookingProgramListCallback(BookingProgramListApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }
}

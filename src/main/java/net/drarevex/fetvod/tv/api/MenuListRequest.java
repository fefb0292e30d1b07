/*
 * Ties a menu list call to its MenuListApi owner and passes the response straight to onSuccess. A
 * failure runs the base handling and then calls the owner's argument-free onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class MenuListRequest extends AuthApi {
    final MenuListApi owner;

    MenuListRequest(MenuListApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
        super(context, caller, url, headers);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
        super.onFailure(httpStatus, errorMessage, errorCode, response);
        // Status, message and code stop here, so the owner can only react to the fact of failure.
        owner.onError();
    }
}

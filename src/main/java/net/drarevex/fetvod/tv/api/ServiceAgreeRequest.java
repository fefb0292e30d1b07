/*
 * Forwards a successful "service/agree" response to its ServiceAgreeApi. onFailure is not
 * overridden, so failures get only the inherited AuthApi handling and never reach the owner.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class ServiceAgreeRequest extends AuthApi {
	final ServiceAgreeApi owner;

    ServiceAgreeRequest(ServiceAgreeApi owner, Context context, Class<?> caller, String url, HashMap<String, String> headers) {
        super(context, caller, url, headers);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

}

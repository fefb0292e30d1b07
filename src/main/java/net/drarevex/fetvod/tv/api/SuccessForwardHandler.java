package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

/**
 * Relays success only; failures stop at the base AuthApi handling and never reach the
 * RecommendListAllApi listener.
 */
class SuccessForwardHandler extends AuthApi {

    final RecommendListAllApi listener;

    SuccessForwardHandler(RecommendListAllApi listener, Context context, Class cls, String endPoint, HashMap parameters) {
        super(context, cls, endPoint, parameters);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

}

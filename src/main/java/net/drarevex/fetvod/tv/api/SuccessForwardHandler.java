package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

/**
 * Relays success only; failures stop at the base AuthApi handling and never reach the
 * RecommendListApi2 listener.
 */
class SuccessForwardHandler extends AuthApi {

    final RecommendListApi2 listener;

    SuccessForwardHandler(RecommendListApi2 listener, Context context, Class cls, String endPoint, HashMap parameters) {
        super(context, cls, endPoint, parameters);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        listener.onSuccess(response);
    }

}

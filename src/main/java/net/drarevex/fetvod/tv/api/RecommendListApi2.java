package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

public abstract class RecommendListApi2 {

    public RecommendListApi2(Context context) {
        // Sends no parameters, and fires as soon as the object is built.
        new SuccessForwardHandler(this, context, RecommendListApi2.class, "recommend/list", null).execute();
    }

    protected abstract void onSuccess(ApiResponse apiResponse);
}

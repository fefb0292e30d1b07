/*
 * Constructing a subclass sends recommend/list through a SuccessForwardHandler with no parameters,
 * and the subclass receives the answer in onSuccess.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

public abstract class RecommendListAllApi {

    public RecommendListAllApi(Context context) {
        // Sends no parameters, and fires as soon as the object is built.
        new SuccessForwardHandler(this, context, RecommendListAllApi.class, "recommend/list", null).execute();
    }

    protected abstract void onSuccess(ApiResponse apiResponse);
}

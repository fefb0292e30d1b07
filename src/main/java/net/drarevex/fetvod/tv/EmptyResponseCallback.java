/*
 * VideoUidGetApi subclass whose onSuccess ignores the response; onError is not overridden, so
 * failures keep the base class handling.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.api.VideoUidGetApi;

class EmptyResponseCallback extends VideoUidGetApi {
    final AppController appController;

    EmptyResponseCallback(AppController appController, Context context)
    {
        super(context);
        this.appController=appController;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse apiResponse) {}
}

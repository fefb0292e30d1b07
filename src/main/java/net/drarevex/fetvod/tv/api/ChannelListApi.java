/*
 * Building a subclass sends a channel/list request right away, for menu 3 with tmp=1.
 * ChannelListRequest caches and filters the reply, then calls onSuccess, or calls onError on
 * failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ChannelListApi {
    String tag = ChannelListApi.class.getName();
    /**
     * Field initializers run before the constructor body, so menuId is already 3 when it is put
     * into params.
     */
    int menuId = 3;

    public ChannelListApi(Context context){
        HashMap params = new HashMap();
        params.put("menuId", String.valueOf(menuId));
        params.put("tmp", String.valueOf(1));
        ChannelListRequest preRecommendRequest = new ChannelListRequest(this, context, ChannelListApi.class, "channel/list", params, context);
        preRecommendRequest.execute();
    }

    protected abstract void onSuccess(ApiResponse rawResponse);

    protected void onError() {
    }
}

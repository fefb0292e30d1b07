/*
 * Base for code that wants channel posters: each load call starts a ChannelListRequest that fills
 * the given adapter, then reports back through the abstract callbacks, on success first with the
 * raw response and then with the filled adapter.
 */
package net.drarevex.fetvod.tv.channel;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;

public abstract class ChannelListLoader {
    public final String className = ChannelListLoader.class.getName();
    int retryLimit = 3;

    public abstract void onChannelsLoaded(ArrayObjectAdapter rowList);

    public void loadChannels(Context context, ArrayObjectAdapter rowList) {
        new ChannelListRequest(this, context, rowList);
    }

    public void loadChannelsByKey(Context context, ArrayObjectAdapter rowList, String menuKeyword) {
        new ChannelListRequest(this, context, rowList);
    }

    public abstract void onChannelListResponse(final ApiResponse response);
}

/*
 * Runs one channel-list call for a ChannelListLoader and turns the reply into Poster rows appended
 * to the loader's adapter. On success the loader first sees the raw response, then each element of
 * "channelList" becomes a Poster, and onChannelsLoaded fires only after all of them are added; on
 * error the adapter is handed back unchanged.
 */
package net.drarevex.fetvod.tv.channel;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ChannelListApi;

class ChannelListRequest extends ChannelListApi {
    final ChannelListLoader owner;
    final ArrayObjectAdapter rowList;

    ChannelListRequest(final ChannelListLoader owner, final Context context, final ArrayObjectAdapter rowList) {
        super(context);
        this.owner = owner;
        this.rowList = rowList;
    }

    @Override
    protected void onSuccess(final ApiResponse response) {
        Logger.debug(this.owner.className, "ChannelListAPI :" + response);

        try {
            this.owner.onChannelListResponse(response);

            JsonArray channels = response.o("channelList");

            // A missing array is thrown and caught below, so onChannelsLoaded is not called and
            // the problem is only logged.
            if (channels == null) throw new JsonException("Json Object is null.");

            int size = channels.a();

            for (int i = 0; i < size; ++i) {
                Poster poster1 = new Poster(channels.o(i), true);
                poster1.version = 2;
                Logger.debug(this.owner.className, "ChannelListAPI poster:" + poster1.toString());
                // Rows are appended, not replaced, so an adapter reused across calls keeps its
                // earlier rows.
                this.rowList.add(poster1);
            }

            this.owner.onChannelsLoaded(this.rowList);
        } catch (Exception exception) {
            Logger.error(this.owner.className, "" + CommonUtils.formatStackTrace(exception));
        }
    }

    @Override
    protected void onError() {
        super.onError();
        this.owner.onChannelsLoaded(this.rowList);
    }
}

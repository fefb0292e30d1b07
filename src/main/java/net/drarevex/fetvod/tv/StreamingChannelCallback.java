/*
 * Matches the main activity's pending poster against the channel list, then plays it on the live
 * page. The matching channel's copy replaces activity.poster, so the stream URL comes from the
 * list. If the resulting poster has no stream URL, nothing is shown. A missing channelList or a
 * null poster is logged and ignored through the caught exceptions.
 */
package net.drarevex.fetvod.tv;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.channel.ChannelFragment;
import net.drarevex.fetvod.tv.channel.ChannelListLoader;

class StreamingChannelCallback extends ChannelListLoader {
    final MainActivity activity;
    StreamingChannelCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelListResponse(ApiResponse response) {
        try {
            Logger.debug(className, "20191220 getPostData() checkSpecialEvent streamingId:" + activity.poster.toJson());
            JsonArray jArrayList = response.optJsonArray("channelList");
            // Throwing here sends a missing list to the JsonException handler, so it is logged
            // like other failures.
            if (jArrayList == null)
                throw new JsonException("Json Object is null.");
            int size = jArrayList.length();
            for (int i = 0; i < size; i++) {
                Poster p = new Poster(jArrayList.optJsonObject(i), true);
                Logger.debug(className, "20191220 ChannelListAPI poster:" + activity.poster.toString());
                // Channels are matched by channelId, which live posters keep in contentId. Without a match, activity.poster stays as it
                // was.
                if (p.contentId == activity.poster.contentId) {
                    activity.poster = p.copy();
                    break;
                }
            }
            // If no channel matched and the original poster had no stream URL, the method returns
            // with the page unchanged.
            if (activity.poster.streamingUrl.isEmpty() || activity.poster.streamingUrl.equals("")) {
                return;
            }

            activity.requestPageUpdate("live");
            activity.rowsFragment = new ChannelFragment();
            ((ChannelFragment) activity.rowsFragment).fetchChannelStream(activity, activity.poster, response);
            activity.getIntent().getExtras().clear();
            activity.getIntent().removeExtra(DetialActivity.posterExtraKey);
        } catch (NullPointerException e) {
            Logger.error(className, "" + CommonUtils.formatStackTrace(e));
        } catch (JsonException e) {
            Logger.error(className, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onChannelsLoaded(androidx.leanback.widget.ArrayObjectAdapter adapter) {
    }
}

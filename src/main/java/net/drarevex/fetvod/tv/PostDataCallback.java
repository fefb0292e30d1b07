/*
 * Plays the poster passed to the main activity on the live page. An existing ChannelFragment is
 * reused; otherwise the page is switched to live and a fresh fragment is created. Afterwards the
 * activity's poster and the poster-related intent extras are cleared, so later handling does not
 * act on the same post data again.
 */
package net.drarevex.fetvod.tv;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.channel.ChannelFragment;
import net.drarevex.fetvod.tv.channel.ChannelListLoader;

class PostDataCallback extends ChannelListLoader {
    final MainActivity activity;
    final Poster poster;

    PostDataCallback(MainActivity activity, Poster poster) {
        this.activity = activity;
        this.poster = poster;
    }

    @Override
    public void onChannelListResponse(ApiResponse response) {
        // Reusing the fragment skips the page switch when the live page is already showing.
        if (activity.rowsFragment instanceof ChannelFragment) {
            Logger.debug(className, "getPostData() checkSpecialEvent instanceof LiveFragment");
            ((ChannelFragment) activity.rowsFragment).fetchChannelStream(activity, poster, response);
        } else {
            Logger.debug(className, "getPostData() checkSpecialEvent no instanceof LiveFragment");

            activity.requestPageUpdate("live");
            activity.rowsFragment = new ChannelFragment();
            ((ChannelFragment) activity.rowsFragment).fetchChannelStream(activity, poster, response);
        }
        activity.poster = null;
        activity.getIntent().getExtras().clear();
        activity.getIntent().removeExtra(DetialActivity.posterExtraKey);
        activity.getIntent().removeExtra("intent_extra_data_key");
    }

    @Override
    public void onChannelsLoaded(androidx.leanback.widget.ArrayObjectAdapter adapter) {
    }
}

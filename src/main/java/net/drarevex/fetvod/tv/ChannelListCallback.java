/*
 * Handles a channel-list response by switching the main activity to the live page and selecting
 * the live header in the Leanback menu. When a channel in the list matches the given poster's
 * contentId, it fetches that channel's stream with the list response.
 */
package net.drarevex.fetvod.tv;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.channel.ChannelFragment;
import net.drarevex.fetvod.tv.channel.ChannelListLoader;
import net.drarevex.fetvod.tv.menu.MenuListManager;

class ChannelListCallback extends ChannelListLoader {
    final MainActivity activity;
    final Poster poster;
    ChannelListCallback(MainActivity activity, Poster poster){
        this.activity = activity;
        this.poster = poster;
    }

    @Override
    public void onChannelListResponse(ApiResponse response) {
        Logger.debug(className, "getSpeechRecognition() checkSpecialEvent no instanceof LiveFragment");
        ChannelFragment container;
        // The page switch and new fragment happen before the list is checked. A response without
        // channelList therefore still leaves the live page showing, with exitLocked unchanged and
        // no stream fetched.
        activity.requestPageUpdate("live");
        activity.rowsFragment = new ChannelFragment();
        container = ((ChannelFragment)activity.rowsFragment);

        JsonArray jArrayList = response.optJsonArray("channelList");
        if (jArrayList == null) {
            return;
        }
        AppController.getInstance().exitLocked = false;

        // Falls back to header row 4 when "live" is not among the menu aliases or the alias lookup
        // throws IndexOutOfBoundsException.
        int cuDirectionNum = 4;
        try {
            ArrayList<String> aliasList = MenuListManager.getAliasList();
            for (int i = 0; i < aliasList.size(); i++) {
                if ("live".equals(aliasList.get(i))) {
                    cuDirectionNum = i;
                    break;
                }
            }
        } catch (java.lang.IndexOutOfBoundsException e) {
        }
        LeanbackMainActivity.direction = "live";
        LeanbackMainActivity.headersFragment.getGridView().setSelectedPosition(cuDirectionNum);

        int size = jArrayList.length();
        for (int i = 0; i < size; i++) {
            Poster p = new VideoPoster(jArrayList.optJsonObject(i), true);
            // Only the first match is played; with no match the page is shown without a stream.
            // The 500 ms sleep blocks the calling thread before the fetch.
            if(p.contentId == poster.contentId) {
                try {
                    new Thread();
                    Thread.sleep(500L);
                }
                catch (InterruptedException e) {
                    Logger.debug(className, CommonUtils.formatStackTrace(e) );
                }
                container.fetchChannelStream(activity, p, response);
                break;
            }
        }
    }

    @Override
    public void onChannelsLoaded(androidx.leanback.widget.ArrayObjectAdapter adapter) {
    }
}

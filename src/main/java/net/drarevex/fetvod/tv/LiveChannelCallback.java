/*
 * Switches the main activity to the live page and streams the poster found by a search, taking the
 * activity from the parent SearchResultCallback. It does not look the poster up in the channel
 * list; the poster goes to the fragment as given, together with the whole response.
 */
package net.drarevex.fetvod.tv;

import java.util.ArrayList;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.channel.ChannelFragment;
import net.drarevex.fetvod.tv.channel.ChannelListLoader;
import net.drarevex.fetvod.tv.menu.MenuListManager;

/**
 * Opens the live page and plays the channel found by the search.
 */
class LiveChannelCallback extends ChannelListLoader {

    final SearchResultCallback parent;
    final Poster poster;

    LiveChannelCallback(SearchResultCallback parent, Poster poster) {
        this.parent = parent;
        this.poster = poster;
    }

    @Override
    public void onChannelListResponse(ApiResponse response) {
        Logger.debug(className, "getSpeechRecognition() checkSpecialEvent no instanceof LiveFragment");

        MainActivity activity = parent.activity;
        activity.requestPageUpdate("live");
        activity.rowsFragment = new ChannelFragment();
        ((ChannelFragment) activity.rowsFragment).fetchChannelStream(parent.activity, poster, response);
        AppController.getInstance().exitLocked = false;

        // Row 4 is used when the alias list has no "live" entry or the lookup throws
        // IndexOutOfBoundsException.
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
    }

    @Override
    public void onChannelsLoaded(androidx.leanback.widget.ArrayObjectAdapter adapter) {

    }
}

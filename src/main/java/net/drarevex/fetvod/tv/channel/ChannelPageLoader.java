/*
 * Routes the two results of a channel-list load into ChannelFragment: the raw answer is stored on
 * the fragment, and the built rows are passed on for display.
 */
package net.drarevex.fetvod.tv.channel;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;

/**
 * channel/list for the live page: keeps the raw answer for the player's channel list, then hands
 * the filled channel row to the page.
 */
class ChannelPageLoader extends ChannelListLoader {
    final ChannelFragment fragment;

    ChannelPageLoader(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelListResponse(ApiResponse response) {
        // Stored only, not shown; each new answer replaces the last, and display waits for
        // onChannelsLoaded.
        fragment.channelResponse = response;
    }

    @Override
    public void onChannelsLoaded(ArrayObjectAdapter rowList) {
        fragment.showChannels(rowList);
    }
}

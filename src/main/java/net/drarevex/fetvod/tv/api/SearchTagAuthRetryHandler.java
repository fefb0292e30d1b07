/*
 * Token fetcher tied to one SearchTagRequest: when a token arrives it logs and calls register on
 * that request's owner, so the search is queued again.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * When onTokenReceived is called, the SearchTagRequest owner's own owner queues its request again.
 */
class SearchTagAuthRetryHandler extends TokenFetcher {
    final SearchTagRequest owner;

    SearchTagAuthRetryHandler(SearchTagRequest ownerHandler, Context context) {
        super(context);
        owner = ownerHandler;
    }

    @Override
    protected void onTokenReceived(String Message) {
        Logger.debug(tag, "get token success");
        // The re-registration goes through owner.owner, two levels up.
        owner.owner.register();
    }
}

/*
 * Token fetch started when the search-tag error listener sees a 401; onTokenReceived logs and then
 * re-registers the owner's original request through parent.owner.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class TokenRefreshCallback extends TokenFetcher {
    final SearchTagErrorListener parent;

    TokenRefreshCallback(SearchTagErrorListener parent, Context appContext) {
        super(appContext);
        this.parent = parent;
    }

    @Override
    protected void onTokenReceived(String message) {
        Logger.debug(tag, "get token success");

        parent.owner.register();
    }
}

package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * When onTokenReceived is called, the RecommendGetApi behind the owner queues its request again.
 */
class TokenRefreshHandler extends TokenFetcher {
    final RecommendGetHandler owner;

    TokenRefreshHandler(RecommendGetHandler ownerHandler, Context context) {
        super(context);
        owner = ownerHandler;
    }

    @Override
    protected void onTokenReceived(String Message) {
        Logger.debug(tag, "get token success");
        // Queues the owner's RecommendGetApi request again.
        owner.owner.register();
    }
}

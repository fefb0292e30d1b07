/*
 * Holds a context, two handlers and a token-clearing task that share this router. ClearTokenTask
 * and TokenMessageHandler are built during field initialization, which runs before the constructor
 * body stores the context.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.os.Handler;

import net.drarevex.fetvod.tv.api.TokenFetcher;

public class MessageRouter {

    String tag = MessageRouter.class.getName();
    public Handler mainHandler = new Handler();
    TokenFetcher helper = null;

    public MessageRouter(Context base) {
        context = base;
    }

    public Runnable dismissTask = new ClearTokenTask(this);
    public Handler timeoutHandler = new TokenMessageHandler(this);

    Context context;

}

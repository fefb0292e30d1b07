/*
 * Handler that starts at most one TokenApi request at a time for a MessageRouter.
 */
package net.drarevex.fetvod.tv.Tool;

import android.os.Handler;
import android.os.Message;

/**
 * The router's token handler. Message 1 ("getToken", sent by the auth listeners on a 401) starts a
 * token request unless one started from this router is still running; the router's helper holds
 * that request until ClearTokenTask clears it, 6000 ms after the token arrives, or an error does.
 */
class TokenMessageHandler extends Handler {
    final MessageRouter tokenHolder;

    TokenMessageHandler(MessageRouter tokenHolder) {
        this.tokenHolder = tokenHolder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 1 does anything; any other message stops after the base call.
        if (msg.what != 1) {
            return;
        }
        Logger.error(tokenHolder.tag, "=====" + msg.obj + "===== helper:" + tokenHolder.helper);
        // A non-null helper means a request is still held, so more 401s in the meantime start no
        // second request.
        if (tokenHolder.helper == null) {
            tokenHolder.helper = new TokenApi(this, tokenHolder.context);
        }
    }
}

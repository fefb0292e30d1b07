package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;

import b.a.b.g_2;
import b.a.b.s;
import b.a.b.u;

import com.android.volley.toolbox.D;

import net.drarevex.fetvod.tv.Tool.Logger;

public class RequestQueueHelper {
    Context context;
    String tag = RequestQueueHelper.class.getName();
    private u queue;

    public RequestQueueHelper(Context context) {
        this.context = context;
    }

    /**
     * Each request is tagged with this class's name before it is added.
     */
    public <T> void addRequest(s<T> request) {
        request.b(this.tag);
        Logger.error(this.tag, "=======addToRequestQueue============");
        request.a(new g_2(30000, 0, 1.0f));
        getRequestQueue().a(request);
    }

    /**
     * The queue is built from the stored context on first use and reused afterwards.
     */
    public u getRequestQueue() {
        if (this.queue == null) {
            this.queue = D.a(this.context);
        }
        return this.queue;
    }
}

/*
 * Owns a lazily created Volley queue for one Context and adds requests to it, each tagged with
 * this class's name so the queue's cancelAll(tag) can target them.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import net.drarevex.fetvod.tv.Tool.Logger;

public class RequestQueueHelper {
    Context context;
    String tag = RequestQueueHelper.class.getName();
    private RequestQueue queue;

    public RequestQueueHelper(Context context) {
        this.context = context;
    }

    public <T> void addRequest(Request<T> request) {
        request.setTag(this.tag);
        Logger.error(this.tag, "=======addToRequestQueue============");
        // Replaces any policy set earlier: 30 s timeout and zero retries.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on the first add or get and reused after that.
        if (this.queue == null) {
            this.queue = Volley.newRequestQueue(this.context);
        }
        return this.queue;
    }
}

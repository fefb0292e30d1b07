/*
 * Keeps a list of in-flight Retrofit calls so they can be cancelled together. TrackingCallback
 * registers its call with the tracker and notifies the listener when it is constructed. On
 * response or failure it removes the call and notifies the listener again, so each onStart is
 * paired with one onFinish. Failures are also logged: TLS and security errors always, other errors
 * only when logging is enabled.
 */
package app.http.client;

import android.util.Log;

import androidx.annotation.Nullable;

import app.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

public class CallTracker {

    private final static String LOG_TAG = LogUtils.makeLogTag(CallTracker.class.getSimpleName());
    private final static boolean debug = LogConfig.enabled;

    /**
     * This is a list, not a set: a call added twice stays until it is removed twice, because
     * remove drops one occurrence.
     */
    private final ArrayList<Call> calls = new ArrayList<>();

    static boolean isDebug() {
        return debug;
    }

    boolean track(Call call) {

        synchronized (calls) {
            return calls.add(call);
        }
    }

    public boolean contains(Call call) {
        return calls.contains(call);
    }

    /**
     * Cancelling runs under the same lock as track and untrack, and the list is emptied
     * afterwards, so later callbacks find nothing to remove.
     */
    public void cancelAll() {
        synchronized (calls) {
            for (final Call c : calls) {
                c.cancel();
            }
            calls.clear();
        }
    }

    public boolean untrack(Call call) {
        synchronized (calls) {
            return calls.remove(call);
        }
    }

    public static class TrackingCallback<T> implements Callback<T> {

        private final CallTracker tracker;
        protected final Call call;
        private final CallListener listener;

        public TrackingCallback(@Nullable CallTracker tracker, @Nullable Call call, @Nullable CallListener listener) {
            this.tracker = tracker;
            this.call = call;
            this.listener = listener;

            // Tracking needs both a tracker and a call; onStart still fires with a null call when
            // only the listener is given.
            if (this.tracker != null && this.call != null) {
                tracker.track(call);
            }

            if (this.listener != null) {
                this.listener.onStart(this.call);
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (tracker != null) {
                tracker.untrack(call);
            }
            if (listener != null) {
                listener.onFinish(call);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (tracker != null) {
                if (call != null) {
                    tracker.untrack(call);
                }
            }
            if (listener != null) {
                listener.onFinish(call);
            }

            // report
            if (t instanceof GeneralSecurityException || t instanceof SSLException) {
                // Security and TLS failures are always logged, with their stack trace.
                Log.e(LOG_TAG, "Security failure", t);
            }
            if (isDebug())
                Log.e(LOG_TAG, call.request().toString() + " " + t.getMessage());
        }
    }

    public interface CallListener {

        void onStart(Call call);
        void onFinish(Call call);
    }
}

package app.http.client;

import android.util.Log;

import androidx.annotation.I;

import app.util.LogUtils;

import j.b_2;
import j.d_2;
import j.v;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

/**
 * Keeps in-flight calls so they can all be cancelled together; the list is guarded by its own
 * monitor.
 */
public class CallTracker {

    private final static String LOG_TAG = LogUtils.makeLogTag(CallTracker.class.getSimpleName());
    /**
     * Read once when this class loads, so later LogConfig changes do not affect it.
     */
    private final static boolean debug = LogConfig.enabled;

    private final ArrayList<b_2> calls = new ArrayList<>();

    static boolean isDebug() {
        return debug;
    }

    boolean track(b_2 call) {

        synchronized (calls) {
            return calls.add(call);
        }
    }

    public boolean contains(b_2 call) {
        return calls.contains(call);
    }

    /**
     * Cancels and clears under one lock, so no call is added partway through.
     */
    public void cancelAll() {
        synchronized (calls) {
            for (final b_2 c : calls) {
                c.cancel();
            }
            calls.clear();
        }
    }

    public boolean untrack(b_2 call) {
        synchronized (calls) {
            return calls.remove(call);
        }
    }

    /**
     * Tracks the call when constructed and untracks it when either callback fires, so finished
     * calls drop out of cancelAll.
     */
    public static class TrackingCallback<T> implements d_2<T> {

        private final CallTracker tracker;
        protected final b_2 call;
        private final CallListener listener;

        public TrackingCallback(@I CallTracker tracker, @I b_2 call, @I CallListener listener) {
            this.tracker = tracker;
            this.call = call;
            this.listener = listener;

            // A null tracker or call skips tracking, but onStart still runs.
            if (this.tracker != null && this.call != null) {
                tracker.track(call);
            }

            if (this.listener != null) {
                this.listener.onStart(this.call);
            }
        }

        @Override
        public void a(b_2<T> call, v<T> response) {
            if (tracker != null) {
                tracker.untrack(call);
            }
            if (listener != null) {
                listener.onFinish(call);
            }
        }

        @Override
        public void a(b_2<T> call, Throwable t) {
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
                // Security and TLS failures go to the default uncaught handler as well as the log.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
            }
            if (isDebug())
                Log.e(LOG_TAG, call.s().toString() + " " + t.getMessage());
        }
    }

    public interface CallListener {

        void onStart(b_2 call);
        void onFinish(b_2 call);
    }
}

// Stand-in for the Nielsen App SDK's com.nielsen.app.sdk.AppSdk (the Nielsen SDK is served by no
// registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPNielsenTrackingAdaptor). A measurement
// session that keeps what it is told (metadata, play state, playhead, ID3 tags, foreground state)
// and reports its start-up (event 2001) on the main thread. It reaches no measurement service and
// serves no opt-out page: userOptOutURLString() is null and an opt-out result cannot be applied.
package com.nielsen.app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class AppSdk {
    /** IAppNotifier code: the SDK has started up. */
    private static final int EVENT_STARTUP = 2001;

    private final boolean valid;
    private final JSONObject config;
    private final IAppNotifier notifier;

    private JSONObject playConfig;
    private JSONObject metadata;
    private boolean playing;
    private long playhead = -1;
    private String lastId3;
    private boolean inForeground = true;
    private boolean optedOut;
    private String optOutResult;

    /** config: the app's SDK settings (e.g. its app id). Valid with a context and a config. */
    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.config = config;
        this.notifier = notifier;
        this.valid = context != null && config != null;
        if (valid && notifier != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppSdk.this.notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_STARTUP, "startup");
                }
            });
        }
    }

    public boolean isValid() {
        return valid;
    }

    public synchronized void loadMetadata(JSONObject metadata) {
        this.metadata = metadata;
    }

    public synchronized void play(JSONObject playConfig) {
        this.playConfig = playConfig;
        playing = true;
    }

    public synchronized void setPlayheadPosition(long position) {
        playhead = position;
    }

    public synchronized void sendID3(String id3) {
        lastId3 = id3;
    }

    public synchronized void stop() {
        playing = false;
    }

    /** Ends the session: the content's metadata no longer applies. */
    public synchronized void end() {
        playing = false;
        metadata = null;
        playConfig = null;
        playhead = -1;
    }

    public synchronized void appInBackground(Context context) {
        inForeground = false;
    }

    public synchronized void appInForeground(Context context) {
        inForeground = true;
    }

    public synchronized boolean getOptOutStatus() {
        // Nothing in this stub ever sets optedOut, so this is always false. The Nielsen SDK
        // reports the user's actual opt-out choice.
        return optedOut;
    }

    /** Keeps the opt-out page's result; false: without an opt-out page no result is applied. */
    public synchronized boolean userOptOut(String result) {
        optOutResult = result;
        return false;
    }

    /** The opt-out page's address; null, as the stand-in serves none. */
    public String userOptOutURLString() {
        return null;
    }
}

// Stand-in for the Google IMA SDK's com.google.ads.interactivemedia.v3.api.AdsLoader (IMA is served
// by no registry here; the caller is com.telvinex.OSMPAdMgr.VOOSMPIMADAITrackingAdaptor). It keeps
// its listeners; the stand-in reaches no ad server, so requestStream() is answered on the main
// thread with an AdErrorEvent (a LOAD error) to every error listener, and no stream is loaded.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {

    /** Told when a stream request has loaded (never, in the stand-in). */
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private boolean contentCompleted;

    AdsLoader(Context context) {
        this.context = context;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    /**
     * The SDK sends the request to its ad server and, on success, calls every AdsLoadedListener
     * with the loaded stream. This stub never calls them; it always posts a LOAD error to the
     * error listeners instead.
     */
    public void requestStream(final StreamRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorType.LOAD,
                        AdError.AdErrorCode.NO_AD_SERVER,
                        "no ad server can be reached for " + request));
                for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                    listener.onAdError(event);
                }
            }
        });
    }

    /** The content has played to its end; no later ads are wanted. */
    public void contentComplete() {
        contentCompleted = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}

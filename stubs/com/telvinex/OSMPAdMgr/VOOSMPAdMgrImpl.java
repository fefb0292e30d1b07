// Stand-in for the OSMP ad manager's com.telvinex.OSMPAdMgr.VOOSMPAdMgrImpl (the SDK jar and its
// native ad engine are served by no registry here). It plays no ads: it keeps what it is given
// (licence, player, ad call, listeners, SDK parameters) and answers every ad call as "no ad" - the
// ad event listener gets VO_OSMP_AD_EVENT_NO_AD_VAST on the main thread. So the whole stream is
// content: the queries of the tracking adaptors are answered from the player's position and
// duration. The licence is kept as given; the stand-in checks none and makes none. What the tracking
// adaptors send through their native methods (see the test side's NativeAdEngine) arrives in
// onSDKEvent (to the ad event listener as VO_OSMP_AD_EVENT_SDK_EVENT) and setAdDetails (kept, and
// answered by the current-ad queries).
package com.telvinex.OSMPAdMgr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class VOOSMPAdMgrImpl implements VOOSMPAdMgr {
    private static final String TAG = "@@@VOOSMPAdMgrImpl";

    private static VOOSMPAdMgrImpl instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ReentrantLock adsLock = new ReentrantLock();
    private final Map<VOOSMPAdType.VO_OSMP_SDK_ID, Map<String, Object>> sdkParams =
            new EnumMap<>(VOOSMPAdType.VO_OSMP_SDK_ID.class);

    private VOOSMPAdInitParam initParam;
    private VOCommonPlayer player;
    private VOOSMPAdCallParam adCall;
    private VOOSMPAdEventListener adEventListener;
    private VOOSMPTrackingEventListener trackingEventListener;
    /** the ad call whose "no ad" answer has not reached a listener yet */
    private String unansweredAdCall;
    private VOOSMPAdType.VO_OSMP_APP_NOTIFICATION_ID lastNotification;
    /** the ad an adaptor last reported as started: pod index, position in the pod, ad id, creative id, title */
    private int adPodIndex = -1;
    private int adPosInPod = -1;
    private String adId;
    private String adCreativeId;
    private String adTitle;

    VOOSMPAdMgrImpl() {
        synchronized (VOOSMPAdMgrImpl.class) {
            instance = this;
        }
    }

    /** The ad manager made last (one is made if none was). */
    public static synchronized VOOSMPAdMgrImpl getInstance() {
        if (instance == null) {
            new VOOSMPAdMgrImpl();
        }
        return instance;
    }

    // ---------------- VOOSMPAdMgr ----------------

    @Override
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE init(VOOSMPAdInitParam param) {
        if (param == null) {
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_ARGUMENT;
        }
        initParam = param;
        Log.i(TAG, "init, library path " + param.getLibraryPath());
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    @Override
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE unInit() {
        if (initParam == null) {
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_UNINITIALIZE;
        }
        initParam = null;
        player = null;
        adCall = null;
        unansweredAdCall = null;
        adEventListener = null;
        trackingEventListener = null;
        sdkParams.clear();
        setAdDetails(-1, -1, false, -1, null, null, null);
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    @Override
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setPlayer(VOCommonPlayer player) {
        if (initParam == null && player != null) {
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_UNINITIALIZE;
        }
        this.player = player;
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    @Override
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setAdCallUrl(VOOSMPAdCallParam param) {
        if (initParam == null) {
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_UNINITIALIZE;
        }
        if (param == null || param.getAdCallUrl() == null || param.getAdCallUrl().isEmpty()) {
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_ARGUMENT;
        }
        adCall = param;
        unansweredAdCall = param.getAdCallUrl();
        // answered after the caller has set its listeners
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerAdCall();
            }
        });
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    @Override
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setAdEventListener(VOOSMPAdEventListener listener) {
        adEventListener = listener;
        if (listener != null && unansweredAdCall != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    answerAdCall();
                }
            });
        }
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    @Override
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE setTrackingEventListener(VOOSMPTrackingEventListener listener) {
        // no ad is played, so no tracking event comes
        trackingEventListener = listener;
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    @Override
    public long getAdPosition() {
        return -1;
    }

    /** On the main thread: tells the ad event listener that the ad call gave no ad. */
    private void answerAdCall() {
        final VOOSMPAdEventListener listener;
        final String url;
        synchronized (this) {
            if (adEventListener == null || unansweredAdCall == null) {
                return;
            }
            listener = adEventListener;
            url = unansweredAdCall;
            unansweredAdCall = null;
        }
        listener.onAdEvent(VOOSMPAdEventListener.VO_OSMP_AD_EVENT_ID.VO_OSMP_AD_EVENT_NO_AD_VAST,
                new VOOSMPNoAdVASTInfo() {
                    @Override
                    public String getNoAdVASTUrl() {
                        return url;
                    }
                });
    }

    // ---------------- queries of the tracking adaptors ----------------

    public boolean currPeriodIsAd() {
        return false;
    }

    public boolean currPeriodIsContent() {
        return content() != null;
    }

    public boolean isLive() {
        VOCommonPlayer content = content();
        return content != null && content.getDuration() <= 0;
    }

    /** Position in the stream, in ms; -1 while no content is open. */
    public long getCurrPos() {
        VOCommonPlayer content = content();
        return content != null ? content.getPosition() : -1;
    }

    public long getCurrContentPos() {
        return getCurrPos();
    }

    public long getCurrAdOrContentPos() {
        return getCurrPos();
    }

    public long getMainStreamDuration() {
        VOCommonPlayer content = content();
        return content != null ? content.getDuration() : 0;
    }

    public long getContentDuration() {
        return getMainStreamDuration();
    }

    /** Without ad breaks the content is one period, from 0 to its end. */
    public long getCurrContentPeriodDuration() {
        return getMainStreamDuration();
    }

    public long getCurrContentPeriodStartPos() {
        return content() != null ? 0 : -1;
    }

    public long getCurrPartNumber() {
        return content() != null ? 1 : 0;
    }

    public long getCurrTotalParts() {
        return content() != null ? 1 : 0;
    }

    public synchronized long getCurrAdBreakIdx() {
        return adPodIndex;
    }

    public synchronized long getCurrAdPosInPod() {
        return adPosInPod;
    }

    public long getCurrAdDuration() {
        return 0;
    }

    public synchronized String getCurrAdID() {
        return adId;
    }

    public synchronized String getCurrAdTitle() {
        return adTitle;
    }

    public synchronized String getCurrCreativeID() {
        return adCreativeId;
    }

    public void lockAdsMgr() {
        adsLock.lock();
    }

    public void unlockAdsMgr() {
        if (adsLock.isHeldByCurrentThread()) {
            adsLock.unlock();
        }
    }

    // ---------------- SDK parameters and notifications ----------------

    /** Keeps an object for an adaptor's SDK under a name; null removes it. */
    public synchronized void setSDKParam(VOOSMPAdType.VO_OSMP_SDK_ID sdk, String name, Object value) {
        Map<String, Object> params = sdkParams.get(sdk);
        if (params == null) {
            params = new HashMap<>();
            sdkParams.put(sdk, params);
        }
        if (value == null) {
            params.remove(name);
        } else {
            params.put(name, value);
        }
    }

    public synchronized Object getSDKParam(VOOSMPAdType.VO_OSMP_SDK_ID sdk, String name) {
        Map<String, Object> params = sdkParams.get(sdk);
        return params == null ? null : params.get(name);
    }

    /** An adaptor reports a user action (e.g. a click-through on an ad). */
    public synchronized VOOSMPAdType.VO_OSMP_AD_RETURN_CODE onAppNotify(
            VOOSMPAdType.VO_OSMP_APP_NOTIFICATION_ID id, Object param1, Object param2) {
        if (id == null) {
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_ARGUMENT;
        }
        lastNotification = id;
        Log.i(TAG, "app notification " + id);
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }

    /**
     * An adaptor's SDK event (JSON text, from its native send): made into the event info now, while an
     * extra object it names is still set, and told to the ad event listener on the main thread.
     */
    public void onSDKEvent(String event) {
        final VOOSMPSDKEventInfo info = new VOOSMPSDKEventInfoImpl(this, event);
        final VOOSMPAdEventListener listener;
        synchronized (this) {
            listener = adEventListener;
        }
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdEvent(VOOSMPAdEventListener.VO_OSMP_AD_EVENT_ID.VO_OSMP_AD_EVENT_SDK_EVENT, info);
            }
        });
    }

    /** An adaptor's details of the ad that started (skip settings are not kept: no ad is played here). */
    public synchronized void setAdDetails(int podIndex, int adPosition, boolean isSkippable, int skipTimeOffset,
                                          String adId, String creativeId, String title) {
        adPodIndex = podIndex;
        adPosInPod = adPosition;
        this.adId = adId;
        adCreativeId = creativeId;
        adTitle = title;
    }

    /** The player, while it has a source open; else null. */
    private VOCommonPlayer content() {
        VOCommonPlayer current;
        synchronized (this) {
            current = player;
        }
        if (current == null) {
            return null;
        }
        VOOSMPType.VO_OSMP_STATE state = current.getPlayerState();
        return state != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED
                && state != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED ? current : null;
    }
}

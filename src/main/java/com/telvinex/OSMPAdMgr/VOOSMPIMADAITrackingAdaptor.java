/*
 * Adapts Google's IMA Dynamic Ad Insertion SDK to the OSMP ad manager: it builds a live or VOD
 * stream request from string parameters, receives the SDK's loader, stream-manager and ad
 * callbacks, and forwards them to native code as JSON "SDK events" or as ad details. Setup,
 * teardown, ID3 delivery and ad-UI-container changes run as messages handled on the main thread,
 * dispatched by handleMessageOnMainThread. initInt creates the factory, loader and display
 * container, then requests the stream; onAdsManagerLoaded later supplies the StreamManager that
 * sendMetadataToAdsMgr and onAdEvent read. An anonymous VideoStreamPlayer links the SDK to the
 * player: it reports position and volume once initialized and collects the callbacks that ID3 text
 * is pushed to.
 */
package com.telvinex.OSMPAdMgr;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.google.ads.interactivemedia.v3.api.UiElement;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.telvinex.OSMPUtils.voLog;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//  The tracking adaptor for VOOSMPAdMgr that uses IMA DAI
public class VOOSMPIMADAITrackingAdaptor extends VOOSMPTrackingAdaptorBase
        implements AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener,
        AdEvent.AdEventListener {

    // The TAG string.  Affixing it with @@@ makes it stand out in the logcat output.
    private static final String TAG = "@@@VOOSMPIMADAITrackingAdaptor";

    // If initialization is complete.  If false videoStreamPlayer cannot be used.
    private boolean mIsInitialized = false;

    // The SDK Factory object.
    private ImaSdkFactory mSdkFactory;

    // The Ads Loader object.
    private AdsLoader mAdsLoader;

    // The StreamDisplayContainer object that handles player rendering.
    private StreamDisplayContainer mDisplayContainer;

    // The list of VideoStreamPlayer callbacks triggered by the Stream Manager.
    private List<VideoStreamPlayer.VideoStreamPlayerCallback> mPlayerCallbacks;

    // The application context.
    private Context mContext = null;

    // True if the stream is live.
    private boolean mIsLive = false;

    // The API key parameter value.
    private String mApiKey = null;

    // The asset key parameter value.
    private String mAssetKey = null;

    // The contentSourceId parameter value.
    private String mContentSourceId = null;

    // The videoId parameter value.
    private String mVideoId = null;

    // The adUiContainer parameter value.
    private ViewGroup mAdUiContainer = null;

    // The Stream manager.
    private StreamManager mStreamManager = null;

    // The Cue point list.
    private List<CuePoint> mCuePointList = null;

    // A counter used with extra object names.
    private long mExtraObjCnt = 0;

    // Message IDs.
    int nextMsg = 0;
    /**
     * Instance initializers run in textual order before the constructor body, so nextMsg is bumped
     * once per line: msgInit is 1, msgUnInit 2, msgSetAdUiContainer 3 and msgSendID3 4.
     */
    private final int msgInit = ++nextMsg;
    private final int msgUnInit = ++nextMsg;
    private final int msgSetAdUiContainer = ++nextMsg;
    private final int msgSendID3 = ++nextMsg;

    /**
     * Passed as the message object when init, unInit and setAdUiContainer queue work; the handler
     * dispatches only on msg.what for those IDs.
     */
    private final VOOSMPIMADAITrackingAdaptor mAdaptor;

    /**
     * The main-thread event handler is set up only when every required IMA class is found;
     * otherwise construction ends after the availability check, and nothing queued by init can be
     * handled.
     */
    public VOOSMPIMADAITrackingAdaptor() {
        voLog.i(TAG, "Constructing VOOSMPIMADAITrackingAdaptor");
        mAdaptor = this;
        if (mAdaptor != this) {
            voLog.e(TAG, "mAdaptor != this");
        }
        if (!isIMADAISDKAvailable()) {
            return;
        }
        initEventHandlerOnMainThread();
    }

    // Build a StreamRequest
    private StreamRequest buildStreamRequest() {
        // Must run after mSdkFactory and mDisplayContainer exist, as initInt arranges, because
        // both are dereferenced here.
        StreamRequest streamRequest;
        VideoStreamPlayer videoStreamPlayer = createVideoStreamPlayer();
        voLog.i(TAG, "[IMADAI: calling mDisplayContainer.setVideoStreamPlayer(" + videoStreamPlayer + ")]");
        // The player is attached to the display container before the request is created, so the
        // SDK can hand the stream URL to loadUrl and register its callbacks once the stream loads.
        mDisplayContainer.setVideoStreamPlayer(videoStreamPlayer);
        // Applies the adUiContainer parameter now, while mDisplayContainer is non-null, so the ad
        // UI is in place before the stream is requested.
        setAdUiContainerInt();
        mApiKey = getStringParam("apiKey");

        // isLive selects the request type: a live request needs only assetKey, while VOD needs
        // contentSourceId and videoId; apiKey is sent in both cases.
        if (mIsLive) {
            mAssetKey = getStringParam("assetKey");
            voLog.i(TAG, "[IMADAI: calling createLiveStreamRequest(" + mAssetKey + ", " + mApiKey + ", " + mDisplayContainer + "]");
            streamRequest = mSdkFactory.createLiveStreamRequest(mAssetKey, mApiKey, mDisplayContainer);
        } else {
            mContentSourceId = getStringParam("contentSourceId");
            mVideoId = getStringParam("videoId");
            voLog.i(TAG, "[IMADAI: calling createVodStreamRequest(" + mContentSourceId + ", " + mVideoId + ", " + mApiKey + ", " + mDisplayContainer + "]");
            streamRequest = mSdkFactory.createVodStreamRequest(mContentSourceId, mVideoId, mApiKey, mDisplayContainer);
        }
        return streamRequest;
    }

    // Create the AdsLoader
    private void createAdsLoader() {
        voLog.i(TAG, "[IMADAI: calling new ImaSdkSettings()]");
        // The settings object is filled only from parameters that are present; an unset playerType
        // or debugMode leaves the matching setting untouched.
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        String playerType = getStringParam("playerType");
        if (playerType != null) {
            voLog.i(TAG, "[IMADAI: calling settings.setPlayerType(" + playerType + ")]");
            imaSdkSettings.setPlayerType(playerType);
        }
        // Read as a Boolean object rather than a primitive so that an unset parameter comes back
        // as null and can be told apart from false.
        Boolean debugMode = getBooleanParamObj("debugMode");
        if (debugMode != null) {
            boolean bval = debugMode;
            voLog.i(TAG, "[IMADAI: calling settings.setDebugMode(" + bval + ")]");
            imaSdkSettings.setDebugMode(bval);
        }
        voLog.i(TAG, "[IMADAI: calling mSdkFactory.createAdsLoader(" + mContext + ")]");
        mAdsLoader = mSdkFactory.createAdsLoader(mContext);
    }

    // Create a  VideoStreamPlayer
    // Return a VideoStreamPlayer.
    private VideoStreamPlayer createVideoStreamPlayer() {
        // The SDK drives this player: loadUrl gets the stitched stream URL, addCallback and
        // removeCallback maintain mPlayerCallbacks for ID3 delivery, and getContentProgress and
        // getVolume are polled for playback state.
        return new VideoStreamPlayer() {
            public void loadUrl(String url, List<HashMap<String, String>> subtitles) {
                // subtitles is dereferenced here and iterated in sendMetadataToAdsMgr, so this
                // path expects a non-null list from the SDK.
                voLog.i(TAG, "[IMADAI: Stream loaded, URL: " + url + ", subtitles: " + subtitles.toString() + " ]");
                boolean success = sendMetadataToAdsMgr(url, subtitles);
                if (!success) {
                    voLog.i(TAG, "[IMADAI: failed to send stream data to app]");
                }
            }

            public void addCallback(VideoStreamPlayer.VideoStreamPlayerCallback videoStreamPlayerCallback) {
                voLog.i(TAG, "[IMADAI: adding stream player Callback]");
                // mPlayerCallbacks is created in initInt before the stream is requested and set to
                // null in unInitInt.
                mPlayerCallbacks.add(videoStreamPlayerCallback);
            }

            public void removeCallback(VideoStreamPlayer.VideoStreamPlayerCallback videoStreamPlayerCallback) {
                voLog.i(TAG, "[IMADAI: removing stream player Callback]");
                mPlayerCallbacks.remove(videoStreamPlayerCallback);
            }

            public void onAdBreakStarted() {
                voLog.i(TAG, "[IMADAI: ad break started]");
            }

            public void onAdBreakEnded() {
                voLog.i(TAG, "[IMADAI: ad break ended]");
            }

            public void onAdPeriodStarted() {
                voLog.i(TAG, "[IMADAI: ad period started]");
            }

            public void onAdPeriodEnded() {
                voLog.i(TAG, "[IMADAI: ad period ended]");
            }

            public void seek(long l) {
                if (!mIsInitialized) {
                }
            }

            // Reports VIDEO_TIME_NOT_READY until initInt has finished, and also whenever the base
            // class gives a position of -1; otherwise it pairs the current position with the main
            // stream duration.
            public VideoProgressUpdate getContentProgress() {
                if (!mIsInitialized) {
                    voLog.i(TAG, "[IMADAI: not initialized, return VIDEO_TIME_NOT_READY (this: " + this + "]");
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                long pos = VOOSMPIMADAITrackingAdaptor.this.getCurrPos();
                long duration = getMainStreamDuration();
                if (pos == -1) {
                    voLog.i(TAG, "[IMADAI: pos is -1, return VIDEO_TIME_NOT_READY]");
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                } else {
                    voLog.i(TAG, "[IMADAI: return VideoProgressUpdate(" + pos + ", " + duration + ")]");
                    return new VideoProgressUpdate(pos, duration);
                }
            }

            // Reports 0 before initialization and a fixed 100 afterwards; no real player volume is
            // read.
            public int getVolume() {
                if (!mIsInitialized) {
                    return 0;
                } else {
                    return 100;
                }
            }
        };
    }

    /**
     * Logs a single cue point; a null entry is logged as a warning rather than dereferenced.
     */
    private void dumpCuePoint(CuePoint cuePoint) {
        if (cuePoint == null) {
            voLog.w(TAG, "CuePoint: <null>");
        } else {
            voLog.i(TAG, "CuePoint: start: " + cuePoint.getStartTime() + ", end: " + cuePoint.getEndTime() + ", played: " + cuePoint.isPlayed());
        }
    }

    private void dumpCuePointList(List<CuePoint> cuePointList) {
        if (cuePointList == null) {
            voLog.e(TAG, "Got null cuePointList");
            return;
        }
        voLog.i(TAG, "CuePointList:");
        for (CuePoint cuePoint : cuePointList) {
            dumpCuePoint(cuePoint);
        }
    }

    // Convert a hash<String, String> to JSONObject
    private ApiResponse hashStrStrToJson(HashMap<String, String> hash) {
        // Copies every entry as a string value; a key whose put throws is logged and skipped, so
        // the result can hold fewer keys than the map.
        ApiResponse jo = new ApiResponse();
        for (String key : hash.keySet()) {
            String val = hash.get(key);
            try {
                jo.put(key, val);
            } catch (JsonException e) {
                voLog.w(TAG, "failed to set key " + key + " = " + val + " : " + e.getMessage());
            }
        }
        return jo;
    }

    // isDebug
    // Get the status of debug logging.
    // Return true if debug logging is enabled.
    private boolean isDebug() {
        // The value comes from voLog's print-log switch and is logged each time this is called.
        boolean isDebug = voLog.enablePrintLog();
        voLog.i(TAG, "debug is " + (isDebug ? "on" : "off"));
        return isDebug;
    }

    // Check if we can use IMADAI.
    // Return true if all required IMADAI classes are found.
    private static boolean isIMADAISDKAvailable() {
        // Static so the constructor can call it before any instance state exists; every listed
        // class must be found for the result to be true.
        final List<String> classNames = Arrays.asList(
                "com.google.ads.interactivemedia.v3.api.AdError",
                "com.google.ads.interactivemedia.v3.api.AdErrorEvent",
                "com.google.ads.interactivemedia.v3.api.AdEvent",
                "com.google.ads.interactivemedia.v3.api.AdsLoader",
                "com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent",
                "com.google.ads.interactivemedia.v3.api.CuePoint",
                "com.google.ads.interactivemedia.v3.api.ImaSdkFactory",
                "com.google.ads.interactivemedia.v3.api.ImaSdkSettings",
                "com.google.ads.interactivemedia.v3.api.StreamDisplayContainer",
                "com.google.ads.interactivemedia.v3.api.StreamManager",
                "com.google.ads.interactivemedia.v3.api.StreamRequest",
                "com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate",
                "com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer");
        boolean res = areClassesAvailable("IMADAI", classNames);
        voLog.i(TAG, "returning " + res);
        return res;
    }

    private void logAndSendSDKEvent(ApiResponse eventObj) {
        // The JSON is serialized once, logged, and handed to native code together with the native
        // context handle from the base class.
        String eventStr = eventObj.toString();
        voLog.i(TAG, "SDK Event: " + eventStr);
        nativeSendSDKEventToAdsMgr(getNativeContext(), eventStr);
    }

    private ApiResponse newSDKEvent(String source, String type) {
        // Every SDK event starts with exactly these two keys, eventSource and eventType;
        // sendMetadataToAdsMgr relies on that count.
        ApiResponse eventObj = new ApiResponse();
        JSONObjectPutString(eventObj, "eventSource", source);
        JSONObjectPutString(eventObj, "eventType", type);
        return eventObj;
    }

    /**
     * Implemented natively; receives the serialized JSON event for the ad manager.
     */
    private native void nativeSendSDKEventToAdsMgr(long nativePlayer, String eventStr);

    /**
     * Implemented natively; onAdEvent calls it for STARTED events on non-live streams with the pod
     * index, position in the pod, skippability, skip offset and ad identifiers.
     */
    private native void nativeSetAdDetails(long nativePlayer,
                                           int podIndex,
                                           int adPosition,
                                           boolean isSkippable,
                                           int skipTimeOffset,
                                           String adId,
                                           String creativeId,
                                           String title);
    /**
     * Runs on the main thread through msgSendID3; only a String payload is delivered, and it goes
     * to every registered player callback in registration order.
     */
    private void sendID3Int(Object obj) {
        if (obj instanceof String) {
            String id3text = (String) obj;
            // Before initialization, after teardown, or before the SDK has added a callback, the
            // text is logged and dropped instead of queued.
            if (mPlayerCallbacks == null || mPlayerCallbacks.isEmpty()) {
                voLog.w(TAG, "There is no player callback to receive ID3: " + id3text);
                return;
            }
            for (VideoStreamPlayer.VideoStreamPlayerCallback cb : mPlayerCallbacks) {
                voLog.i(TAG, "[IMADAI: calling onUserTextReceived(" + id3text + ") on player callback " + cb);
                cb.onUserTextReceived(id3text);
            }
            return;
        }
        voLog.e(TAG, "obj is not a String");
    }

    /**
     * Returns false without sending anything until onAdsManagerLoaded has set mStreamManager and a
     * cue point list is available; on success it sends one "streamLoaded" event holding the URL,
     * subtitles and cue points.
     */
    private boolean sendMetadataToAdsMgr(String contentURL, List<HashMap<String, String>> subtitles) {

        if (mStreamManager == null) {
            voLog.w(TAG, "mStreamManager is null");
            return false;
        }

        // Remember the cue points once the stream manager returns them.
        if (mCuePointList == null) {
            // Only the first non-null list is kept; whichever runs first, this or the
            // CUEPOINTS_CHANGED case in onAdEvent, fills the cache.
            mCuePointList = mStreamManager.getCuePoints();
        }

        List<CuePoint> cuePointList = mCuePointList;
        if (cuePointList == null) {
            voLog.w(TAG, "mStreamManager.getCuePoints() == null");
            return false;
        }

        ApiResponse eventObj = newSDKEvent("IMADAI", "streamLoaded");
        if (contentURL != null) {
            voLog.i(TAG, "contentURL: " + contentURL);
            JSONObjectPutString(eventObj, "contentURL", contentURL);
        }
        JsonArray jSubtitles = new JsonArray();
        // Each subtitle map becomes one JSON object in the "subtitles" array, in the SDK's order.
        for (HashMap<String, String> subtitle : subtitles) {
            jSubtitles.put(hashStrStrToJson(subtitle));
        }
        JSONObjectPutJSONArray(eventObj, "subtitles", jSubtitles);

        dumpCuePointList(cuePointList);

        JsonArray jCuePointArray = new JsonArray();
        // Cue point times are converted to milliseconds by getCuePointJSONObject before being
        // added.
        for (CuePoint cuePoint : cuePointList) {
            jCuePointArray.put(getCuePointJSONObject(cuePoint));
        }
        JSONObjectPutJSONArray(eventObj, "cuePoints", jCuePointArray);

        // newSDKEvent puts in two keys, so a size of two or fewer means nothing beyond eventSource
        // and eventType was added; the event is still sent.
        if (eventObj.size() <= 2) {
            voLog.w(TAG, "No metadata was received.");
        }
        logAndSendSDKEvent(eventObj);
        return true;
    }

    /**
     * Runs on the main thread, either from buildStreamRequest during init or through
     * msgSetAdUiContainer for a running stream.
     */
    private void setAdUiContainerInt() {
        Object obj = getParam("adUiContainer", null);
        if (obj == null) {
            voLog.w(TAG, "adUiContainer is null");
        } else {
            ViewGroup vg = null;
            try {
                // A non-ViewGroup value is logged and ignored, leaving any earlier container in
                // place.
                vg = (ViewGroup) obj; // throws ClassCastException
                mAdUiContainer = vg;
                // When there is no display container yet, the view is only stored in
                // mAdUiContainer; buildStreamRequest calls this again after the container is
                // created.
                if (mDisplayContainer != null) {
                    voLog.i(TAG, "[IMADAI: calling mDisplayContainer.setAdContainer(" + mAdUiContainer + ")]");
                    mDisplayContainer.setAdContainer(mAdUiContainer);
                }
            } catch (ClassCastException e) {
                voLog.e(TAG, "adUiContainer is not a ViewGroup: " + obj);
            }
        }
    }

    ///////////////
    // Public API
    ///////////////

    // execSDKAction
    // Execute an AdMgr SDK-specific action.
    // actionName: the name of the action.
    // Return the return code.
    @Override
    public VOOSMPAdType.VO_OSMP_AD_RETURN_CODE execSDKAction(String actionName) {
        // actionName must be non-null; "setAdUiContainer" is the only action recognized here, and
        // any other name returns VO_OSMP_AD_ERR_UNKNOWN.
        if (actionName.equals("setAdUiContainer")) {
            // The change is only queued to the main thread, so VO_OSMP_AD_ERR_NONE means the
            // action was accepted, not that the container was already applied.
            setAdUiContainer();
            return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
        }
        voLog.e(TAG, "Unknown action '" + actionName + "'");
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_UNKNOWN;
    }

    // getCuePointJSONObject
    // Get a CuePoint as a JSON Object.
    // cuePoint: the cue point to convert.
    // Return the JSON Object.
    ApiResponse getCuePointJSONObject(CuePoint cuePoint) {
        // Cue point times from the SDK are multiplied by 1000; for example a start of 12.5 gives
        // 12500.0 and an end of 42.5 gives 42500.0.
        double startTime = cuePoint.getStartTime() * 1000; // to ms
        double endTime = cuePoint.getEndTime() * 1000; // to ms
        boolean isPlayed = cuePoint.isPlayed();
        ApiResponse cuePointJSONObject = new ApiResponse();
        JSONObjectPutDouble(cuePointJSONObject, "startTime", startTime);
        JSONObjectPutDouble(cuePointJSONObject, "endTime", endTime);
        JSONObjectPutBoolean(cuePointJSONObject, "isPlayed", isPlayed);
        return cuePointJSONObject;
    }

    // getCuePointJSONStr
    // Get a CuePoint as a JSON String.
    // cuePoint: the cue point to convert.
    // Return the JSON String.
    String getCuePointJSONStr(CuePoint cuePoint) {
        return getCuePointJSONObject(cuePoint).toString();
    }

    /**
     * Returns null when uiElements is unset or is not a Set; onAdsManagerLoaded then initializes
     * the stream manager without rendering settings.
     */
    public Set<UiElement> getUiElementsFromParam() {
        Set<UiElement> uiElements = null;
        boolean uiSet = isParamSet("uiElements");
        if (!uiSet) {
            return null;
        }
        try {
            // Because of generic type erasure, this cast can only check that the value is a Set;
            // the types of its elements are not checked here.
            uiElements = (Set<UiElement>) getParam("uiElements"); // throws ClassCastException
        }
        catch (ClassCastException e) {
            voLog.e(TAG, "Type of uiElements is not Set<UiElement>");
        }
        return uiElements;
    }

    ////////////////////////
    // VOOSMPTrackingAdaptor Interface
    ////////////////////////

    // handleMessageOnMainThread
    // Handle messages queued to be executed on the main thread.
    // msg: the message.
    @Override
    public void handleMessageOnMainThread(Message msg) {
        // IDs are compared one by one, and a message whose what matches none of the four IDs is
        // ignored.
        if (msgInit == msg.what) {
            initInt();
        } else if (msgUnInit == msg.what) {
            unInitInt();
        } else if (msgSendID3 == msg.what) {
            sendID3Int(msg.obj);
        } else if (msgSetAdUiContainer == msg.what) {
            voLog.i(TAG, "msgSetAdUiContainer");
            setAdUiContainerInt();
        }

    }

    // init
    // Initialze the adaptor on the main thread.
    public void init() {
        voLog.i(TAG, "msgInit");
        // Only queues msgInit, so this returns before initInt runs; the stream request is made
        // later on the main thread.
        sendMessageToMainThread(msgInit, 0, 0, mAdaptor);
    }

    void initInt() {
        // Without a context parameter, initialization stops here and mIsInitialized stays false,
        // so the player keeps reporting "not ready".
        mContext = getContextParam("context");
        if (mContext == null) {
            voLog.e(TAG, "context is null");
            return;
        }
        mIsLive = getBooleanParam("isLive", false);
        voLog.i(TAG, "[IMADAI: calling ImaSdkFactory.getInstance()]");
        mSdkFactory = ImaSdkFactory.getInstance();
        // The callback list is created before buildStreamRequest attaches the player, so the SDK
        // always has a list to add its callbacks to.
        mPlayerCallbacks = new ArrayList<>();

        createAdsLoader();

        voLog.i(TAG, "[IMADAI: calling mSdkFactory.createStreamDisplayContainer()]");
        // The display container must exist before buildStreamRequest, which attaches the player
        // and the ad UI container to it.
        mDisplayContainer = mSdkFactory.createStreamDisplayContainer();

        voLog.i(TAG, "[IMADAI: calling mAdsLoader.addAdErrorListener()]");
        // Both listeners are registered before requestStream, so a load result or error for this
        // request is delivered to this adaptor.
        mAdsLoader.addAdErrorListener(this);

        voLog.i(TAG, "[IMADAI: calling mAdsLoader.addAdsLoadedListener()]");
        mAdsLoader.addAdsLoadedListener(this);

        StreamRequest streamRequest = buildStreamRequest();
        voLog.i(TAG, "[IMADAI: calling mAdsLoader.requestStream()]");
        mAdsLoader.requestStream(streamRequest);

        // Set last, so getContentProgress and getVolume switch to live values only after the
        // stream has been requested.
        mIsInitialized = true;
    }

    // isSDKAvailable
    // Return true if the ad manager SDK is available.
    @Override
    public boolean isSDKAvailable() {
        return isIMADAISDKAvailable();
    }

    // initializeJavaSDK
    // Initialize the Java SDK.
    @Override
    public boolean initializeJavaSDK() {
        // Reports success as soon as msgInit is queued; errors found later in initInt, such as a
        // missing context, are only logged.
        init();
        return true; // Always succeeds.
    }

    // unInitializeJavaSDK
    // Uninitialize the Java SDK.
    @Override
    public boolean unInitializeJavaSDK() {
        // Reports success whether teardown ran directly or was only queued.
        unInit();
        return true; // Always succeeds.
    }


    /////////////////////////////
    // AdsLoader.AdsLoadedListener
    /////////////////////////////

    // onAdsManagerLoaded
    // Called when the IMADAI SDK has successfully retrieved the stream.
    // adsManagerLoadedEvent: the event.
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        voLog.i(TAG, "[IMADAI: AdsManagerLoadedEvent: " + adsManagerLoadedEvent.toString() + "]");
        // The stream manager must be stored before the SDK calls loadUrl, because
        // sendMetadataToAdsMgr returns false while it is null.
        mStreamManager = adsManagerLoadedEvent.getStreamManager();
        // Error and event listeners are attached before init so that events raised during stream
        // manager startup reach onAdError and onAdEvent.
        mStreamManager.addAdErrorListener(this);
        mStreamManager.addAdEventListener(this);
        Set<UiElement> uiElements = getUiElementsFromParam();
        // Rendering settings are created only to carry the uiElements parameter; without it, the
        // no-argument init is used.
        if (uiElements != null) {
            AdsRenderingSettings adsRenderingSettings = mSdkFactory.createAdsRenderingSettings();
            adsRenderingSettings.setUiElements(uiElements);
            voLog.i(TAG, "[IMADAI: calling mStreamManager.init(settings)]");
            mStreamManager.init(adsRenderingSettings);
        } else {
            voLog.i(TAG, "[IMADAI: calling mStreamManager.init()]");
            mStreamManager.init();
        }
    }

    /////////////////////////
    // AdErrorEvent.AdErrorListener
    ////////////////////////

    // onAdError
    // Handle an ad error event.
    // adErrorEvent: the error event.
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        AdError error = adErrorEvent.getError();
        voLog.i(TAG, "[IMADAI: got AdErrorEvent: " + error.toString() + "]");
        // Forwards the error to native code as an "onAdError" event with the error type, code
        // name, code number and message taken from the SDK error.
        ApiResponse eventObj = newSDKEvent("IMADAI", "onAdError");
        String s = String.valueOf(error.getErrorType());
        if (s != null) {
            JSONObjectPutString(eventObj, "adErrorType", s);
        }
        s = String.valueOf(error.getErrorCode().name());
        JSONObjectPutString(eventObj, "adErrorCodeName", s);
        int iVal = error.getErrorCodeNumber();
        JSONObjectPutInteger(eventObj, "adErrorCodeNumber", iVal);
        s = error.getMessage();
        JSONObjectPutString(eventObj, "adErrorMessage", s);

        logAndSendSDKEvent(eventObj);
    }

    /////////////////////////
    // AdEvent.AdEventListener
    ////////////////////////

    // onAdEvent
    // Handle an ad event.
    // adEvent: the ad event.
    @Override
    public void onAdEvent(AdEvent adEvent) {
        adEvent.getType();

        ApiResponse eventObj = newSDKEvent("IMADAI", "onAdEvent");
        // Post-increment gives each event its own parameter name: the first event uses
        // "extraObj#0", the next "extraObj#1", and so on.
        String extraObjName = "extraObj#" + mExtraObjCnt++;
        // The raw AdEvent is published as an SDK parameter only while native code handles the
        // event, then cleared, so a listener can fetch it by the name sent in extraObjParName.
        getAdMgr().setSDKParam(VOOSMPAdType.VO_OSMP_SDK_ID.VO_OSMP_SDK_IMADAI, extraObjName, adEvent);
        JSONObjectPutString(eventObj, "extraObjParName", extraObjName);
        logAndSendSDKEvent(eventObj);
        getAdMgr().setSDKParam(VOOSMPAdType.VO_OSMP_SDK_ID.VO_OSMP_SDK_IMADAI, extraObjName, null);

        voLog.i(TAG, "[IMADAI: START onAdEvent (type: " + String.valueOf(adEvent.getType()) + "): " + adEvent.toString() + "]");

        // Ad progress is read only for logging and does not change what is sent.
        if (mStreamManager != null) {
            AdProgressInfo adProgressInfo = mStreamManager.getAdProgressInfo();
            if (adProgressInfo == null) {
                voLog.i(TAG, "[IMADAI: mStreamManager.getAdProgressInfo() returned null]");
            } else {
                voLog.i(TAG, "[IMADAI: mStreamManager.getAdProgressInfo(): currentTime: " + adProgressInfo.getCurrentTime() +
                        ", duration: " + adProgressInfo.getDuration() +
                        ", adPosition: " + adProgressInfo.getAdPosition() +
                        ", totalAds: " + adProgressInfo.getTotalAds() +
                        ", adBreakDuration: " + adProgressInfo.getAdBreakDuration() + " ]");
            }
        }
        switch (adEvent.getType()) {
            case STARTED:
                Map<String, String> adData = adEvent.getAdData();
                if (adData == null) {
                    voLog.i(TAG, "event.getAdData() returned null");
                } else {
                    dumpLabels("event.getAdData():", adData);
                }

                Ad ad = adEvent.getAd();
                String adId = ad.getAdId();
                String creativeId = ad.getCreativeId();
                boolean isSkippable = ad.isSkippable();
                // Skippable ads report a fixed offset of 5000 and others report -1; no skip offset
                // is read from the ad itself.
                int skipTimeOffset = isSkippable ? 5000 : -1;
                String title = ad.getTitle();
                AdPodInfo podinfo = ad.getAdPodInfo();
                voLog.i(TAG, "AdPodInfo: " + podinfo);
                // Position within the pod and the pod index both come from the SDK's AdPodInfo and
                // are passed straight to native code.
                int podPosition = podinfo.getAdPosition();
                int podIndex = podinfo.getPodIndex();
                voLog.i(TAG, "AdId: " + adId +
                        ", CreativeId: " + creativeId +
                        ", skippable: " + isSkippable +
                        ", title: " + title +
                        ", podinfo.getAdPosition(): " + podPosition +
                        ", podinfo.getPodIndex(): " + podIndex
                );

                // Ad details are sent to native code only for non-live streams; live ads are
                // forwarded only through the generic onAdEvent event above.
                if (!isLive()) {
                    nativeSetAdDetails(getNativeContext(),
                            podIndex,
                            podPosition,
                            isSkippable,
                            skipTimeOffset,
                            adId, creativeId, title);
                }
                break;
            case CUEPOINTS_CHANGED:
                if (mStreamManager != null) {
                    voLog.i(TAG, "[IMADAI: calling mStreamManager.getCuePoints()]");
                    List<CuePoint> cuePointList = mStreamManager.getCuePoints();
                    if (cuePointList == null) {
                        voLog.i(TAG, "[IMADAI: mStreamManager.getCuePoints() == null]");
                    } else {
                        dumpCuePointList(cuePointList);
                        // Only the first non-null list is cached; later changes are logged but do
                        // not replace mCuePointList, which sendMetadataToAdsMgr sends.
                        if (mCuePointList == null) {
                            mCuePointList = cuePointList;
                        }
                    }
                }
                break;
            // A click is reported to the app as a click-through notification with no extra data;
            // every other event type gets only the generic event sent above.
            case CLICKED:
                getAdMgr().onAppNotify(VOOSMPAdType.VO_OSMP_APP_NOTIFICATION_ID.VO_OSMP_APP_NOTIFICATION_CLICK_THROUGH, null, null);
        }
        voLog.i(TAG, "[IMADAI: END onAdEvent (type: " + String.valueOf(adEvent.getType()) + ")]");
    }

    /**
     * Queues the text so that sendID3Int delivers it to the player callbacks on the main thread.
     */
    public void callSendID3(final String obj) {
        voLog.i(TAG, "msgSendID3");
        sendMessageToMainThread(msgSendID3, 0, 0, obj);
    }

    // setAdUiContainer
    // Set the IMADAI AdUiContainer in a running stream.
    public void setAdUiContainer() {
        voLog.i(TAG, "setAdUiContainer");
        // Queues msgSetAdUiContainer so the adUiContainer parameter is re-read and applied on the
        // main thread.
        sendMessageToMainThread(msgSetAdUiContainer, 0, 0, mAdaptor);
    }

    // unInit
    // Uninitialze the adaptor.
    public void unInit() {
        // Called on the main thread, teardown runs synchronously; from any other thread it is
        // queued and this returns before resources are released.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unInitInt();
        } else {
            voLog.i(TAG, "msgUnInit");
            sendMessageToMainThread(msgUnInit, 0, 0, mAdaptor);
        }
    }

    /**
     * Each object is released and set to null inside its own null check, so calling this twice, or
     * before initInt finished, skips what is already gone.
     */
    void unInitInt() {
        if (mAdsLoader != null) {
            voLog.i(TAG, "[IMADAI: calling mAdsLoader.contentComplete()]");
            // Ends content on the loader before the stream manager is destroyed and the player is
            // detached from the display container.
            mAdsLoader.contentComplete();
            mAdsLoader = null;
        }
        if (mStreamManager != null) {
            voLog.i(TAG, "[IMADAI: calling mStreamManager.destroy()]");
            mStreamManager.destroy();
            mStreamManager = null;
        }
        if (mDisplayContainer != null) {
            voLog.i(TAG, "[IMADAI: calling mDisplayContainer.setVideoStreamPlayer(null)]");
            mDisplayContainer.setVideoStreamPlayer(null);
            mDisplayContainer = null;
        }
        // After this, the player reports "not ready" and volume 0, and ID3 text is dropped; the
        // cue point cache, context and key fields keep their values.
        mPlayerCallbacks = null;
        mSdkFactory = null;
        mIsInitialized = false;
    }
}

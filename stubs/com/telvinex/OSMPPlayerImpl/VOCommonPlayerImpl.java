// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl (the SDK jar and
// its native libraries are served by no registry here). It draws nothing and decodes nothing, but
// keeps a real playback state for the app: open() reads the stream's manifest (StreamProbe) for its
// duration and tracks and then reports VO_OSMP_SRC_CB_OPEN_FINISHED; start/pause/stop/seek/close
// move the state; the position runs with SystemClock.uptimeMillis() while playing (so a test's
// clock drives it), and the end of a stream of known length brings VO_OSMP_CB_PLAY_COMPLETE.
// Events reach the listener on the main thread. Licence and DRM settings are kept as given; the
// stand-in checks no licence, acquires no DRM licence and reports no DRM identifier.
package com.telvinex.OSMPPlayerImpl;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPAnalyticsExportListener;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATE;
import com.telvinex.OSMPPlayer.VOOSMPVerificationInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VOCommonPlayerImpl implements VOCommonPlayer {
    private static final String TAG = "@@@VOCommonPlayerImpl";
    /** What getVersion() reports for the SDK module. */
    private static final String VERSION = "OSMP stand-in 1.0";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** How long a seek takes: the segment at the new position is loaded first. */
    static final long SEEK_MS = 500;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            onEndReached();
        }
    };

    // engine
    private VOOSMPInitParam initParam;
    private VOOSMPType.VO_OSMP_PLAYER_ENGINE engine;
    private VOCommonPlayerListener listener;
    private View view;
    private boolean surfaceChangeFinished;

    // source
    private VO_OSMP_STATE state = VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED;
    /** the state suspend() left, restored by resume() */
    private VO_OSMP_STATE stateBeforeSuspend;
    private int openGeneration;
    private boolean opening;
    private String url;
    private VOOSMPOpenParam openParam;
    private StreamProbe.StreamInfo stream = new StreamProbe.StreamInfo();

    // clock: position = basePosition + (uptime - baseUptime) * speed while running
    private boolean clockRunning;
    private long basePosition;
    private long baseUptime;
    private float speed = 1.0f;

    // tracks: -1 = automatic choice
    private int selectedVideo = -1;
    private int pendingVideo = -1;
    private int selectedAudio;
    private int pendingAudio;
    private int playedVideo = -2;
    private int bitrateUpper;
    private int bitrateLower;

    // settings kept as given
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();
    private VOOSMPType.VO_OSMP_ZOOM_MODE zoomMode;
    private Rect zoomRect;
    private int initialBufferingTime;
    private boolean recording;
    private String licenseFilePath;
    private byte[] licenseContent;
    private String drmLibraryName;
    private String drmApiName;
    private String drmFilePath;
    private VOOSMPVerificationInfo drmVerificationInfo;
    private boolean drmOfflineMode;
    private String subtitlePath;
    private boolean subtitleEnabled;
    private boolean subtitleAutoAdjustment;
    private final Map<String, Object> subtitleStyle = new HashMap<>();

    // analytics
    private boolean analyticsExport;
    private VOOSMPAnalyticsExportListener analyticsListener;
    private JSONArray analyticsRecords = new JSONArray();
    private boolean analyticsAgent;
    private String analyticsAgentCuid;

    // ---------------- life cycle ----------------

    @Override
    public synchronized VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        if (param == null || param.getContext() == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        if (state != VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        this.engine = engine;
        this.initParam = param;
        state = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
        Log.i(TAG, "init " + engine + ", library path " + param.getLibraryPath());
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE destroy() {
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        dropSource();
        listener = null;
        analyticsListener = null;
        view = null;
        state = VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setView(View view) {
        this.view = view;
        surfaceChangeFinished = false;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setSurfaceChangeFinished() {
        surfaceChangeFinished = view != null;
        return surfaceChangeFinished ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
    }

    // ---------------- source and playback ----------------

    @Override
    public VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag,
                                    VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam) {
        final int generation;
        final Map<String, String> headers;
        synchronized (this) {
            if (url == null || url.isEmpty()) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
            }
            if (state == VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
            }
            // a new source replaces the one open
            dropSource();
            state = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
            this.url = url;
            this.openParam = openParam;
            opening = true;
            generation = ++openGeneration;
            headers = new LinkedHashMap<>(httpHeaders);
        }
        final String source = url;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final StreamProbe.StreamInfo info = StreamProbe.probe(source, headers);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onOpened(generation, info);
                    }
                });
            }
        }, "OSMP-open");
        reader.setDaemon(true);
        reader.start();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** On the main thread: the manifest is read, the source is open (unless closed meanwhile). */
    private void onOpened(int generation, StreamProbe.StreamInfo info) {
        synchronized (this) {
            if (generation != openGeneration || !opening) {
                return;
            }
            opening = false;
            stream = info;
            basePosition = 0;
            state = VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
            Log.i(TAG, "opened " + url + ": " + info.format + ", duration " + info.durationMs
                    + " ms, " + info.videoTracks.size() + " video / " + info.audioTracks.size() + " audio tracks");
        }
        fire(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED,
                VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue(), 0);
        reportVideoTrack();
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE start() {
        switch (state) {
            case VO_OSMP_STATE_PLAYING:
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
            case VO_OSMP_STATE_STOPPED:
                if (stream.durationMs > 0 && basePosition >= stream.durationMs) {
                    basePosition = 0; // played to the end: start again
                }
                // fall through
            case VO_OSMP_STATE_PAUSED:
                runClock(true);
                changeState(VO_OSMP_STATE.VO_OSMP_STATE_PLAYING);
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
            default:
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE pause() {
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_PAUSED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
        if (state != VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        runClock(false);
        changeState(VO_OSMP_STATE.VO_OSMP_STATE_PAUSED);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE stop() {
        if (!hasSource()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        runClock(false);
        basePosition = 0;
        changeState(VO_OSMP_STATE.VO_OSMP_STATE_STOPPED);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE close() {
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        boolean hadSource = hasSource() || opening;
        dropSource();
        if (hadSource) {
            changeState(VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED);
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE suspend(boolean keepAudio) {
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
        if (!hasSource()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        stateBeforeSuspend = state;
        if (!keepAudio) {
            runClock(false);
        }
        changeState(VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE resume(View view) {
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        this.view = view;
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED) {
            VO_OSMP_STATE back = stateBeforeSuspend != null ? stateBeforeSuspend : VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
            stateBeforeSuspend = null;
            runClock(back == VO_OSMP_STATE.VO_OSMP_STATE_PLAYING);
            changeState(back);
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_STATE getPlayerState() {
        return state;
    }

    @Override
    public synchronized VO_OSMP_STATE getPlayerStatus() {
        return state;
    }

    @Override
    public synchronized long getPosition() {
        if (!hasSource()) {
            return 0;
        }
        return currentPosition();
    }

    @Override
    public synchronized long setPosition(long position) {
        if (!hasSource() || stream.durationMs <= 0) {
            return -1; // nothing open, or a live stream
        }
        long target = Math.max(0, Math.min(position, stream.durationMs));
        basePosition = target;
        baseUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        record("seek");
        // the seek is done once the segment at the new position is loaded
        fire(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE, (int) target, 0, SEEK_MS);
        return target;
    }

    @Override
    public synchronized long getDuration() {
        return hasSource() ? stream.durationMs : 0;
    }

    /** Nothing is downloaded ahead: the stand-in fetches the manifest only. */
    @Override
    public synchronized int getValidBufferDuration() {
        return 0;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setAudioPlaybackSpeed(float speed) {
        if (!(speed > 0) || Float.isInfinite(speed)) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        basePosition = currentPosition();
        baseUptime = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setBitrateThreshold(int upper, int lower) {
        synchronized (this) {
            bitrateUpper = upper;
            bitrateLower = lower;
        }
        reportVideoTrack();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE mode, Rect rect) {
        zoomMode = mode;
        zoomRect = rect;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** Sent with every request the player makes (here: the manifest's). */
    @Override
    public synchronized VO_OSMP_RETURN_CODE setHTTPHeader(String name, String value) {
        if (name == null || name.isEmpty()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        if (value == null) {
            httpHeaders.remove(name);
        } else {
            httpHeaders.put(name, value);
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setInitialBufferingTime(int time) {
        if (time < 0) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        initialBufferingTime = time;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE enableRecording(boolean enable) {
        recording = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** The SDK module is this stand-in; no DRM vendor module is loaded, so its version is "". */
    @Override
    public String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module) {
        return module == VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK ? VERSION : "";
    }

    // ---------------- tracks ----------------

    @Override
    public synchronized int getVideoCount() {
        return hasSource() ? stream.videoTracks.size() : 0;
    }

    @Override
    public synchronized VOOSMPAssetProperty getVideoProperty(int index) {
        return index >= 0 && index < getVideoCount() ? new VOOSMPAssetPropertyImpl(stream.videoTracks.get(index)) : null;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE selectVideo(int index) {
        if (index < -1 || index >= getVideoCount()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        pendingVideo = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized int getAudioCount() {
        return hasSource() ? stream.audioTracks.size() : 0;
    }

    @Override
    public synchronized VOOSMPAssetProperty getAudioProperty(int index) {
        return index >= 0 && index < getAudioCount() ? new VOOSMPAssetPropertyImpl(stream.audioTracks.get(index)) : null;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE selectAudio(int index) {
        if (index < 0 || index >= getAudioCount()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        pendingAudio = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE commitSelection() {
        synchronized (this) {
            if (!hasSource()) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
            }
            selectedVideo = pendingVideo;
            selectedAudio = pendingAudio;
            record("selection video=" + selectedVideo + " audio=" + selectedAudio);
        }
        reportVideoTrack();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---------------- licence and DRM ----------------

    @Override
    public synchronized VO_OSMP_RETURN_CODE setLicenseFilePath(String path) {
        licenseFilePath = path;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setLicenseContent(byte[] content) {
        licenseContent = content == null ? null : content.clone();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** No DRM module is loaded, so there is no DRM identifier: null. */
    @Override
    public String getDRMUniqueIdentifier() {
        return null;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setDRMLibrary(String libraryName, String apiName) {
        drmLibraryName = libraryName;
        drmApiName = apiName;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setDRMFilePath(String path) {
        drmFilePath = path;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setDRMVerificationInfo(VOOSMPVerificationInfo info) {
        drmVerificationInfo = info;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE enableDRMOfflineMode(boolean enable) {
        drmOfflineMode = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---------------- subtitles (kept; nothing is drawn) ----------------

    @Override
    public synchronized VO_OSMP_RETURN_CODE setSubtitlePath(String path) {
        subtitlePath = path;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) {
        subtitleEnabled = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE enableSubtitleAutoAdjustment(boolean enable) {
        subtitleAutoAdjustment = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale) {
        return scale > 0 ? style("fontSizeScale", scale) : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontColor(int color) {
        return style("fontColor", color);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundColor(int color) {
        return style("fontBackgroundColor", color);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontBackgroundOpacity(int opacity) {
        return percent("fontBackgroundOpacity", opacity);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeType(int type) {
        return style("fontEdgeType", type);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeColor(int color) {
        return style("fontEdgeColor", color);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontEdgeOpacity(int opacity) {
        return percent("fontEdgeOpacity", opacity);
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int right, int bottom, int left) {
        for (int side : new int[]{top, right, bottom, left}) {
            if (side < 0 || side > 100) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
            }
        }
        return style("boundingBox", new int[]{top, right, bottom, left});
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal,
                                                  VOOSMPType.VO_OSMP_VERTICAL vertical) {
        style("gravityHorizontal", horizontal);
        return style("gravityVertical", vertical);
    }

    private VO_OSMP_RETURN_CODE percent(String key, int value) {
        return value < 0 || value > 100 ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT : style(key, value);
    }

    private synchronized VO_OSMP_RETURN_CODE style(String key, Object value) {
        subtitleStyle.put(key, value);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---------------- analytics ----------------

    @Override
    public synchronized VO_OSMP_RETURN_CODE enableAnalyticsExport(boolean enable) {
        analyticsExport = enable;
        if (!enable) {
            analyticsRecords = new JSONArray();
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setAnalyticsExportListener(VOOSMPAnalyticsExportListener listener) {
        analyticsListener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** The records (one per state change, seek and track choice) since the last call. */
    @Override
    public synchronized String getAnalyticsExportPacket() {
        String packet = analyticsRecords.toString();
        analyticsRecords = new JSONArray();
        return packet;
    }

    /** The analytics agent reports to the SDK maker's service, which the stand-in does not reach. */
    @Override
    public synchronized VO_OSMP_RETURN_CODE enableAnalyticsAgent(boolean enable) {
        analyticsAgent = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public synchronized VO_OSMP_RETURN_CODE setAnalyticsAgentCUID(String cuid) {
        analyticsAgentCuid = cuid;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---------------- internals ----------------

    private boolean hasSource() {
        return state != VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED
                && state != VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
    }

    private void dropSource() {
        openGeneration++;
        opening = false;
        runClock(false);
        mainHandler.removeCallbacks(completion);
        url = null;
        openParam = null;
        stream = new StreamProbe.StreamInfo();
        basePosition = 0;
        speed = 1.0f;
        selectedVideo = pendingVideo = -1;
        selectedAudio = pendingAudio = 0;
        playedVideo = -2;
        stateBeforeSuspend = null;
    }

    private long currentPosition() {
        long position = basePosition;
        if (clockRunning) {
            position += (long) ((SystemClock.uptimeMillis() - baseUptime) * speed);
        }
        if (stream.durationMs > 0) {
            position = Math.min(position, stream.durationMs);
        }
        return position;
    }

    private void runClock(boolean run) {
        if (run == clockRunning) {
            return;
        }
        basePosition = currentPosition();
        baseUptime = SystemClock.uptimeMillis();
        clockRunning = run;
        scheduleCompletion();
    }

    /** Posts the end of the stream for when the clock reaches the duration. */
    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (clockRunning && stream.durationMs > 0) {
            long left = (long) Math.ceil((stream.durationMs - currentPosition()) / speed);
            mainHandler.postAtTime(completion, SystemClock.uptimeMillis() + Math.max(0, left));
        }
    }

    private void onEndReached() {
        synchronized (this) {
            if (!clockRunning || stream.durationMs <= 0 || currentPosition() < stream.durationMs) {
                return;
            }
            runClock(false);
            basePosition = stream.durationMs;
            if (state == VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED) {
                stateBeforeSuspend = VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
            } else {
                changeState(VO_OSMP_STATE.VO_OSMP_STATE_STOPPED);
            }
        }
        fire(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0, 0);
    }

    private void changeState(VO_OSMP_STATE next) {
        if (state == next) {
            return;
        }
        state = next;
        record("state " + next.name());
        fire(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAYSTATE_CHANGED, next.getValue(), 0);
    }

    /** The video track played: the one chosen, or by the bitrate thresholds; reported when it changes. */
    private void reportVideoTrack() {
        int width;
        int height;
        synchronized (this) {
            if (!hasSource() || stream.videoTracks.isEmpty()) {
                return;
            }
            int track = selectedVideo >= 0 ? selectedVideo : automaticVideoTrack();
            if (track == playedVideo) {
                return;
            }
            playedVideo = track;
            Map<String, String> properties = stream.videoTracks.get(track);
            width = parse(properties.get("width"));
            height = parse(properties.get("height"));
        }
        if (width > 0 && height > 0) {
            fire(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED, width, height);
        }
    }

    /** The highest bitrate within the thresholds (no upper limit when it is 0); else the lowest. */
    private int automaticVideoTrack() {
        int best = -1;
        int lowest = 0;
        for (int i = 0; i < stream.videoTracks.size(); i++) {
            int bitrate = parse(stream.videoTracks.get(i).get("bitrate"));
            if (bitrate < parse(stream.videoTracks.get(lowest).get("bitrate"))) {
                lowest = i;
            }
            boolean fits = bitrate >= bitrateLower && (bitrateUpper <= 0 || bitrate <= bitrateUpper);
            if (fits && (best < 0 || bitrate > parse(stream.videoTracks.get(best).get("bitrate")))) {
                best = i;
            }
        }
        return best >= 0 ? best : lowest;
    }

    private static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds an analytics record and tells the export listener (main thread). */
    private void record(String event) {
        if (!analyticsExport) {
            return;
        }
        try {
            JSONObject entry = new JSONObject();
            entry.put("time", System.currentTimeMillis());
            entry.put("event", event);
            entry.put("position", currentPosition());
            entry.put("duration", stream.durationMs);
            analyticsRecords.put(entry);
        } catch (JSONException e) {
            Log.w(TAG, "analytics record: " + e);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VOOSMPAnalyticsExportListener target;
                synchronized (VOCommonPlayerImpl.this) {
                    target = analyticsExport ? analyticsListener : null;
                }
                if (target != null) {
                    target.onVOAnalyticsEvent();
                }
            }
        });
    }

    /** Delivers an event on the main thread, to the listener set at that time. */
    private void fire(final VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID id, final int param1, final int param2) {
        fire(id, param1, param2, 0);
    }

    private void fire(final VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID id, final int param1, final int param2, long delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VOCommonPlayerListener target;
                synchronized (VOCommonPlayerImpl.this) {
                    target = listener;
                }
                if (target != null) {
                    target.onVOEvent(id, param1, param2, null);
                }
            }
        }, delayMs);
    }

    /** One track's properties, in the manifest's order. */
    static final class VOOSMPAssetPropertyImpl implements VOOSMPAssetProperty {
        private final List<String> keys;
        private final List<String> values;

        VOOSMPAssetPropertyImpl(Map<String, String> properties) {
            keys = new ArrayList<>(properties.keySet());
            values = new ArrayList<>(properties.values());
        }

        @Override
        public int getPropertyCount() {
            return keys.size();
        }

        @Override
        public String getKey(int index) {
            return keys.get(index);
        }

        @Override
        public Object getValue(int index) {
            return values.get(index);
        }
    }
}

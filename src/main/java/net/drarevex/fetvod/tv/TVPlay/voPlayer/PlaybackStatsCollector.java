/*
 * Collects playback quality figures for one media item and serializes them to a JSON string.
 * recordSample is called repeatedly: it throttles calls, stores state and buffer samples at most
 * every ten seconds, and counts low-buffer moments outside ads. setNetworkType and setError add
 * context, and toJson reads everything out. reset clears the per-report figures but keeps
 * identity, carrier, network and timing fields.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class PlaybackStatsCollector {
    public static final int STATE_NONE = 0;
    public static final int TIMEOUT_MS = 60000;
    // STATIC
    private static final String SEPARATOR = ";;;";
    private static final String KEY_TYPE = "t";
    private static final String KEY_OPERATOR = "op";
    private static final String KEY_NETWORK = "net";
    private static final String KEY_PLAYER_STATE = "psta";
    private static final String KEY_LOW = "low";
    private static final String KEY_MEDIA_ID = "mId";
    private static final String KEY_VOD_ID = "vodId";
    private static final String KEY_STATE = "sta";
    private static final String KEY_BUFFER = "buf";
    private static final String KEY_ERROR = "err";
    private static final String KEY_TIMESTAMP = "ts";
    private static final String KEY_MODEL = "model";
    private static final int MAX_SAMPLES = 3;
    private static final int SAMPLE_INTERVAL_MS = 10 * 1000;
    private static final int SWITCH_DELAY_MS = 5 * 1000;
    private static final int MIN_INTERVAL_MS = 1 * 1000;
    // DATA
    String tag;
    private final String playerId = "";
    private String error = "";
    private String carrier;
    private String networkType;
    /**
     * The lists grow with every stored sample, but toJson outputs only the first three of each.
     */
    private LinkedList<Integer> bufferSamples = new LinkedList<>();
    private LinkedList<Integer> stateSamples = new LinkedList<>();
    private int trackingMode = 2;
    private long lastSampleTime = 0L;
    /**
     * Time of the last recordSample call flagged as ad; starting at 0 means low-buffer counting is
     * not held back at startup.
     */
    private long lastAdTime = 0L;
    private long lastSwitchTime = 0L;
    private boolean inAd = false;
    private int lowBufferCount = 0;
    private String mediaId;
    private int vodId;

    public PlaybackStatsCollector(String carrier, String mid, int vodId) {
        tag = PlaybackStatsCollector.class.getSimpleName();
        mediaId = mid;
        this.vodId = vodId;
        setCarrierFromCode(carrier);
    }

    private String toCarrierName(String carrier) {
        switch (carrier) {
            case "46601":
            case "46603":
                return "FET";
            case "46611":
            case "46692":
                return "CHT";
            case "46605":
                return "APTG";
            case "46689":
                return "TSTAR";
            case "46697":
                return "TWM";
        }
        return carrier;
    }

    private String toNetworkName(String networkType) {
        // Empty or null input keeps the current networkType instead of clearing it.
        if (TextUtils.isEmpty(networkType)) {
            return this.networkType;
        }
        switch (networkType) {
            case "2g":
                return "2G";
            case "3g":
                return "3G";
            case "4g":
                return "4G";
        }
        // Anything not matched, such as "wifi" or "5g", is reported as "WiFi".
        return "WiFi";
    }

    private void setCarrierFromCode(String carrier) {
        // The guard also keeps null out of the string switch, which would throw
        // NullPointerException.
        if (TextUtils.isEmpty(carrier)) {
            this.carrier = "";
        } else {
            this.carrier = toCarrierName(carrier);
        }
    }

    public String toJson(long now) {
        ApiResponse object = new ApiResponse(new LinkedHashMap<String, Object>());
        try {
            object.put(KEY_TYPE, KEY_PLAYER_STATE);
            object.put(KEY_TIMESTAMP, now);
            object.put(KEY_OPERATOR, carrier);
            object.put(KEY_NETWORK, networkType);
            object.put(KEY_BUFFER, joinSamples(bufferSamples));
            object.put(KEY_STATE, joinSamples(stateSamples));
            // Caps the reported count at 30, so 42 low-buffer hits are sent as "30".
            object.put(KEY_LOW, String.valueOf(lowBufferCount <= 30 ? lowBufferCount : 30));
            object.put(KEY_MEDIA_ID, mediaId);
            object.put(KEY_MODEL, UserPrefs.getModel(AppController.getInstance()));
            object.put(KEY_VOD_ID, String.valueOf(vodId));
            object.put(KEY_ERROR, error);
        } catch (JsonException ex) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(ex));
        }
        Logger.debug(tag, "jsonObject:" + object.toString());
        return object.toString();
    }

    public void setError(String errorMessage) {
        // Null or empty input is ignored, so an earlier error message survives until reset.
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }

        this.error = errorMessage;
    }

    public void recordSample(boolean isAd, int state, int bufferDuration, long position, long duration) {
        long now;

        // The first call only starts the clock: lastSampleTime becomes now, the difference below
        // is under a second, and the call returns without sampling.
        if (lastSampleTime == 0L) {
            lastSampleTime = System.currentTimeMillis();
        }

        now = System.currentTimeMillis();
        // Calls less than a second after the last stored sample are dropped whole, including their
        // ad flag and low-buffer check.
        if (now - lastSampleTime < MIN_INTERVAL_MS) {
            return;
        }
        if (now - lastSampleTime >= SAMPLE_INTERVAL_MS) {
            stateSamples.add(state);
            // Integer division, so 2500 becomes 2 and anything under 1000 becomes 0.
            bufferSamples.add((bufferDuration / 1000));
            lastSampleTime = now;
        }

        if (isAd) {
            lastAdTime = now;
        }
        // Low-buffer counting pauses while isAd is true and for 5 s after the last such call.
        if (now - lastAdTime < SWITCH_DELAY_MS) {
            return;
        }
        if (shouldCountLowBuffer(trackingMode, duration, position, bufferDuration)) {
            lowBufferCount++;
        }
    }

    public void reset() {
        // lastSampleTime and lastAdTime are kept, so throttling and the ad hold-off carry over
        // past a reset.
        stateSamples.clear();
        bufferSamples.clear();
        lowBufferCount = 0;
        error = "";
    }

    public void setNetworkType(String networkType) {
        this.networkType = toNetworkName(networkType);
    }

    // INTERNAL

    // Prepends each of the first MAX_SAMPLES samples followed by ';', leaving missing ones empty.
    private String joinSamples(LinkedList<Integer> list) {
        if (list == null || list.size() == 0) {
            return SEPARATOR;
        }

        StringBuilder builder = new StringBuilder();
        // Samples are inserted at the front, so [5, 7] builds ";", "5;", "7;5;" and then ";7;5;",
        // with the latest index first and empty slots leading; [1, 2, 3] gives "3;2;1;".
        for (int i = 0; i < MAX_SAMPLES; ++i) {
            if (list.size() > i) {
                builder.insert(0, ";");
                builder.insert(0, list.get(i));
            } else {
                builder.insert(0, ";");
            }
        }
        return builder.toString();
    }

    public static boolean shouldCountLowBuffer(int trackingMode, long duration, long position, int bufferDuration) {
        // With duration 600000 and buffer 0, position 500000 leaves 100000 > 60000 and counts;
        // position 560000 leaves 40000 and counts only if trackingMode is 1.
        return bufferDuration <= 0 && (trackingMode == 1 || duration - position > TIMEOUT_MS);
    }

    public static boolean shouldCountStall(long duration, long position, int bufferDuration) {
        // Same test as the non-mode-1 branch of shouldCountLowBuffer.
        return ((duration - position) > TIMEOUT_MS) && (bufferDuration <= 0);
    }
}

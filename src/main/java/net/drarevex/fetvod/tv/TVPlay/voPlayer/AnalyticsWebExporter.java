/*
 * Builds one JSON record per SDK export packet and posts the records one at a time from a
 * dedicated HandlerThread. The constructor starts that thread, attaches a Handler to its looper
 * and then schedules two timer tasks: NetworkStatusTask right away and every 30 s, and
 * FlushTimerTask every 10 s after the first 10 s. Events and playback samples gather under the
 * instance lock until saveJson closes them into a record in exportList. sendNextJson2 posts the
 * oldest record and removes it only after a 2xx reply. stopTransTimer cancels the timer and marks
 * stopping, so the looper quits when a send run ends.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.TVPlay.monitor.CpuMemInfo;
import net.drarevex.fetvod.tv.TVPlay.monitor.NetworkInfo;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The player's QoS export (WT_EXPORT). It gathers the SDK's analytics export packets and the app's
 * own figures (behavior events, speed, CPU, memory, connection type, public IP, playback-health
 * samples) into one JSON record per export packet, and posts the records to the analytics server
 * from its own looper thread. Records wait in exportList while sending is off or fails; at most
 * MAX_RECORDS are kept, the oldest dropped first.
 */
class AnalyticsWebExporter {
    private static final String CLASS_NAME = "AnalyticsWeb_WT_EXPORT";
    /** Where records are posted: the analytics server that also answers ip.jsp (IpLookupThread). */
    static final String EXPORT_URL = "http://analytics.streaming.example:18080/export.jsp";
    /**
     * Used as both the first delay and the period of FlushTimerTask.
     */
    private static final long FLUSH_PERIOD_MS = 10 * 1000L;
    private static final long STATUS_PERIOD_MS = 30 * 1000L;
    /**
     * saveJson enforces this cap: adding a 101st record removes the oldest one at index 0.
     */
    private static final int MAX_RECORDS = 100;
    /**
     * Applied separately to connecting and to reading, so one post can block its thread for about
     * twice this.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    final Context context;
    private final String deviceName;
    private final String appVersion;
    private final String uuid;
    private final String memberId;
    private final int mediaId;

    /** Records waiting to be sent, oldest first. */
    final List<String> exportList = Collections.synchronizedList(new ArrayList<String>());
    /** Events since the last record. */
    private JsonArray events = new JsonArray();
    /** The public IP from IpLookupThread, "" until known. */
    volatile String lastValue = "";
    /**
     * Off at the start, so records only pile up until setSendEnabled(true) is called.
     */
    private volatile boolean sendEnabled = false;
    /** Test aid: the next this many send runs are skipped, as if the network blocked. */
    volatile int simuBlockTimes = 0;
    /** How many records a send burst leaves in the list. */
    volatile int transmitTimes = 0;
    final SenderThread looperThread;
    final Runnable tickRunnable;
    /** The download speed meter FlushTimerTask samples. */
    final NetworkInfo sink = new NetworkInfo();
    private final PlaybackStatsCollector stats;
    private final Timer timer = new Timer("WT_EXPORT_TIMER");
    /**
     * Once this is true, every send run that ends (nothing to send, failure, or keep reached)
     * quits the sender looper.
     */
    private volatile boolean stopping = false;
    /**
     * Cache for cpuUsage, guarded by the instance lock.
     */
    private String lastCpuText = "";
    private long lastCpuAt = 0;

    AnalyticsWebExporter(Context context, String deviceName, String appVersion, String uuid,
                         String memberId, int mediaId) {
        this.context = context;
        this.deviceName = deviceName;
        this.appVersion = appVersion;
        this.uuid = uuid;
        this.memberId = memberId;
        this.mediaId = mediaId;
        this.stats = new PlaybackStatsCollector(networkOperator(context), memberId, mediaId);

        looperThread = new SenderThread();
        // The thread must be started before getLooper, which waits until the looper exists. The
        // handler is in place before the timers below are scheduled.
        looperThread.start();
        looperThread.handler = new Handler(looperThread.getLooper());
        tickRunnable = new ExportSendTask(this);

        // Sets the shared speed baseline now so the first 10 s sample has something to measure
        // against. Without it, sample returns 0 for that interval.
        sink.flush();
        timer.schedule(new NetworkStatusTask(this), 0, STATUS_PERIOD_MS);
        timer.schedule(new FlushTimerTask(this), FLUSH_PERIOD_MS, FLUSH_PERIOD_MS);
        Logger.info(CLASS_NAME, "start: " + deviceName + ", " + appVersion + ", mediaId=" + mediaId);
    }

    /** The thread records are posted from; handler runs on it. */
    static class SenderThread extends HandlerThread {
        /**
         * Volatile because the constructor's thread assigns it after start() and other threads
         * read it.
         */
        volatile Handler handler;

        SenderThread() {
            super("WT_EXPORT_SEND");
        }
    }

    // ---------------- sending

    void setSendEnabled(boolean enabled) {
        Logger.info(CLASS_NAME, "setSendEnabled:" + enabled);
        sendEnabled = enabled;
    }

    /**
     * Starts a send burst on the looper thread that posts records until only keep are left.
     */
    void sendNextJson(int keep) {
        new ScheduleSendThread(this, keep).start();
    }

    /**
     * Posts the oldest record when more than keep are waiting and returns how many are then still
     * above keep (0 when nothing was sent or sending failed). Called off the looper thread, it only
     * starts a burst there and returns 0.
     */
    int sendNextJson2(int keep) {
        // Only the sender thread does network I/O. From any other thread, this call hands the work
        // to a burst on that thread and reports 0.
        if (Looper.myLooper() != looperThread.getLooper()) {
            sendNextJson(keep);
            return 0;
        }
        String record = null;
        // While sending is disabled, nothing is taken from the list and the call ends as if the
        // list were empty.
        if (sendEnabled) {
            synchronized (exportList) {
                if (exportList.size() > keep) {
                    // The record is read, not removed, so it stays queued if the post fails and a
                    // later run sends it again.
                    record = exportList.get(0);
                }
            }
        }
        if (record == null) {
            finishIfStopping();
            return 0;
        }
        if (!post(record)) {
            finishIfStopping();
            return 0;
        }
        int remaining;
        synchronized (exportList) {
            // Removed by value, not by index, because saveJson may have appended or trimmed during
            // the post. If the record was already trimmed away, nothing is removed.
            exportList.remove(record);
            // Example: with 5 records waiting and keep 2, sending one leaves 4, and the call
            // returns 4 - 2 = 2.
            remaining = exportList.size() - keep;
        }
        if (remaining <= 0) {
            finishIfStopping();
            return 0;
        }
        return remaining;
    }

    /**
     * Stops the timers and sends what waits beyond keep; the looper thread ends after that.
     */
    void stopTransTimer(int keep) {
        Logger.info(CLASS_NAME, "stopTransTimer: keep " + keep + " of " + exportList.size());
        // Cancels both periodic tasks; a task that is already running still finishes.
        timer.cancel();
        // Set before the burst starts, so that burst's last run is the one that quits the looper.
        stopping = true;
        sendNextJson(keep);
    }

    private void finishIfStopping() {
        if (stopping) {
            looperThread.quit();
        }
    }

    private boolean post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(EXPORT_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            Logger.info(CLASS_NAME, "send: HTTP " + code);
            // Only a 2xx status counts as delivered; any other code leaves the record queued.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Logger.info(CLASS_NAME, "send failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                // Disconnecting on every path releases the connection even after a failed write or
                // read.
                connection.disconnect();
            }
        }
    }

    // ---------------- records and events

    /**
     * Closes a record: the SDK's export packet (a JSON array; kept as text when it is none) with
     * the events and playback-health samples gathered since the last record.
     */
    synchronized void saveJson(long time, String packet) {
        ApiResponse record = new ApiResponse();
        try {
            record.put("device", deviceName);
            record.put("version", appVersion);
            record.put("uuid", uuid);
            record.put("memberId", memberId);
            record.put("mediaId", mediaId);
            record.put("ip", lastValue);
            record.put("ts", time);
            Object export;
            // A packet that does not parse as a JSON array is stored as its raw text, so the
            // record is still written.
            try {
                export = new JsonArray(packet);
            } catch (JsonException e) {
                export = packet;
            }
            record.put("export", export);
            record.put("events", events);
            record.put("psta", new ApiResponse(stats.toJson(time)));
        } catch (JsonException e) {
            Logger.error(CLASS_NAME, "saveJson:" + CommonUtils.formatStackTrace(e));
            // Returning before the reset keeps the gathered events and stats for the next record.
            return;
        }
        // Resetting after the record is built means each record holds only what arrived since the
        // previous one.
        stats.reset();
        events = new JsonArray();
        synchronized (exportList) {
            exportList.add(record.toString());
            while (exportList.size() > MAX_RECORDS) {
                exportList.remove(0);
            }
        }
    }

    /**
     * Synchronized like saveJson, so each event lands either in the record being closed or in the
     * next one, never in neither.
     */
    private synchronized void addEvent(String type, long time, Object value) {
        try {
            ApiResponse event = new ApiResponse();
            event.put("t", type);
            event.put("ts", time);
            event.put("v", value);
            events.put(event);
        } catch (JsonException e) {
            Logger.error(CLASS_NAME, "addEvent " + type + ":" + CommonUtils.formatStackTrace(e));
        }
    }

    /** A float figure: the playback speed set, or the download speed (KB/s) sampled. */
    void addSpyFloat(long time, float value) {
        // NaN and infinite values are dropped because JSON numbers cannot represent them.
        if (!Float.isNaN(value) && !Float.isInfinite(value)) {
            addEvent("spy", time, (double) value);
        }
    }

    /** A player behavior event with its two params. */
    void addPositionEvent(long event, int param1, int param2) {
        // Encoded as [event, param1, param2], timestamped with the current time.
        JsonArray value = new JsonArray();
        value.put(event);
        value.put(param1);
        value.put(param2);
        addEvent("pos", System.currentTimeMillis(), value);
    }

    void addCpuEvent(long time, String usage) {
        addEvent("cpu", time, usage);
    }

    void addMemEvent(long time, String usage) {
        addEvent("mem", time, usage);
    }

    /** The connection type: wifi, 2g/3g/4g/5g, ethernet, other, or "" offline. */
    void addCountEvent(long time, String type) {
        addEvent("net", time, type);
        // The type is also handed to the stats collector, so the next psta block reflects it.
        stats.setNetworkType(type);
    }

    void addIpEvent(long time, String ip) {
        addEvent("ip", time, ip);
    }

    /** One playback-health sample (see PlaybackStatsCollector.recordSample). */
    synchronized void recordSample(boolean seeking, int state, int bufferDuration, long position, long duration) {
        stats.recordSample(seeking, state, bufferDuration, position, duration);
    }

    // ---------------- public IP

    /** Looks the public IP up again (IpLookupThread stores it in lastValue). */
    void startNetworkThread() {
        new IpLookupThread(this).start();
    }

    String getLastValue() {
        return lastValue;
    }

    /** A dotted IPv4 address, each part 0 to 255. */
    static boolean isValidIp(String ip) {
        if (ip == null) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." splits into five parts and is
        // rejected instead of passing as four.
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // At most three ASCII-checked digits per part keeps parseInt in range and rejects
            // signs such as "+1".
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            // Parts are read in decimal, so "256" fails while "010" passes as 10.
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    // ---------------- device figures

    /**
     * The app's CPU share in percent ("12.50"). Readings within a second repeat the last one, so
     * a check followed by a read gives the same figure.
     */
    synchronized String cpuUsage() {
        long now = System.currentTimeMillis();
        // getAppCpuUsage moves its shared baseline on every call, so a second read right away
        // would cover only a few milliseconds; the one-second cache returns the same figure
        // instead.
        if (now - lastCpuAt >= 1000) {
            lastCpuText = String.format(Locale.US, "%.2f", new CpuMemInfo().getAppCpuUsage());
            lastCpuAt = now;
        }
        return lastCpuText;
    }

    /** The device's used memory in percent ("63.20"), "" when unknown. */
    String memUsage(Context context) {
        CpuMemInfo info = new CpuMemInfo();
        // MemTotal is in kB while availMem is in bytes, so it is scaled first. For example,
        // 2000000 kB gives 2048000000 bytes; with 512000000 available, the result is "75.00".
        long total = CpuMemInfo.getTotalMemory() * 1024L;
        if (total <= 0 || context == null) {
            return "";
        }
        long available = info.getAvailableMemory(context);
        return String.format(Locale.US, "%.2f", (total - available) * 100d / total);
    }

    private static android.net.NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so all the is* checks below
        // report false offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    boolean isOnline(Context context) {
        android.net.NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected();
    }

    boolean isWifi(Context context) {
        android.net.NetworkInfo network = activeNetwork(context);
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    boolean isMobile(Context context) {
        android.net.NetworkInfo network = activeNetwork(context);
        return network != null && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    boolean isEthernet(Context context) {
        android.net.NetworkInfo network = activeNetwork(context);
        return network != null && network.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    /** The generation of the mobile connection: "2g", "3g", "4g", "5g", or "" when unknown. */
    String mobileType(Context context) {
        android.net.NetworkInfo network = activeNetwork(context);
        if (network == null) {
            return "";
        }
        // Maps TelephonyManager subtype constants to a generation; any subtype not listed gives
        // "".
        switch (network.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case 20: // TelephonyManager.NETWORK_TYPE_NR
                return "5g";
            default:
                return "";
        }
    }

    /** MCC+MNC of the mobile network ("46601"), "" without one. */
    private static String networkOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        // A missing telephony service or a null operator both give "", so PlaybackStatsCollector
        // always gets a string.
        return operator == null ? "" : operator;
    }
}

/*
 * Measures this app's download rate from the per-uid receive counter and reads the Wi-Fi name. The
 * baseline byte count and time are static and shared by every instance, so any flush resets the
 * interval for all. sample only reads the baseline, flush only replaces it, and getNetworkSpeed
 * does one after the other.
 */
package net.drarevex.fetvod.tv.TVPlay.monitor;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;

import java.util.Locale;

/**
 * The app's download speed and the Wi-Fi it uses. The speed is the bytes this app received since
 * the last flush (by any NetworkInfo in the process) over the time since then.
 */
public class NetworkInfo {
    /**
     * A value of -1 means no flush has happened yet, or the counter was unsupported at the last
     * flush.
     */
    private static long lastBytes = -1;
    private static long lastTime = 0;

    /**
     * KB/s received between the last flush and now (a System.currentTimeMillis time); 0 before
     * the first flush or where the system keeps no traffic count.
     */
    public float sample(long now) {
        long bytes = receivedBytes();
        synchronized (NetworkInfo.class) {
            long elapsed = now - lastTime;
            // The count dropping below the baseline means the counter was reset, so the interval
            // is reported as 0 rather than as a negative speed.
            if (bytes < 0 || lastBytes < 0 || elapsed <= 0 || bytes < lastBytes) {
                return 0f;
            }
            // Example: 512000 bytes over 1000 ms gives 500 KB in 1 s, which is 500 KB/s.
            return (bytes - lastBytes) / 1024f * 1000f / elapsed;
        }
    }

    /**
     * Starts the next measuring interval now.
     */
    public void flush() {
        long bytes = receivedBytes();
        synchronized (NetworkInfo.class) {
            lastBytes = bytes;
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * The speed since the previous reading, e.g. "512.3 KB/s", and starts the next interval.
     */
    public String getNetworkSpeed() {
        // Sampling before flushing makes each returned speed cover exactly the time since the
        // previous call.
        float speed = sample(System.currentTimeMillis());
        flush();
        return String.format(Locale.US, "%.1f KB/s", speed);
    }

    /**
     * The SSID of the connected Wi-Fi without quotes, "" when none is known.
     */
    public String getWifiName(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system reports "<unknown ssid>" when no SSID is available, and that case is treated
        // like no Wi-Fi.
        if (ssid == null || ssid.equals("<unknown ssid>")) {
            return "";
        }
        // SSIDs that decode as UTF-8 come back wrapped in double quotes; the quotes are removed,
        // and any other form is returned as is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static long receivedBytes() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        // TrafficStats.UNSUPPORTED is mapped to -1 so that sample can test it with a single sign
        // check.
        return bytes == TrafficStats.UNSUPPORTED ? -1 : bytes;
    }
}

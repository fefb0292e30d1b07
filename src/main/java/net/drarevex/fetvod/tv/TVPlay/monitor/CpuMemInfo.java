/*
 * Measures CPU load, memory and processor details from /proc, /sys and Android APIs. The usage
 * methods keep the previous reading in static fields shared by every instance, so a new CpuMemInfo
 * continues the same interval, and two callers that alternate each measure only the stretch since
 * the other's call. Each reading swaps in its totals under the class lock and returns the busy
 * share of the difference. File reads go through readCpuTimes, readLong and close, which absorb
 * errors and give null or 0.
 */
package net.drarevex.fetvod.tv.TVPlay.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * CPU and memory figures for the player info overlay and the player analytics. The usage figures
 * cover the time since the previous reading in this process (the first reading: since the device
 * or the process started), so calling them at each refresh gives the usage of that interval.
 */
public class CpuMemInfo {
    private static final String TAG = "CpuMemInfo";
    /** When this class was loaded: the process start on releases without Process.getStartElapsedRealtime. */
    private static final long CLASS_LOADED_AT = SystemClock.elapsedRealtime();

    /**
     * Baselines for getTotalCpuUsage. Starting at 0 means the first reading covers everything
     * since boot.
     */
    private static long lastCpuTotal = 0;
    private static long lastCpuIdle = 0;
    private static long lastAppCpuMs = 0;
    /**
     * A value of -1 marks that getAppCpuUsage has not run yet, which makes the first call measure
     * from the process start.
     */
    private static long lastAppWallMs = -1;

    /**
     * Busy share of all cores, in percent, from /proc/stat. 0 where the system does not let the
     * app read it (Android 8 and later).
     */
    public float getTotalCpuUsage() {
        long[] times = readCpuTimes();
        if (times == null) {
            return 0f;
        }
        // Reading the deltas and storing the new baseline under one lock keeps two threads from
        // using the same baseline twice.
        synchronized (CpuMemInfo.class) {
            long totalDelta = times[0] - lastCpuTotal;
            long idleDelta = times[1] - lastCpuIdle;
            lastCpuTotal = times[0];
            lastCpuIdle = times[1];
            if (totalDelta <= 0) {
                return 0f;
            }
            // Example: a total delta of 400 jiffies with an idle delta of 100 gives (400 - 100) *
            // 100 / 400 = 75%.
            return (totalDelta - idleDelta) * 100f / totalDelta;
        }
    }

    /**
     * This process's share of all cores, in percent, since the previous reading.
     */
    public float getAppCpuUsage() {
        long cpuMs = Process.getElapsedCpuTime();
        long wallMs = SystemClock.elapsedRealtime();
        synchronized (CpuMemInfo.class) {
            if (lastAppWallMs < 0) {
                lastAppWallMs = processStart();
                lastAppCpuMs = 0;
            }
            // Wall time is multiplied by the core count so that 100% means every core is busy.
            // With 4 cores over 1000 ms, the divisor is 4000, and 1000 ms of CPU time gives 25%.
            long wallDelta = (wallMs - lastAppWallMs) * cores();
            long cpuDelta = cpuMs - lastAppCpuMs;
            lastAppWallMs = wallMs;
            lastAppCpuMs = cpuMs;
            // The delta is zero when two calls land in the same millisecond, so this check keeps
            // the division from happening.
            if (wallDelta <= 0) {
                return 0f;
            }
            return cpuDelta * 100f / wallDelta;
        }
    }

    /**
     * This process's average share of all cores since it started, in percent.
     */
    public double getCpuRate() {
        // Uses the same per-core scaling as getAppCpuUsage but always measures from the process
        // start and keeps no state.
        long elapsed = (SystemClock.elapsedRealtime() - processStart()) * cores();
        if (elapsed <= 0) {
            return 0d;
        }
        return Process.getElapsedCpuTime() * 100d / elapsed;
    }

    /**
     * The device's memory in kB (MemTotal of /proc/meminfo), 0 when unreadable.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Every non-digit is stripped, so "MemTotal:  2048000 kB" gives 2048000.
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            Logger.warn(TAG, "getTotalMemory: " + e);
        } finally {
            close(reader);
        }
        return 0;
    }

    /**
     * Memory the system can still give to apps, in bytes.
     */
    public long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * One line on the processor: cores, hardware, ABI and the highest core clock.
     */
    public static String getCpuInfo() {
        int cores = cores();
        long maxKhz = 0;
        // Checks every core's maximum clock and keeps the highest. A core without a cpufreq file
        // counts as 0.
        for (int i = 0; i < cores; i++) {
            long khz = readLong("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (khz > maxKhz) {
                maxKhz = khz;
            }
        }
        @SuppressWarnings("deprecation")
        String abi = Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return "CPU: " + cores + " cores, " + Build.HARDWARE + ", " + abi
                + (maxKhz > 0 ? ", max " + (maxKhz / 1000) + " MHz" : "");
    }

    private static int cores() {
        // Keeps the multiplier used in the usage divisions at one or more.
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    private static long processStart() {
        // Process.getStartElapsedRealtime needs API 24; on older releases, the load time of this
        // class takes its place.
        if (Build.VERSION.SDK_INT >= 24) {
            return Process.getStartElapsedRealtime();
        }
        return CLASS_LOADED_AT;
    }

    // {total, idle} jiffies of the "cpu" line of /proc/stat, or null when unreadable.
    private static long[] readCpuTimes() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"), 1024);
            String line = reader.readLine();
            // Only the aggregate line, "cpu" followed by a space, is used, not the per-core "cpu0"
            // lines.
            if (line == null || !line.startsWith("cpu ")) {
                return null;
            }
            String[] parts = line.trim().split("\\s+");
            long total = 0;
            // user nice system idle iowait irq softirq steal
            for (int i = 1; i < parts.length && i <= 8; i++) {
                total += Long.parseLong(parts[i]);
            }
            // Idle time counts both idle (field 4) and iowait (field 5), so waiting on I/O is not
            // reported as busy.
            long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            return new long[]{total, idle};
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static long readLong(String path) {
        // Cores without the file are skipped quietly instead of going through a
        // FileNotFoundException.
        if (!new File(path).exists()) {
            return 0;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path), 64);
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.warn(TAG, "close: " + e);
            }
        }
    }
}

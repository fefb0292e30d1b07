/*
 * Process-wide uncaught-exception handler that also gathers diagnostic text. init installs it as
 * the default handler, keeps the previous handler and names the log file after the package
 * version. collectDeviceInfo and addLog both write into the single extraInfo map, and dumpLog
 * appends that map to a file. When a thread dies, the exception is handed to the previous handler;
 * in debug mode handleCrash first shows a toast and collects device info again.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.config.AppConstants;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * <p>UncaughtException crash report for whole application</p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * fileDate is fixed once when the class loads, so every file name built in this process
     * carries the same timestamp.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
    private static Date startDate = new Date(System.currentTimeMillis());
    private static String fileDate = dateFormat.format(startDate);
    private static String TAG = CrashHandler.class.getSimpleName();
    Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * One map holds device fields, version entries and timestamped log lines; because it is a
     * HashMap, dumpLog writes them in no fixed order.
     */
    private Map<String, String> extraInfo = new HashMap<>();
    String crashDir = "/AppCrash/";
    String logFileName = "";

    private CrashHandler() {
        // nothing to do in here.
    }

    /**
     * Counts addLog calls since the last reset; a successful dumpLog also sets it back to zero.
     */
    int pendingCount = 0;

    /**
     * Must run before any crash can be delegated, since defaultHandler is captured only here,
     * before this object replaces it. Example: versionName "1.2" and versionCode 12 give
     * "APP_1.2_12_" + fileDate + ".log". A missing package leaves logFileName empty, and dumpLog
     * then uses a name without a version.
     */
    public void init(Context context) {

        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                logFileName = "APP_" + versionName + "_" + versionCode + "_" + fileDate + ".log";
                collectDeviceInfo(this.context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (AppController.getInstance().isDebugMode()){
                Log.e(TAG, ""+ CommonUtils.formatStackTrace(e));
            }

        }
    }

    /**
     * Starts a thread that only runs a Looper, then refreshes the device entries in extraInfo.
     */
    public void startLogging(Context context){
        new LooperThread(this).start();
        collectDeviceInfo(context);
        flushLog();
    }

    private void prepareDir(String dir){
    }

    private void flushLog(){
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // In debug mode, handleCrash runs for its side effects. It returns false for every
        // throwable, so the else branch passes the exception to the previous handler. Outside
        // debug mode nothing is collected before that hand-off.
        if (AppController.isDebugMode()){
            if (handleCrash(throwable) && defaultHandler == null) {
                defaultHandler.uncaughtException(thread, throwable);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    if (AppController.getInstance().isDebugMode()){
                        System.out.println(TAG+",  error : "+ CommonUtils.formatStackTrace(e));
                    }
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            } else {
                defaultHandler.uncaughtException(thread, throwable);
            }
        } else {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * A null throwable returns false at once; otherwise a toast thread starts and device info is
     * collected again before it returns false.
     */
    private boolean handleCrash(final Throwable throwable) {
        if (throwable == null) {
            return false;
        } else {
            new ErrorToastThread(this).start();
            collectDeviceInfo(context);
            flushLog();
            formatThrowable(throwable);
            return false;
        }

    }

    private String formatThrowable(Throwable throwable){

        return "";
    }

    /**
     * Running this again overwrites the same keys, so repeated calls do not add more of these
     * entries. A missing package skips the version, player and launch entries together, but the
     * Build fields are still read.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
            }

            //player version
            try {
                extraInfo.put("player version", UserPrefs.getPlayerVersion(ctx));
            } catch (Exception e) {
                if (AppController.getInstance().isDebugMode()){
                    System.out.println(TAG+":   an error occured when player version info:\n"+CommonUtils.formatStackTrace(e));
                }
            }

            // app version info
            if (AppConstants.launchCount == 0){
                // Only launchCount 0 to 4 adds a Constant.APP_VERSION entry. Constant.API_PATH is
                // added whenever the package lookup succeeds.
                extraInfo.put("Constant.APP_VERSION", "APP_VERSION_PRODUCTION:" + AppConstants.launchCount);
            } else if (AppConstants.launchCount == 1){
                extraInfo.put("Constant.APP_VERSION", "APP_VERSION_STAGING_UAT:" + AppConstants.launchCount);
            } else if (AppConstants.launchCount == 2){
                extraInfo.put("Constant.APP_VERSION", "APP_VERSION_STAGING_SIT:" + AppConstants.launchCount);
            } else if (AppConstants.launchCount == 3){
                extraInfo.put("Constant.APP_VERSION", "APP_VERSION_STAGING_SIT2:" + AppConstants.launchCount);
            } else if (AppConstants.launchCount == 4){
                extraInfo.put("Constant.APP_VERSION", "APP_VERSION_STAGING_BST:" + AppConstants.launchCount);
            }
            extraInfo.put("Constant.API_PATH", "API_PATH:" + AppConstants.defaultServerHost);
        } catch (PackageManager.NameNotFoundException e) {
            if (AppController.getInstance().isDebugMode()){
                System.out.println(TAG+":   an error occured when collect package info:\n"+CommonUtils.formatStackTrace(e));
            }
        }

        // Reads each declared field of Build by reflection with a null target, as for static
        // fields; a field whose read or toString throws is skipped and the loop goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                if (AppController.getInstance().isDebugMode()){
                    System.out.println(TAG+":   an error occured when collect crash info:\n"+CommonUtils.formatStackTrace(e));
                }
            }
        }
    }

    /**
     * The key is the current time to the second, so two entries in the same second share a key and
     * the later one replaces the earlier. Example: after ten calls pendingCount is 10; the
     * eleventh makes it 11, so flushLog runs and the count returns to 0.
     */
    public void addLog(String logType, String tag, String msg){
        long timemillis = System.currentTimeMillis();
        extraInfo.put(dateFormat.format(timemillis),
                "Log."+logType + "( "+tag+" , "+msg+")");
        pendingCount++;

        if (pendingCount > 10){
            flushLog();
            pendingCount = 0;
        }
    }

    /**
     * Writes the device info and the collected log entries, one "key=value" line each, to
     * logFileName under the app's external files directory (crashDir), then empties the log.
     * A failed write is logged and keeps the entries for the next dump.
     */
    public void dumpLog(Context context) {
        // getExternalFilesDir can return null, so the internal files directory is the fallback.
        java.io.File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        java.io.File dir = new java.io.File(base, crashDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "dumpLog: cannot create " + dir);
            return;
        }
        String name = logFileName.isEmpty() ? "APP_" + fileDate + ".log" : logFileName;
        collectDeviceInfo(context);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        java.io.FileWriter writer = null;
        try {
            // Opened in append mode, so later dumps under the same name add to one file instead of
            // replacing it.
            writer = new java.io.FileWriter(new java.io.File(dir, name), true);
            writer.write(text.toString());
            extraInfo.clear();
            pendingCount = 0;
        } catch (java.io.IOException e) {
            Log.e(TAG, "dumpLog: " + CommonUtils.formatStackTrace(e));
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (java.io.IOException e) {
                    Log.e(TAG, "dumpLog close: " + e);
                }
            }
        }
    }

    /**
     * Lazy singleton; init must be called on it before it acts as the process handler.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }
}

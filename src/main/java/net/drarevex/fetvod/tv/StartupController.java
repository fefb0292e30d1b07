/*
 * Runs the start-up checks for the main activity: it requests any missing permissions, or else
 * arms a ten-second time-out and checks the device and network. The device check stores identity
 * and version data in UserPrefs. It then shows a reboot dialog, calls the special-event check or
 * shows a network error dialog. Later steps run in helper callback classes built with this
 * controller, such as the special-event, index and notice callbacks. Subclasses supply onReady.
 */
package net.drarevex.fetvod.tv;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.Permissions.PermissionChecker;
import net.drarevex.fetvod.tv.Tool.Permissions.PermissionsActivity;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class StartupController {
    public static final String LOG_TAG = "D";
    public static int requestCode = 1234;
    public final static int CODE_1 = 1;
    public final static int CODE_2 = 2;
    public final static int CODE_3 = 3;
    public final static int CODE_4 = 4;
    public final static int CODE_5 = 5;
    public final static int CODE_SECOND = 2;
    Activity activity;
    Context context;
    String cachedValue;
    int pendingCount;
    private PermissionChecker permissionChecker;

    /*********************
     * APP 一啟動檢查資料與操作
     **********************/
    public StartupController(Activity activity) {
        // activity and context hold the same object; context is the one passed to the dialog
        // constructors.
        this.activity = activity;
        this.context = activity;
        // Create a new Permission Checker instance
        permissionChecker = new PermissionChecker(activity);
        AppController.getInstance().setExitSuppressed(false);
        // When a permission is missing, the time-out is cancelled and not re-armed while the
        // permission screen runs. Otherwise any pending time-out is removed before a new one is
        // posted, so only one is queued.
        if (permissionChecker.anyDenied(PermissionsActivity.pendingPermissions)) {
            AppController.getInstance().getMainActivity().uiHandler.removeCallbacks(AppController.getInstance().getMainActivity().timeOutRunnable);
            requestPermissions(PermissionsActivity.pendingPermissions);
        } else {
            AppController.getInstance().getMainActivity().uiHandler.removeCallbacks(AppController.getInstance().getMainActivity().timeOutRunnable);
            // 1000 * 10 = 10,000 ms; when it fires, TimeOutRunnable sends the message that
            // TimeOutHandler turns into the exit dialog.
            AppController.getInstance().getMainActivity().uiHandler.postDelayed(AppController.getInstance().getMainActivity().timeOutRunnable, 1000 * 10);
            checkDeviceAndNetwork();
        }
    }

    public abstract void onReady();

    /**
     * Calls the special event API.
     */
    private void checkSpecialEvent2() {
        Logger.debug(LOG_TAG, "20190907 checkSpecialEvent checkSpecialEvent()");
        //call specialEvent API
        AppController.getInstance().lastPlayId = "-1";
        AppController.getInstance().getMainActivity().stateCode0 = AppController.getInstance().getMainActivity().stateCode1;
        new CheckSpecialEventCallback(this, AppController.getInstance());
    }

    final void showTimeOutDialog() {
        // The pending time-out is removed first so the time-out exit dialog does not also appear.
        AppController.getInstance().getMainActivity().uiHandler.removeCallbacks(AppController.getInstance().getMainActivity().timeOutRunnable);
        DismissCallback dialog = new DismissCallback(this, activity);
        dialog.show();
    }

    /**
     * 確認device_id是
     * 並判斷不同情境做處理
     */
    protected void checkDeviceAndNetwork() {
        String uniqueID = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // With no ANDROID_ID a random UUID is used. It is not read back from UserPrefs here, so
        // each such start saves a different UDID.
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();

            Logger.error("uniqueID", " android_id: uniqueID:" + uniqueID);
        }

        Logger.error("deviceId", "android_id:" + uniqueID);

        String model = Build.MODEL;
        int versionCode = CommonUtils.getVersionCode(activity);
        String version = "Android-" + Build.VERSION.SDK_INT;

        long sectime = System.currentTimeMillis();
        int count = 0;
        // Wait up to 20 times for the device model to become available
        while ((model.equals("") || model == null) && count < 20) {
            try {
                model = Build.MODEL;
                Thread.sleep(500L);
                count++;
                Logger.debug(LOG_TAG, "isMSOModel model:" + model + " count:" + count + " time:" + 0.5 * count + " sectime:" + (System.currentTimeMillis() - sectime));
            } catch (Exception e) {
                Logger.error(LOG_TAG, "isMSOModel Exception:" + e);
            }
        }
        Logger.debug(LOG_TAG, "20190907 versionCode:" + versionCode);
        UserPrefs.saveString(AppController.getInstance(), "UDID", uniqueID);
        UserPrefs.saveString(AppController.getInstance(), "model", model);
        UserPrefs.saveString(AppController.getInstance(), "platform", "TV_Model1");
        UserPrefs.saveInt(AppController.getInstance(), "version", versionCode);
        // The stored User-Agent is only the SDK level, for example Android-30 on API level 30.
        UserPrefs.saveString(AppController.getInstance(), "User-Agent", version);

        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            Logger.debug(LOG_TAG, "20190907 networkInfo:" + networkInfo.toString() + " ,networkInfo.isAvailable:" + networkInfo.isAvailable());
        }
        // A model still empty after polling ends start-up with a reboot dialog. Otherwise an
        // available active network leads to the special-event check, and a missing or unavailable
        // network shows the network error dialog with its showing flag set to false.
        if (model.equals("")) {
            new CustomDialog(context, activity.getResources().getString(R.string.reboot), true, R.drawable.wrong, new ExitOnDismissListener(this));
        } else if (networkInfo != null && networkInfo.isAvailable()) {
            checkSpecialEvent2();
        } else {
            CallbackDialog dialog2 = new CallbackDialog(this, context,100, context.getResources().getString(R.string.net_wrong));
            dialog2.setShowingFlag(false);
            dialog2.show();
        }
    }

    /*********
     * 確認系統要求的功能是否都已經開通
     */
    public void requestPermissions(String... permissions) {
        // Opens PermissionsActivity, passing CODE_SECOND (2) with the permissions.
        PermissionsActivity.start(activity, CODE_SECOND, permissions);
    }

    /**
     * Checks the special event again.
     */
    public static void checkSpecialEventOnResume(boolean isOnResume,Activity activity){
        // isOnResume is only logged; the recheck callback is built the same way either way.
        Logger.debug(LOG_TAG, "checkSpecialEvent checkSpecialEvent() isOnResume:"+isOnResume);
        new RecheckSpecialEventCallback(AppController.getInstance(),activity);
    }

    public void showNoticeDialog(boolean isSimAvailable) {
        // isSimAvailable is passed unchanged to ActivityInfoCallback.
        new ActivityInfoCallback(this, activity,isSimAvailable);
    }

    /**
     * Special event types 3 and 5 change the front page: the special-event index (stream, source
     * and login minutes) is fetched, and startup then carries on through showNoticeDialog.
     */
    static void applySpecialEventChange(StartupController controller, Context context) {
        controller.setMsgSpecialEventIndex(context);
    }

    /**
     * call api for SpecialEvent index
     * @param context
     */
    private void setMsgSpecialEventIndex(Context context) {
        Logger.debug(LOG_TAG," 2019GH setMsgSpecialEventIndex");
        new SpecialEventCallback(this,context);
    }

    public void startInit2() {
        // Only logs; it starts nothing.
        Logger.debug(LOG_TAG, "20200715 startInit()");
    }
}

/*
 * Watches remote-control D-pad keys for two hidden sequences that turn on engineer mode. Ten LEFT
 * presses arm the detector. After that, UP UP DOWN DOWN LEFT RIGHT LEFT RIGHT turns on the
 * engineer-mode setting and resets the counters. Each call to handleKey cancels and reposts
 * ResetEngineerStateTask, so sixty seconds without a key press returns both counters and the armed
 * flag to their start values.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import java.util.Timer;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class EngineerModeDetector {
    String tag = EngineerModeDetector.class.getSimpleName();
    private final int keyUp = KeyEvent.KEYCODE_DPAD_UP;
    private final int keyDown = KeyEvent.KEYCODE_DPAD_DOWN;
    private final int keyLeft = KeyEvent.KEYCODE_DPAD_LEFT;
    private final int keyRight = KeyEvent.KEYCODE_DPAD_RIGHT;
    private final int keyCenter = KeyEvent.KEYCODE_DPAD_CENTER;

    /**
     * The armed flag is false while enterSequence presses are counted and true while keySequence
     * is matched.
     */
    boolean enabled = false;
    int[] keySequence = {keyUp, keyUp, keyDown, keyDown, keyLeft, keyRight, keyLeft, keyRight};
    int[] enterSequence = {keyLeft, keyLeft, keyLeft, keyLeft, keyLeft, keyLeft, keyLeft, keyLeft,keyLeft,keyLeft};

    Timer timer;
    int timeoutMillis = 60 * 1000;

    int keyStep = 0;
    int enterStep = 0;
    Context context;

    /**
     * Bound to the constructing thread's Looper, so the reset task runs on that thread.
     */
    Handler handler = new Handler();

    Runnable resetTask = new ResetEngineerStateTask(this);

    public EngineerModeDetector(Context context) {
        this.context = context;
    }


    public boolean handleKey(int keyCode, KeyEvent event) {
        Logger.debug(tag, "go to Engineer Mode :" + keyCode);
        // Removing the task before reposting it on each exit path keeps one pending reset, timed
        // from the latest key.
        handler.removeCallbacks(resetTask);

        AppController.getInstance();
        AppController.isDebugMode();

        // Once the engineer-mode setting is on, every key falls through and returns false.
        if (!SettingsPrefs.isEngineerMode(context)) {
            // A key that does not match the expected one does not reset keyStep or enterStep; it
            // only returns false, and only the timeout clears progress.
            if (enabled && keyCode == keySequence[keyStep]) {
                keyStep++;
                Logger.debug(tag, "go to Engineer Mode keyStep :" + keyStep);
                if (keyStep >= keySequence.length) {
                    Logger.debug(tag, "go to Engineer Mode ");
                    try {
                        // Blocks the calling thread for two seconds before the setting is written.
                        Thread.sleep(2000); // 延迟时间
                    } catch (InterruptedException e) {
                        Logger.error(tag, "JSONException = " + e.toString());
                    }
                    SettingsPrefs.setEngineerMode(context, true);
                    CustomDialog dialog = new CustomDialog(context, "Engineer Mode ", false, R.drawable.notice, new EngineerModeDismissListener(this));
                    keyStep = 0;
                    enterStep = 0;
                    enabled = false;
                }
                Logger.debug(tag, "onKeyDown keyStep = " + keyStep);
                handler.postDelayed(resetTask, timeoutMillis);
                return true;
            } else if (!enabled && keyCode == enterSequence[enterStep]) {
                enterStep++;
                if (enterStep >= enterSequence.length) {
                    Logger.debug(tag, "go to Engineer Mode keyEnterStep :" + enterStep);
                    ToastUtil.showToast(context, "即將進入測試模式........");
                    enabled = true;
                    enterStep = 0;

                }
                // With ten presses, the countdown toast appears from the sixth press on, e.g. the
                // sixth shows 4 remaining. The tenth press resets enterStep to 0 first, so it
                // shows only the arming toast.
                if (enterStep > enterSequence.length / 2)
                    ToastUtil.showToast(context, "即將進入測試模式........" + (enterSequence.length - enterStep));
                handler.postDelayed(resetTask, timeoutMillis);
                return true;
            }
        }
        Logger.debug(tag, "onKeyDown keyStep = " + keyStep);
        handler.postDelayed(resetTask, timeoutMillis);
        return false;
    }

}

package net.drarevex.fetvod.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the program as a user would: the manifest's LEANBACK_LAUNCHER activity at 1920x1080 on a TV,
 * then presses the remote keys given in -Dkeys (comma separated: UP, DOWN, LEFT, RIGHT, ENTER, BACK, any
 * KEYCODE_ name without its prefix, or WAIT&lt;seconds&gt; to let the clock run). After each step it prints the
 * focused view and the visible texts, and writes target/screenshots/launch-N.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dkeys=WAIT5,DOWN,ENTER (not part of a plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppLauncher {
    private final Deque<Entry> stack = new ArrayDeque<>();
    private volatile boolean exited;
    private Object answeredPermissionRequest;
    private int step;

    @Test
    public void launch() throws Exception {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        // the app ends its process with System.exit: report it instead of losing the test JVM
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                if (!exited && Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    exited = true;
                    throw new AppExit(status);
                }
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            run();
        } catch (AppExit exit) {
            System.out.println("[" + step + "] the app ended its process: System.exit(" + exit.status + ")");
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no LEANBACK_LAUNCHER activity in the manifest");
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        start(main);
        follow();
        report("start");
        String keys = System.getProperty("keys", "");
        for (String key : keys.split(",")) {
            key = key.trim().toUpperCase();
            if (key.isEmpty()) continue;
            if (key.startsWith("WAIT")) {
                long seconds = key.length() > 4 ? Long.parseLong(key.substring(4)) : 1;
                for (long s = 0; s < seconds * 10; s++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    follow();
                }
            } else {
                press(keyCode(key));
            }
            report(key);
        }
    }

    private static int keyCode(String key) {
        switch (key) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ENTER": case "CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            default:
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
                return code;
        }
    }

    private void start(Intent intent) {
        start(intent, -1);
    }

    private void start(Intent intent, int requestCode) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // as on a device: the old activity pauses, the new one resumes, then the old one stops
        Entry previous = stack.peek();
        if (previous != null) previous.controller.pause();
        stack.push(new Entry(controller, requestCode));
        controller.setup().visible().windowFocusChanged(true);
        if (previous != null) previous.controller.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like the system: starts what the top activity asked for, closes finished activities (handing a result
     * back when one was asked for), and answers a runtime permission request as a user pressing "Allow".
     */
    private void follow() {
        for (int guard = 0; guard < 50 && !stack.isEmpty(); guard++) {
            for (Entry below : new ArrayList<>(stack)) {
                if (below != stack.peek() && below.controller.get().isFinishing()) {
                    stack.remove(below);
                    below.controller.destroy();
                }
            }
            Entry top = stack.peek();
            Activity activity = top.controller.get();
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = shadowOf(activity).getNextStartedActivity();
            ShadowActivity.PermissionsRequest permissions = shadowOf(activity).getLastRequestedPermission();
            if (next != null && next.getComponent() != null) {
                boolean same = forResult != null && forResult.intent.filterEquals(next);
                start(next, same ? forResult.requestCode : -1);
            } else if (activity.isFinishing()) {
                stack.pop();
                top.controller.pause();
                Entry back = stack.peek();
                if (back != null) {
                    if (top.requestCode >= 0) {
                        shadowOf(back.controller.get()).callOnActivityResult(top.requestCode,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    back.controller.restart().resume().windowFocusChanged(true);
                }
                top.controller.stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            } else if (permissions != null && permissions != answeredPermissionRequest) {
                answeredPermissionRequest = permissions;
                System.out.println("  permission dialog: Allow " + String.join(", ", permissions.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions.requestedPermissions);
                int[] granted = new int[permissions.requestedPermissions.length];
                activity.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, granted);
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                return;
            }
        }
    }

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        /** The request code it was started with for a result, or -1. */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private void press(int code) {
        Dialog dialog = topDialog();
        View decor = dialog != null ? dialog.getWindow().getDecorView() : stack.peek().controller.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void report(String what) throws Exception {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) {
            System.out.println("[" + step + "] " + what + ": the app has closed");
            return;
        }
        Activity activity = stack.peek().controller.get();
        View decor = activity.getWindow().getDecorView();
        Dialog dialog = topDialog();
        View focus = (dialog != null ? dialog.getWindow().getDecorView() : decor).findFocus();
        out.append('[').append(step).append("] ").append(what).append(": ").append(activity.getClass().getSimpleName())
                .append("\n  focused: ").append(describe(focus)).append("\n  texts:");
        texts(decor, out);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (!shown.isShowing()) continue;
            out.append("\n  dialog ").append(shown.getClass().getSimpleName()).append(':');
            texts(shown.getWindow().getDecorView(), out);
        }
        System.out.println(out);
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (!shown.isShowing()) continue;
            // a dialog's window: dimmed behind, laid out in the middle of the screen
            View window = shown.getWindow().getDecorView();
            WindowManager.LayoutParams params = shown.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            window.measure(spec(params.width, 1920), spec(params.height, 1080));
            int left = (1920 - window.getMeasuredWidth()) / 2, top = (1080 - window.getMeasuredHeight()) / 2;
            window.layout(left, top, left + window.getMeasuredWidth(), top + window.getMeasuredHeight());
            canvas.save();
            canvas.translate(left, top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, "launch-" + step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        step++;
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    /** The dialog shown last that is still showing: it has the key focus. */
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) top = shown;
        }
        return top;
    }

    private static final class AppExit extends RuntimeException {
        final int status;

        AppExit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private static String describe(View view) {
        if (view == null) return "none";
        String id = "";
        try {
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}

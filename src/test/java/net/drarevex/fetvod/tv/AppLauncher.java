package net.drarevex.fetvod.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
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
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int step;

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no LEANBACK_LAUNCHER activity in the manifest");
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        start(main);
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
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(controller);
        controller.setup().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like the system: starts what the top activity asked for, and drops it once it has finished. */
    private void follow() {
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            Activity top = stack.peek().get();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            } else if (top.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume().windowFocusChanged(true);
            } else {
                return;
            }
        }
    }

    private void press(int code) {
        View decor = stack.peek().get().getWindow().getDecorView();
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
        Activity activity = stack.peek().get();
        View decor = activity.getWindow().getDecorView();
        View focus = decor.findFocus();
        out.append('[').append(step).append("] ").append(what).append(": ").append(activity.getClass().getSimpleName())
                .append("\n  focused: ").append(describe(focus)).append("\n  texts:");
        texts(decor, out);
        System.out.println(out);
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, "launch-" + step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        step++;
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

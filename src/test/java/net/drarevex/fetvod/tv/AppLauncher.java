/*
 * Drives the app on a Robolectric TV from a list of key names read from system properties, and
 * prints a report with a screenshot after every step. launch first configures the Tv helper (web
 * member, server settings, spoken text). Unless the first key is INTENT or SUGGEST, it then starts
 * the app by its icon and handles each key in turn. report prints the activity, focus, texts and
 * dialogs. It prints only the backend requests and web pages that are new since the last report,
 * and the home-screen rows when they changed. It then renders the window and its dialogs into
 * target/screenshots/launch-N.png.
 */
package net.drarevex.fetvod.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import net.drarevex.fetvod.tv.DownloadAPK.ApkDownloadManager;

import backend.Backend;

/**
 * Starts the program as a user would: the manifest's LEANBACK_LAUNCHER activity at 1920x1080 on a TV,
 * then presses the remote keys given in -Dkeys (comma separated: UP, DOWN, LEFT, RIGHT, ENTER, BACK, any
 * KEYCODE_ name without its prefix, WAIT&lt;seconds&gt; to let the clock run, or INTENT to deliver the
 * intent of -Dintent as another app would, PROGRAM&lt;id&gt; to open a program the app published to the TV
 * home screen, DOWNLOAD for the APK download example of -Dapk). After each step it prints the focused view, the visible
 * texts, the requests the backend stand-in got and (when changed) the TV home screen's rows, and writes target/screenshots/launch-N.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dkeys=WAIT8,DOWN,ENTER (not part of a plain mvn test).
 * The backend stand-in (stubs/api) runs first; -Dserver=name=value,... changes its settings
 * (stubs/api/data/settings.json, nested names with dots), e.g. -Dserver=eventType=2.
 * -Dintent=action-or-package/.Activity;extra=value;... is the intent for INTENT: string extras, true/false as
 * booleans; INTENT as the first key starts the app by that intent instead of its icon.
 * -Dspeech=text is what the user says at the first voice prompt (none given: the prompt is cancelled).
 * SUGGEST asks the app's search suggestions for -Dquery=text as the system's search box does; PICK&lt;n&gt; picks
 * the n-th suggestion (the system then starts the app's searchable activity with it).
 * -Dmember=m1001 signs the user's browser and phone in to the member site as that member (stubs/api/data/
 * members.json): the app's web login pages then log in as that member, and the key SCAN has the phone scan
 * the QR code on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppLauncher {
    /**
     * Number of the next report; it names both the printed line and the screenshot file.
     */
    private int step;
    /**
     * Count of backend requests already printed, so each report prints only newer ones.
     */
    private int requestsReported;
    /**
     * Set by SUGGEST and read by PICK; a PICK before any SUGGEST finds it null and throws.
     */
    private List<String[]> suggestions;
    /**
     * Count of web pages already printed, kept the same way as requestsReported.
     */
    private int pagesReported;
    /**
     * The home-screen rows printed last; they are printed again only after a change.
     */
    private List<String> published = new java.util.ArrayList<>();

    @Test
    public void launch() throws Exception {
        // -Dlog=true routes Robolectric's log output to standard output.
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        Tv tv = new Tv();
        tv.webMember = System.getProperty("member");
        // An empty property splits into one empty entry, which has no '=' and is skipped. A value
        // is everything after the first '=', so "eventType=2" sets eventType to "2".
        for (String setting : System.getProperty("server", "").split(",")) {
            int eq = setting.indexOf('=');
            if (eq > 0) tv.backend.set(setting.substring(0, eq).trim(), setting.substring(eq + 1).trim());
        }
        tv.spoken = System.getProperty("speech");
        String[] keys = System.getProperty("keys", "").split(",");
        // INTENT as the first key: the app is started by that intent (as another app starts it) instead of its icon;
        // SUGGEST first: the system's search asks the app before it shows (PICK then starts it)
        if (!keys[0].trim().equalsIgnoreCase("INTENT") && !keys[0].trim().equalsIgnoreCase("SUGGEST")) {
            tv.launch();
            report(tv, "start");
        }
        for (String key : keys) {
            key = key.trim().toUpperCase();
            if (key.isEmpty()) continue;
            if (key.startsWith("WAIT")) {
                // "WAIT" alone waits 1 second and "WAIT8" waits 8.
                tv.waitFor(Duration.ofSeconds(key.length() > 4 ? Long.parseLong(key.substring(4)) : 1));
            } else if (key.equals("INTENT")) {
                tv.send(intent(System.getProperty("intent", "")));
            } else if (key.equals("SUGGEST")) {
                suggestions = tv.suggest(System.getProperty("query", ""));
                for (String[] row : suggestions) System.out.println("  suggestion: " + String.join(" | ", row));
                // With no activity open, as with SUGGEST before any launch, there is nothing to
                // report, so the step is skipped.
                if (tv.activity() == null) continue;
            } else if (key.startsWith("PICK")) {
                // PICK numbers from 1: PICK2 picks suggestions.get(1).
                tv.pick(suggestions.get(Integer.parseInt(key.substring(4)) - 1));
            } else if (key.equals("SCAN")) {
                tv.scanQr();
            } else if (key.startsWith("PROGRAM")) {
                // "PROGRAM" is 7 characters, so "PROGRAM42" opens program 42.
                tv.openProgram(Long.parseLong(key.substring(7)));
            } else if (key.equals("DOWNLOAD")) {
                // an example: nothing in the app starts the APK download (README)
                new ApkDownloadManager(tv.activity(), tv.backend.origin() + System.getProperty("apk", "/apk/update.apk")).start();
            } else {
                tv.press(key);
            }
            report(tv, key);
            // After the app has called System.exit, no further keys are handled.
            if (tv.exitStatus != null) break;
        }
    }

    private static Intent intent(String spec) {
        String[] parts = spec.split(";");
        Intent intent = new Intent();
        // unflattenFromString accepts "package/.Activity", with the class relative to the package;
        // a spec without '/' is taken as an action.
        if (parts[0].contains("/")) intent.setComponent(android.content.ComponentName.unflattenFromString(parts[0].trim()));
        else intent.setAction(parts[0].trim());
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            // Every part after the first needs an '='; without it eq is -1 and substring throws.
            String name = parts[i].substring(0, eq).trim(), value = parts[i].substring(eq + 1).trim();
            // Only the exact lowercase "true" and "false" become booleans; "True" stays a string.
            if (value.equals("true") || value.equals("false")) intent.putExtra(name, Boolean.parseBoolean(value));
            else intent.putExtra(name, value);
        }
        return intent;
    }

    private void report(Tv tv, String what) throws Exception {
        StringBuilder out = new StringBuilder();
        // The exit check comes first because after an exit there is no activity to report. These
        // early returns leave step unchanged, so the next report reuses its number.
        if (tv.exitStatus != null) {
            System.out.println("[" + step + "] " + what + ": the app ended its process: System.exit(" + tv.exitStatus + ")");
            return;
        }
        Activity activity = tv.activity();
        if (activity == null) {
            System.out.println("[" + step + "] " + what + ": the app has closed");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        out.append('[').append(step).append("] ").append(what).append(": ").append(activity.getClass().getSimpleName())
                .append("\n  focused: ").append(describe(tv.focus())).append("\n  texts:");
        Tv.texts(decor, out);
        for (Dialog shown : tv.dialogs()) {
            out.append("\n  dialog ").append(shown.getClass().getSimpleName()).append(':');
            Tv.texts(shown.getWindow().getDecorView(), out);
        }
        List<Backend.Request> requests = tv.backend.requests();
        // Only requests after the last printed count are shown; the count is then moved to the
        // current size.
        for (Backend.Request request : requests.subList(requestsReported, requests.size())) {
            out.append("\n  request: ").append(request);
        }
        requestsReported = requests.size();
        for (String page : tv.pages.subList(pagesReported, tv.pages.size())) out.append("\n  web page: ").append(page);
        pagesReported = tv.pages.size();
        List<String> published = tv.published();
        // List.equals compares the rows element by element, so a change in order also counts as a
        // change.
        if (!published.equals(this.published)) {
            out.append("\n  TV home screen (published by the app):");
            for (String line : published) out.append("\n    ").append(line);
            this.published = published;
        }
        System.out.println(out);
        // The decor is measured and laid out at exactly 1920x1080 before drawing, so the
        // screenshot always has full TV size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog shown : tv.dialogs()) {
            // a dialog's window: dimmed behind, laid out in the middle of the screen
            View window = shown.getWindow().getDecorView();
            WindowManager.LayoutParams params = shown.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim alpha comes from dimAmount: 0.6 gives (int) 153.0 = 153.
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            window.measure(spec(params.width, 1920), spec(params.height, 1080));
            // The dialog is centred: a 1200-pixel-wide window gets left = (1920 - 1200) / 2 = 360.
            int left = (1920 - window.getMeasuredWidth()) / 2, top = (1080 - window.getMeasuredHeight()) / 2;
            window.layout(left, top, left + window.getMeasuredWidth(), top + window.getMeasuredHeight());
            // save and restore confine the translate to this dialog, so the next dialog starts
            // from the screen origin.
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
        // MATCH_PARENT fills the screen exactly, a positive size is capped at the screen (2500
        // becomes 1920), and anything else (WRAP_CONTENT or 0) may take up to the screen size.
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
    }

    private static String describe(View view) {
        if (view == null) return "none";
        String id = "";
        try {
            // Ids without a resource entry make getResourceEntryName throw, and then the numeric
            // id is printed instead.
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}

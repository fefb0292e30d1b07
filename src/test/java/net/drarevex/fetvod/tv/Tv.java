/*
 * Drives the app under Robolectric as a TV and its system would. It keeps its own stack of
 * activity controllers, starts and finishes activities in device order, hands results back,
 * answers permission requests and voice prompts, and records intents that leave the app. Every
 * public step runs through guarded(), which turns a System.exit on the main thread into exitStatus
 * and makes later steps do nothing. After each key press or clock step, follow() settles the stack
 * and browse() loads what the WebViews asked for through fetch(), which scanQr() also uses.
 */
package net.drarevex.fetvod.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContract;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import androidx.test.platform.app.InstrumentationRegistry;

import net.drarevex.fetvod.tv.util.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import backend.Backend;
import backend.Data;

/**
 * The TV the app runs on under Robolectric, for the launcher and the tests: it starts activities as the
 * system does (the pause/resume order, results handed back, permission requests answered "Allow"),
 * presses remote keys into the focused window, answers a voice prompt with what the user says (spoken),
 * and lets the clock run while the backend stand-in answers.
 * A System.exit of the app is caught and recorded (exitStatus) instead of ending the JVM.
 */
public final class Tv {
    /**
     * The same backend object TestAppController holds, so the requests the app makes are the ones
     * the tests read.
     */
    public final Backend backend = TestAppController.backend;
    /**
     * Top first: push and peek work on the head, so peek() is the activity on screen.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * The permission request answered last; it is compared by identity so follow() never answers
     * the same request object twice.
     */
    private Object answeredPermissionRequest;
    /** The intents the app started that no activity of its own takes (the store, the installer...), oldest first. */
    public final List<Intent> startedOutside = new ArrayList<>();
    /**
     * Holders whose surface has been created, kept weakly so destroyed views can be collected;
     * createSurfaces fires their callbacks once per holder.
     */
    private final Set<SurfaceHolder> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    /** The status the app ended its process with, or null while it runs. */
    public Integer exitStatus;
    /** What the user says at the next voice prompt (the system's recognizer); null: nothing, it is cancelled. */
    public String spoken;
    /** The member the user's browser and phone are signed in as on the member site (cookie "member"), or null. */
    public String webMember;
    /** The web pages the browser has loaded for the app's WebViews and the phone, "url -> status: text", oldest first. */
    public final List<String> pages = new ArrayList<>();
    /**
     * The last URL fetched for each WebView, so browse() fetches again only when a new URL was
     * loaded.
     */
    private final Map<WebView, String> browsed = new WeakHashMap<>();

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        /** The request code it was started with for a result, or -1. */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public Tv() {
        // Leaves touch mode, as a remote-driven TV is, so views take focus and keys move it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // As on Android 8 and later for an app that targets it (the manifest's targetSdkVersion): the receivers the
        // manifest declares get the broadcasts the system or another app sends them (send()), not the app's own
        // implicit ones, which Robolectric would hand them.
        Application app = RuntimeEnvironment.getApplication();
        // A receiver counts as declared when the manifest has a receiver of its class; receivers
        // registered only in code stay registered.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            Intent declared = new Intent().setClassName(app, registered.broadcastReceiver.getClass().getName());
            if (!app.getPackageManager().queryBroadcastReceivers(declared, 0).isEmpty()) app.unregisterReceiver(registered.broadcastReceiver);
        }
    }

    /**
     * For tests that begin behind a login: leaves the member signed in on this TV as a finished login leaves
     * it (the member token and UID stored); call before launch, the start's token/get then makes it a member token.
     */
    public Tv signIn(String memberId) {
        // The token comes from the backend's sessions for this member and the test device id.
        UserPrefs.saveString(RuntimeEnvironment.getApplication(), "FET_token",
                backend.sessions.signIn(memberId, TestAppController.ANDROID_ID));
        // The member's uid from members.json; optString stores an empty string for a member
        // without one.
        UserPrefs.setMemberId(RuntimeEnvironment.getApplication(),
                Data.find(backend.data.array("members.json"), "memberId", memberId).optString("uid"));
        return this;
    }

    /** Starts the manifest's LEANBACK_LAUNCHER activity, as the TV's home screen does. */
    public Tv launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first matching activity is the one started.
        if (found.isEmpty()) throw new AssertionError("no LEANBACK_LAUNCHER activity in the manifest");
        main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // Runs inside guarded(), so an exit during the splash ends the step with exitStatus set.
        return guarded(() -> {
            start(main, -1);
            follow();
        });
    }

    /** The splash and the app's start-up: launch, then run the clock until the home page shows. */
    public Tv home() {
        // Eight seconds of clock in 100 ms steps cover the splash and the start-up requests.
        return launch().waitFor(Duration.ofSeconds(8));
    }

    /**
     * Delivers an intent as another app or the system would: an activity start when it names an activity
     * (a running single-top instance on top gets it as a new intent, as on a device), else a broadcast.
     */
    public Tv send(Intent intent) {
        return guarded(() -> {
            // Only an intent with a component that resolves to an activity is started; a component
            // naming a receiver, or no component at all, goes to deliver().
            if (intent.getComponent() != null && !RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).isEmpty()) {
                Activity top = activity();
                // The same class is on top and declared singleTop: the running instance gets the
                // intent through onNewIntent, and no second instance is pushed.
                if (top != null && top.getClass().getName().equals(intent.getComponent().getClassName())
                        && top.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.launchMode
                        == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
                    // as the system does: pause, the new intent, resume
                    stack.peek().controller.pause().newIntent(intent).resume();
                } else {
                    start(intent, -1);
                }
            } else {
                deliver(intent);
            }
            // Answers the requests the intent caused before follow() looks at what the app
            // started.
            TestBackend.settle(backend);
            follow();
        });
    }

    /**
     * The system's search box: asks the app's suggestion provider (the searchable activity's
     * searchSuggestAuthority) for a query as the system does, from a thread of its own, while the clock runs.
     * Each row holds the cursor's columns.
     */
    public List<String[]> suggest(String query) {
        List<String[]> rows = new ArrayList<>();
        // If the app has already exited, guarded() skips the step and an empty list comes back.
        guarded(() -> {
            android.content.Context app = RuntimeEnvironment.getApplication();
            String authority;
            try (android.content.res.XmlResourceParser xml = app.getResources().getXml(app.getPackageManager()
                    .getActivityInfo(searchable(), android.content.pm.PackageManager.GET_META_DATA).metaData.getInt("android.app.searchable"))) {
                while (xml.getEventType() != android.content.res.XmlResourceParser.START_TAG) xml.next();
                authority = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            android.net.Uri uri = android.net.Uri.parse("content://" + authority + "/" + android.app.SearchManager.SUGGEST_URI_PATH_QUERY);
            java.util.concurrent.FutureTask<android.database.Cursor> asked = new java.util.concurrent.FutureTask<>(
                    () -> app.getContentResolver().query(uri, null, " ?", new String[] {query}, null));
            // The query runs off the main thread while the loop below runs the clock in 100 ms
            // steps, so a provider that waits for the main thread or for backend answers can
            // finish.
            new Thread(asked, "system search").start();
            while (!asked.isDone()) TestBackend.run(backend, Duration.ofMillis(100));
            // get() rethrows a failure of the query, which is wrapped in IllegalStateException
            // here.
            try (android.database.Cursor cursor = asked.get()) {
                while (cursor.moveToNext()) {
                    String[] row = new String[cursor.getColumnCount()];
                    // Every column is read as a string, whatever its type.
                    for (int i = 0; i < row.length; i++) row[i] = cursor.getString(i);
                    rows.add(row);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return rows;
    }

    /** The user picks a suggestion: the system sends the searchable activity its intent with the row's extra data. */
    public Tv pick(String[] row) {
        // The row's last column is passed as the extra data, and the intent goes through send()
        // like any outside start.
        return send(new Intent(Intent.ACTION_VIEW).setComponent(searchable()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(android.app.SearchManager.EXTRA_DATA_KEY, row[row.length - 1]));
    }

    /** The activity whose manifest entry carries the app's searchable meta-data. */
    private static android.content.ComponentName searchable() {
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws when no activity of the app takes ACTION_SEARCH.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(search, 0).get(0);
        return new android.content.ComponentName(found.activityInfo.packageName, found.activityInfo.name);
    }

    /**
     * What the app published to the TV home screen (the TV provider's rows), one line a channel and one
     * a program: "channel <id> <name> browsable=<0|1>" and "  program <id> <title> -> <intent>".
     */
    public List<String> published() {
        List<String> lines = new ArrayList<>();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor channels = resolver.query(TvContract.Channels.CONTENT_URI, null, null, null, null)) {
            while (channels.moveToNext()) {
                // A channel with id 3 holding program 7 gives "channel 3 <name> browsable=1", then
                // "  program 7 <title> -> Intent { ... }" below it.
                long id = channels.getLong(channels.getColumnIndex(TvContract.Channels._ID));
                lines.add("channel " + id + " " + channels.getString(channels.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME))
                        + " browsable=" + channels.getInt(channels.getColumnIndex(TvContract.Channels.COLUMN_BROWSABLE)));
                try (Cursor programs = resolver.query(TvContract.buildPreviewProgramsUriForChannel(id), null, null, null, null)) {
                    while (programs.moveToNext()) {
                        // The stored intent URI is parsed back into an Intent, so the line shows
                        // its action, data and component.
                        lines.add("  program " + programs.getLong(programs.getColumnIndex(TvContract.PreviewPrograms._ID)) + " "
                                + programs.getString(programs.getColumnIndex(TvContract.PreviewPrograms.COLUMN_TITLE)) + " -> "
                                + Intent.parseUri(programs.getString(programs.getColumnIndex(TvContract.PreviewPrograms.COLUMN_INTENT_URI)), Intent.URI_INTENT_SCHEME));
                    }
                }
            }
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return lines;
    }

    /** Opens a published program (its id in the TV provider) as the home screen does: starts its intent. */
    public Tv openProgram(long programId) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor program = resolver.query(TvContract.buildPreviewProgramUri(programId),
                new String[] {TvContract.PreviewPrograms.COLUMN_INTENT_URI}, null, null, null)) {
            // An unknown id throws instead of starting nothing.
            if (!program.moveToNext()) throw new IllegalArgumentException("no published program " + programId);
            // Goes through send(), so the program's intent starts an activity or becomes a
            // broadcast like any other.
            return send(Intent.parseUri(program.getString(0), Intent.URI_INTENT_SCHEME));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A broadcast as the system delivers it: an explicit one (a component, e.g. an alarm's) to that receiver only,
     * other ones to the receivers the app registered and to the manifest's receivers whose filters match; a
     * manifest receiver is a new instance each time.
     */
    private static void deliver(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Only an implicit broadcast reaches the receivers registered in code; the manifest query
        // then matches an explicit intent by its component and an implicit one by filter.
        if (intent.getComponent() == null) app.sendBroadcast(intent);
        for (ResolveInfo declared : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Each manifest receiver is built through its no-argument constructor and called on
            // this thread, so its onReceive has finished when deliver returns.
            try {
                ((BroadcastReceiver) Class.forName(declared.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Presses a remote key: UP, DOWN, LEFT, RIGHT, ENTER, BACK or any KEYCODE_ name without its prefix; with
     * LONG before it (LONGENTER) the key is held down for a long press.
     */
    public Tv press(String... keys) {
        for (String key : keys) {
            // Keys are trimmed and upper-cased first; for "LONGENTER", hold is true, the four
            // letters are cut off, and "ENTER" maps to the center key.
            boolean hold = key.trim().toUpperCase().startsWith("LONG");
            int code = keyCode(key.trim().toUpperCase().substring(hold ? 4 : 0));
            guarded(() -> {
                // Runs pending main-thread work first, so the key goes to the dialog or activity
                // that is current now.
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = dialog();
                // The top dialog gets the key when there is one, otherwise the top activity's
                // window.
                View decor = dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
                // the system gives the top window the key focus; a window without it drops keys
                if (!decor.hasWindowFocus()) {
                    decor.getViewRootImpl().windowFocusChanged(true);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                long now = SystemClock.uptimeMillis();
                decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
                // The key is held for the long-press timeout plus 100 ms of main-looper time, so
                // the up event comes after the long press has fired.
                if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
                // The up event keeps the down time with a later event time, so the app sees one
                // press lasting as long as it was held.
                decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
                // Settle, follow, browse, settle: the key's requests are answered, any activity it
                // started is brought up, its WebViews load, and their requests are answered too.
                TestBackend.settle(backend);
                follow();
                browse();
                TestBackend.settle(backend);
            });
        }
        return this;
    }

    /** Lets the clock run, answering requests and following the activities the app starts. */
    public Tv waitFor(Duration time) {
        return guarded(() -> {
            // Runs in 100 ms steps and stops early once the app exits; a length that is not a
            // multiple rounds up, so 150 ms runs two steps (200 ms) and 0 ms runs none.
            for (long ms = 0; ms < time.toMillis() && exitStatus == null; ms += 100) {
                TestBackend.run(backend, Duration.ofMillis(100));
                follow();
                browse();
            }
        });
    }

    /**
     * The user's phone scans the QR code on the screen and opens its address, signed in as webMember on
     * the member site (as the browser below reaches the web hosts).
     */
    public Tv scanQr() {
        return guarded(() -> {
            // The first ImageView whose bitmap decodes as a code wins, and the images after it are
            // not tried.
            for (View view : views(ImageView.class)) {
                Drawable image = ((ImageView) view).getDrawable();
                if (!(image instanceof BitmapDrawable)) continue;
                Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                // Reads the bitmap as ARGB ints, the form RGBLuminanceSource takes.
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                try {
                    String url = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
                    // Fetched with no form and with webMember's cookie; a redirect here is
                    // recorded in pages but not followed.
                    fetch(url, null);
                    return;
                } catch (NotFoundException | IOException e) {
                    // not a QR code: the next image
                }
            }
            // Reached only when no image on screen decodes.
            throw new AssertionError("no QR code on the screen");
        });
    }

    /**
     * Plays the browser's part for the app's WebViews (Robolectric's loads nothing): a URL a WebView was
     * asked to load (or to post a form to, ShadowPostingWebView) is fetched, redirects are followed as a
     * browser does (the page's WebViewClient is asked first, shouldOverrideUrlLoading), and the client hears
     * onPageStarted and onPageFinished.
     */
    private void browse() {
        for (View view : views(WebView.class)) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            // Skips a WebView with nothing loaded, and one whose last URL was already fetched, so
            // loading the same URL again fetches nothing.
            if (url == null || url.equals(browsed.get(web))) continue;
            browsed.put(web, url);
            // A WebView with no client gets a plain WebViewClient, so the calls below always have
            // a target.
            WebViewClient client = web.getWebViewClient() != null ? web.getWebViewClient() : new WebViewClient();
            // A form posted through the WebView's shadow is sent with the first hop only.
            byte[] form = ((ShadowPostingWebView) Shadow.extract(web)).postData;
            try {
                // At most 10 hops: a page with no redirect ends the chain with onPageFinished, a
                // redirect the client takes over ends it with no onPageFinished, and any other
                // redirect loads its Location next (a 302 to a 200 page gives two onPageStarted
                // and one onPageFinished).
                for (int hop = 0; hop < 10 && url != null; hop++) {
                    client.onPageStarted(web, url, null);
                    String location = fetch(url, hop == 0 ? form : null);
                    if (location == null) {
                        client.onPageFinished(web, url);
                    } else if (client.shouldOverrideUrlLoading(web, location)) {
                        location = null;
                    }
                    url = location;
                }
            } catch (IOException e) {
                // A connection failure reports ERROR_CONNECT for the hop that failed and ends the
                // chain.
                client.onReceivedError(web, WebViewClient.ERROR_CONNECT, String.valueOf(e), url);
            }
            // Runs the main-thread work that the client's callbacks posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Fetches a web address as the browser does, posting the form when one is given (the literal hosts
     * reach the stand-in through the JVM's proxy settings, see TestBackend). Returns the redirect's
     * location, or null; the page is recorded in pages.
     */
    private String fetch(String url, byte[] form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects come back to the caller instead of being followed, so browse() can offer each
        // one to the page's client.
        connection.setInstanceFollowRedirects(false);
        // The member cookie is sent only while webMember is set.
        if (webMember != null) connection.setRequestProperty("Cookie", "member=" + webMember);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing a body makes the request a POST, with the form bytes sent as given.
            connection.getOutputStream().write(form);
        }
        int status = connection.getResponseCode();
        // A status of 400 or more is read from the error stream, which may be null and then gives
        // empty text.
        InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // Tags become spaces and whitespace runs then collapse, so "<p>Hi</p>  <b>you</b>" is
        // recorded as "Hi you".
        String text = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").trim();
        pages.add(url + " -> " + status + ": " + text.replaceAll("\\s+", " "));
        // Integer division sends every 3xx to its Location header (302 / 100 is 3); any other
        // status gives null.
        return status / 100 == 3 ? connection.getHeaderField("Location") : null;
    }

    /** The views of a type in the top activity and the showing dialogs. */
    private List<View> views(Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        // The activity comes first, then the dialogs in the order last shown; each tree is walked
        // depth first, a parent before its children.
        if (activity() != null) views(activity().getWindow().getDecorView(), type, found);
        for (Dialog shown : dialogs()) views(shown.getWindow().getDecorView(), type, found);
        return found;
    }

    private static void views(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    public static int keyCode(String key) {
        switch (key) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            // ENTER is the remote's center key, not KEYCODE_ENTER; CENTER names the same key.
            case "ENTER": case "CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            default:
                // Other names go through KeyEvent's own names, so "2" becomes KEYCODE_2 and "TAB"
                // becomes KEYCODE_TAB; an unknown name throws.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
                return code;
        }
    }

    /** The activity on top, or null once the app has closed. */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /**
     * The dialog that has the key focus: the one shown last, still showing, of the top activity (as on a
     * device, an activity's dialogs are under the activities it starts).
     */
    public Dialog dialog() {
        Dialog top = null;
        for (Dialog shown : dialogs()) {
            Context context = shown.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            // A dialog of the top activity, or one tied to no activity, qualifies, and the last in
            // dialogs() order wins, so a dialog of an activity below the top is never returned.
            if (!(context instanceof Activity) || context == activity()) top = shown;
        }
        return top;
    }

    /** The showing dialogs, each once, in the order they were last shown. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        // Remove then add moves a dialog shown again to the end: shown A, then B, then A again
        // gives [B, A]; dialogs no longer showing are dropped.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            showing.remove(shown);
            if (shown.isShowing()) showing.add(shown);
        }
        return showing;
    }

    /** The focused view of the focused window. */
    public View focus() {
        Dialog dialog = dialog();
        // findFocus gives null when nothing in the window holds focus.
        if (dialog != null) return dialog.getWindow().getDecorView().findFocus();
        return activity() == null ? null : activity().getWindow().getDecorView().findFocus();
    }

    /** The visible texts of the top activity and of each showing dialog, " | " before each. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        if (activity() != null) texts(activity().getWindow().getDecorView(), out);
        for (Dialog shown : dialogs()) texts(shown.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static void texts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, and empty texts add nothing, so only what a user
        // could read is collected.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private void start(Intent intent, int requestCode) {
        ActivityController<? extends Activity> controller;
        try {
            // The class comes from the intent's component, so callers pass only intents that name
            // an activity class of the app.
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // as on a device: the old activity pauses, the new one resumes, then the old one stops
        Entry previous = stack.peek();
        if (previous != null) previous.controller.pause();
        stack.push(new Entry(controller, requestCode));
        // The new activity is created, resumed, made visible and given window focus, so press()
        // can send keys to it at once.
        controller.setup().visible().windowFocusChanged(true);
        if (previous != null) previous.controller.stop();
        // Runs what the start posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like the system: starts what the top activity asked for, closes finished activities (handing a result
     * back when one was asked for), and answers a runtime permission request as a user pressing "Allow".
     */
    private void follow() {
        // Each round handles one event, at most 50 rounds, so a chain of starts and finishes
        // settles in one call; it returns at the first round with nothing left to do.
        for (int guard = 0; guard < 50 && !stack.isEmpty(); guard++) {
            // Walks a copy so removing is safe; finished activities below the top are destroyed at
            // once and hand back no result, because only a finishing top returns one.
            for (Entry below : new ArrayList<>(stack)) {
                if (below != stack.peek() && below.controller.get().isFinishing()) {
                    stack.remove(below);
                    below.controller.destroy();
                }
            }
            Entry top = stack.peek();
            Activity activity = top.controller.get();
            // Each getNext call takes the intent off Robolectric's list, so a start is handled in
            // one round only.
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Starts made through the application context are looked at too.
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ShadowActivity.PermissionsRequest permissions = shadowOf(activity).getLastRequestedPermission();
            // An intent naming a class of this package starts in the app, and keeps the request
            // code only when it equals the for-result intent under filterEquals, so finishing it
            // later hands a result back.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                boolean same = forResult != null && forResult.intent.filterEquals(next);
                start(next, same ? forResult.requestCode : -1);
            } else if (next != null && RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(next.getAction()) && forResult != null) {
                // the system's recognizer covers the screen (the app pauses), hears the user once the screen is
                // ready (the app's requests answered) and hands back what was said
                System.out.println("  voice prompt: " + (spoken == null ? "nothing said" : "\"" + spoken + "\""));
                top.controller.pause();
                TestBackend.settle(backend);
                Intent heard = new Intent();
                // With nothing said, no results extra is put and the result is RESULT_CANCELED.
                if (spoken != null) heard.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(spoken)));
                shadowOf(activity).receiveResult(next, spoken == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, heard);
                top.controller.resume();
                // One answer per prompt: the next prompt hears nothing unless spoken is set again.
                spoken = null;
                shadowOf(Looper.getMainLooper()).idle();
            } else if (next != null) {
                // Any other start, whether of another app or with no component, is only recorded,
                // and nothing is launched.
                startedOutside.add(next);
                System.out.println("  started outside the app: " + next);
            } else if (activity.isFinishing()) {
                // A finished top is popped and paused, its result goes to the one below when it
                // was started for a result, the one below restarts and resumes with focus, and
                // then the finished one is stopped and destroyed. With nothing below it, the stack
                // ends empty and activity() returns null.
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
                // Kept so the same request object is not answered again in a later round.
                answeredPermissionRequest = permissions;
                System.out.println("  permission dialog: Allow " + String.join(", ", permissions.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions.requestedPermissions);
                // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so
                // every permission asked for reads as granted.
                int[] granted = new int[permissions.requestedPermissions.length];
                activity.onRequestPermissionsResult(permissions.requestCode, permissions.requestedPermissions, granted);
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // Nothing left to handle: surfaces of views that now show are created, and the
                // loop ends.
                createSurfaces(activity.getWindow().getDecorView());
                return;
            }
        }
    }

    /** As the system does once a SurfaceView shows: its surface is created, and its callbacks hear of it once. */
    private void createSurfaces(View view) {
        // A hidden SurfaceView waits for a later call, and surfaces.add is false for a holder
        // already handled, so its callbacks hear of it once.
        if (view instanceof SurfaceView && view.isShown() && surfaces.add(((SurfaceView) view).getHolder())) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // The callbacks are copied so one may remove itself; each hears surfaceCreated, then
            // surfaceChanged at 1920 by 1080 RGBA_8888.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1920, 1080);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Turns an exit of the app (on its main thread) into AppExit. */
    private static final SecurityManager EXIT_TRAP = new SecurityManager() {
        @Override
        public void checkExit(int status) {
            // Only an exit on the main looper's thread is turned into AppExit.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) throw new AppExit(status);
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    };

    /**
     * Runs a step; a System.exit of the app inside it ends the step and is kept in exitStatus. The trap stays once
     * set: the JDK counts the UDP sockets (the board server's) opened and closed under a security manager, up to 25,
     * so they are closed under the one they were opened under.
     */
    private Tv guarded(Runnable step) {
        // After an exit every step does nothing and returns this Tv, so a chain of calls stops
        // quietly.
        if (exitStatus != null) return this;
        if (System.getSecurityManager() != EXIT_TRAP) System.setSecurityManager(EXIT_TRAP);
        try {
            step.run();
        } catch (AppExit exit) {
            exitStatus = exit.status;
        }
        return this;
    }

    private static final class AppExit extends RuntimeException {
        final int status;

        AppExit(int status) {
            // The message carries the status, as in "System.exit(0)".
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }
}

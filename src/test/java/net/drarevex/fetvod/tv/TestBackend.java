/*
 * Connects the app to the test backend and moves Robolectric's paused main looper while the
 * backend answers. start() points the app's default host, the JVM's proxies and its trust store at
 * the backend. settle() idles the looper until the backend, the app's Volley queues and the
 * player's stream opening are all quiet. run() moves the clock in 100 ms steps and settles before
 * and after each step. until() and await() wait for work on other threads, and stopRequests() ends
 * an earlier app's queues and player. inFlight() and playerOpening() read Volley's and the
 * player's internal fields by reflection.
 */
package net.drarevex.fetvod.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.config.AppConstants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend stand-in (stubs/api) for the launcher and the tests, points the app at it through
 * its own setting (the default server host that ApiConfigurator stores as api_url), and lets the clock
 * run while requests are answered.
 */
public final class TestBackend {
    private TestBackend() {
    }

    /**
     * Starts the stand-in; call before the first activity starts. The hosts the code names as literals
     * reach it through the JVM's proxy settings, https ones with its certificate in the JVM's trust store.
     */
    public static Backend start() throws Exception {
        // AppConstants.defaultServerHost must hold the backend's URL before the app's start reads
        // it, which is why this runs before the first activity.
        Backend backend = Backend.start();
        AppConstants.defaultServerHost = backend.apiUrl();
        for (String scheme : new String[] {"http", "https"}) {
            // The proxy settings are system-wide properties for both schemes, so every client that
            // honours them sends literal hosts through the backend's proxy port.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(backend.proxyPort()));
        }
        // With this trust store, https clients accept the backend's certificate.
        System.setProperty("javax.net.ssl.trustStore", Backend.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return backend;
    }

    /** Runs the main looper until no request of the app is on its way and the stand-in is idle. */
    public static void settle(Backend backend) {
        // At most 5000 rounds with a 2 ms sleep each, at least ten seconds. After the last round
        // it returns without failing, even if work remains.
        for (int i = 0; i < 5000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // One more idle after the check runs the callbacks that the last responses posted.
            if (!backend.busy() && inFlight() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait stops.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the app's clock run for the given time, answering requests on the way. */
    public static void run(Backend backend, Duration time) {
        // Steps of 100 ms: one second takes ten steps, and 250 ms takes three (at 0, 100 and 200),
        // so the clock moves 300 ms.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            settle(backend);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A last settle delivers what the last step's timers started.
        settle(backend);
    }

    /** Ends what an app still has on its way (its request queues, its player's status timer), as its process ending would. */
    public static void stopRequests(AppController app) {
        // The fields are looked up by name on AppController, so a renamed field ends in an
        // IllegalStateException.
        for (String name : new String[] {"requestQueue", "cdnRequestQueue"}) {
            try {
                Field queue = AppController.class.getDeclaredField(name);
                queue.setAccessible(true);
                com.android.volley.RequestQueue requestQueue = (com.android.volley.RequestQueue) queue.get(app);
                if (requestQueue == null) continue;
                // A filter that accepts every request cancels all queued requests before the
                // queue's threads stop.
                requestQueue.cancelAll(request -> true);
                requestQueue.stop();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // the player's status timer (a thread of its own) reports no more positions to the app's screens
        if (app.player == null || Boolean.getBoolean("keepTimer")) return;
        try {
            Field timer = MediaPlayerController.class.getDeclaredField("progressTimer");
            timer.setAccessible(true);
            if (timer.get(app.player) != null) ((java.util.Timer) timer.get(app.player)).cancel();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // and its player hands the screens no more events (a stream it still reads is dropped)
        if (app.player.getSdkPlayer() != null) app.player.getSdkPlayer().destroy();
    }

    /**
     * Runs the main looper until the condition holds or 20 s have passed, for work on the app's other threads
     * (e.g. the chat SDK's OkHttp calls and socket events); the clock moves 1 ms a step (far slower than real
     * time: the app's timers wait, and a paused Choreographer's frames still come). Returns the condition.
     */
    public static boolean until(BooleanSupplier done) {
        // Twenty seconds of wall time. Each step moves the looper's clock 1 ms and sleeps 5 ms, so
        // the app's clock advances about 1 ms for every 5 ms of real time.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // A last idle runs the work posted as the condition turned true, and the condition is read
        // again afterwards, so the result includes that work.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** until() the task completes; its result, or its failure as an AssertionError. */
    public static <T> T await(Task<T> task) {
        if (!until(task::isComplete)) throw new AssertionError("the task did not complete");
        // A failed task's exception becomes both the message and the cause.
        if (!task.isSuccessful()) throw new AssertionError(String.valueOf(task.getException()), task.getException());
        return task.getResult();
    }

    /** The app's Volley requests that are queued or not yet delivered. */
    private static int inFlight() {
        AppController app = AppController.getInstance();
        // Before the app exists, nothing is in flight.
        if (app == null) return 0;
        int count = 0;
        for (String name : new String[] {"requestQueue", "cdnRequestQueue"}) {
            try {
                Field queue = AppController.class.getDeclaredField(name);
                queue.setAccessible(true);
                Object requestQueue = queue.get(app);
                if (requestQueue == null) continue;
                // mCurrentRequests is Volley's set of the requests a queue has added and not yet
                // finished.
                Field current = requestQueue.getClass().getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Collection<?> requests = (Collection<?>) current.get(requestQueue);
                // Volley changes this set while holding the set's own lock, so the size is read
                // under that lock too.
                synchronized (requests) {
                    count += requests.size();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // A player that is opening a stream counts as one more request, so settle() waits for the
        // opening as well.
        return count + (playerOpening(app) ? 1 : 0);
    }

    /** True while the shared player (the SDK stand-in) reads a stream it opens, on a thread of its own. */
    private static boolean playerOpening(AppController app) {
        try {
            MediaPlayerController player = app.player;
            Object sdk = player == null ? null : player.getSdkPlayer();
            if (sdk == null) return false;
            Field opening = sdk.getClass().getDeclaredField("opening");
            opening.setAccessible(true);
            // The flag is read under the SDK player's own lock, so the value seen is the one last
            // written under that lock.
            synchronized (sdk) {
                return opening.getBoolean(sdk);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

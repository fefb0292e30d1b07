/*
 * Sends one version call to a host that refuses connections and classifies each failure. A
 * Throttler then schedules retries with back-off until it refuses. After that the reachable host
 * is called, and a last call is cancelled through CallTracker. Every send goes through send, which
 * counts it, prints its URL and time offset, and enqueues a TrackingCallback that turns the
 * outcome into a line on the outcomes queue. The test thread reads that queue and, between
 * retries, advances the main looper in small steps so the throttler's delayed retry can fire.
 */
package com.jalderio.android.examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import app.http.client.CallTracker;
import app.http.client.ClientBuilder;
import app.net.error.NetworkException;
import app.net.host.HostResolver;
import app.net.interceptor.AuthInterceptor;
import app.net.interceptor.HeaderInterceptor;
import app.net.visitor.StringVisitor;
import app.retry.Throttler;

import com.jalderio.android.manager.Version.AppVersionTask;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Example: the HTTP helpers the SDK parts rest on. A host resolver picks the alternate host (here a
 * port nobody listens on, a harmless mistake); the failed call is classified (NetworkException) and
 * retried with back-off (Throttler) until the budget is spent; then the default host (the stand-in)
 * answers. Headers (HeaderInterceptor, AuthInterceptor) show in the stand-in's record; CallTracker
 * keeps the calls in flight and cancels them.
 * Run: mvn -q test -Dtest=HttpHelpersExample
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersExample {
    private final LinkedBlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
    /**
     * Every enqueued call is registered here through its TrackingCallback, so cancelAll at the end
     * reaches the pending one.
     */
    private final CallTracker tracker = new CallTracker();
    /**
     * Robolectric's SystemClock advances as the looper is idled, so the offsets printed by send
     * show the back-off gaps.
     */
    private final long start = SystemClock.uptimeMillis();
    /**
     * Counted in send, so the retry loop can tell when the throttler's delayed action has sent
     * again.
     */
    private int sends;

    @Test
    public void run() throws Exception {
        Backend backend = TestAppController.backend;
        int closedPort;
        // Port 0 asks the system for a free port. Try-with-resources closes the socket at once, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppVersionTask alternate = service(new Hosts(HostResolver.ALTERNATE_TYPE, backend, closedPort));
        AppVersionTask main = service(new Hosts(HostResolver.DEFAULT_TYPE, backend, closedPort));

        // The retry action builds a fresh Call each time, because a Retrofit Call can be enqueued
        // only once.
        Throttler throttler = new Throttler(() -> send(alternate.getVersion("player")));
        // At most two retries, back-off on, and a first delay of 200 ms; retry() reports false
        // once the budget is spent.
        throttler.setMaxRetries(2);
        throttler.setBackoffEnabled(true);
        throttler.setInitialDelay(200);
        send(alternate.getVersion("player"));
        // Loops while outcomes are failures; a success, or a null from a 10 s poll timeout, ends
        // the loop.
        for (String outcome; (outcome = outcomes.poll(10, TimeUnit.SECONDS)) != null && outcome.startsWith("failed"); ) {
            boolean again = throttler.retry();
            System.out.println(outcome + " -> throttler.retry() = " + again);
            if (!again) break;
            // Advances time in 10 ms steps until send has run again. The cap of 200 steps, or 2 s
            // of looper time, keeps a retry that never fires from hanging the loop.
            for (int sent = sends, i = 0; sends == sent && i < 200; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        System.out.println("default host:");
        send(main.getVersion("player"));
        System.out.println(outcomes.poll(10, TimeUnit.SECONDS));
        for (Backend.Request request : backend.requests()) {
            if (request.path.startsWith("/api/v2/")) System.out.println("  stand-in got " + request.method + " " + request.path
                    + "  Accept: " + request.header("Accept") + "  User-Agent: " + request.header("User-Agent")
                    + "  Authorization: " + request.header("Authorization"));
        }

        // A fresh call to the reachable host, which is cancelled before it can complete.
        Call<AppVersionTask.VersionResponse> pending = main.getVersion("tracker");
        send(pending);
        tracker.cancelAll();
        // The poll waits for the cancelled call's outcome line, and contains then shows whether
        // the tracker still holds the call.
        System.out.println("cancelAll: " + outcomes.poll(10, TimeUnit.SECONDS) + ", still tracked: " + tracker.contains(pending));
    }

    private static AppVersionTask service(Hosts hosts) {
        return new ClientBuilder().setTokenProvider(hosts)
                .addInterceptor(new HeaderInterceptor.HeaderBuilder().accept("application/json").userAgent("sdk-example/1.0").build())
                .addInterceptor(new AuthInterceptor(new StringVisitor("token-4d2e")))
                .build().create(AppVersionTask.class);
    }

    private void send(Call<AppVersionTask.VersionResponse> call) {
        sends++;
        System.out.println("call " + call.request().url() + " at +" + (SystemClock.uptimeMillis() - start) + " ms");
        // The tracker and call are handed to the base class, and each override calls super first,
        // so its bookkeeping runs before the outcome is queued.
        call.enqueue(new CallTracker.TrackingCallback<AppVersionTask.VersionResponse>(tracker, call, null) {
            @Override
            public void onResponse(Call<AppVersionTask.VersionResponse> c, Response<AppVersionTask.VersionResponse> response) {
                super.onResponse(c, response);
                outcomes.add("  answered " + response.code() + ", version " + response.body().version.version);
            }

            @Override
            public void onFailure(Call<AppVersionTask.VersionResponse> c, Throwable t) {
                super.onFailure(c, t);
                // errorType classifies the failure from the call and the throwable. The printed
                // constants let the resulting type number be matched by eye.
                int type = NetworkException.errorType(c, t);
                outcomes.add("failed: " + new NetworkException(type, t.getClass().getSimpleName()).describe()
                        + "(IO_ERROR=" + NetworkException.IO_ERROR + ", AUTH_ERROR (cancelled)=" + NetworkException.AUTH_ERROR + ")");
            }
        });
    }

    /** The two hosts of a service: the stand-in, and an alternate one that is down. */
    private static final class Hosts extends HostResolver {
        private final Backend backend;
        private final int closedPort;

        Hosts(int type, Backend backend, int closedPort) {
            super(type);
            this.backend = backend;
            this.closedPort = closedPort;
        }

        @Override
        protected String getDefaultHost() {
            return backend.origin() + "/";
        }

        @Override
        protected String getAlternateHost() {
            return "http://127.0.0.1:" + closedPort + "/";
        }
    }
}

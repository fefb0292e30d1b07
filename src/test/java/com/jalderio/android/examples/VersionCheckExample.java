/*
 * Runs a version check for three modules against the test backend and prints, for each, the status
 * or error the manager reported and whether that check sent a request. For every module, run
 * builds a fresh VersionManager on one shared Retrofit instance and hands it to check. check
 * registers a listener and blocks until one result line arrives. The two listener callbacks feed
 * the shared results queue, and versionRequests is read before and after each check to tell a
 * backend call from an answer the manager already held.
 */
package com.jalderio.android.examples;

import app.http.client.ClientBuilder;

import com.jalderio.android.manager.Version.VersionManager;
import com.jalderio.android.manager.Version.VersionResult;
import com.jalderio.android.manager.Version.VersionStatus;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import retrofit2.Retrofit;

/**
 * Example: the version check of a module (VersionManager) against the stand-in's version record
 * (stubs/api/data/sdk.json: "player" is at 7, versions below 6 must update).
 * Run: mvn -q test -Dtest=VersionCheckExample -Dlocal=5   (the installed version; try 7, 6 and 5)
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckExample {
    /**
     * Filled by the listener callbacks and drained by check's poll, which takes exactly one line
     * per check.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Test
    public void run() throws Exception {
        Backend backend = TestAppController.backend;
        // Read from -Dlocal; Integer.getInteger falls back to 5 when the property is absent or is
        // not a number.
        int local = Integer.getInteger("local", 5);
        Retrofit retrofit = new ClientBuilder().setTokenProvider(() -> backend.origin() + "/").build();

        for (String module : new String[] {"radio", "player", "tracker"}) {
            System.out.println("checkVersion of module \"" + module + "\", local version " + local + ":");
            // The second count is taken only after check has waited for the result, so a rise
            // from, say, 2 to 3 means this module's check went to the backend.
            int before = versionRequests(backend);
            check(new VersionManager(() -> local, module, retrofit));
            System.out.println(versionRequests(backend) > before ? "  (asked the stand-in: GET /api/v2/version/" + module + ")"
                    : "  (no request: the result an earlier check cached)");
        }
    }

    private static int versionRequests(Backend backend) {
        int count = 0;
        // Counts every version request in the backend's log, whatever the module, so only the
        // difference between two calls says anything about one check.
        for (Backend.Request request : backend.requests()) if (request.path.startsWith("/api/v2/version/")) count++;
        return count;
    }

    private void check(VersionManager manager) throws InterruptedException {
        manager.checkVersion(new VersionManager.VersionListener() {
            @Override
            public void onResult(VersionStatus status) {
                results.add("  VersionStatus hasUpdate=" + status.hasUpdate + " forceUpdate=" + status.forceUpdate
                        + " uri=" + status.uri + "\n  message: " + status.message);
            }

            @Override
            public void onResult(VersionResult result) {
                results.add("  VersionResult errorId=" + result.errorId + result.describe());
            }
        });
        // Prints null when no callback fires within 10 seconds.
        System.out.println(results.poll(10, TimeUnit.SECONDS));
    }
}

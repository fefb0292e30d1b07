/*
 * Exercises AnalyticsWebExporter directly against the test backend. It builds the exporter with
 * fixed device, uuid, member and media values, turns sending on, then polls the backend's request
 * log until the IP lookup and an export record arrive. The exporter's sends are not driven by the
 * looper, so received() waits in real time instead of idling.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.TestAppController;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** The player's QoS export, which runs behind the player's licence check: the test starts it as the player would. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsWebExporterTest {
    /**
     * Polls up to 100 times at 50 ms, about five seconds, and returns every request to that path
     * once at least one has arrived. If none arrives, it fails with the path in the message.
     */
    private static List<Backend.Request> received(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Backend.Request> found = TestAppController.backend.requests().stream()
                    .filter(request -> request.path.equals(path)).collect(Collectors.toList());
            if (!found.isEmpty()) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing reached " + path);
    }

    @Test
    public void theRecordsAndTheIpLookupReachTheAnalyticsHost() throws Exception {
        AnalyticsWebExporter exporter = new AnalyticsWebExporter(RuntimeEnvironment.getApplication(),
                "AndroidTVBox,robolectric", "1.0", "uuid-1", "m1001", 5101);
        exporter.setSendEnabled(true);

        assertEquals("analytics.streaming.example", received("/ip.jsp").get(0).host);
        // getLastValue is empty until the IP lookup's answer fills it, so this waits up to about a
        // second (50 × 20 ms) before the check.
        for (int i = 0; i < 50 && exporter.getLastValue().isEmpty(); i++) Thread.sleep(20);
        assertEquals("127.0.0.1", exporter.getLastValue());

        exporter.addPositionEvent(3, 120, 0);
        exporter.saveJson(System.currentTimeMillis(), "[{\"bitrate\":1200}]");
        // sendNextJson(0) posts the record saved above together with the position event added
        // before it, so both the export and the events params of one request can be checked.
        exporter.sendNextJson(0);
        Backend.Request record = received("/export.jsp").get(0);
        assertEquals("uuid-1", record.param("uuid"));
        assertEquals("5101", record.param("mediaId"));
        assertEquals(1200, new JSONArray(record.param("export")).getJSONObject(0).getInt("bitrate"));
        assertTrue(record.param("events"), record.param("events").contains("\"pos\""));
        exporter.stopTransTimer(0);
    }
}

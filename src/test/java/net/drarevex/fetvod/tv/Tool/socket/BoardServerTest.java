/*
 * Exercises the app's remote-control server end to end over real sockets. After the home page it
 * waits for the server's TCP and UDP sockets and reads the JSON announcement from the app's own
 * datagram socket. It then connects as a phone over TCP, reads the first line and sends a batch of
 * messages that must raise the music volume by one step. Finally a TV code must lead to a
 * tv/loginv2 request, with exactly one client counted.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TestAppController;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BoardServerTest {
    /** Lets the app run until the condition holds: a phone's message arrives on the server's threads in real time. */
    private static void until(Tv tv, BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of 20 ms real sleep plus 100 ms of app clock, about 2 s of real
        // time and 10 s of clock in all; the sleep gives the server threads real time, and the
        // clock lets the main thread handle what they post.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            tv.waitFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aPhoneFindsTheTvByItsAnnouncementAndControlsItOverTcp() throws Exception {
        Tv tv = new Tv().home().waitFor(Duration.ofSeconds(5));
        BoardServer board = AppController.getInstance().getRemoteControl();
        // started 5 s after onResume, on a thread of its own; it announces itself 10 s later
        until(tv, () -> board.serverSocket != null && board.datagramSocket != null);
        // Eleven seconds of clock cover the 10 s delay before the first announcement.
        tv.waitFor(Duration.ofSeconds(11));

        // the announcement went to broadcastAddress:15555, here this machine, where the app's own socket has the port
        DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
        // receive blocks, so the 5 s timeout turns a missing announcement into a
        // SocketTimeoutException instead of a hung test.
        board.datagramSocket.setSoTimeout(5000);
        board.datagramSocket.receive(packet);
        // Only the received length is decoded, not the whole 1024-byte buffer.
        JSONObject announcement = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        assertEquals("FET_BOARD_Server", announcement.getString("KEY"));
        assertEquals(TestAppController.ANDROID_ID, announcement.getString("device_id"));

        AudioManager audio = (AudioManager) tv.activity().getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        try (Socket phone = new Socket("127.0.0.1", board.serverPort)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream(), StandardCharsets.UTF_8));
            // On connect the server writes one JSON line first, and its action must be 97.
            assertEquals(97, new JSONObject(in.readLine()).getInt("action"));
            OutputStream out = phone.getOutputStream();
            out.write("{\"action\":98}\n{\"action\":98}\n{\"action\":99}\n{\"action\":4242}\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Only the net effect of the batch is checked: one step above the volume read before
            // connecting.
            until(tv, () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == volume + 1);

            // a TV code from the phone: the TV-code login with the device token
            out.write("{\"action\":10917,\"tvcode\":\"123456\"}\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            until(tv, () -> !tv.backend.requests("tv/loginv2").isEmpty());
            // The phone's socket is still open inside the try, so the server still counts it.
            assertEquals(1, board.getClientCount());
        }
    }
}

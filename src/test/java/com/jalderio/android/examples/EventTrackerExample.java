/*
 * Sets up the tracker with one printing listener and feeds it events two ways. A session and a
 * Play event go through the direct calls, and a Search event plus a session end go as broadcasts,
 * as another process would send them. Passing the tracker's own package name as the release name
 * makes this the tracked process, so direct calls reach the listener. Broadcast output appears
 * only once the main looper is idled at the end.
 */
package com.jalderio.android.examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalderio.android.ubt.UBTEventBroadcastReciever;
import com.jalderio.android.ubt.UBTEventListener;
import com.jalderio.android.ubt.UBTPayload;
import com.jalderio.android.ubt.UBTTracker;
import com.jalderio.android.ubt.UBTUtils;
import com.jalderio.android.ubt.UBT_Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Example: the event tracker. This process is the tracked one (its release name is the tracker's
 * package), so events reach its listeners through the dispatcher; an event another process sends
 * comes as a broadcast to the manifest's UBTEventBroadcastReciever and reaches the same listeners.
 * Run: mvn -q test -Dtest=EventTrackerExample
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerExample {
    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<UBTEventListener> listeners = new ArrayList<>();
        listeners.add(new Printer());
        UBTTracker.initialize(app, UBTTracker.PACKAGE_NAME, listeners);
        UBTTracker tracker = UBTTracker.getInstance();
        // Prints which process the tracker settled on after initialize, to confirm it is this one.
        System.out.println("tracked process: " + tracker.getTrackedProcess());

        tracker.sessionBegin(app, UBT_Event.ATTR_0);
        // Trailing arguments alternate key and value, with two pairs here: the time key from
        // currentTimeKey, and a membership value that membershipFor derives from a fixed date
        // parsed with the given pattern.
        UBT_Event play = new UBT_Event("Play", "Movie", UBT_Event.ATTR_1,
                UBTUtils.KEY_DAY_TIME, UBTUtils.currentTimeKey(),
                UBTUtils.KEY_MEMBERSHIP, UBTUtils.membershipFor(UBTUtils.parseTime("yyyy-MM-dd", "2012-05-01")));
        UBTUtils.beginEvent(play);
        UBTUtils.endEvent(play);

        System.out.println("another process sends a broadcast:");
        UBT_Event search = new UBT_Event("Search", "Keyword", UBT_Event.ATTR_2, UBTUtils.KEY_MEMBERSHIP,
                UBTUtils.membershipFor(UBTUtils.parseTime("yyyy-MM-dd", "2019-03-01")));
        // The sender is this same process, yet the event goes through the receiver rather than
        // straight to the dispatcher.
        UBTEventBroadcastReciever.sendEventBroadcast(app, UBTEventBroadcastReciever.EventType.BeginEvent, search);
        UBTEventBroadcastReciever.sendEventBroadcast(app, UBTEventBroadcastReciever.EventType.EndSession, null);
        // Receivers run on the main looper, so the Search begin and the session end print only
        // once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A listener of the tracked process: prints what reaches it. */
    private static final class Printer extends UBTEventListener {
        @Override
        public void flush() {
            System.out.println("  listener: flush");
        }

        @Override
        public void sessionBegin(Context ctx, int attr) {
            System.out.println("  listener: sessionBegin attr=" + attr);
        }

        @Override
        public void eventBegin(UBT_Event evt, int attr) {
            System.out.println("  listener: eventBegin " + evt + " (dispatch attr " + attr + ")");
        }

        @Override
        public void dispatchPayload(UBTPayload payload) {
            System.out.println("  listener: payload " + payload);
        }

        @Override
        public void notifyContext(Context ctx) {
            System.out.println("  listener: context " + ctx);
        }

        @Override
        public void sessionEnd(Context ctx, int attr) {
            System.out.println("  listener: sessionEnd attr=" + attr);
        }

        @Override
        public void eventEnd(UBT_Event evt, int attr) {
            System.out.println("  listener: eventEnd " + evt + " (dispatch attr " + attr + ")");
        }
    }
}

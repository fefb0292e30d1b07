/*
 * Checks the home-screen channels the app publishes to the TV provider. Tv.published() returns
 * flat lines, in which each channel line is followed by its indented program lines, and programs()
 * cuts out one channel's programs. The first test opens programs and checks the detail page or the
 * player they launch. The second test starts rebuilds through the system broadcast and through the
 * scheduled alarm. For each rebuild, rebuilt() polls until every program id has been replaced
 * while the number of lines stays the same.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {
    /** The programs of a published channel, as Tv.published lists them. */
    private static List<String> programs(List<String> published, String channel) {
        // The scan looks for the first line that starts with "channel" and holds the name with a
        // space on each side, so a name that is only part of a longer one does not match. A
        // channel that is absent runs the index past the list's end, which throws.
        int from = 0;
        while (!published.get(from).startsWith("channel") || !published.get(from).contains(" " + channel + " ")) from++;
        // Program lines are indented by two spaces, so the first line that is not indented that
        // way ends the channel, as does the end of the list.
        int to = from + 1;
        while (to < published.size() && published.get(to).startsWith("  program")) to++;
        // subList returns a view of published, not a copy.
        return published.subList(from + 1, to);
    }

    @Test
    public void theStartPublishesTheRecommendedTitlesAndTheLiveChannelsAndAProgramOpensItsPoster() {
        Tv tv = new Tv().home();

        List<String> published = tv.published();
        assertEquals(15, programs(published, "推薦").size());
        assertTrue(published.toString(), programs(published, "推薦").stream().anyMatch(p -> p.contains("The Harbour Light -> Intent { act=101")));
        assertEquals(3, programs(published, "Live TV").size());
        assertTrue(programs(published, "Live TV").get(1).contains("Movie Max"));

        String second = programs(published, "推薦").get(1).trim();
        // The program line's second space-separated token is its id, the number openProgram takes.
        long program = Long.parseLong(second.split(" ")[1]);
        tv.openProgram(program).waitFor(Duration.ofSeconds(10));
        assertTrue(tv.activity() instanceof DetialActivity);
        // the detail page asks for that title (answered once the detail paths are there)
        assertEquals(second.substring(second.indexOf("act=") + 4).split(" ")[0], tv.backend.requests("content/get").get(0).param("contentId"));

        // a live channel's program opens the channel in the player
        String news = programs(published, "Live TV").get(0).trim();
        // BACK leaves the detail page before the live channel's program opens. The longer wait
        // covers the player's start.
        tv.press("BACK").openProgram(Long.parseLong(news.split(" ")[1])).waitFor(Duration.ofSeconds(6));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        assertEquals("9301", tv.backend.requests("streaming/get").get(0).param("streamingId"));
        // with its own name and programme guide, as from the Live TV page
        assertEquals("301", tv.backend.requests("program/list").get(0).param("channelId"));
        assertTrue(tv.texts(), tv.texts().startsWith(" | News 24 | "));
    }

    /**
     * The rows once a rebuild the app runs on a thread of its own has replaced every program of before (new
     * program ids) with as many: waits for that in real time.
     */
    private static List<String> rebuilt(Tv tv, List<String> before) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds. An equal size shows the rows were
        // replaced and not added beside the old ones, and no program line of before may remain,
        // because a rebuild gives new ids.
        for (int i = 0; i < 200; i++) {
            List<String> now = tv.published();
            if (now.size() == before.size() && now.stream().noneMatch(line -> line.startsWith("  program") && before.contains(line))) return now;
            Thread.sleep(50);
        }
        throw new AssertionError("not rebuilt: " + tv.published());
    }

    @Test
    public void theSystemsBroadcastAndTheSixHourAlarmRebuildTheRowsWithoutStackingThem() throws Exception {
        Tv tv = new Tv().home();
        List<String> first = tv.published();

        // The system's program-initialization broadcast makes the app publish its rows again.
        tv.send(new Intent("android.media.tv.action.INITIALIZE_PROGRAMS")).waitFor(Duration.ofSeconds(1));
        List<String> rebuilt = rebuilt(tv, first);
        // the rows came from the kept answers: nothing was asked again within six hours
        assertEquals(2, tv.backend.requests("recommend/get").size());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm must be due one interval after now, within a minute either way.
        assertEquals(BootupActivity.alarmIntervalMs, alarm.triggerAtTime - System.currentTimeMillis(), 60_000);
        // Delivers the alarm's saved intent as the system would when it fires, then expects a
        // second rebuild that replaces the first rebuild's ids.
        tv.send(shadowOf(alarm.operation).getSavedIntent()).waitFor(Duration.ofSeconds(6));
        rebuilt(tv, rebuilt);
    }
}

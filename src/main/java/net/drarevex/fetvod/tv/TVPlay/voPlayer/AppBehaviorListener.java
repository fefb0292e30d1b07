/*
 * Handles app-behavior callbacks for a MediaPlayerController. Every callback first passes its
 * timestamp and both data values to the analytics reporter. Continue, stop and pause then mark the
 * controller suspended and hand every argument to its stats reporter's onAdStart.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager;
import net.drarevex.fetvod.tv.TVPlay.event.EventHandler;
import net.drarevex.fetvod.tv.Tool.Logger;

class AppBehaviorListener implements EventHandler {
    final MediaPlayerController controller;

    AppBehaviorListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE execute(long nCurrentTimeStamp, AppBehaviorManager.AppBehavior nID, String sParam, int nData1, int nData2) {
        // The analytics reporter may not be built yet, since PlayerStartThread creates it only
        // when absent; until then position events are dropped, not queued.
        if (this.controller.analyticsReporter != null) {
            this.controller.analyticsReporter.addPositionEvent(nCurrentTimeStamp, nData1, nData2);
        }
        // SWITCH_ENGINE and any behavior not listed change no state, and every path returns
        // ERR_NONE, so the caller never gets a failure from this handler.
        switch (nID) {
            case APP_BEHAVIOR_PLAYER_CONTINUE:
                Logger.warn("BasePlayer", "#VOPlayerVIew : APP_BEHAVIOR_PLAYER_CONTINUE");
                // The three suspending cases differ only in their log text, and nothing in this
                // handler clears the suspended flag again.
                this.controller.suspended = true;
                this.controller.statsReporter.onAdStart(nCurrentTimeStamp, sParam, nID, nData1, nData2);
                break;
            case APP_BEHAVIOR_PLAYER_STOP:
                Logger.warn("BasePlayer", "#VOPlayerVIew : APP_BEHAVIOR_PLAYER_STOP");
                this.controller.suspended = true;
                this.controller.statsReporter.onAdStart(nCurrentTimeStamp, sParam, nID, nData1, nData2);
                break;
            case APP_BEHAVIOR_PLAYER_PAUSE:
                Logger.warn("BasePlayer", "#VOPlayerVIew : APP_BEHAVIOR_PLAYER_PAUSE");
                this.controller.suspended = true;
                this.controller.statsReporter.onAdStart(nCurrentTimeStamp, sParam, nID, nData1, nData2);
                break;
            case APP_BEHAVIOR_PLAYER_SWITCH_ENGINE:
                Logger.warn("BasePlayer", "#VOPlayerVIew : APP_BEHAVIOR_PLAYER_SWITCH_ENGINE");
                break;
        }
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
}

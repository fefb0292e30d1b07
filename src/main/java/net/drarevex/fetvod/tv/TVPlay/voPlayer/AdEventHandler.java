/*
 * Listens for ad-manager events, logs each one, and turns three kinds into calls on the owning
 * controller's statsReporter. An empty ad response becomes onError. An ad start stores the ad's
 * duration and info on the controller, then calls onPause. A break end or an ad end calls
 * onCompletion. Other events are only logged or ignored, and the listener always answers
 * VO_OSMP_AD_ERR_NONE.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPAdMgr.VOOSMPAdEventInfo;
import com.telvinex.OSMPAdMgr.VOOSMPAdEventListener;
import com.telvinex.OSMPAdMgr.VOOSMPAdInfo;
import com.telvinex.OSMPAdMgr.VOOSMPAdType;
import com.telvinex.OSMPAdMgr.VOOSMPNoAdVASTInfo;

import net.drarevex.fetvod.tv.Tool.Logger;

class AdEventHandler implements VOOSMPAdEventListener {
    /**
     * Controller whose ad fields and statsReporter this listener reads and writes; the constructor
     * sets it once.
     */
    final MediaPlayerController player;

    AdEventHandler(MediaPlayerController owner) {
        player = owner;
    }

    @Override
    public VOOSMPAdType.VO_OSMP_AD_RETURN_CODE onAdEvent(
            VOOSMPAdEventListener.VO_OSMP_AD_EVENT_ID event, VOOSMPAdEventInfo info) {
        switch (event) {
            case VO_OSMP_AD_EVENT_NO_AD_VAST:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_NO_AD_VAST");
                // The cast assumes the SDK delivers a VOOSMPNoAdVASTInfo for this event id; any
                // other info type would throw ClassCastException.
                VOOSMPNoAdVASTInfo noAdInfo = (VOOSMPNoAdVASTInfo) info;
                noAdInfo.getNoAdVASTUrl();
                // statsReporter may be null, so every report is guarded; the event is still logged
                // and acknowledged without it.
                if (player.statsReporter != null) {
                    // An empty ad response is reported through onError with code 1009.
                    player.statsReporter.onError(1009, "AD is empty");
                }
                break;
            case VO_OSMP_AD_EVENT_AD_BREAK_START:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_AD_BREAK_START");
                break;
            case VO_OSMP_AD_EVENT_AD_POD_START:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_AD_POD_START");
                break;
            case VO_OSMP_AD_EVENT_AD_START:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_AD_START");
                VOOSMPAdInfo adInfo = (VOOSMPAdInfo) info;
                Logger.warn("BasePlayer", "#AD : Get Ad duration = " + adInfo.getAdDuration());
                // The duration is stored before the ad start (onPause) is reported.
                player.adDuration = adInfo.getAdDuration();
                player.adInfo = adInfo;
                if (player.statsReporter != null) {
                    player.statsReporter.onPause();
                }
                break;
            case VO_OSMP_AD_EVENT_AD_POD_END:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_AD_POD_END");
                break;
            case VO_OSMP_AD_EVENT_AD_BREAK_END:
            // Break end and ad end share this path, so each of them reports the ad end (onCompletion).
            case VO_OSMP_AD_EVENT_AD_END:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_AD_BREAK_END");
                Logger.warn("BasePlayer", "#AD : VO_OSMP_AD_EVENT_AD_END");
                if (player.statsReporter != null) {
                    player.statsReporter.onCompletion();
                }
                break;
            default:
                break;
        }
        // Returned for every event, handled or not, so no ad event is reported back to the SDK as
        // an error.
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }
}

/*
 * Each tracking event first refreshes the controller's ad flag and is only then dispatched on its
 * id; error events are the only ones that reach statsReporter. Six VAST codes get their own log
 * line and message, and any other code falls to a generic message that embeds the number. Every
 * call answers VO_OSMP_AD_ERR_NONE.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPAdMgr.VOOSMPAdType;
import com.telvinex.OSMPAdMgr.VOOSMPTrackingEventInfo;
import com.telvinex.OSMPAdMgr.VOOSMPTrackingEventListener;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Keeps player.adPlaying in step with tracking events and turns VAST error codes into
 * onError reports.
 */
class AdTrackingHandler implements VOOSMPTrackingEventListener {
    final MediaPlayerController player;

    AdTrackingHandler(MediaPlayerController owner) {
        player = owner;
    }

    /**
     * Always answers false; nothing in this listener changes the answer.
     */
    @Override
    public boolean handleVASTEvents() {
        return false;
    }

    /**
     * Overwrites adPlaying on every call, so the flag follows the most recent event rather than
     * accumulating.
     */
    public void updateAdState(VOOSMPTrackingEventInfo info) {
        player.adPlaying = info.isAd();
    }

    @Override
    public VOOSMPAdType.VO_OSMP_AD_RETURN_CODE onTrackingEvent(
            VO_OSMP_TRACKING_EVENT_ID event, VOOSMPTrackingEventInfo info) {
        // Runs before the switch, so error, position and percentage events, and ids the switch
        // ignores, all update adPlaying.
        this.updateAdState(info);
        switch (event) {
            case VO_OSMP_TRACKING_EVENT_ERROR:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR");
                int vastErrorCode = info.getVASTErrorCode();
                // Only 1008 is passed on under its own number; every other case, the default
                // included, reports error code 0 and keeps the VAST code only in the message text.
                switch (vastErrorCode) {
                    case 900:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = Undefined error");
                        // As in the other branches, a missing statsReporter leaves just the log
                        // line.
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(0, "Undefined error");
                        }
                        break;
                    case 1008:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = Failed to load ad break");
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(1008, "Failed to load ad break.");
                        }
                        break;
                    case 300:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = General wrapper error");
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(0, "General wrapper error");
                        }
                        break;
                    case 303:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = No Ads VAST response after one or more wrappers");
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(0, "No Ads VAST response after one or more wrappers");
                        }
                        break;
                    case 302:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = Wrapper limit reached");
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(0, "Wrapper limit reached");
                        }
                        break;
                    case 401:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = File not found. Unable to find Linear/MediaFile from URI");
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(0, "File not found. Unable to find Linear/MediaFile from URI");
                        }
                        break;
                    // For example, VAST code 402 lands here and is reported as onError(0, "Got
                    // error tracking event with error code 402").
                    default:
                        Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_ERROR = Got error tracking event with error code " + vastErrorCode);
                        if (player.statsReporter != null) {
                            player.statsReporter.onError(0, "Got error tracking event with error code " + vastErrorCode);
                        }
                }
                break;
            // Position and viewed-percentage events are only logged; their info is used just for
            // the ad flag above.
            case VO_OSMP_TRACKING_EVENT_REACHED_AD_POSITION_MS:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_REACHED_AD_POSITION_MS");
                break;
            case VO_OSMP_TRACKING_EVENT_VIEWED_AD_DURATION_PCT:
                Logger.warn("BasePlayer", "#AD : VO_OSMP_TRACKING_EVENT_VIEWED_AD_DURATION_PCT");
                break;
            default:
                break;
        }
        return VOOSMPAdType.VO_OSMP_AD_RETURN_CODE.VO_OSMP_AD_ERR_NONE;
    }
}

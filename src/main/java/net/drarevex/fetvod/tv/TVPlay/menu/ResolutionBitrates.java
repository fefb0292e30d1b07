/*
 * Holds one number per resolution tier (UHD, 1080, 720 and 540), starting from the frame's pixel
 * count, and lets parseBitrates overwrite them from a list of media tracks. Each track's codec
 * string picks the tier, and its label, with any " bps" removed, is parsed as the new value. The
 * getters return whatever the last parse left, so they can be read before any parse.
 */
package net.drarevex.fetvod.tv.TVPlay.menu;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaTrack;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ResolutionBitrates {
    String TAG = ResolutionBitrates.class.getSimpleName();
    /**
     * These defaults stay in effect for any tier that no parsed track names.
     */
    long uhdBitrate = 8294400L;//3840*2160 = UHD 8294400
    long p1080Bitrate = 2073600L;//1920*1080 = 1080P    2073600
    long p720Bitrate = 921600L;//1280*720 = 720P    921600
    long p540Bitrate = 518400L;//960*540 = 540P   518400

    public ResolutionBitrates(){
    }

    public void parseBitrates( ArrayList<MediaTrack> bitrates){
        int size = bitrates.size();
        // One try wraps the whole loop, so the first label that fails to parse stops the remaining
        // tracks, while tiers set before it keep their new values.
        try {
            for (int i = 0; i < size; i++) {
                String name = bitrates.get(i).getCodec();
                String bitRateS = bitrates.get(i).getLabel();
                // A label such as "4000000 bps" becomes "4000000"; any other text left in it makes
                // Long.valueOf throw, which ends the loop.
                String bitRate = bitRateS.replace(" bps", "");

                Logger.debug(TAG, "20200512 getResolution name:" + name + ",bitRateS:" + bitRateS + " ,bitRate:" + bitRate + " rate:" + 0);
                // Only the four exact codec strings below update a tier; any other codec is logged
                // and skipped, and a null codec throws when the switch runs.
                switch (name) {
                    case "2460":
                        uhdBitrate = Long.valueOf(bitRate);
                        break;
                    case "1080":
                        p1080Bitrate = Long.valueOf(bitRate);
                        break;
                    case "720":
                        p720Bitrate = Long.valueOf(bitRate);
                        break;
                    case "540":
                        p540Bitrate = Long.valueOf(bitRate);
                        break;
                }
                Logger.debug(TAG, "20200512 getResolution name:" + name + ",bitRateS:" + bitRateS + " ,bitRate:" + bitRate);
            }
        }catch (Exception e){
            Logger.error(TAG,"20200512 "+ CommonUtils.formatStackTrace(e));
        }

        // The final values are logged after the loop whether or not parsing failed.
        Logger.error(TAG,"20200512 UHD:"+uhdBitrate);
        Logger.error(TAG,"20200512 P1080:"+p1080Bitrate);
        Logger.error(TAG,"20200512 P720:"+p720Bitrate);
        Logger.error(TAG,"20200512 P540:"+p540Bitrate);
    }

    public long getP540Bitrate() {
        return p540Bitrate;
    }

    public long getP720Bitrate() {
        return p720Bitrate;
    }

    public long getUhdBitrate() {
        return uhdBitrate;
    }

    public long getP1080Bitrate() {
        return p1080Bitrate;
    }
}

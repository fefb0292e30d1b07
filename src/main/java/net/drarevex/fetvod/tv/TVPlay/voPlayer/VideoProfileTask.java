/*
 * Rebuilds the controller's video profile list from the SDK's video tracks, reading each track's
 * height, width, bitrate and codec from its property list. Tracks with no usable height or a
 * repeated combination are dropped, the rest are sorted with MediaTrack's comparator, and an
 * "Auto" entry is put first. The result feeds playerInfo.parseBitrates and sets videoProfileName.
 * With no SDK player or no tracks, the existing list is left as it was.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection;

import java.util.ArrayList;
import java.util.Collections;

import net.drarevex.fetvod.tv.Tool.Logger;

class VideoProfileTask implements Runnable {
    final MediaPlayerController player;

    VideoProfileTask(MediaPlayerController owner) {
        player = owner;
    }

    @Override
    public void run() {
        if (player.sdkPlayer == null) {
            return;
        }
        int trackCount = player.sdkPlayer.getVideoCount();
        if (trackCount <= 0) {
            return;
        }
        Logger.warn("BasePlayer", "#VideoProfile : MediaPlayer Video count: " + Integer.toString(trackCount));
        player.videoProfiles = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();

        for (int i = 0; i < trackCount; ++i) {
            VOCommonPlayerAssetSelection.VOOSMPAssetProperty prop = player.sdkPlayer.getVideoProperty(i);
            int count = prop.getPropertyCount();
            String desc = "";
            String height = "";
            String width = "";
            String bitrate = "";
            String codec = "";
            boolean hasHeight = false;
            String key;
            for (int j = 0; j < count; ++j) {
                key = prop.getKey(j);
                // A later key with the same name overwrites an earlier one; a key never seen
                // leaves its string empty.
                if (key.equals("height")) {
                    height = (String) prop.getValue(j);
                    hasHeight = true;
                }
                if (key.equals("width")) {
                    width = (String) prop.getValue(j);
                }
                if (key.equals("bitrate")) {
                    bitrate = (String) prop.getValue(j);
                }
                if (key.equals("codec")) {
                    codec = (String) prop.getValue(j);
                }
            }

            if (!hasHeight) {
                desc = "Track " + Integer.toString(i);
                Logger.info("BasePlayer", "Paul strVideoDescription height is " + desc + ".");
            }

            // The dedupe key joins the four strings, e.g. codec "c", bitrate "800", width "640"
            // and height "360" give "c,800,640,360".
            key = codec + "," + bitrate + "," + width + "," + height;
            Logger.info("BasePlayer", "Lyon strVideoDescription strCombine is " + key + ".");
            // Empty strings count as 0; non-numeric text would throw NumberFormatException from
            // Integer.valueOf.
            int widthInt = width.isEmpty() ? 0 : Integer.valueOf(width);
            int heightInt = height.isEmpty() ? 0 : Integer.valueOf(height);
            MediaTrack profile = new MediaTrack(i, widthInt, heightInt, bitrate, codec, hasHeight ? height : desc);
            // A height of 0, including a missing one, excludes the track, and the first track with
            // a given key wins.
            if (heightInt != 0 && !seen.contains(key)) {
                player.videoProfiles.add(profile);
                seen.add(key);
            }
        }

        Collections.sort(player.videoProfiles, new MediaTrack());
        // Inserted after sorting so the comparator cannot move it; its index -1 lies outside the
        // 0-based track range used above.
        player.videoProfiles.add(0, new MediaTrack(-1, 0, 0, "", "", "Auto"));

        for (int i = 0; i < player.videoProfiles.size(); ++i) {
            Logger.warn("BasePlayer",
                    "# mVideoProfile : Video track (" + i + ") = " + player.videoProfiles.get(i).getBitrate());
        }
        player.playerInfo.parseBitrates(player.videoProfiles);
        player.videoProfileName = player.videoProfiles.get(0).getLabel();
    }
}

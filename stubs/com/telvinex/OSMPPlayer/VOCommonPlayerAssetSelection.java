// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection (the SDK
// jar is served by no registry here): the player's list of video and audio tracks and the choice
// among them. A choice made with selectVideo/selectAudio takes effect at commitSelection().
package com.telvinex.OSMPPlayer;

public interface VOCommonPlayerAssetSelection {

    /**
     * The properties of one track as key/value pairs. Video tracks have "width", "height",
     * "bitrate" and "codec"; audio tracks "language", "description", "codec", "bitrate" and
     * "channelcount" where the stream names them. Values are Strings.
     */
    interface VOOSMPAssetProperty {
        int getPropertyCount();

        String getKey(int index);

        Object getValue(int index);
    }

    int getVideoCount();

    VOOSMPAssetProperty getVideoProperty(int index);

    /** index -1 goes back to the automatic choice (by bitrate threshold). */
    VOOSMPType.VO_OSMP_RETURN_CODE selectVideo(int index);

    int getAudioCount();

    VOOSMPAssetProperty getAudioProperty(int index);

    VOOSMPType.VO_OSMP_RETURN_CODE selectAudio(int index);

    /** Makes the selected video and audio tracks the ones played. */
    VOOSMPType.VO_OSMP_RETURN_CODE commitSelection();
}

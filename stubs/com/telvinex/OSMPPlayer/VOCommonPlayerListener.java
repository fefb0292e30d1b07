// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOCommonPlayerListener (the SDK jar is
// served by no registry here): the event callback the app registers with setOnEventListener. The
// player calls it on the main thread. The event numbers are this stand-in's own.
package com.telvinex.OSMPPlayer;

public interface VOCommonPlayerListener {

    /** Player events. nParam1/nParam2 of onVOEvent depend on the event. */
    enum VO_OSMP_CB_EVENT_ID {
        /** an event number this list does not know (see valueOf(int)) */
        VO_OSMP_CB_EVENT_ID_UNKNOWN(-1),
        /** the asynchronous open() is done; nParam1 = VO_OSMP_RETURN_CODE value (0 = opened) */
        VO_OSMP_SRC_CB_OPEN_FINISHED(0x0101),
        VO_OSMP_SRC_CB_CONNECTION_FAIL(0x0102),
        VO_OSMP_SRC_CB_DOWNLOAD_FAIL(0x0103),
        VO_OSMP_SRC_CB_DRM_FAIL(0x0104),
        VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR(0x0105),
        VO_OSMP_SRC_CB_CONNECTION_REJECTED(0x0106),
        VO_OSMP_SRC_CB_DRM_NOT_SECURE(0x0107),
        VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL(0x0108),
        VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR(0x0109),
        VO_OSMP_CB_ERROR(0x0201),
        VO_OSMP_CB_LICENSE_FAIL(0x0202),
        /** playback reached the end of a stream with a known duration */
        VO_OSMP_CB_PLAY_COMPLETE(0x0203),
        /** nParam1 = width, nParam2 = height of the video track now played */
        VO_OSMP_CB_VIDEO_SIZE_CHANGED(0x0204),
        /** nParam1 = VO_OSMP_STATE value of the new state */
        VO_OSMP_CB_PLAYSTATE_CHANGED(0x0205),
        /** nParam1 = the position reached, in ms */
        VO_OSMP_CB_SEEK_COMPLETE(0x0206),
        VO_OSMP_CB_VIDEO_START_BUFFER(0x0207),
        VO_OSMP_CB_VIDEO_STOP_BUFFER(0x0208),
        VO_OSMP_CB_AUDIO_START_BUFFER(0x0209),
        VO_OSMP_CB_AUDIO_STOP_BUFFER(0x020A),
        VO_OSMP_AD_CB_AD_LOAD_ERROR(0x0301),
        VO_OSMP_AD_CB_DATA_LOAD_ERROR(0x0302);

        private final int value;

        VO_OSMP_CB_EVENT_ID(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The event with this number; VO_OSMP_CB_EVENT_ID_UNKNOWN for a number not listed. */
        public static VO_OSMP_CB_EVENT_ID valueOf(int value) {
            for (VO_OSMP_CB_EVENT_ID id : values()) {
                if (id.value == value) {
                    return id;
                }
            }
            return VO_OSMP_CB_EVENT_ID_UNKNOWN;
        }
    }

    /** Events that need an answer before the player goes on. The app names none of them. */
    enum VO_OSMP_CB_SYNC_EVENT_ID {
    }

    VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2, Object obj);

    VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2, Object obj);
}

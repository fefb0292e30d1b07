// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOOSMPType (the SDK jar is served by no
// registry here). Holds only the enums and constants the app names; the numbers are this
// stand-in's own.
package com.telvinex.OSMPPlayer;

public final class VOOSMPType {

    private VOOSMPType() {
    }

    /** Result of a player call. The app tests against VO_OSMP_ERR_NONE and passes getValue() on. */
    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0),
        /** the call does not fit the player's state (e.g. start() with nothing opened) */
        VO_OSMP_ERR_STATUS(1),
        /** the feature is not implemented by this player */
        VO_OSMP_ERR_IMPLEMENT(2),
        /** the buffers were flushed by the call */
        VO_OSMP_ERR_FLUSH_BUFFER(3),
        /** a null, empty or out-of-range argument (the stand-in's own code) */
        VO_OSMP_ERR_ARGUMENT(4);

        private final int value;

        VO_OSMP_RETURN_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Player state. getValue() is what getPlayerStatus() reports to the analytics. */
    public enum VO_OSMP_STATE {
        /** no engine: before init() and after destroy() */
        VO_OSMP_STATE_UNINITIALIZED(0),
        /** engine ready, no source: after init() and after close() */
        VO_OSMP_STATE_INITIALIZED(1),
        /** source opened, not playing (after open finished, stop() and the end of the stream) */
        VO_OSMP_STATE_STOPPED(2),
        VO_OSMP_STATE_PLAYING(3),
        VO_OSMP_STATE_PAUSED(4),
        /** rendering suspended (activity paused); resume() returns to the state before */
        VO_OSMP_STATE_SUSPENDED(5);

        private final int value;

        VO_OSMP_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Decoder choice, as bit flags that the app ORs together for VOOSMPOpenParam.setDecoderType. */
    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01),
        VO_OSMP_DEC_AUDIO_SW(0x02),
        VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x04),
        VO_OSMP_DEC_AUDIO_MEDIACODEC(0x08);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How open() works: the app always opens asynchronously (open finished comes as an event). */
    public enum VO_OSMP_SRC_FLAG {
        VO_OSMP_FLAG_SRC_OPEN_ASYNC
    }

    /** Source format: the app lets the player detect it (DASH or HLS) from the stream. */
    public enum VO_OSMP_SRC_FORMAT {
        VO_OSMP_SRC_AUTO_DETECT
    }

    public enum VO_OSMP_PLAYER_ENGINE {
        VO_OSMP_VOME2_PLAYER
    }

    public enum VO_OSMP_ZOOM_MODE {
        VO_OSMP_ZOOM_FITWINDOW
    }

    /** The app keeps values of this type but names none. */
    public enum VO_OSMP_ASPECT_RATIO {
    }

    public enum VO_OSMP_HORIZONTAL {
        VO_OSMP_CENTER
    }

    public enum VO_OSMP_VERTICAL {
        VO_OSMP_BOTTOM
    }

    /** Module whose version getVersion() reports. */
    public enum VO_OSMP_MODULE_TYPE {
        VO_OSMP_MODULE_TYPE_SDK,
        VO_OSMP_MODULE_TYPE_DRM_VENDOR_A
    }
}

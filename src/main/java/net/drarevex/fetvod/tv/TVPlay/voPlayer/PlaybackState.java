/*
 * Mutable snapshot of a player's state: source url, position and duration, video size, speed,
 * buffer and cache levels, frame rate, selected track indexes, player state, bitrate and an audio
 * property. It is filled either through the long positional constructor, normally via the nested
 * PlaybackStateBuilder, or field by field through the setters. No value is checked or converted;
 * each is stored exactly as given. reset() returns most fields to zero values so one object can be
 * reused between sources.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;

/**
 * <p/>
 * PlaybackState represents the media meta data and playback state.
 */
public class PlaybackState {

    /**
     * After reset this is the empty string, while a builder that never had setUrl called passes
     * null, so callers should handle both.
     */
    String url;

    /**
     * No check ties position to duration; a position past the duration is stored as given.
     */
    long position;

    long duration;

    /**
     * width, height and speed are public, so code can assign them directly as well as through the
     * setters; both routes write the same field.
     */
    public int width;

    public int height;

    /**
     * Float, unlike the other numbers; reset writes 0.0f, which is also the builder's default.
     */
    public float speed;

    /**
     * setBufferLevel and setCacheSize store any int, negative values included.
     */
    int bufferLevel;

    int cacheSize;

    int fps;

    /**
     * Track indexes; reset sets all three to 0, the same value an unset builder field gives, so 0
     * alone cannot tell a reset object from one whose first track was chosen.
     */
    int videoTrack;

    int audioTrack;

    int subtitleTrack;

    /**
     * The only field reset leaves alone: it keeps the last player state until setState is called.
     * An object built without setState holds null here.
     */
    VOOSMPType.VO_OSMP_STATE state;
    int bitrate;
    /**
     * Stored by reference, not copied, so later changes to the same AudioProperty object show
     * through this field.
     */
    AudioProperty audioProperty;

    /**
     * Constructor of the PlaybackState, PlaybackState.PlaybackStateBuilder
     * is the helper builder that calls this constructor
     *
     * @param url url
     * @param position position
     * @param duration duration
     * @param width width
     * @param height height
     * @param speed speed
     * @param bufferLevel bufferLevel
     * @param cacheSize cacheSize
     * @param fps fps
     * @param videoTrack videoTrack
     * @param audioTrack audioTrack
     * @param subtitleTrack subtitleTrack
     * @param state state
     * @see PlaybackState.PlaybackStateBuilder
     */
    public PlaybackState(String url, long position, long duration, int width, int height,
                         float speed, int bufferLevel, int cacheSize, int fps, int
                                 videoTrack, int audioTrack, int subtitleTrack,
                         VOOSMPType.VO_OSMP_STATE state, int bitrate, AudioProperty audioProperty) {
        // Arguments are positional, so build() must pass them in exactly this order; swapping two
        // same-typed arguments such as width and height would compile and silently mix them.
        // Assigning audioProperty before bitrate has no effect on the result.
        this.url = url;
        this.position = position;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.speed = speed;
        this.bufferLevel = bufferLevel;
        this.cacheSize = cacheSize;
        this.fps = fps;
        this.videoTrack = videoTrack;
        this.audioTrack = audioTrack;
        this.subtitleTrack = subtitleTrack;
        this.state = state;
        this.audioProperty = audioProperty;
        this.bitrate = bitrate;
    }

    /**
     * Reset all properties to default values
     */
    public void reset() {
        // Clears everything except state; audioProperty becomes null, url becomes an empty string,
        // and all numbers become zero.
        url = "";
        position = 0;
        duration = 0;
        width = 0;
        height = 0;
        speed = 0.0f;
        bufferLevel = 0;
        cacheSize = 0;
        fps = 0;
        videoTrack = 0;
        audioTrack = 0;
        subtitleTrack = 0;
        audioProperty = null;
        bitrate = 0;
    }

    /**
     * Update position of this playback state
     */
    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Update video track of this playback state
     */
    public void setVideoTrack(int trackIndex) {
        this.videoTrack = trackIndex;
    }

    /**
     * Get FPS of this playback state
     *
     * @return FPS
     */
    public int getFps() {
        return fps;
    }

    /**
     * Update buffer level of this playback state
     */
    public void setBufferLevel(int bufferLevel) {
        this.bufferLevel = bufferLevel;
    }

    /**
     * Update cache size of this playback state
     *
     * @param cacheSize cacheSize
     */
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Get state of this playback state
     *
     * @return state
     */
    public VOOSMPType.VO_OSMP_STATE getState() {
        // May be null for an object built without setState, and reset does not change it.
        return state;
    }

    /**
     * Update height of this playback state
     *
     * @param height height
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Update width of this playback state
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Get bitrate of this playback state
     *
     * @return bitrate
     */
    public int getBitrate() {

        return bitrate;

    }

    /**
     * Get duration of this playback state
     *
     * @return duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Get position of this playback state
     *
     * @return position
     */
    public long getPosition() {
        return position;
    }

    /**
     * Get height of this playback state
     *
     * @return height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Get speed of this playback state
     *
     * @return speed
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * Get width of this playback state
     *
     * @return width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Get url of this playback state
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Update FPS of this playback state
     *
     * @param fps FPS
     */
    public void setFps(int fps) {
        this.fps = fps;
    }

    /**
     * Get audio track of this playback state
     *
     * @return audio track
     */
    public int getAudioTrack() {
        return audioTrack;
    }

    /**
     * Update subtitle track of this playback state
     */
    public void setSubtitleTrack(int subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    /**
     * Get video track of this playback state
     *
     * @return video track
     */
    public int getVideoTrack() {
        return videoTrack;
    }

    /**
     * Get subtitle track of this playback state
     *
     * @return subtitle track
     */
    public int getSubtitleTrack() {
        return subtitleTrack;
    }

    /**
     * Update bit rate of this playback state
     *
     * @param bitrate bit rate
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Get buffer level of this playback state
     *
     * @return buffer level
     */
    public int getBufferLevel() {
        return bufferLevel;
    }

    /**
     * Get cache size of this playback state
     *
     * @return cacheSize
     */
    public int getCacheSize() {
        return cacheSize;
    }

    public AudioProperty getAudioProperty() {
        // Null after reset, or when neither the constructor nor setAudioProperty supplied one.
        return audioProperty;
    }

    /**
     * Update url of this playback state
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Update duration of this playback state
     *
     * @param duration duration
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Update speed of this playback state
     *
     * @param speed speed
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Update audio track of this playback state
     *
     * @param audioTrack audio track
     */
    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
    }

    public void setAudioProperty(AudioProperty audioProperty) {
        // Replaces the held reference; passing null is allowed and matches what reset stores.
        this.audioProperty = audioProperty;
    }

    /**
     * Update state of this playback state
     */
    public void setState(VOOSMPType.VO_OSMP_STATE state) {
        // This is the only way to change state after construction, since reset keeps it.
        this.state = state;
    }

    /**
     * PlaybackStateBuilder is the helper builder to get the PlaybackState object
     *
     * @see PlaybackState
     */
    public static class PlaybackStateBuilder {

        /**
         * Every builder field starts at the Java default (null, 0 or 0.0f) and changes only
         * through its setter, so build() passes those defaults for anything left unset.
         */
        String url;

        long position;

        long duration;

        int width;

        int height;

        float speed;

        int bufferLevel;

        int cacheSize;

        int fps;

        int videoTrack;

        int audioTrack;

        int subtitleTrack;

        int bitrate;

        VOOSMPType.VO_OSMP_STATE state;

        AudioProperty audioProperty;

        /**
         * Update url of this playback state
         *
         * @param url url
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setUrl(String url) {
            this.url = url;
            // Each setter returns this so calls chain, e.g. new
            // PlaybackStateBuilder().setUrl(u).setDuration(d).build() yields position 0 and a null
            // state.
            return this;
        }

        /**
         * Update position of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setPosition(long position) {
            this.position = position;
            return this;
        }

        /**
         * Update video track of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setVideoTrack(int videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        /**
         * Update subtitle track of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setSubtitleTrack(int subtitleTrack) {
            this.subtitleTrack = subtitleTrack;
            return this;
        }

        /**
         * Update buffer level of this playback state
         *
         * @param bufferLevel bufferLevel
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setBufferLevel(int bufferLevel) {
            this.bufferLevel = bufferLevel;
            return this;
        }

        /**
         * Update cache size of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * Update bit rate of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            // Setters can be called again before build(); the last value written wins.
            return this;

        }

        /**
         * Update height of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Update width of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Update duration of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Update FPS of this playback state
         *
         * @param fps fps
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        /**
         * Update speed of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        /**
         * Update audio track of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setAudioTrack(int audioTrack) {
            this.audioTrack = audioTrack;
            return this;
        }


        /**
         * Update state of this playback state
         *
         * @return PlaybackStateBuilder
         */
        public PlaybackStateBuilder setState(VOOSMPType.VO_OSMP_STATE state) {
            this.state = state;
            // When this is never called, the built object's getState() returns null.
            return this;
        }

        public PlaybackStateBuilder setAudioProperty(AudioProperty audioProperty) {
            this.audioProperty = audioProperty;
            // The builder keeps this reference and hands the same object to every PlaybackState it
            // builds.
            return this;
        }

        /**
         * Build the playback state
         *
         * @return PlaybackState
         */
        public PlaybackState build() {
            // Creates a new PlaybackState from the current field values on each call and keeps
            // those values, so two calls give two separate objects with equal fields that share
            // one audioProperty reference.
            return new PlaybackState(url, position, duration, width, height, speed, bufferLevel,
                    cacheSize, fps, videoTrack, audioTrack, subtitleTrack, state, bitrate,
                    audioProperty);
        }
    }
}

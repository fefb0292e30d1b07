/*
 * Mutable holder for one playback session's settings: stream and ad URLs, token, start offset,
 * speed, volume, tracks, subtitle font and bitrate limits. Its package-private constructor sets
 * defaults and bitrate caps from the box type, so only code in this package creates it; everything
 * else reads and changes it through getters and setters that store values unchecked. Several
 * setters write fields under other names: setUid fills the stream URL, setReferer the model text,
 * setCustomerTagEnabled the auto-start flag and setAdsEnabled the HD preference.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

/**
 * Container for player settings and parameters.
 */
public class PlayerConfig extends DrmConstants {
    public static final String appName = "AndroidTVBox";

    private boolean reserved;
    private boolean muted;
    private int audioTrack;
    private int subtitleTrack;
    private VOOSMPType.VO_OSMP_ASPECT_RATIO aspectRatio;
    private VOOSMPType.VO_OSMP_ASPECT_RATIO previousAspectRatio;
    private VOOSMPType.VO_OSMP_ZOOM_MODE zoomMode;
    private VOOSMPType.VO_OSMP_ZOOM_MODE previousZoomMode;
    /**
     * Starts empty rather than null, so getSessionId returns a string before setSessionId is
     * called.
     */
    private String sessionId = "";
    private boolean autoStart;
    private boolean subtitlesEnabled;
    private boolean preferHd;
    private boolean video4K;
    private int decoderThreads;
    private int bufferTime;
    private float playbackSpeed;
    private int videoProfile;
    private int volume;
    private int retryCount;
    private int errorCode;
    private int profileLevel;
    /** Subtitle text colour (ARGB) and size (the subtitle-size setting's scale, 30 to 40). */
    private int fontColor = 0xFFFFFFFF;
    private float fontSize = SettingsPrefs.CommonPrefs.DEFAULT_VIDEO_SUBTITLE_SIZE;
    private int subtitleStyle;
    /**
     * Defaults of 1128000 and 10000000 that the constructor may lower by box type.
     */
    private int bitrate = 1128000;
    private int maxBitrate = 10000000;
    private int seekOffset;
    private String contentId;
    private String token;

    private String streamUrl;
    private String sourceUrl;
    private String licenseUrl;
    private String drmToken;
    private String userAgent;
    private String referer;

    PlayerConfig() {
        // MSO and special-1080i boxes are capped at 2692000 instead of the 10000000 default.
        if( BoxTool.isMsoBox() || BoxTool.isSpecial1080i()) maxBitrate=(int)(2692000);

        Logger.d("4k", "IsVideo4K :" + isVideo4K());
        // When isVideo4K() is true at this point, the start bitrate drops to 400000 and the cap is
        // set to 0.
        if (isVideo4K()) {
            bitrate = 400000;
            maxBitrate =0;
        }
        // Repeated after the 4K block so a special-1080i box ends with the 2692000 cap even if
        // that block set it to 0.
        if( BoxTool.isSpecial1080i()) maxBitrate = (int)(2692000);
        autoStart = true;
        subtitlesEnabled = true;
        decoderThreads = 4;
        playbackSpeed = 1.0f;
        // videoProfile defaults to 720; getProfile returns it until setVideoProfile changes it.
        videoProfile = 720;
    }

    /**
     * Stores into autoStart, the flag isAutoStart returns (true by default).
     */
    public void setCustomerTagEnabled(boolean start){
        autoStart = start;
    }

    public void setSubtitlesEnabled(boolean enabled){
        subtitlesEnabled = enabled;
    }

    /**
     * Stores into preferHd, read back by isPreferHd.
     */
    public void setAdsEnabled(boolean hd){
        preferHd = hd;
    }

    public void setDecoderThreads(int threads){
        decoderThreads = threads;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
    public void setAudioTrack(int track){
        audioTrack=track;
    }
    public int getAudioTrack(){
        return audioTrack;
    }
    public String getSessionId() {
        return sessionId;
    }
    public boolean isAutoStart(){
        return autoStart;
    }
    public boolean isSubtitlesEnabled(){
        return subtitlesEnabled;
    }
    public boolean isPreferHd(){
        return preferHd;
    }
    public int getDecoderThreads(){
        return decoderThreads;
    }
    public float getPlaybackSpeed() {
        return playbackSpeed;
    }
    public boolean isVideo4K() {
        return video4K;
    }
    /**
     * Only the flag changes; bitrate and maxBitrate chosen in the constructor are not recomputed.
     */
    public void setVideo4K(boolean isVideo4K) {
        this.video4K = isVideo4K;
    }
    public int getMaxBitrate() {
        return maxBitrate;
    }
    /**
     * Replaces the cap, including any value the constructor picked from the box type.
     */
    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }
    /**
     * The ad call URL (initAds) is stored in contentId, separate from streamUrl; getStreamUrl does
     * not return it.
     */
    public void setAdUrl(String url){
        this.contentId = url;
    }
    public String getPlayUrl(){
        return contentId;
    }
    public String getToken() {
        return token;
    }
    public int getBitrate(){
        return bitrate;
    }

    public void setStartOffset(int offset) {
        seekOffset = offset;
    }

    /**
     * The value becomes the stream URL that getStreamUrl returns.
     */
    public void setUid(String url) {
        streamUrl = url;
    }

    public void setPlaybackSpeed(float value) {
        playbackSpeed = value;
    }

    public void setVideoProfile(int value){
        videoProfile = value;
    }
    public void setBitrate(int value){
        bitrate = value;
    }
    public void setToken(String value){
        this.token=value;
    }
    /**
     * The start offset stored by setStartOffset; 0 until set.
     */
    public int getSeekOffset() {
        return seekOffset;
    }
    public void setDrmToken(String drmToken){
        this.drmToken=drmToken;
    }

    public void setSourceUrl(String sourceUrl){
        this.sourceUrl=sourceUrl;
    }

    public void setVolume(int v){
        volume=v;
    }

    public void setSessionId(String id){
        sessionId=id;
    }
public  void setReferer(String referer){
        this.referer=referer;
}
    /**
     * The device text setHttpHeaders stores with setReferer (brand, model, Android release, app
     * version), which the analytics export names the device by.
     */
    public String getModel() {
        return referer;
    }

    /** 1 starts playback muted. */
    public void setMute(int mute) {
        muted = mute == 1;
    }

    /** How many times the player may recover from an error on its own. */
    public void setAutoRecovery(int times) {
        retryCount = times;
    }

    public void setProfileLevel(int level) {
        profileLevel = level;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int color) {
        fontColor = color;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }

    public void setSubtitleStyle(int style) {
        subtitleStyle = style;
    }
    public int getVolume(){
        return volume;
    }

    public int getBufferTime() {
        return bufferTime;
    }
    /**
     * The argument is stored as the buffer time returned by getBufferTime.
     */
    public void setBufferTime(int tarId) {
        this.bufferTime=tarId;
    }
    public void setLicenseUrl(String licenseUrl){
        this.licenseUrl=licenseUrl;
    }

    /**
     * Logs under the tag getPlayerConfig on every set, as the matching getter does on every read.
     */
    public void setSubtitleTrack(int track){
        Logger.d("getPlayerConfig", "setVideoSubtitle:" + track);

        subtitleTrack=track;
    }
    public int getSubtitleTrack(){

        Logger.d("getPlayerConfig", "getVideoSubtitle:" + subtitleTrack);
        return subtitleTrack;
    }
    /**
     * Returns the value of setVideoProfile, logging each read.
     */
    public int getProfile(){

        Logger.d("getPlayerConfig", "getVideoProfile:" + videoProfile);
        return videoProfile;
    }
}

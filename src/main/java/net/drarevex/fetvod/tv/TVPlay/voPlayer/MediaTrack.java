package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import java.util.Comparator;

/**
 * Media track descriptor, ordered by descending bitrate.
 */

public class MediaTrack implements Comparator<MediaTrack> {
    private int width;
    private int bitrate;
    private int height;
    private String label;
    private String language;
    private String codec;

    public MediaTrack() {
    }

    @Override
    public int compare(MediaTrack t1, MediaTrack t2){
        // Higher bitrate sorts first. For example, t1 = 1000000 and t2 = 3000000 return 2000000,
        // so t2 comes first. The result relies on both bitrates being non-negative ints.
        return (t2.bitrate - t1.bitrate);
    }
    public String getLanguage() {
        return language;
    }

    public int getWidth() {
        return width;
    }

    public String getCodec() {
        return codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    // VideoProfileTask passes (track index, width, height, bitrate text, codec, label): the label ("Auto",
    // or the height as text) names the quality choices and the height filters them
    // (TVPlayActivity.getMediaSession2); the index, kept as width, is what selectVideo is given; the width,
    // kept as bitrate, is what a saved profile is matched with; the bitrate text, kept as codec, is logged.
    public MediaTrack(int width, int bitrate, int height, String codec, String language, String label) {
        this.width = width;
        this.bitrate = bitrate;
        this.height = height;
        this.label = label;
        this.language = language;
        this.codec = codec;
    }

    public String getLabel() {
        return label;
    }
}

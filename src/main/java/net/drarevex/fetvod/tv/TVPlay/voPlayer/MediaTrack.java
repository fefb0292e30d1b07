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

    public MediaTrack(int width, int bitrate, int height, String label, String language, String codec) {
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

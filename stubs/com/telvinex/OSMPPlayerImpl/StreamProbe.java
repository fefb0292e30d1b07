// Part of the stand-in for the OSMP player SDK (com.telvinex.OSMPPlayerImpl, served by no registry
// here): reads the manifest of the stream the player opens - a DASH MPD or an HLS playlist - for
// its duration and its video and audio tracks. The stand-in plays no media, so this is all it
// fetches. A stream it cannot read counts as live: duration 0, no tracks.
package com.telvinex.OSMPPlayerImpl;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StreamProbe {
    private static final String TAG = "@@@StreamProbe";
    private static final int TIMEOUT_MS = 10000;
    private static final int MAX_BYTES = 4 * 1024 * 1024;
    /** an adaptation set's channel count, kept with its attributes */
    private static final String SET_CHANNELS = " channels";
    private static final Pattern HLS_ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");
    private static final Pattern ISO_DURATION = Pattern.compile(
            "P(?:(\\d+(?:\\.\\d+)?)Y)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)D)?"
                    + "(?:T(?:(\\d+(?:\\.\\d+)?)H)?(?:(\\d+(?:\\.\\d+)?)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?");

    /** What the manifest said. Each track is its properties in the order the player reports them. */
    static final class StreamInfo {
        String format = "unknown";
        long durationMs;
        boolean live = true;
        final List<Map<String, String>> videoTracks = new ArrayList<>();
        final List<Map<String, String>> audioTracks = new ArrayList<>();
    }

    private StreamProbe() {
    }

    static StreamInfo probe(String url, Map<String, String> headers) {
        StreamInfo info = new StreamInfo();
        try {
            Fetched manifest = fetch(url, headers);
            String text = manifest.text.trim();
            if (text.startsWith("#EXTM3U")) {
                info.format = "HLS";
                readHls(info, manifest, headers);
            } else if (text.contains("<MPD")) {
                info.format = "DASH";
                readDash(info, text);
            } else {
                Log.w(TAG, "not a DASH or HLS manifest: " + url);
            }
        } catch (Exception e) {
            // unreachable or unreadable: reported as a live stream of unknown length
            Log.w(TAG, "cannot read " + url + ": " + e);
        }
        return info;
    }

    // ---------- fetching ----------

    private static final class Fetched {
        final String url;
        final String text;

        Fetched(String url, String text) {
            this.url = url;
            this.text = text;
        }
    }

    private static Fetched fetch(String url, Map<String, String> headers) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    // after redirects, relative URIs resolve against the final address
                    return new Fetched(connection.getURL().toString(), read(in));
                }
            } finally {
                connection.disconnect();
            }
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        try (InputStream in = new FileInputStream(new File(path))) {
            return new Fetched(new File(path).toURI().toString(), read(in));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BYTES) {
                throw new IOException("manifest larger than " + MAX_BYTES + " bytes");
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---------- HLS ----------

    private static void readHls(StreamInfo info, Fetched manifest, Map<String, String> headers)
            throws IOException {
        String[] lines = manifest.text.split("\r?\n");
        String firstVariant = null;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> attributes = hlsAttributes(line.substring(line.indexOf(':') + 1));
                String width = "0";
                String height = "0";
                String resolution = attributes.get("RESOLUTION");
                if (resolution != null && resolution.indexOf('x') > 0) {
                    width = resolution.substring(0, resolution.indexOf('x'));
                    height = resolution.substring(resolution.indexOf('x') + 1);
                }
                Map<String, String> track = new LinkedHashMap<>();
                track.put("width", width);
                track.put("height", height);
                track.put("bitrate", orDefault(attributes.get("BANDWIDTH"), "0"));
                track.put("codec", orDefault(attributes.get("CODECS"), ""));
                info.videoTracks.add(track);
                // the variant's URI is the next line that is not a tag
                for (int j = i + 1; j < lines.length && firstVariant == null; j++) {
                    String uri = lines[j].trim();
                    if (!uri.isEmpty() && !uri.startsWith("#")) {
                        firstVariant = uri;
                    }
                }
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = hlsAttributes(line.substring(line.indexOf(':') + 1));
                if ("AUDIO".equals(attributes.get("TYPE"))) {
                    Map<String, String> track = new LinkedHashMap<>();
                    putIfSet(track, "language", attributes.get("LANGUAGE"));
                    putIfSet(track, "description", attributes.get("NAME"));
                    putIfSet(track, "channelcount", attributes.get("CHANNELS"));
                    info.audioTracks.add(track);
                }
            }
        }
        if (firstVariant == null) {
            readHlsMedia(info, lines);
        } else {
            // a master playlist: the duration is in the variant's media playlist
            String variantUrl = new URL(new URL(manifest.url), firstVariant).toString();
            readHlsMedia(info, fetch(variantUrl, headers).text.split("\r?\n"));
        }
    }

    private static void readHlsMedia(StreamInfo info, String[] lines) {
        double seconds = 0;
        boolean ended = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            } else if (line.equals("#EXT-X-ENDLIST") || line.equals("#EXT-X-PLAYLIST-TYPE:VOD")) {
                ended = true;
            }
        }
        // a playlist that still grows is live: its segments are a window, not the length
        info.live = !ended;
        info.durationMs = ended ? Math.round(seconds * 1000) : 0;
    }

    private static Map<String, String> hlsAttributes(String list) {
        Map<String, String> attributes = new LinkedHashMap<>();
        Matcher matcher = HLS_ATTRIBUTE.matcher(list);
        while (matcher.find()) {
            String value = matcher.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            attributes.put(matcher.group(1), value);
        }
        return attributes;
    }

    // ---------- DASH ----------

    private static void readDash(StreamInfo info, String text) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        String setKind = null;
        Map<String, String> setAttributes = new LinkedHashMap<>();
        boolean setAudioAdded = false;
        long periodSum = 0;
        long presentation = -1;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("MPD".equals(name)) {
                    info.live = "dynamic".equals(parser.getAttributeValue(null, "type"));
                    String duration = parser.getAttributeValue(null, "mediaPresentationDuration");
                    if (duration != null) {
                        presentation = isoDurationMs(duration);
                    }
                } else if ("Period".equals(name)) {
                    String duration = parser.getAttributeValue(null, "duration");
                    if (duration != null) {
                        periodSum += isoDurationMs(duration);
                    }
                } else if ("AdaptationSet".equals(name)) {
                    setAttributes = attributes(parser);
                    setKind = kindOf(setAttributes);
                    setAudioAdded = false;
                } else if ("Representation".equals(name)) {
                    Map<String, String> representation = attributes(parser);
                    String kind = setKind != null ? setKind : kindOf(representation);
                    if ("video".equals(kind)) {
                        Map<String, String> track = new LinkedHashMap<>();
                        track.put("width", firstSet(representation.get("width"), setAttributes.get("width"), "0"));
                        track.put("height", firstSet(representation.get("height"), setAttributes.get("height"), "0"));
                        track.put("bitrate", firstSet(representation.get("bandwidth"), null, "0"));
                        track.put("codec", firstSet(representation.get("codecs"), setAttributes.get("codecs"), ""));
                        info.videoTracks.add(track);
                    } else if ("audio".equals(kind) && !setAudioAdded) {
                        // one audio track per adaptation set (one language), described by its first representation
                        Map<String, String> track = new LinkedHashMap<>();
                        putIfSet(track, "language", setAttributes.get("lang"));
                        putIfSet(track, "description", setAttributes.get("label"));
                        putIfSet(track, "codec", firstSet(representation.get("codecs"), setAttributes.get("codecs"), null));
                        putIfSet(track, "bitrate", representation.get("bandwidth"));
                        putIfSet(track, "channelcount", setAttributes.get(SET_CHANNELS));
                        info.audioTracks.add(track);
                        setAudioAdded = true;
                    }
                } else if ("AudioChannelConfiguration".equals(name) && "audio".equals(setKind)) {
                    String channels = parser.getAttributeValue(null, "value");
                    if (!setAudioAdded) {
                        // given for the whole set, before its representations
                        putIfSet(setAttributes, SET_CHANNELS, channels);
                    } else {
                        Map<String, String> track = info.audioTracks.get(info.audioTracks.size() - 1);
                        if (!track.containsKey("channelcount")) {
                            putIfSet(track, "channelcount", channels);
                        }
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "AdaptationSet".equals(parser.getName())) {
                setKind = null;
                setAttributes = new LinkedHashMap<>();
            }
        }
        if (info.live) {
            info.durationMs = 0;
        } else {
            info.durationMs = presentation >= 0 ? presentation : periodSum;
        }
    }

    private static Map<String, String> attributes(XmlPullParser parser) {
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attributes;
    }

    private static String kindOf(Map<String, String> attributes) {
        String contentType = attributes.get("contentType");
        if (contentType != null) {
            return contentType;
        }
        String mimeType = attributes.get("mimeType");
        if (mimeType != null && mimeType.indexOf('/') > 0) {
            return mimeType.substring(0, mimeType.indexOf('/'));
        }
        return null;
    }

    /** ISO 8601 duration (PT1H2M3.5S, P1DT2H, ...) in ms; a year counts 365 days, a month 30. */
    static long isoDurationMs(String text) {
        Matcher matcher = ISO_DURATION.matcher(text.trim());
        if (!matcher.matches()) {
            return 0;
        }
        double[] unitSeconds = {365 * 86400, 30 * 86400, 86400, 3600, 60, 1};
        double seconds = 0;
        for (int i = 0; i < unitSeconds.length; i++) {
            String value = matcher.group(i + 1);
            if (value != null) {
                seconds += Double.parseDouble(value) * unitSeconds[i];
            }
        }
        return Math.round(seconds * 1000);
    }

    private static String firstSet(String first, String second, String fallback) {
        if (first != null && !first.isEmpty()) {
            return first;
        }
        if (second != null && !second.isEmpty()) {
            return second;
        }
        return fallback;
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static void putIfSet(Map<String, String> track, String key, String value) {
        if (value != null && !value.isEmpty()) {
            track.put(key, value);
        }
    }
}

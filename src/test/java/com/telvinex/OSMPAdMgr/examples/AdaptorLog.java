/*
 * A PrintStream for ShadowLog.stream that prints only the log lines whose tag is one of the given
 * tags, indenting continuation lines. A line longer than 200 characters that equals the previous
 * long line is shown as "(as before)".
 */
package com.telvinex.OSMPAdMgr.examples;

import java.io.PrintStream;

/**
 * For ShadowLog.stream: prints the log lines of the given tags (the adaptor's, the ad manager's) as they
 * are logged; a long line that repeats the long one before is shortened.
 */
final class AdaptorLog extends PrintStream {
    private final String[] tags;
    private String last;  // the last long line

    AdaptorLog(String... tags) {
        super(System.out, true);
        this.tags = tags;
    }

    @Override
    public void println(String line) {
        for (String tag : tags) {
            // The tag is matched from index 2, after the two-character prefix that Robolectric's
            // log lines begin with.
            if (!line.startsWith(tag, 2)) continue;
            super.println("  log " + (line.length() > 200 && line.equals(last) ? tag + ": (as before)" : line.substring(2).replace("\n", "\n      ")));
            // Only lines over 200 characters are remembered, so only long lines are ever
            // shortened.
            if (line.length() > 200) last = line;
        }
    }
}

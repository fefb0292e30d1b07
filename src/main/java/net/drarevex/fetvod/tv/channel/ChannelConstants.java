/*
 * Holds fixed integer id arrays, a zero constant and a class-name string as public static values.
 */
package net.drarevex.fetvod.tv.channel;

public class ChannelConstants {
    public static final int[] idList = new int[]{24218, 24219, 24220};
    public static final int[] singleId = new int[]{25497};
    public static final int noneValue = 0;
    public static final String className = "net.drarevex.fetvod.tv.e.b.t";

    public ChannelConstants() {
    }
}

/*
 * Mutable holder of a row label and two indexes, selected and focused, both starting at -1.
 */
package net.drarevex.fetvod.tv.TVPlay.drama;

public class ChannelRow {
    public String label = "";
    public int selectedIndex = -1;
    public int focusedIndex = -1;
}

/*
 * Shared named int constants for the values 11 and 100.
 */
package net.drarevex.fetvod.tv.Tool;

public class IntConstants {

    public static final int ELEVEN = 11;
    public static final int ONEHUNDRED = 100;
}

/*
 * Digit-only check for text that is about to be parsed as an int.
 */
package net.drarevex.fetvod.tv.Tool;

public class NumberChecker {

    /**
     * True only for a non-empty string of the digits 0 to 9, e.g. "12". A sign, a space, a decimal
     * point or null gives false, so callers can pass the text straight to Integer.valueOf.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        // Length is not bounded: eleven nines pass, although they are beyond the int range.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}

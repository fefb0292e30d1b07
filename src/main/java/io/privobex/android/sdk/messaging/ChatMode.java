/*
 * Chat access modes, with string constants equal to each constant's name and a lenient parser from
 * strings.
 */
package io.privobex.android.sdk.messaging;

public enum ChatMode {
    ALL,
    LOGIN,
    ANCHOR;
    
    public static final String MODE_ALL = "ALL";
    public static final String MODE_LOGIN = "LOGIN";
    public static final String MODE_ANCHOR = "ANCHOR";

    public static ChatMode fromValue(String value) {
        byte index = -1;
        // Switches on the string's hash and then confirms with equals, so a hash collision cannot
        // select the wrong mode. A null value throws NullPointerException here.
        switch(value.hashCode()) {
            case 64897:
                if (value.equals("ALL")) {
                    index = 0;
                }
                break;
            case 72611657:
                if (value.equals("LOGIN")) {
                    index = 1;
                }
                break;
            case 1934997173:
                if (value.equals("ANCHOR")) {
                    index = 2;
                }
        }

        switch(index) {
            case 0:
                return ALL;
            case 1:
                return LOGIN;
            case 2:
                return ANCHOR;
            default:
                // Any unrecognized string, such as lower-case "all", falls back to ALL rather than
                // failing.
                return ALL;
        }
    }

    @Override
    public String toString() {
        // Constant names are already upper case, so the result is the plain name, e.g. "LOGIN".
        return super.toString().toUpperCase();
    }
}

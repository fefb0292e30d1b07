/*
 * Other classes copy enabled into static finals when they load, so setEnabled must run before they
 * are first used.
 */
package app.http.client;

public class LogConfig {

    static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}

/*
 * Holds a global debug flag, false until setDebug changes it.
 */
package app.settings;

public class AppSettings {
    public static void setDebug(boolean enabled) {
        AppSettings.debug = enabled;
    }

    public static boolean debug = false;
}

/*
 * Looks up the configured default host in the host list once, at class initialisation, and exposes
 * the resulting index as two static ints.
 */
package net.drarevex.fetvod.tv.config;

/**
 * The backend line this run talks to, as the index of AppConstants.defaultServerHost in
 * AppConstants.serverHosts: 0 PROD, 1 UAT, 2 SIT, 3 SIT2, 4 BST, or -1 for a host not in that list.
 * The player picks the staging DRM servers for 1 to 3.
 */
public class ServerConfig {

    /**
     * Taken when the class is first used, which is after ApiConfigurator has set
     * defaultServerHost from the stored api_url. A server switch therefore takes effect on the
     * next start, as the switch dialog tells the user.
     */
    public static int serverType = indexOfHost(AppConstants.defaultServerHost);

    /**
     * 0 only on the production line.
     */
    public static int environment = serverType;

    /**
     * Linear scan with equals, so matching is exact and case-sensitive, and a duplicated host
     * yields its first index.
     */
    private static int indexOfHost(String host) {
        for (int i = 0; i < AppConstants.serverHosts.length; i++) {
            if (AppConstants.serverHosts[i].equals(host)) {
                return i;
            }
        }
        // Reached when no entry matches, as with a custom host.
        return -1;
    }
}

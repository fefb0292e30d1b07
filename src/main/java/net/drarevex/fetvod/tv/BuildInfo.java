/*
 * Fixed build constants: application id, release build type, debugging off, flavor name, and
 * version code and name.
 */
package net.drarevex.fetvod.tv;

public final class BuildInfo {
    public static final String APPLICATION_ID = "net.drarevex.fetvod.tv";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 90;
    public static final String VERSION_NAME = "1.3.50.19";
}

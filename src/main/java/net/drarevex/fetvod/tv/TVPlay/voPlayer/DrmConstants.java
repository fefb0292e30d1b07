/*
 * Static DRM settings: license and key-server endpoints in production and test forms, bit flags,
 * module name pairs, mode values and a key/value pair naming the DRM type.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

public class DrmConstants {
    // Widevine
    public static final String WIDEVINE_URL = "https://license.stream-host.example/?deviceId=YOUR_DEVICE_ID";
    public static final String WIDEVINE_TEST_URL = "https://license-test.stream-host.example/?deviceId=YOUR_TEST_DEVICE_ID";

    /**
     * Distinct single bits 1, 2 and 4, so they combine with | without overlap.
     */
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 2;
    public static final int FLAG_THIRD = 4;
    /**
     * 65534 is 0xFFFE, with bits 1 to 15 set and bit 0 clear, so it includes FLAG_SECOND and
     * FLAG_THIRD but not FLAG_FIRST.
     */
    public static final int FLAGS_ALL = 65534;

    // DRM module library and entry point names
    public static final String[] VERIMATRIX_S42_NAMES = new String[]{"voDRM_Verimatrix_AES128_S42", "voGetVerimatrixDRMAPI"};
    /**
     * The S42 and S43 pairs share the entry-point name and differ only in the library name at
     * index 0.
     */
    public static final String[] VERIMATRIX_S43_NAMES = new String[]{"voDRM_Verimatrix_AES128_S43", "voGetVerimatrixDRMAPI"};

    public static final String[] MEDIA_CRYPTO_NAMES = new String[]{"voDRMMediaCrypto", "voGetMediaCryptoDRMAPI"};

    public static final String ACSM_TEST_HOST = "keyserver-test.stream-host.example";
    public static final String ACSM_HOST = "keyserver.stream-host.example";


    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;

    // DRM type
    public static final String DRM_TYPE_KEY = "DRM type";
    public static final String DRM_TYPE_VALUE = "A DRM";
}

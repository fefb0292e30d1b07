/*
 * SDK-wide constants. userAgent is built once at class load from the OS release, the API level and
 * the device model.
 */
package io.privobex.android.sdk.base.internal;

import android.os.Build;

import java.util.Locale;

public class SdkConstants {
    /**
     * Locale.ENGLISH keeps the %d API level in ASCII digits whatever the device locale.
     */
    public static final String userAgent = String.format(Locale.ENGLISH,
            "Sample Android SDK(v0.11.0) in Android %s API %d, %s",
            Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MODEL);
    public static final String appTokenHeader = "X-App-Token";
    public static final boolean debug = false;
}

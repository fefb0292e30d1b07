/*
 * Loads a native DRM client library once, when the class is first used, and picks the library by
 * Android SDK level (below 18 or not). It also acts as the process-wide feature manager kept in
 * FeatureManagerBase.instance. Each manager holds a DrmInfo descriptor (library name, API function
 * name, server-form flag); it starts as verimatrixDrm and setDrmInfo can replace it.
 * createLicenseManager turns the shared static laUrl into a preference map for a new player-SDK
 * license manager, so laUrl must be assigned before that call to take effect.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.telvinex.OSMPPlayer.VOOSMPVerificationInfo;
import com.telvinex.OSMPPlayerImpl.OSMPLicenseManager.VOOSMPLicenseManager;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * FeatureManager for the DRM
 */
public class DrmFeatureManager extends FeatureManagerBase {
    /**
     * Declared before verimatrixDrm and the static initializer because static fields initialise in
     * text order; moved below them, both would read it as false.
     */
    private static final boolean isLegacySdk = Build.VERSION.SDK_INT < 18;
    private static final String TAG15 = "@@@FeatureManager";

    private static boolean libraryLoaded = true;

    /**
     * This initializer runs only after the base constructor has returned, so the init() call made
     * from that constructor still sees null here.
     */
    private DrmInfo drmInfo = verimatrixDrm;

    public static String laUrl = "";

    static final DrmInfo verimatrixDrm = new DrmInfo(
            isLegacySdk ? "voDRM_Verimatrix_AES128_S42" : "voDRM_Verimatrix_AES128_S43",
            "voGetVerimatrixDRMAPI", DrmInfo.ServerFormType.SERVER_FORM_NEEDED);

    static final DrmInfo telviNexDrm = new DrmInfo("voDRM_TelviNex_AES128", "voGetDRMAPI",
            DrmInfo.ServerFormType.SERVER_FORM_NONE);

    static {
        // Runs once per class load; both catches only log and clear libraryLoaded, so the class
        // still loads when the native library is missing.
        Logger.debug("DRM", "Before load " + (isLegacySdk ? "ViewRightWebClient" : "ViewRightWebClient41"));
        try {
            if (isLegacySdk) {
                System.loadLibrary("ViewRightWebClient");
            } else {
                System.loadLibrary("ViewRightVideoMarkClient");
            }
        } catch (Exception e) {
            libraryLoaded = false;
            Logger.error(TAG15, "" + CommonUtils.formatStackTrace(e));
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
            Logger.error(TAG15, "" + CommonUtils.formatStackTrace(e));
        }
        Logger.debug("DRM", "After load " + (isLegacySdk ? "ViewRightWebClient" : "ViewRightWebClient41"));
    }

    /**
     * CTOR
     *
     * @param context Context of caller
     */
    private DrmFeatureManager(Context context) {
        super(context);
    }

    /**
     * Reports whether DRM support is available
     *
     * @return always true
     */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * Get instance of this feature manager
     *
     * @param context Context of caller
     * @return instance of this feature manager
     */
    public static FeatureManagerBase getInstance(Context context) {
        // Re-attaches the context to an existing singleton first; a new manager is made only when
        // none exists, so if another FeatureManagerBase subclass was created earlier, that object
        // is returned instead.
        FeatureManagerBase.getInstance(context);

        if (FeatureManagerBase.instance == null) {
            FeatureManagerBase.instance = new DrmFeatureManager(context);
        }

        return FeatureManagerBase.instance;
    }

    /**
     * Reads from the context last attached and returns null unless both stored values are
     * non-empty; with IP h and port p the string is h:p.
     */
    private VOOSMPVerificationInfo buildVerificationInfo() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        VOOSMPVerificationInfo verificationInfo = null;

        String ip = settings.getString("VCAS_Server_IP", null);
        String port = settings.getString("VCAS_Server_Port", null);

        if (ip != null && ip.length() > 0 && port != null && port.length() > 0) {
            verificationInfo = new VOOSMPVerificationInfo();
            verificationInfo.setDataFlag(1);
            verificationInfo.setVerificationString(ip + ":" + port);
        }

        return verificationInfo;
    }

    @Override
    public VOOSMPDrmLicenseManager createLicenseManager() {
        HashMap<String, Object> prefs = new HashMap<String, Object>();

        prefs.put("DRM_TYPE", 2);
        // An empty laUrl becomes null, and a null laUrl also lands in the else branch as null, so
        // the license manager never receives an empty URL.
        if ("".equals(laUrl)) {
            prefs.put("LA_URL", null);
        } else {
            prefs.put("LA_URL", laUrl);
        }
        Logger.error(TAG15, "20170511 m_appPlayerLAURL:" + laUrl);
        prefs.put("CUSTOM_DATA", null);
        prefs.put("LICENSE_RETRIEVER", null);
        VOOSMPDrmLicenseManager drmMgr = VOOSMPLicenseManager.newLicenseMangaer();
        drmMgr.addPreference(prefs);

        return drmMgr;
    }

    @Override
    protected void init() {
        super.init();
    }

    DrmInfo getDrmInfo() {
        return drmInfo;
    }

    void setDrmInfo(@NonNull DrmInfo drmInfo) {
        this.drmInfo = drmInfo;
    }

    static class DrmInfo {
        final String libraryName;
        final String functionName;
        final ServerFormType serverForm;

        DrmInfo(String aLibraryName, String aFunctionName, ServerFormType aServerForm) {
            this.libraryName = aLibraryName;
            this.functionName = aFunctionName;
            this.serverForm = aServerForm;
        }

        enum ServerFormType {
            SERVER_FORM_NEEDED,
            SERVER_FORM_NONE
        }
    }
}

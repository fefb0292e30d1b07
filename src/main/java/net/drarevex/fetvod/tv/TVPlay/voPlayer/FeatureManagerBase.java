/*
 * Base for player feature managers: one static instance shared by the whole process, the context
 * last given to it, and default behaviour that subclasses override. Most defaults do nothing and
 * report success, null, true or false. getInstance never creates an object; it only re-attaches a
 * context to an existing one, so a subclass's own getInstance must construct the singleton. The
 * context constructor calls the overridable init(), which therefore runs before any subclass field
 * initialisers.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.content.Context;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;

/**
 * Base class of various feature managers
 * <p/>
 * Developer should always use "getInstance(Context)" to get instance of this or one of its
 * sub-class
 */
public class FeatureManagerBase {
    private static final String TAG = "FeatureMgrBase";

    protected static FeatureManagerBase instance = null;
    protected Context context = null;

    protected FeatureManagerBase() {
    }

    protected FeatureManagerBase(Context context) {
        this.context = context;
        // A virtual call from the constructor: a subclass's init() runs before that subclass's own
        // fields are assigned.
        init();
    }

    protected void init() {
    }


    public static FeatureManagerBase getDefaultInstance() {
        // Passing null means an existing instance has its context cleared to null.
        return getInstance((Context) null);
    }

    public static FeatureManagerBase getInstance(Context context) {
        if (instance != null) {
            instance.attachContext(context);
        }

        return instance;
    }

    private void attachContext(Context context) {
        this.context = context;
    }


    public VOCommonPlayer createPlayer() {
        // Creates a new player on every call; nothing is cached.
        return new VOCommonPlayerImpl();
    }

    public void attachPlayer(VOCommonPlayer player) {

    }

    public VOOSMPType.VO_OSMP_RETURN_CODE setDataSource(String url) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VOOSMPType.VO_OSMP_RETURN_CODE startPlayer(VOCommonPlayer player) {
        // Returns whatever the player's own start() returns.
        return player.start();
    }

    public void setOptionFlag(Object option, boolean flag) {
    }

    public VOOSMPType.VO_OSMP_RETURN_CODE setServerUrl(String serverUrl) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public String getSourceUrl() {
        return null;
    }

    public VOOSMPType.VO_OSMP_RETURN_CODE setCustomData(String customData) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }


    public void setVideoMode(int mode) {
    }

    public VOOSMPDrmLicenseManager createLicenseManager() {
        return null;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isLive() {
        return false;
    }
}

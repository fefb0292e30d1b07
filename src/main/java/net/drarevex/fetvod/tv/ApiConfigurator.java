/*
 * Prepares persisted settings at start-up: it restores defaults when none are stored, fixes the
 * subtitle size, picks the API host and theme host from the launch counter and stored URLs, and
 * records the device's Wi-Fi MAC and IP. The constructor does all of this at once through
 * initConfig. The chosen hosts are copied into static AppConstants fields that other code reads.
 * The first time no parent-child lock list is stored, it also seeds one in UserPrefs with a
 * default item per level.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.ParentChildLevelDialog;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.DefaultListItem;
import net.drarevex.fetvod.tv.config.AppConstants;
import net.drarevex.fetvod.tv.util.SettingsPrefs.CommonPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class ApiConfigurator {

    static String LOG_TAG = "net.drarevex.fetvod.tv.E";

    /**
     * Construction writes preferences and AppConstants immediately; nothing is deferred.
     */
    public ApiConfigurator() {
        initConfig();
    }

    private void initConfig() {

        // Defaults are restored first so the reads below see a populated preference store.
        if (!CommonPrefs.isDefaultSet(AppController.getInstance())) {
            CommonPrefs.resetDefaults(AppController.getInstance());
        }

        /**
         * 在開始時預設換text size
         */
        CommonPrefs.saveInt(AppController.getInstance(), "video_subtitle_size", 35);

        // A counter of 0 takes defaultServerHost as the API URL and skips host derivation and the
        // theme URL entirely, so themeBaseUrl keeps its previous value.
        if (AppConstants.launchCount == 0)
        {
            CommonPrefs.saveString(AppController.getInstance(), "api_url", AppConstants.defaultServerHost);
        }
        else {
            if (TextUtils.isEmpty(CommonPrefs.getApiUrl(AppController.getInstance()))) {
                // A counter of 1, 3 or 4 picks serverHosts at index counter minus one, and any
                // other value, including 2, picks index 1. For example, a counter of 3 with no
                // stored URL saves serverHosts[2].
                if (AppConstants.launchCount == 1)
                    CommonPrefs.saveString(AppController.getInstance(), "api_url", AppConstants.serverHosts[0]);
                else if (AppConstants.launchCount == 4)
                    CommonPrefs.saveString(AppController.getInstance(), "api_url", AppConstants.serverHosts[3]);
                else if (AppConstants.launchCount == 3)
                    CommonPrefs.saveString(AppController.getInstance(), "api_url", AppConstants.serverHosts[2]);
                else CommonPrefs.saveString(AppController.getInstance(), "api_url", AppConstants.serverHosts[1]);
            }
            //判斷上次用的line是主線還是備線
            if (CommonPrefs.getApiUrl(AppController.getInstance()).contains("http://api1.stream.example/") || CommonPrefs.getApiUrl(AppController.getInstance()).contains("http://api3.stream.example/")) {
                // The counter is re-derived from the stored URL, so it follows the URL even when
                // that URL was just set from the counter above: the first two hosts give 1, the
                // third 4, the fourth 3, and anything else 2.
                AppConstants.launchCount = 1;
            } else if (CommonPrefs.getApiUrl(AppController.getInstance()).contains("http://apib.stream.example/")) {
                AppConstants.launchCount = 4;
            } else if (CommonPrefs.getApiUrl(AppController.getInstance()).contains("http://api2.stream.example/"))
                AppConstants.launchCount = 3;
            else AppConstants.launchCount = 2;

            //defaultServerHost
            AppConstants.defaultServerHost = CommonPrefs.getApiUrl(AppController.getInstance());
            //主題線判斷
            if (TextUtils.isEmpty(CommonPrefs.getThemeUrl(AppController.getInstance()))) {
                // Uses the same counter-to-index mapping as the API URL, so the theme host is
                // taken from the same line as the API host.
                if (AppConstants.launchCount == 1)
                    CommonPrefs.saveString(AppController.getInstance(), "theme_url", AppConstants.themeHosts[0]);
                else if (AppConstants.launchCount == 4)
                    CommonPrefs.saveString(AppController.getInstance(), "theme_url", AppConstants.themeHosts[3]);
                else if (AppConstants.launchCount == 3)
                    CommonPrefs.saveString(AppController.getInstance(), "theme_url", AppConstants.themeHosts[2]);
                else CommonPrefs.saveString(AppController.getInstance(), "theme_url", AppConstants.themeHosts[1]);
            }
            //themeUrl
            AppConstants.themeBaseUrl = CommonPrefs.getThemeUrl(AppController.getInstance());
        }
        Logger.debug(LOG_TAG, "event API_PATH:" + AppConstants.defaultServerHost);

        // The IP and MAC are written to UserPrefs on every construction, replacing any earlier
        // values.
        String ipAddress = getIpAddress2(AppController.getInstance());
        String macAddress = getMacAddress(AppController.getInstance());
        Logger.debug(LOG_TAG, "Mac Address:" + macAddress + " ,ip:" + ipAddress);
        UserPrefs.saveString(AppController.getInstance(), "macAddress", macAddress);
        UserPrefs.saveString(AppController.getInstance(), "ip_address", ipAddress);

        try {
            String parentChildJsonString = UserPrefs.getParentChildLock(AppController.getInstance());
            // Only a null or empty stored value triggers seeding; an existing list is kept as it
            // is, even one with fewer items than TITLES.
            if (parentChildJsonString == null || parentChildJsonString.equals("")) {
                Logger.debug(LOG_TAG, "20190426 the first time that lock is null, so set defaule ");
                JsonArray  jArray = new JsonArray();
                // TITLES and DESCRIPTIONS are read at the same index, so DESCRIPTIONS must be at
                // least as long as TITLES; otherwise the exception is caught below and nothing is
                // saved.
                for (int i = 0; i < ParentChildLevelDialog.TITLES.length; i++) {
                    DefaultListItem meuList = new DefaultListItem();
                    meuList.title = ParentChildLevelDialog.TITLES[i];
                    meuList.description = ParentChildLevelDialog.DESCRIPTIONS[i];
                    jArray.put(meuList.toJson());
                }
                UserPrefs.setParentChildLock(AppController.getInstance(), jArray.toString());
            }

        } catch (Exception e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Only the interface named wlan0, with case ignored, is used. The fixed fallback is returned
     * when no such interface exists or enumeration throws, and an empty string is returned when
     * wlan0 has no hardware address.
     */
    private static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255, printed as ff;
                    // bytes are not zero-padded, so 0x0A prints as a.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }
                // Drops the trailing colon left by the loop.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }

        return "02:00:00:00:00:00";
    }

    private static String getIpAddress2(Context context) {

        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        Logger.debug(LOG_TAG, "20180205 ipAddress:" + ip);
        // The lowest byte of the int is printed first and the highest last, each masked to 0..255;
        // an int of 0 gives 0.0.0.0.
        String ipAddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
        return ipAddress;
    }
}

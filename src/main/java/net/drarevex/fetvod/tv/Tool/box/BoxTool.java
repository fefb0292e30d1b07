/*
 * Classifies the device by its model name and drives the box-specific permission check. The
 * constructor stores the application context in a static field, records android.os.Build.MODEL in
 * UserPrefs on first run, and asks HaTVManager for a token on HATV boxes. The static model tests
 * read that stored model, several of them through appContext, so the constructor has to run before
 * them. getBoxType combines the DeviceConfig model lists into one type code, and
 * checkBandottPermission starts the callback that later writes the shared permissionGranted flag
 * and calls onAuthChanged.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.bandott.LoginCrypto;
import net.drarevex.fetvod.tv.Tool.box.hatv.HaTVManager;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class BoxTool {
    static String logTag = "net.drarevex.fetvod.tv.Tool.a.h";

    public BoxTool(Context appContext) {
        this.appContext = appContext;

        Logger.debug(logTag, "BoxTool isMSO ModelName:" + UserPrefs.getModel(appContext));
        initBoxTool();
    }

    /**
     * Static; set by the constructor and read by isHatvModel, isMsoModel, isPreLoad,
     * isSpecial1080i, isForceUpdate2 and initBoxTool.
     */
    static Context appContext;
    /**
     * Written by the permission callbacks, not by this class; it stays false until a callback
     * reports a grant.
     */
    static boolean permissionGranted;

    static boolean isPermissionGranted() {
        return permissionGranted;
    }

    /**
     * True only when the priority order of getBoxType lands on MSO, so a model that also matches
     * bandottModels counts as Bandott.
     */
    public static boolean isMsoBox() {
        return getBoxType() == DeviceConfig.boxTypeMso;
    }

    public static boolean isNoShowOtherRows() {
        boolean isSupport = false;
        // There is no early exit: the result is true if any list entry is a substring of the
        // stored model.
        for (int i = 0; i < DeviceConfig.noShowRowModels.length; i++) {
            if (UserPrefs.getModel(AppController.getInstance()).contains(DeviceConfig.noShowRowModels[i])) {
                isSupport = true;
            }
        }
        Logger.debug(logTag, "20210118 is No show other rows:" + isSupport);
        return isSupport;
    }

    public static boolean isNoSupportAutoUp() {
        boolean isSupport = false;
        // Exact match here, unlike the substring tests of the neighbouring checks.
        for (int i = 0; i < DeviceConfig.autoUpModels.length; i++) {
            if (UserPrefs.getModel(AppController.getInstance()).equals(DeviceConfig.autoUpModels[i])) {
                isSupport = true;
            }
        }
        Logger.debug(logTag, "20210118 isNoSupper auto up:" + isSupport);
        return isSupport;
    }

    /**
     * Reports whether the package name contains DeviceConfig.msoKeyword; the model is not
     * consulted.
     */
    public static boolean isForceUpdate2() {
        boolean isMSO = false;
        String packageName = appContext.getPackageName();
        Logger.debug(logTag, "isForceUpdate() isMSO packageName" +
                ":" + packageName);
        isMSO = packageName.contains(DeviceConfig.msoKeyword);
        Logger.debug(logTag, "isForceUpdate() isMSO() noForceUpdate" +
                ":" + isMSO);
        return isMSO;
    }

    public static boolean isNoSupport1080p() {
        boolean isSupport = false;
        for (int i = 0; i < DeviceConfig.no1080pModels.length; i++) {
            if (UserPrefs.getModel(AppController.getInstance()).contains(DeviceConfig.no1080pModels[i])) {
                isSupport = true;
            }
        }
        Logger.debug(logTag, "20210118 isNoSupper 1080P:" + isSupport);
        return isSupport;
    }

    public static boolean isPreLoad() {
        String model = UserPrefs.getModel(appContext);
        boolean isSpecial = false;
        for (int i = 0; i < DeviceConfig.preLoadModels.length; i++) {
            if (model.equals(DeviceConfig.preLoadModels[i])) {
                isSpecial = true;
            }
        }
        Logger.debug(logTag, "20210304 isPreLoad:" + isSpecial);
        return isSpecial;
    }

    public static boolean isSpecial1080i() {
        String model = UserPrefs.getModel(appContext);
        boolean isSpecial = false;
        for (int i = 0; i < DeviceConfig.special1080iModels.length; i++) {
            if (UserPrefs.getModel(appContext).equals(DeviceConfig.special1080iModels[i])) {
                isSpecial = true;
            }
        }
        Logger.debug(logTag, "isSpecial1080i:" + isSpecial);
        return isSpecial;
    }

    private static void initBoxTool() {
        Logger.debug(logTag, "BoxTool init");
        try {
            // The model is saved only when none is stored yet, so a later change of Build.MODEL is
            // not picked up and every model test keeps using the first value.
            if (UserPrefs.getModel(AppController.getInstance()).equals("")) {// firstRun
                String model = android.os.Build.MODEL;
                Logger.debug(logTag, "isMSO model:" + model);
                UserPrefs.saveString(AppController.getInstance(), "model", model);
            }

        } catch (Exception e) {
            Logger.error(logTag, "model() Exception:" + e);
        }

        try {
            // Runs after the model is saved, so on first run getBoxType already sees it; only a
            // HATV box does any work here.
            switch (getBoxType()) {
                case DeviceConfig.boxTypeBandott: {
                }
                break;
                case DeviceConfig.boxTypeMso: {

                }
                break;
                case DeviceConfig.boxTypeHatv: {
                    HaTVManager.requestToken(appContext);
                }
                break;
                case DeviceConfig.boxTypeNo1080p: {

                }
                break;
            }

        } catch (Exception e) {
            Logger.error(logTag, "checkBox() Exception:" + e);
        }
    }

    private static boolean isBandottModel() {
        boolean isModelSupperBandott = false;
        for (int i = 0; i < DeviceConfig.bandottModels.length; i++) {
            if (UserPrefs.getModel(AppController.getInstance()).contains(DeviceConfig.bandottModels[i])) {
                isModelSupperBandott = true;
            }
        }
        return isModelSupperBandott;
    }

    /**
     * HATV needs the whole stored model to equal an entry; a model such as HaTV-2 would not match.
     */
    private static boolean isHatvModel() {
        boolean isSupport = false;
        String model = UserPrefs.getModel(appContext);
        for (int i = 0; i < DeviceConfig.hatvModels.length; i++) {
            if (model.equals(DeviceConfig.hatvModels[i])) {
                isSupport = true;
            }
        }
        Logger.debug(logTag, "isHATV():" + isSupport);
        return isSupport;
    }

    private static boolean isMsoModel() {
        boolean isSupport = false;
        String model = UserPrefs.getModel(appContext);
        for (int i = 0; i < DeviceConfig.msoModelKeys.length; i++) {
            if (model.contains(DeviceConfig.msoModelKeys[i])) {
                isSupport = true;
            }
        }
        Logger.debug(logTag, "isMSO():" + isSupport);
        return isSupport;
    }

    /**
     * 检查Application是否安装
     *
     * @param pakName
     * @return true 代表应用程序已安装 false 代表程序未安装
     */
    private static boolean isAppInstalled(Context context, String pakName) {
        PackageInfo packageInfo = null;
        // An unknown package throws NameNotFoundException, which leaves packageInfo null and gives
        // false.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pakName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(logTag, "NameNotFoundException" +
                    ":" + e);
        }
        if (packageInfo == null) {
            Logger.debug(logTag, "isBANDOTT() :没有安装");
            return false;
        } else {
            Logger.debug(logTag, "isBANDOTT() :已经安装");
            return true;
        }
    }

    /**
     * Tests run in a fixed priority and the first match wins: Bandott by substring, HATV by exact
     * name, MSO by substring, no-1080p by substring, auto-up by exact name, no-show by substring,
     * else -1. For example, model IPBS9507_Veetime is in both no1080pModels and noShowRowModels
     * and returns 4, so it never gets type 6; a model containing BA301 returns 1.
     */
    public static int getBoxType() {
        if (isBandottModel()) {
            Logger.debug(logTag, "The Box is BANDOTT:" + DeviceConfig.boxTypeBandott);
            return DeviceConfig.boxTypeBandott;
        } else if (isHatvModel()) {
            Logger.debug(logTag, "The Box is HATV:" + DeviceConfig.boxTypeHatv);
            return DeviceConfig.boxTypeHatv;
        } else if (isMsoModel()) {
            Logger.debug(logTag, "The Box is MSO:" + DeviceConfig.boxTypeMso);
            return DeviceConfig.boxTypeMso;
        } else if (isNoSupport1080p()) {
            Logger.debug(logTag, "20210118 The Box is No Supper 1080P & No auto up data:" + DeviceConfig.boxTypeNo1080p);
            return DeviceConfig.boxTypeNo1080p;
        } else if (isNoSupportAutoUp()) {
            return DeviceConfig.boxTypeAutoUp;
        } else if (isNoShowOtherRows()) {
            return DeviceConfig.boxTypeNoShow;
        } else {
            Logger.debug(logTag, "20210118 The Box is NO_DATA:-1");
            return -1;
        }
    }

    /**
     * Only Bandott and HATV boxes start a check; other types leave permissionGranted unchanged. On
     * Bandott the user_id parameter is element 0 of the stored login info, and element 3 is only
     * logged.
     */
    public void checkBandottPermission(Context context) {
        switch (getBoxType()) {
            case DeviceConfig.boxTypeBandott: {//驗證權限、登入
                String[] loginInfo = LoginCrypto.getLoginInfo(context);
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", loginInfo[0]);
                Logger.debug(logTag, "20210208 oper service BandottOpenPermission" +
                        " Phone:" + loginInfo[3] +
                        ",USER_ID:" + loginInfo[0]);
                new BandottPermissionCallback(this, context, "https://services.example/OttWeb/json/qryFridayUnprovisionStatus.html", params, context);
            }
            break;
            case DeviceConfig.boxTypeMso: {

            }
            break;
            // HATV boxes use the customer-info query instead, with the application instance as
            // context.
            case DeviceConfig.boxTypeHatv: {
                new BandottLoginCallback(this, AppController.getInstance());
            }
            break;
        }
    }

    //auth changed
    public void onAuthChanged(boolean isOpen) {
    }
}

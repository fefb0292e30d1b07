/*
 * Starts a purchase from an activity whose layout has a view with id progressBar.
 * checkLoginAndPurchase shows that bar, sends non-members to the login dialog, and lets members
 * continue through startPurchase, which picks the HATV or Bandott status check by box type. Those
 * callbacks then call launchHatvApp or openPurchaseWebView, each of which hides the bar again, so
 * the bar shown at the start is cleared on every path that reaches them.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.box.bandott.PurchaseWebViewActivity;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.bandott.LoginCrypto;
import net.drarevex.fetvod.tv.Tool.box.hatv.HaTVManager;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class PurchaseLauncher {
    static String logTag = "net.drarevex.fetvod.tv.Tool.a.k";

    public static void startPurchase(Activity activity) {
        // every box except HATV goes through the Bandott purchase flow
        if (BoxTool.getBoxType() != DeviceConfig.boxTypeHatv) {
            startBandottPurchase(activity);
        } else {
            startHatvPurchase(activity);
        }
    }

    static void launchHatvApp(Activity activity) {
        Logger.debug(logTag, "CallHaTVApp start");
        try {
            // Explicit component intent: the target package and activity are fixed, and the extras
            // carry the HaTVManager secret, billing id and token, plus this app's package name.
            ComponentName componentName = new ComponentName("net.tinp.app_boss_android", "net.tinp.app_boss_android" + "." + "topBuyGroupActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            Bundle bundle = new Bundle();
            bundle.putString("APP_BOSS_ANDROID_FACID", HaTVManager.getAppSecret());
            bundle.putString("APP_BOSS_ANDROID_PACKAGENAME", activity.getApplicationContext().getPackageName());
            bundle.putString("APP_BOSS_ANDROID_PTYPE", "H");
            bundle.putString("APP_BOSS_ANDROID_CUSTNO", HaTVManager.getBillingId());
            bundle.putString("APP_BOSS_ANDROID_TELM", HaTVManager.getHaToken());
            bundle.putString("APP_BOSS_ANDROID_CALLBACK_ACT", "com.top.tveverywhere.backActivity");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            DialogHelper.showWithStyle(activity, null, activity.getResources().getString(R.string.no_install) + "net.tinp.app_boss_android.topBuyGroupActivity", false, R.drawable.wrong);
            Logger.error(logTag, "Exception:" + e);
        }
        // Runs whether or not the launch succeeded.
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Status value compared in the onError of both purchase callbacks to choose the
     * cannot-purchase notice.
     */
    public static final int hatvErrorCode = 2260;

    private static void startBandottPurchase(Activity activity) {

        new BandottPurchaseCallback(activity, activity);
    }

    private static void startHatvPurchase(Activity activity) {
        new HatvPurchaseCallback(activity, activity);
    }

    public static boolean isBandottBox() {
        return BoxTool.getBoxType() == DeviceConfig.boxTypeBandott;
    }

    public static void checkLoginAndPurchase(Activity activity) {
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        //判断是否登录，有登入进行购买流程
        String scope = UserPrefs.getScope(AppController.getInstance());
        // Any scope other than member gets the login dialog and no purchase; the bar is hidden
        // even if the dialog fails to show.
        if (!scope.equals("member")) {
            try {
                new LoginAlertDialog(activity, true).show();
            } catch (Exception e) {
                Logger.error(logTag, "" + CommonUtils.formatStackTrace(e));
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            startPurchase(activity);
        }
    }

    static void openPurchaseWebView(Activity activity, String friday_UID) {
        // Element 0 of the stored login info is the user id and element 1 the token; both go to
        // PurchaseWebViewActivity together with the UID from the status check.
        String[] loginInfo = LoginCrypto.getLoginInfo(activity);
        String user_id = loginInfo[0];
        String token = loginInfo[1];

        Logger.debug(logTag, "checkApplyStatus user_id:" + user_id +
                ", friday user id:" + friday_UID +
                " SP UID:" + UserPrefs.getUid(activity));
        Intent intent = new Intent(activity, PurchaseWebViewActivity.class);
        intent.putExtra("UID", friday_UID);
        intent.putExtra("user_id", user_id);
        intent.putExtra("token", token);
        activity.startActivity(intent);

        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
    }

}

package net.drarevex.fetvod.tv.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class TokenTimeoutTask {
    String className = TokenTimeoutTask.class.getName();
    public boolean timeoutEnabled = true;
    int count = 0;
    final int maxCount = 5;

    /**
     * The check runs in the constructor; its callbacks come after the constructor, so a subclass's
     * own fields are set when they run.
     */
    public TokenTimeoutTask(Context context) {
        boolean isNoTimeOut;
        String tokopenAppen = UserPrefs.getToken(AppController.getInstance());
        Logger.debug(className,"TokenAPI 20200604 TimeOutRunnable  token :"+(TextUtils.isEmpty(tokopenAppen) ? "" : "***"));
        try {
            AppController.getInstance().getMainActivity();
            isNoTimeOut=MainActivity.flagEnabled;
        } catch (NullPointerException e) {
            Logger.error(className, "mainActivity : " + CommonUtils.formatStackTrace(e));
            isNoTimeOut = true;
        }
        if (isNoTimeOut){
            count++;
            Logger.debug(className,"20200604 GetToken TimeOutRunnable TokenAPI count:"+count);

            // With a stored token both callbacks run next on the main thread, in order; otherwise
            // they come from the TokenRequest.
            if (tokopenAppen.isEmpty()) {
                Logger.debug(className,"TokenAPI token.isEmpty()");
                new TokenRequest(this, context, context);
            }else {
                Logger.debug(className,"TokenAPI token.is no Empty()");
                new Handler(Looper.getMainLooper()).post(() -> {
                    onTokenReady();
                    onTokenDone();
                });
            }
        }else Logger.debug(className,"20200604 TimeOutRunnable TokenAPI noTimeOut return");
    }

    public abstract void onTokenReady();

    public abstract void onTokenError(int errorCode);

    public void onTokenDone() {

    }
}

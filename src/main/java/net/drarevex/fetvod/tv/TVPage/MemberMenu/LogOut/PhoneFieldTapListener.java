/*
 * Click listener that sends a synthetic touch-down to the login web view's WebView at x 730 and at
 * y equal to 170 dp converted to pixels.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Click handler that fakes a touch on the login web view at a fixed point, so a button press can
 * stand in for a tap.
 */
class PhoneFieldTapListener implements View.OnClickListener {
    /**
     * The LoginWebView whose webView, context and tag the click uses.
     */
    final LoginWebView loginWebView;

    PhoneFieldTapListener(LoginWebView loginWebView) {
        this.loginWebView = loginWebView;
    }

    // Simulates a touch-down on the web view at a fixed position
    @Override
    public void onClick(View v) {
        // Action 0 is a down event with metastate 0. x is always 730 and is not converted, while y
        // goes through dpToPx from 170. Only a down event is sent.
        this.loginWebView.webView.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), 0, 730, (float) CommonUtils.dpToPx(this.loginWebView.context, 170), 0));
        // Logs the converted y, computed again from the same inputs as the event's y.
        Logger.debug(this.loginWebView.tag, "webView.onTouchEvent :" + CommonUtils.dpToPx(this.loginWebView.context, 170));
    }
}

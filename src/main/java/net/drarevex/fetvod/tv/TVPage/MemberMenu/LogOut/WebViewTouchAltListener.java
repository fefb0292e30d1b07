package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Same as PhoneFieldTapListener, but it touches at a lower point: 300 dp instead of 170 dp.
 */
class WebViewTouchAltListener implements View.OnClickListener {
    final LoginWebView loginWebView;

    WebViewTouchAltListener(LoginWebView loginWebView) {
        this.loginWebView = loginWebView;
    }

    // Simulates a touch-down on the web view at a fixed position
    @Override
    public void onClick(View v) {
        // x is always 730 and is not converted. y is dpToPx of 300. Only a down event is sent,
        // with metastate 0.
        this.loginWebView.webView.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), 0, 730, (float) CommonUtils.dpToPx(this.loginWebView.context, 300), 0));
        // The "2:" suffix tells this listener's log lines apart from PhoneFieldTapListener's.
        Logger.debug(this.loginWebView.tag, "webView.onTouchEvent 2:" + CommonUtils.dpToPx(this.loginWebView.context, 300));
    }
}

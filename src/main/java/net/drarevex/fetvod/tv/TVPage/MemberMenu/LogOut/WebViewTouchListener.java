/*
 * Logs each touch on the login WebView and returns false, so the event is not consumed and the
 * WebView handles it as usual.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.view.MotionEvent;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.Logger;

class WebViewTouchListener implements View.OnTouchListener {
    final LoginWebView owner;
    WebViewTouchListener(LoginWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Logger.debug(owner.tag, "webView.setOnTouchListener:" + event);
        return false;
    }
}

/*
 * Shows a web page full screen in a WebView, with the URL read from SettingsPrefs.getHomeDash, and
 * finishes at once when that setting is empty. Pause and resume are forwarded to the WebView so
 * the page's media stops and restarts with the activity. The WebView is destroyed in onDestroy
 * before the base class tears down.
 */
package net.drarevex.fetvod.tv.TVPlay.YoutubePlayer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

/**
 * Plays the special event on YouTube while the event's source is not the OSMP player (sourceFrom
 * other than 1). The page is the backup player URL that specialEvent/get stored as the home DASH
 * URL; it is shown full screen in a WebView and Back leaves it.
 */
public class YoutubePlayerActivity extends AppActivity {
    static final String TAG = YoutubePlayerActivity.class.getSimpleName();

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = SettingsPrefs.getHomeDash(this);
        Logger.debug(TAG, "2019GH youtube url:" + url);
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "2019GH youtube url is empty");
            finish();
            // Returning here means no WebView is built; the other lifecycle methods check it for
            // null.
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // Enables JavaScript and DOM storage for the page, and lets media start without a user
        // gesture.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps page navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Keeps the screen on while the page is shown.
        webView.setKeepScreenOn(true);
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning true consumes Back, so the page's history is not navigated.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Nulled after destroy so any later lifecycle call skips the destroyed view.
            webView = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a payment page in a WebView by POSTing a form-encoded body, built from three intent
 * extras, to AppConstants.paymentOptionUrl. onCreate configures the WebView, makes it the content
 * view and posts at once. onKeyDown consumes Back while the page has history. onDestroy destroys
 * the WebView and clears the field, which keeps the key handler's null check valid.
 */
package net.drarevex.fetvod.tv.Tool.box.bandott;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.Charset;

import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.Tool.ApiConstants;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.config.AppConstants;

/**
 * Bandott's own payment page (paymentMonOption.html) in a WebView, opened by
 * PurchaseLauncher.openPurchaseWebView with the extras "UID" (the member's UID), "user_id" and
 * "token" (the box's Bandott login). The page is posted user_id, token and cp_customer; the
 * purchase itself happens on Bandott's side, this activity only shows it. Back goes back in the
 * page history, then closes.
 */
public class PurchaseWebViewActivity extends AppActivity {
    String tag = PurchaseWebViewActivity.class.getSimpleName();
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // The page needs JavaScript and DOM storage; wide viewport together with overview mode
        // fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links of the payment flow stay inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Takes focus so D-pad keys go to the page rather than to the activity.
        webView.requestFocus();

        String uid = getIntent().getStringExtra("UID");
        String userId = getIntent().getStringExtra("user_id");
        String token = getIntent().getStringExtra("token");
        Logger.debug(tag, "paymentMonOption UID:" + uid + " user_id:" + userId);
        // Each field is encoded on its own, and a missing extra is sent as the field name followed
        // by "=" with nothing after it, never as the text "null".
        String body = formField(ApiConstants.USER_ID, userId)
                + "&" + formField(ApiConstants.TOKEN, token)
                + "&" + formField(ApiConstants.CP_CUSTOMER, uid);
        webView.postUrl(AppConstants.paymentOptionUrl, body.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Uri.encode escapes reserved characters such as '&' and '=', so a value cannot split the body
     * into extra fields; for example, "a&b" is sent as "a%26b".
     */
    static String formField(String name, String value) {
        return Uri.encode(name) + "=" + Uri.encode(value == null ? "" : value);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps to the previous page while there is one; on the first page it falls through
        // to the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // After destroy the field is nulled so a late key event cannot reach a destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

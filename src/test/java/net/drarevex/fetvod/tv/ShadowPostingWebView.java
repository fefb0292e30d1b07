/*
 * Shadows WebView so that postUrl and loadUrl both record the address through ShadowWebView's
 * loadUrl, while postData tells whether the latest page came with a form.
 */
package net.drarevex.fetvod.tv;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView loads nothing and keeps no record of a page posted to it (postUrl). This shadow
 * (robolectric.properties) keeps the address as the page loaded and the form the page was posted, so the
 * launcher's browser (Tv) can fetch it as a browser would.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    /** The form posted with the last page, or null when it was loaded plainly. */
    public byte[] postData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        super.loadUrl(url);
        this.postData = postData;
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // Cleared here so that a plain load after a post doesn't leave the earlier form attached
        // to the new page.
        postData = null;
    }
}

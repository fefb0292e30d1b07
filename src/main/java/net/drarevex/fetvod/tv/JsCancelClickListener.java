/*
 * A dialog button listener that answers a pending JavaScript dialog by calling cancel on its
 * JsResult, which WebView reports to the page as a negative answer.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {
    final AssessWeb.AssessWebChromeClient client;
    final JsResult result;

    JsCancelClickListener(AssessWeb.AssessWebChromeClient assessWebChromeClient, JsResult jsResult) {
        this.client = assessWebChromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}

/*
 * A WebView holding a reference to the AssessWeb that created it, which its own code does not
 * read.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;
import android.webkit.WebView;

class AssessWebView extends WebView {
    final AssessWeb web;

    AssessWebView(AssessWeb assessWeb, Context context) {
        super(context);
        this.web = assessWeb;
    }
}

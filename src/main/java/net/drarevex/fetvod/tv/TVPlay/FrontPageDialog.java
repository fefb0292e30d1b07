/*
 * Dialog built for the front-page player. Besides the normal dismiss, it clears the app-wide
 * isShowLoginDialog flag, so later checks see no login dialog showing.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class FrontPageDialog extends CustomDialog {
    final FrontPagePlayer outer;

    FrontPageDialog(FrontPagePlayer outer, Context context, String string, String videoId, String assetId, String category, int style) {
        super(context, string, videoId, assetId, category, style);
        this.outer = outer;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppController.getInstance().isShowLoginDialog = false;
    }
}

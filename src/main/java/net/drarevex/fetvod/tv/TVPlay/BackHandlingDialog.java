/*
 * Dialog whose back press first runs the default handling. It then finishes the owning screen's
 * TVPlayActivity, if that is the controller's context, so back leaves the player rather than only
 * closing the dialog.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class BackHandlingDialog extends CustomDialog {
    final PlayerScreen owner;

    BackHandlingDialog(PlayerScreen callback, Context Context, String s, String s1, String s2, String s3) {
        super(Context, s, s1, s2, s3);
        owner = callback;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Context context = owner.controller.context;
        if(context instanceof TVPlayActivity) {
            ((TVPlayActivity)context).finish();
        }

    }
}

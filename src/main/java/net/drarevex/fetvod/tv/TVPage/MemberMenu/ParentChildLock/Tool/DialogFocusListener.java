/*
 * Plays a scale animation on a view whenever its focus changes:
 * CommonUtils.playScaleSmallAnimation when it gains focus and playScaleBigAnimation when it loses
 * focus, both using the Context given at construction.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

class DialogFocusListener implements View.OnFocusChangeListener {
    final PasswordDialog owner;
    final Context context;

    DialogFocusListener(PasswordDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus == true) {
            CommonUtils.playScaleSmallAnimation(context, v);
        } else {
            CommonUtils.playScaleBigAnimation(context, v);
        }
    }
}

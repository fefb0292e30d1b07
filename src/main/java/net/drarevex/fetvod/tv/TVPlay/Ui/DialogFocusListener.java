/*
 * Animates the replay button on focus changes. Gaining focus plays the small-scale animation and
 * losing it plays the big-scale one, both using the dialog's stored context.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

class DialogFocusListener implements View.OnFocusChangeListener {
    final TrailerRelatedDialog dialog;

    DialogFocusListener(TrailerRelatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            CommonUtils.playScaleSmallAnimation(this.dialog.context, v);
        }else{
            CommonUtils.playScaleBigAnimation(this.dialog.context, v);
        }
    }
}

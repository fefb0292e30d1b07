/*
 * Changes a login card's icon background and plays a scale animation when the card gains or loses
 * focus. On focus the icon background is set to the transparent color. On focus loss it is
 * restored from the resource that the card saved in the view holder kept in its block view's tag.
 * The animation call sits outside the try, so it runs even if the background change throws.
 */
package net.drarevex.fetvod.tv.Tool.LoginDialog;

import android.content.Context;
import android.view.View;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class CardFocusListener implements View.OnFocusChangeListener {
    final Context context;
    final LoginCardview card;

    CardFocusListener(LoginCardview loginCardview, Context context) {
        card = loginCardview;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            // Views of any other type skip the background change and only get the animation below.
            if (v instanceof LoginCardview) {
                LoginCardview parent = (LoginCardview) v;
                View view = parent.getView();
                // The holder is the tag that LoginCardview set on its inflated block view, so this
                // cast depends on that setup having run.
                LoginCardview.CardViewHolder holder = (LoginCardview.CardViewHolder) view.getTag();
                if (hasFocus) {
                    holder.iconImage.setBackgroundColor(context.getResources().getColor(R.color.Transparent));
                } else {
                    // unfocusedBgRes holds the same icon background that setData first applied, so
                    // losing focus returns the icon to its original look.
                    holder.iconImage.setBackground(context.getResources().getDrawable(holder.unfocusedBgRes));
                }
            }
        } catch (Exception ex) {
            Logger.error(card.logTag, "" + CommonUtils.formatStackTrace(ex));
        }

        // Gaining focus plays the small-scale animation and losing it plays the big-scale one.
        if (hasFocus) {
            CommonUtils.playScaleSmallAnimation(context, v);
        } else {
            CommonUtils.playScaleBigAnimation(context, v);
        }
    }
}

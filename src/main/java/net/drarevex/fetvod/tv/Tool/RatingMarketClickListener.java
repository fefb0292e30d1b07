/*
 * Handles the "rate us" button of a RatingReminder. It first closes the reminder through its self
 * field. With a context, it then opens a fixed store review page through an ACTION_VIEW intent. If
 * no app can handle it, the error is logged and the no_mark string is shown as a toast.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.drarevex.fetvod.tv.R;

class RatingMarketClickListener implements View.OnClickListener {

    final RatingReminder dialog;
    final Context context;

    RatingMarketClickListener(RatingReminder dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the reminder closes even when context is null or the link
        // cannot be opened.
        dialog.self.dismiss();
        if (context != null)
        {
            String marketUrl = "market://details?id=" + context.getPackageName();
            String url = "https://play.google.com/store/ereview?origin=https://play.google.com&docId=net.drarevex.fetvod.tv&hl=zh-TW";
            Logger.debug(dialog.TAG, "go to remind rating market url:" + url);
            Uri marketUri = Uri.parse(url);

            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try
            {
                context.startActivity(marketIntent);
            }
            catch (ActivityNotFoundException e)
            {
                Logger.error(dialog.TAG, "Can't found google play service.");
                ToastUtil.showToast(context, context.getResources().getString(R.string.no_mark));
            }
        }
    }
}

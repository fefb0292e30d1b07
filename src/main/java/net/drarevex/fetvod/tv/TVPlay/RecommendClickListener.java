/*
 * Handles a click in the trailer-related dialog by opening the detail page of the chosen related
 * video. It then reports the current playback finished at the player's position, closes the dialog
 * and logs the choice.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Intent;
import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPlay.Ui.TrailerRelatedDialog;

class RecommendClickListener implements MenuAdapter.OnItemClickListener {
    final AdController owner;
    final TrailerRelatedDialog dialog;

    RecommendClickListener(AdController controller, TrailerRelatedDialog relatedDialog) {
        owner = controller;
        dialog = relatedDialog;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The clicked position indexes videoContent's related list directly, so the dialog's rows
        // must keep that list's order.
        Poster poster = owner.activity.videoContent.getRelatedList().get(position);
        Intent intent = new Intent(owner.activity.context, DetialActivity.class);
        // The poster is passed to the detail page as JSON under DetialActivity.posterExtraKey.
        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
        intent.addFlags(335544320);
        owner.activity.startActivity(intent);
        // Finishing playback is reported after the detail page starts, using the shared player's
        // current position.
        owner.activity.onPlayFinished(TVPlayActivityBase.basePlayer.getPosition(), 1);
        dialog.dismiss();
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            // Analytics record the current nextPoster name together with the chosen poster name,
            // only when the helper exists.
            AppController.getInstance().getGoogleServiceHelper().logPlayerClickSub("看看其他推薦影片", owner.activity.nextPoster.chineseName, poster.chineseName);
        }
    }
}

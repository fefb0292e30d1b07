/*
 * Handles the response of a want-list request from the detail screen: on success it flips the want
 * action's label and icon, stores the new state on the VideoContent and logs a wishlist event; on
 * error it shows the error message in a dialog.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.actions.ActionRowBuilder;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MemberMarkApi;

class WantActionCallback extends MemberMarkApi {
    final DetailFragment owner;
    final int actionFlag;
    final ActionRowBuilder callback;
    final VideoContent content;

    WantActionCallback(DetailFragment owner, Context context, int arg1, int arg2, int arg3, int arg4,
                       int arg5, int actionFlag, ActionRowBuilder callback, VideoContent content) {
        super(context, arg1, arg2, arg3, arg4, arg5);
        this.owner = owner;
        this.actionFlag = actionFlag;
        this.callback = callback;
        this.content = content;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        Logger.d(DetailFragment.TAG, "want response :" + response);
        String oldTitle;
        String newTitle;
        // actionFlag 1 means the item was added, turning "want" into "has wanted" with a tick; any
        // other value is taken as removal and restores "want" with the combined_shape icon.
        if (this.actionFlag == 1) {
            oldTitle = this.owner.getString(R.string.action_want);
            newTitle = this.owner.getString(R.string.action_haswant);
            this.callback.changeAction(oldTitle, newTitle, R.drawable.tick);
        } else {
            oldTitle = this.owner.getString(R.string.action_haswant);
            newTitle = this.owner.getString(R.string.action_want);
            this.callback.changeAction(oldTitle, newTitle, R.drawable.combined_shape);
        }

        this.content.setWant(this.actionFlag);
        // The analytics event is logged after every successful reply, whatever actionFlag is, and
        // is skipped when no helper is set.
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logAddToWishlist();
        }

    }

    @Override
    protected void onError(String message) {
        // Keeps the base error handling, then shows the message over the owner's activity; the
        // label and content state stay unchanged.
        super.onError(message);
        DialogHelper.showWithStyle(this.owner.getActivity(), null, message, true, R.drawable.wrong);
    }
}

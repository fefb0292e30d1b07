/*
 * Dispatches clicks on the detail page's action menu by comparing the clicked item's label with
 * localized strings and calling the matching DetailFragment operation. Actions are therefore
 * identified by their displayed text, not by position or id. Playback actions start the content,
 * an episode or a preview. Want and book actions first require the stored user scope to be
 * "member" and otherwise open the login dialog. The remaining actions open information dialogs,
 * and the fragment's presenter is read again on every click.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.LeftAlertDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ActionClickListener implements MenuAdapter.OnItemClickListener {
    final DetailFragment detailFragment;
    /**
     * The content passed to the want and book changes and to the more-information dialog. It is
     * fixed at construction, so a listener built before ContentDataCallback replaces the
     * fragment's VideoContent keeps the older object.
     */
    final VideoContent videoContent;

    ActionClickListener(DetailFragment detailFragment, VideoContent videoContent) {
        this.detailFragment = detailFragment;
        this.videoContent = videoContent;
    }


    @Override
    public void onItemClick(View view, int position) {
        MenuItem menuItem = null;
        // The position indexes the presenter's action list as it is at click time. Entries that
        // are not a MenuItem are ignored, so clicks on them do nothing.
        Object item = detailFragment.videoPresenter.getActions().get(position);

        if(item instanceof MenuItem) {
            menuItem = (MenuItem)item;
        } else {
            return;
        }

        String itemLabel = menuItem.menu.name;

        this.videoContent.isRatedR();
        this.videoContent.getCategoryList();

        if(itemLabel.equals(detailFragment.getString(R.string.action_watch))) {
            detailFragment.playContent();
        } else if(itemLabel.contains(detailFragment.getString(R.string.play_from_start).replace("%1$s", ""))) {
            detailFragment.playEpisode(detailFragment.videoPresenter.getPlayPosition());
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_perview))) {
            detailFragment.showPreview();
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_want))) {
            Logger.debug(detailFragment.TAG, "changeAction response :want");
            if (!UserPrefs.getScope(AppController.getInstance()).equals("member")) {
                detailFragment.showLoginDialog();
            } else {
                // Want sends type 1 and has-want sends type 0. Book and has-book likewise differ
                // only in the boolean passed to changeActionBook.
                detailFragment.changeActionType(videoContent, 1, detailFragment.videoPresenter);
            }
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_haswant))) {
            Logger.debug(detailFragment.TAG, "changeAction response :hasWant "+videoContent.getWant());
            if (!UserPrefs.getScope(AppController.getInstance()).equals("member")) {
                detailFragment.showLoginDialog();
            } else {
                detailFragment.changeActionType(videoContent, 0, detailFragment.videoPresenter);
            }
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_book))) {
            if (!UserPrefs.getScope(AppController.getInstance()).equals("member")) {
                detailFragment.showLoginDialog();
            } else {
                detailFragment.changeActionBook(videoContent, detailFragment.videoPresenter, true);
            }
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_hasbook))) {
            if (!UserPrefs.getScope(AppController.getInstance()).equals("member")) {
                detailFragment.showLoginDialog();
            } else {
                    detailFragment.changeActionBook(videoContent, detailFragment.videoPresenter, false);
            }
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_digitalCollection))) {
            CustomDialog dialog = new CustomDialog(detailFragment.getActivity(), detailFragment.getString(R.string.cant_play), detailFragment.getString(R.string.digitalCollection_notice), false, R.drawable.notice);
            dialog.show();
        } else if(itemLabel.equals(detailFragment.getString(R.string.action_howPlay4K))) {
            LeftAlertDialog lDialog = new LeftAlertDialog(detailFragment.getActivity(), detailFragment.getString(R.string.action_howPlay4K_how), detailFragment.getString(R.string.action_howPlay4K_sub));
            lDialog.show();

        } else if(itemLabel.equals(detailFragment.getString(R.string.mutile_view_btn))) {
            LeftAlertDialog lDialog = new LeftAlertDialog(detailFragment.getActivity(), detailFragment.getString(R.string.mutile_view_title), detailFragment.getString(R.string.mutile_view_sub));
            lDialog.show();

        } else if(itemLabel.equals(detailFragment.getString(R.string.more_information))) {

            DetailDialog chooseDialog = new DetailDialog(detailFragment.getActivity(), videoContent);
            chooseDialog.show();
        }
    }
}

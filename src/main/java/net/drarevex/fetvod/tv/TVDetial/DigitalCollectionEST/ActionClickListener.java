/*
 * Handles clicks in the action row of the digital collection detail page. The clicked position
 * indexes the fragment's action list. The item's label is then compared with string resources to
 * choose between playing the content, playing the current episode, showing the preview, opening
 * the order dialog and opening the more-information dialog.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetailDialog;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;

/**
 * click listener for the items of the action row
 */
class ActionClickListener implements MenuAdapter.OnItemClickListener 
{
    final DigitalCollectionFragment fragment;
    final VideoContent content;
    
    ActionClickListener(DigitalCollectionFragment fragment, VideoContent content)
    {
         this.fragment = fragment;
         this.content = content;
    }
    
    @Override
    public void onItemClick(View view, int position)
    {
        // The position must match the order of items built by the row builder's buildActions,
        // since this is the same list the grid shows.
        Object item = fragment.videoPresenter.getActions().get(position);
        if (item instanceof MenuItem) {
            String name = ((MenuItem) item).menu.name;
            content.isRatedR();
            content.isAdultCategory();
            if (name.equals(fragment.getString(R.string.action_watch))) {
                fragment.playContent();
            } else if (name.contains(fragment.getString(R.string.play_from_start).replace("%1$s", ""))) {
                fragment.playEpisode(fragment.videoPresenter.getPlayPosition());

            } else if (name.equals(fragment.getString(R.string.action_perview))) {
                fragment.showPreview();

            } else if (name.equals(fragment.getString(R.string.action_digitalCollection))) {
                // The listener is set before the dialog opens so the purchase result goes to
                // BuyResultListener, which reaches the fragment through this object.
                fragment.playHelper.setListener(new BuyResultListener(this));
                if (fragment.playHelper!=null){
                    fragment.playHelper.showOrderDialog(content);
                }

            } else if (name.equals(fragment.getString(R.string.more_information))) {
                DetailDialog detailDialog = new DetailDialog(fragment.getActivity(), content);
                detailDialog.show();
            }
        }
    }
    
}

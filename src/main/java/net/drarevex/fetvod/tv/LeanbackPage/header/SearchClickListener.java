/*
 * Opens the TV search screen when the header's search view is clicked, starting TVSearchActivity
 * from the fragment with a plain intent that carries no extras.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.content.Intent;
import android.view.View;

import net.drarevex.fetvod.tv.TVSearch.TVSearchActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

class SearchClickListener implements View.OnClickListener{

    final LeanbackHeaderFragment fragment;

    SearchClickListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(fragment.TAG, "searchView onClick ");
        Intent intent = new Intent(fragment.getActivity(), TVSearchActivity.class);
        fragment.startActivity(intent);
    }
}

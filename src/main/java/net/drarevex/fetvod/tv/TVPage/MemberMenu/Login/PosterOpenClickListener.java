/*
 * Detail-button listener for the delete dialog: it opens the poster's detail page through the more
 * fragment and then closes the dialog.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.view.View;

import net.drarevex.fetvod.tv.Object.Poster;

class PosterOpenClickListener implements View.OnClickListener {
    // `outer` refers to the enclosing PosterClickListener (outer instance)
    final PosterClickListener outer;
    final Poster poster;
    final DeleteDialog deleteDialog;

    PosterOpenClickListener(PosterClickListener outerInstance, Poster poster, DeleteDialog deleteDialog) {
        this.outer = outerInstance;
        this.poster = poster;
        this.deleteDialog = deleteDialog;
    }

    @Override
    public void onClick(View view) {
        outer.fragment.openDetail(poster);
        // Closed after openDetail has been called, whatever it does.
        deleteDialog.dismiss();
    }
}

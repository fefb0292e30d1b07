/*
 * Delete-button listener for the dialog. It starts a PageResetCallback request for the poster's
 * rank, which reloads the wish list on success, and closes the dialog at once without waiting for
 * the result.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.view.View;

import net.drarevex.fetvod.tv.Object.Poster;

class PosterPurchaseClickListener implements View.OnClickListener {
    // `outer` refers to the enclosing PosterClickListener (outer instance)
    final PosterClickListener outer;
    final Poster poster;
    final DeleteDialog deleteDialog;

    PosterPurchaseClickListener(PosterClickListener posterClickListener, Poster poster, DeleteDialog deleteDialog) {
        //reference to our outer class.
        this.outer = posterClickListener;
        this.poster = poster;
        this.deleteDialog = deleteDialog;
    }

    @Override
    public void onClick(View view) {
        // The request object is not kept; PageResetCallback holds this listener so it can reach
        // the fragment when the response arrives.
        PageResetCallback tmp = new PageResetCallback(this, outer.fragment.context, poster.rank);
        deleteDialog.dismiss();
    }
}

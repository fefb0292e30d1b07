/*
 * Click handler for posters in the more fragment. In mode 0 it opens a DeleteDialog with separate
 * listeners for its detail and delete buttons; in any other mode it opens the poster's detail
 * directly. Posters whose more field is 1 are ignored.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.view.View;

import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.ToastUtil;

class PosterClickListener implements HorizontalPresenter.OnItemClickListener {
    // Enclosing more fragment
    final MemberMoreFragment fragment;
    /**
     * Fixed at construction; 0 selects the dialog path, any other value opens the detail.
     */
    final int mode;

    PosterClickListener(MemberMoreFragment memberMoreFragment, int i) {
        this.fragment = memberMoreFragment;
        this.mode =i;
    }

    @Override
    public void onItemClick(View view, Poster poster) {
        if(poster.more!=1) {
            if(mode == 0) {
                ToastUtil.showToast(fragment.context, "Long Touch:" + poster.chineseName);
                DeleteDialog deleteDialog = new DeleteDialog(fragment.context);
                // Both dialog listeners get this object to reach the fragment through
                // outer.fragment, plus the poster and the dialog they dismiss.
                deleteDialog.setDetailListener(new PosterOpenClickListener(this,poster,deleteDialog));
                deleteDialog.setDeleteListener(new PosterPurchaseClickListener(this,poster,deleteDialog));
                deleteDialog.show();
            }
            else {
                fragment.openDetail(poster);
            }
        }

    }
}

/*
 * Runs the delete request for the poster picked in the delete dialog. Once it succeeds, it reloads
 * the wish list from scratch in the more fragment, reached through the click listener chain.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.api.PlayDeleteApi;

class PageResetCallback extends PlayDeleteApi {
    // Click listener that started this request
    final PosterPurchaseClickListener listener;

    PageResetCallback(PosterPurchaseClickListener posterPurchaseClickListener, Context context, int rank) {
        super(context, rank);
        this.listener = posterPurchaseClickListener;      }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        // After the base success handling, the rows are cleared so loadWishRow refills the grid
        // from an empty adapter.
        listener.outer.fragment.rowsAdapter.clear();
        //重新組itemPerPage
        listener.outer.fragment.itemsPerPage = 24;
        // maxItems equal to one page means PagingKeyListener asks for more only after a full first
        // page of 24 is loaded.
        listener.outer.fragment.maxItems = listener.outer.fragment.itemsPerPage;
        listener.outer.fragment.loadWishRow();
    }
}

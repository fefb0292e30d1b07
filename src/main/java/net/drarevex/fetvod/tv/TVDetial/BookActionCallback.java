/*
 * Handles the response of a booking request made from the detail screen: on success it swaps the
 * book action's label and icon through ActionRowBuilder and records the new booking state on the
 * VideoContent. isBook tells which way the request went, so the same class serves booking and
 * cancelling.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.actions.ActionRowBuilder;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentBookingApi;

class BookActionCallback extends ContentBookingApi {
    final DetailFragment owner;
    final boolean isBook;
    final ActionRowBuilder callback;
    final VideoContent content;

    BookActionCallback(DetailFragment owner, Context context, int arg1, int arg2, boolean flag,
                       boolean isBook, ActionRowBuilder callback, VideoContent content) {
        super(context, arg1, arg2, flag);
        this.owner = owner;
        this.isBook = isBook;
        this.callback = callback;
        this.content = content;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        Logger.d(DetailFragment.TAG, "book response :" + response);
        String oldTitle;
        String newTitle;
        // isBook true turns the "book" action into "has booked" with a tick; false reverses it
        // with a bell, taking old and new titles from the string resources in opposite order.
        if (this.isBook) {
            oldTitle = this.owner.getString(R.string.action_book);
            newTitle = this.owner.getString(R.string.action_hasbook);
            this.callback.changeAction(oldTitle, newTitle, R.drawable.tick);
        } else {
            oldTitle = this.owner.getString(R.string.action_hasbook);
            newTitle = this.owner.getString(R.string.action_book);
            this.callback.changeAction(oldTitle, newTitle, R.drawable.bell);
        }

        // Runs only in onSuccess, so this class changes neither the label nor the stored flag when
        // the request fails.
        this.content.setBook(this.isBook);
        Logger.d(DetailFragment.TAG, "changeAction isBook :" + this.content.isBook());
    }
}

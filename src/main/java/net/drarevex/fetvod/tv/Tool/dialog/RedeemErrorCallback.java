/*
 * LogoutApi subclass created when a member's redeem fails with code 400. It keeps its
 * NoPayCallback owner, and both of its result hooks do nothing.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class RedeemErrorCallback extends LogoutApi
{
    final NoPayCallback owner;

    RedeemErrorCallback(NoPayCallback owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {

    }

    @Override
    public void onError()
    {

    }
}

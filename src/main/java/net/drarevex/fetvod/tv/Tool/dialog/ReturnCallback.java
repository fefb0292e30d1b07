/*
 * LogoutApi subclass created when the no-payment notice closes. It keeps the dismiss listener that
 * made it, and both of its result hooks do nothing.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class ReturnCallback extends LogoutApi
{
    final NoPayDismissListener owner;

    ReturnCallback(NoPayDismissListener owner, Context context)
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

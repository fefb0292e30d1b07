/*
 * LogoutApi subclass that keeps the TokenApi it was created from and does nothing on success.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class LogoutApiCallback extends LogoutApi {
	final TokenApi callback;

	LogoutApiCallback(TokenApi callback, Context context) {
		super(context);
		this.callback = callback;
	}

	@Override
	protected void onSuccess() {

	}
}

/*
 * Callback for a token request made through TokenFetcher that reports into the MessageRouter held
 * by its owner. Success schedules that router's dismissTask 6000 ms later and may start a
 * TokenManager. An error clears the router's helper immediately.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.os.Handler;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.api.TokenFetcher;
import net.drarevex.fetvod.tv.menu.TokenManager;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class TokenApi extends TokenFetcher {
	final TokenMessageHandler owner;

	TokenApi(TokenMessageHandler owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onTokenReceived(String assessToken) {
		Logger.error(owner.tokenHolder.tag, "=====TokenAPISuccess======");
		MessageRouter tokenHolder = owner.tokenHolder;
		Handler mHandler = tokenHolder.mainHandler;
		mHandler.postDelayed(tokenHolder.dismissTask, 6000);
		Logger.error(owner.tokenHolder.tag, "isFirst =" + MainActivity.isFirst() + ",latestIndex="
				+ LeanbackMainActivity.lastDirection);

		// A new TokenManager is built only when lastDirection is exactly "forward"; lastDirection
		// must be non-null here.
		if (LeanbackMainActivity.lastDirection.equals("forward")) {
			new TokenManager(owner.tokenHolder.context);
		}
		Logger.error(owner.tokenHolder.tag, "getToken=" + owner.tokenHolder.helper);
	}

	@Override
	public void onErrorCode(int reponseCode) {
		Logger.error(owner.tokenHolder.tag, "=====TokenAPIError======");
		owner.tokenHolder.helper = null;

		// Code 3001 starts a logout callback and, when MainActivity.isFirst() and the default
		// setting is set, a TokenManager; other codes only log.
		if (reponseCode == 3001) {
			new LogoutApiCallback(this, owner.tokenHolder.context);

			if (MainActivity.isFirst()) {
				if (SettingsPrefs.CommonPrefs.isDefaultSet(AppController.getInstance())) {
					new TokenManager(owner.tokenHolder.context);
				}
			}

		} else {
			Logger.debug(owner.tokenHolder.tag, "");
		}
	}

}

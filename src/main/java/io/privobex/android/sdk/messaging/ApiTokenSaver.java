/*
 * Receives tokens from the token interceptor and keeps the latest on the archived-messages
 * handler. When preferences exist, it also persists the token under KEY_API_TOKEN.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.interceptor.TokenInterceptor;

class ApiTokenSaver implements TokenInterceptor.TokenListener {

    final ArchivedMessagesManager.ArchivedMessagesHandler owner;

    ApiTokenSaver(ArchivedMessagesManager.ArchivedMessagesHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String value) {
        owner.apiToken = value;

        // Without preferences the token lives only in memory, and apply() writes it
        // asynchronously.
        if (owner.preferences != null) {
            owner.preferences.edit().putString("KEY_API_TOKEN", value).apply();
        }
    }
}

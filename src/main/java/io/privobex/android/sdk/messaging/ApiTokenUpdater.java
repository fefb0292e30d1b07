/*
 * Stores each token the interceptor receives on the ChatroomClient owner. If preferences are set,
 * it also persists the token under KEY_API_TOKEN with apply().
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.interceptor.TokenInterceptor;

class ApiTokenUpdater implements TokenInterceptor.TokenListener {

    final ChatroomClient owner;

    ApiTokenUpdater(ChatroomClient owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String value) {
        owner.apiToken = value;

        if (owner.preferences != null) {
            owner.preferences.edit().putString("KEY_API_TOKEN", value).apply();
        }
    }
}

/*
 * Handles the add-users response of a connect request. After the base ResultCallback sees the
 * response, a successful body fills in the client's room key, user id, current user and socket
 * endpoint, then opens the socket there.
 */
package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class ConnectResponseCallback extends ChatroomClient.ResultCallback<MessagingEndpoint.AddUsersResult> {

    final ChatroomClient client;

    ConnectResponseCallback(ChatroomClient client, CallTracker callTracker, retrofit2.Call<?> call, CallTracker.CallListener listener) {
        client.super(callTracker, call, listener);
        this.client = client;
    }

    @Override
    public void onResponse(retrofit2.Call<MessagingEndpoint.AddUsersResult> call, retrofit2.Response<MessagingEndpoint.AddUsersResult> response) {
        super.onResponse(call, response);
        // A response that arrives after the client has left the connecting or connected state is
        // dropped.
        if (!client.isConnectingOrConnected()) {
            return;
        }

        if (response.isSuccessful() && response.body() != null) {
            // The room key and user id come from the first user meta entry only.
            MessagingEndpoint.AddUsersResult.UserMeta registered = response.body().userMetas[0];
            // update all information
            client.roomKey = registered.userToken;
            client.userId = registered.label;
            client.currentUser = new User.UserBuilder(response.body().userModel).build();
            client.socketEndpoint = response.body().socket;
            client.connectSocket(client.socketEndpoint);
        }
    }
}

package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class UsersCallback implements j.d_2<MessagingEndpoint.UsersResponse> {

    final UserCache client;
    final b.c.a.a.k.m callback;

    UsersCallback(UserCache client, b.c.a.a.k.m callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(j.b_2<MessagingEndpoint.UsersResponse> call, j.v<MessagingEndpoint.UsersResponse> response) {
        MessagingEndpoint.UsersResponse body = response.a();
        if (response.e() && body != null && body.users != null) {
            // An empty users array still counts as success and yields an empty User array.
            int length = body.users.length;
            User[] users = new User[length];
            for (int i = 0; i < length; ++i) {
                users[i] = new User.UserBuilder(body.users[i]).build();
            }
            callback.a(users);
            return;
        }
        callback.b(new MessagingErrors.HttpStatusException(response.b()));
    }

    @Override
    public void a(j.b_2<MessagingEndpoint.UsersResponse> call, Throwable t) {
        // Types 6 and 7 become ClientException and every other value NetworkException. Both go to
        // callback.a, not callback.b.
        int errorType = b.d.a.c.c.a_2.a(call, t);
        if (errorType == 6 || errorType == 7) {
            callback.a(new MessagingErrors.ClientException(t));
        } else {
            callback.a(new MessagingErrors.NetworkException(t));
        }
    }
}

/*
 * Retrofit callback that finishes a Tasks TaskCompletionSource with the users of one chat. A
 * successful HTTP response that has a body and a users array is turned into User objects and
 * becomes the task result. Any other response fails the task with the HTTP status code. A
 * transport failure fails the task with a client or network exception.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

class UsersCallback implements retrofit2.Callback<MessagingEndpoint.UsersResponse> {

    final UserCache client;
    final com.google.android.gms.tasks.TaskCompletionSource callback;

    UsersCallback(UserCache client, com.google.android.gms.tasks.TaskCompletionSource callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<MessagingEndpoint.UsersResponse> call, retrofit2.Response<MessagingEndpoint.UsersResponse> response) {
        MessagingEndpoint.UsersResponse body = response.body();
        // A 2xx reply with no body or a null users array is handled like an error status. An empty
        // array passes and gives an empty result.
        if (response.isSuccessful() && body != null && body.users != null) {
            int length = body.users.length;
            User[] users = new User[length];
            for (int i = 0; i < length; ++i) {
                // Each entry is converted through the User builder, keeping the server's order, so
                // users[i] always matches body.users[i].
                users[i] = new User.UserBuilder(body.users[i]).build();
            }
            // setResult throws IllegalStateException if the task is already complete.
            // trySetException below only returns false in that case.
            callback.setResult(users);
            return;
        }
        callback.trySetException(new MessagingErrors.HttpStatusException(response.code()));
    }

    @Override
    public void onFailure(retrofit2.Call<MessagingEndpoint.UsersResponse> call, Throwable t) {
        // Types 6 and 7 become ClientException and every other value NetworkException. Both go to
        // setException, not trySetException.
        int errorType = app.net.error.NetworkException.errorType(call, t);
        if (errorType == 6 || errorType == 7) {
            callback.setException(new MessagingErrors.ClientException(t));
        } else {
            callback.setException(new MessagingErrors.NetworkException(t));
        }
    }
}

/*
 * Fetches one page of archived messages using request.archiveId and pageToken, then completes
 * callback with either the built Message array or an exception. run() blocks its thread for the
 * whole call, because execute() is synchronous. Every message in the page is built with a single
 * shared TimestampParser.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.ArchivedMessagesEndpoint;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;

class ArchivedMessagesTask implements Runnable {

    final ArchivedMessagesManager.ArchivedMessagesHandler owner;
    final ArchivedMessagesEndpoint endpoint;
    final ArchivedMessagesEndpoint.ArchivedMessagesResponse request;
    final String pageToken;
    final com.google.android.gms.tasks.TaskCompletionSource callback;

    ArchivedMessagesTask(
            ArchivedMessagesManager.ArchivedMessagesHandler owner,
            ArchivedMessagesEndpoint endpoint,
            ArchivedMessagesEndpoint.ArchivedMessagesResponse request,
            String pageToken,
            com.google.android.gms.tasks.TaskCompletionSource callback) {

        this.owner = owner;
        this.endpoint = endpoint;
        this.request = request;
        this.pageToken = pageToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        retrofit2.Call<MessagingEndpoint.MessageModel[]> task =
                endpoint.getMessages(request.archiveId, pageToken);
        retrofit2.Response<MessagingEndpoint.MessageModel[]> response;

        try {
            // An IOException means no response arrived, so it is wrapped together with the call
            // and run() returns without reading any body.
            response = task.execute();
        } catch (IOException e) {
            callback.setException(MessagingUtils.wrapThrowable(task, e));
            return;
        }

        if (response.isSuccessful()) {
            int count = response.body().length;
            Message[] messages = new Message[count];
            MessagingUtils.TimestampParser timestampParser =
                    new MessagingUtils.TimestampParser();

            for (int i = 0; i < count; i++) {
                // Array order follows the response body, so messages[i] comes from body()[i].
                messages[i] = new Message
                        .MessageBuilder(response.body()[i], timestampParser)
                        .build();
            }

            callback.setResult(messages);
        } else {
            // When response.isSuccessful() is false, the response itself is turned into the exception passed
            // on.
            callback.setException(MessagingUtils.responseToException(response));
        }
    }
}

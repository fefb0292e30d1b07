/*
 * Turns an aggregated-messages HTTP response into an AggregatedData array and completes callback
 * with it. The superclass handles the response first. Then each message's createdDate is parsed
 * and its aggregated key/count maps are copied into a counts map.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.util.Map;

class AggregateDataCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.AggregatedMessagesResponse> {

    final ChatroomClient owner;
    final com.google.android.gms.tasks.TaskCompletionSource callback;

    AggregateDataCallback(
            ChatroomClient owner, app.http.client.CallTracker tracker, retrofit2.Call task, com.google.android.gms.tasks.TaskCompletionSource listener,
            com.google.android.gms.tasks.TaskCompletionSource callback) {

        // owner.super calls the constructor of the inner class RetryCallback with owner as its
        // enclosing instance.
        owner.super(tracker, task, listener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(
            retrofit2.Call<MessagingEndpoint.AggregatedMessagesResponse> task,
            retrofit2.Response<MessagingEndpoint.AggregatedMessagesResponse> response) {

        super.onResponse(task, response);

        MessagingEndpoint.AggregatedMessagesResponse aggregateData = response.body();

        // A false response.isSuccessful(), a missing body or a missing messages array all end in a
        // ClientException through callback.b.
        if (response.isSuccessful() && aggregateData != null && aggregateData.messages != null) {
            int count = aggregateData.messages.length;
            // There is one AggregatedData per response message, in response order, so
            // statistics[i] matches messages[i].
            AggregatedData[] statistics = new AggregatedData[count];

            for (int i = 0; i < count; i++) {
                statistics[i] = new AggregatedData();

                statistics[i].createdDate =
                        MessagingUtils.parseTimestamp(aggregateData.messages[i].createdDate);

                for (Map<String, Object> map : aggregateData.messages[i].aggregated) {
                    // Each map holds a "key" string and a numeric "n" that the cast takes as a
                    // Double, and intValue() truncates it, so {"key":"like","n":3.0} stores
                    // like→3. A duplicate key overwrites the earlier count.
                    statistics[i].counts.put((String) map.get("key"),
                            ((Double) map.get("n")).intValue());
                }
            }

            callback.setResult(statistics);
        } else {
            callback.trySetException(new MessagingErrors.ClientException());
        }
    }
}

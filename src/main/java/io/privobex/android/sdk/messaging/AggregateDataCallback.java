package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.util.Map;

/**
 * Builds one AggregatedData per server message from an aggregated-messages response.
 */
class AggregateDataCallback extends ChatroomClient.RetryCallback<MessagingEndpoint.AggregatedMessagesResponse> {

    final ChatroomClient owner;
    final b.c.a.a.k.m callback;

    AggregateDataCallback(
            ChatroomClient owner, b.d.a.c.b_2 tracker, j.b_2 task, b.c.a.a.k.m listener,
            b.c.a.a.k.m callback) {

        owner.super(tracker, task, listener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(
            j.b_2<MessagingEndpoint.AggregatedMessagesResponse> task,
            j.v<MessagingEndpoint.AggregatedMessagesResponse> response) {

        // The base class sees the response first, before callback is invoked.
        super.a(task, response);

        MessagingEndpoint.AggregatedMessagesResponse aggregateData = response.a();

        // A false response.e(), a missing body or a missing messages array all end in a
        // ClientException through callback.b.
        if (response.e() && aggregateData != null && aggregateData.messages != null) {
            int count = aggregateData.messages.length;
            AggregatedData[] statistics = new AggregatedData[count];

            for (int i = 0; i < count; i++) {
                statistics[i] = new AggregatedData();

                statistics[i].createdDate =
                        MessagingUtils.parseTimestamp(aggregateData.messages[i].createdDate);

                for (Map<String, Object> map : aggregateData.messages[i].aggregated) {
                    // "n" is cast to Double and truncated by intValue, e.g. 3.0 becomes 3.
                    statistics[i].counts.put((String) map.get("key"),
                            ((Double) map.get("n")).intValue());
                }
            }

            callback.a(statistics);
        } else {
            callback.b(new MessagingErrors.ClientException());
        }
    }
}

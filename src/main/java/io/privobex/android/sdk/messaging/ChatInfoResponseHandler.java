/*
 * Applies the chat profile from the HTTP request to the shared ChatroomClient. The parent callback
 * sees every response first. Then, only while the client is still connecting or connected, a
 * successful response overwrites chatId, page, chatMode, lastSequence, metadata and chatMembers,
 * and sets currentMessage when the pinned message has text. Aggregated per-key counts are merged
 * into unreadCounts, changes are reported to listeners, and connect step 1 runs last. A
 * RequestException reaches the parent as an InvalidRequestException.
 */
package io.privobex.android.sdk.messaging;

import android.text.TextUtils;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.listener.ChatListener;

import java.util.Map;

class ChatInfoResponseHandler extends ChatroomClient.ResultCallback<MessagingEndpoint.ChatProfile> {

    final ChatroomClient chat;

    ChatInfoResponseHandler(ChatroomClient chat, app.http.client.CallTracker tracker, retrofit2.Call<MessagingEndpoint.ChatProfile> call, final app.http.client.CallTracker.CallListener listener) {
        // ResultCallback is an inner class of ChatroomClient, so its constructor needs chat as the
        // enclosing instance.
        chat.super(tracker, call, listener);
        this.chat = chat;
    }

    @Override
    protected void onError(Exception exception) {
        // Only the message of a RequestException is carried into the new exception; other
        // exceptions pass through unchanged.
        super.onError(exception instanceof MessagingErrors.RequestException ?
                new MessagingErrors.InvalidRequestException(exception.getMessage()) : exception);
    }

    @Override
    public void onResponse(retrofit2.Call<MessagingEndpoint.ChatProfile> call, retrofit2.Response<MessagingEndpoint.ChatProfile> response) {
        super.onResponse(call, response);
        // A response that arrives after the client left the connecting or connected state changes
        // nothing and starts no connect step.
        if (!chat.isConnectingOrConnected()) {
            return;
        }

        // State is copied only from a response where isSuccessful() holds and body() is non-null.
        if (response.isSuccessful() && response.body() != null) {
            chat.chatId = response.body().id;
            chat.page = response.body().inputInterval;
            chat.chatMode = ChatMode.fromValue(response.body().chatWriteMode);
            // Combined head count: guestCount 3 plus memberCount 5 gives 8. The socket join,
            // delete and count handlers later adjust this value.
            chat.lastSequence = response.body().guestCount + response.body().memberCount;
            chat.metadata = response.body().getStickerMap();
            chat.chatMembers = response.body().getStickerSuite();
            // If the pinned message is absent or has no text, the previous currentMessage is kept
            // rather than cleared.
            if (response.body().pinnedMsg != null && !TextUtils.isEmpty(response.body().pinnedMsg.text)) {
                chat.currentMessage = new Message.MessageBuilder(response.body().pinnedMsg).build();
            }

            // When the map is empty, every count is stored without notifying listeners.
            if (chat.unreadCounts.size() == 0) {
                for (Map<String, Object> unreadCount : response.body().aggregated) {
                    // Each entry needs a Double under "n". A missing value throws
                    // NullPointerException, and another number type throws ClassCastException.
                    chat.unreadCounts.put((String) unreadCount.get("key"), ((Double) unreadCount.get("n")).intValue());
                }
            } else {
                // notify with new counts
                androidx.collection.SimpleArrayMap<String, Integer> changedCounts = new androidx.collection.SimpleArrayMap<>();
                for (Map<String, Object> unreadCount : response.body().aggregated) {
                    String userId = (String) unreadCount.get("key");
                    int count = ((Double) unreadCount.get("n")).intValue();
                    if (chat.unreadCounts.containsKey(userId)) {
                        if (chat.unreadCounts.get(userId) == count) {
                            continue;
                        } else {
                            // Known keys report the difference: stored 4 and new 7 stores 7 and
                            // reports 3. New keys report their full count, unchanged keys are
                            // skipped, and keys missing from the response keep their old value.
                            int newCount = count - chat.unreadCounts.get(userId);
                            chat.unreadCounts.put(userId, count);
                            count = newCount;
                        }
                    } else {
                        chat.unreadCounts.put(userId, count);
                    }

                    changedCounts.put(userId, count);
                }

                if (changedCounts.size() > 0) {
                    for (ChatListener l : chat.listeners) {
                        l.onAggregatedDataChanged(changedCounts);
                    }
                }
            }
            // Runs only after a response with isSuccessful() true and a non-null body.
            chat.runConnectStep(1);
        }
    }
}

package io.privobex.android.sdk.messaging;

import android.text.TextUtils;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.util.Map;

class ChatInfoResponseHandler extends ChatroomClient.ResultCallback<MessagingEndpoint.ChatProfile> {

    final ChatroomClient chat;

    ChatInfoResponseHandler(ChatroomClient chat, b.d.a.c.b_2 tracker, j.b_2<MessagingEndpoint.ChatProfile> call, final b.d.a.c.b_2.b_3 listener) {
        chat.super(tracker, call, listener);
        this.chat = chat;
    }

    @Override
    protected void onError(Exception exception) {
        // A RequestException is rewrapped as InvalidRequestException with the same message. Other
        // exceptions pass through unchanged.
        super.onError(exception instanceof MessagingErrors.RequestException ?
                new MessagingErrors.InvalidRequestException(exception.getMessage()) : exception);
    }

    @Override
    public void onSuccess(j.b_2<MessagingEndpoint.ChatProfile> call, j.v<MessagingEndpoint.ChatProfile> response) {
        // super runs first. After that, a response arriving once the client is neither connecting
        // nor connected changes no state.
        super.onSuccess(call, response);
        if (!chat.isConnectingOrConnected()) {
            return;
        }

        // State is copied only from a response where e() holds and a() is non-null.
        if (response.e() && response.a() != null) {
            chat.chatId = response.a().id;
            chat.page = response.a().inputInterval;
            chat.chatMode = ChatMode.fromValue(response.a().chatWriteMode);
            chat.lastSequence = response.a().guestCount + response.a().memberCount;
            chat.metadata = response.a().getStickerMap();
            chat.chatMembers = response.a().getStickerSuite();
            // A pinned message with empty text leaves currentMessage as it was.
            if (response.a().pinnedMsg != null && !TextUtils.isEmpty(response.a().pinnedMsg.text)) {
                chat.currentMessage = new Message.MessageBuilder(response.a().pinnedMsg).build();
            }

            // The first load fills unreadCounts without notifying listeners.
            if (chat.unreadCounts.size() == 0) {
                for (Map<String, Object> unreadCount : response.a().aggregated) {
                    // Counts arrive as Double and are truncated by intValue(); for example, 4.0
                    // becomes 4.
                    chat.unreadCounts.put((String) unreadCount.get("key"), ((Double) unreadCount.get("n")).intValue());
                }
            } else {
                // notify with new counts
                a.e.k<String, Integer> changedCounts = new a.e.k<>();
                for (Map<String, Object> unreadCount : response.a().aggregated) {
                    String userId = (String) unreadCount.get("key");
                    int count = ((Double) unreadCount.get("n")).intValue();
                    if (chat.unreadCounts.containsKey(userId)) {
                        // Keys whose count is unchanged are not reported.
                        if (chat.unreadCounts.get(userId) == count) {
                            continue;
                        } else {
                            // A known key reports the difference, so stored 5 and new 8 report 3.
                            // A new key reports its full count.
                            int newCount = count - chat.unreadCounts.get(userId);
                            chat.unreadCounts.put(userId, count);
                            count = newCount;
                        }
                    } else {
                        chat.unreadCounts.put(userId, count);
                    }

                    changedCounts.put(userId, count);
                }

                // Listeners are called only when at least one count changed.
                if (changedCounts.size() > 0) {
                    for (ChatListener l : chat.listeners) {
                        l.onCountsChanged(changedCounts);
                    }
                }
            }
            // Runs only after a response with e() true and a non-null body.
            chat.delayNoop(1);
        }
    }
}

package io.privobex.android.sdk.messaging;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.listener.ChatListener;
import io.privobex.android.sdk.messaging.history.MessageQuery;
import io.privobex.android.sdk.messaging.user.UserType;

import java.io.IOException;
import java.util.List;

/**
 * Public entry point; each call delegates to one ChatroomClient built from Credential's context
 * when the instance is created.
 */
public class MessagingClient {

    private ChatroomClient service;

    /**
     * Private, so instances come only through initialize and MessagingFactory.
     */
    private MessagingClient() {
        service = new ChatroomClient(Credential.getContext());
    }

    /**
     * No instance is created until MessagingFactory runs on the result of
     * Credential.requestCredential().
     */
    public static Task<MessagingClient> initialize() {
        return Credential.requestCredential().continueWith(new MessagingFactory());
    }

    private static class MessagingFactory implements Continuation {
        @Override
        public Object then(@NonNull Task task) throws Exception {
            return createInstance(task);
        }

        /**
         * Three outcomes: task.isSuccessful() true gives a new client, else a non-null task.getException() is rethrown,
         * else null is returned.
         */
        public MessagingClient createInstance(@NonNull Task<Void> task)
                throws Exception {

            if (task.isSuccessful()) {
                return new MessagingClient();
            } else if (task.getException() != null) {
                throw task.getException();
            } else {
                return null;
            }
        }
    }

    public ChatMode getChatMode() {
        return service.getChatMode();
    }

    /**
     * Returns the current connection state.
     */
    public ChatroomState getState() {
        return service.getState();
    }

    /**
     * Returns information of the connected user.
     */
    public User getUser() {
        return service.getCurrentUser();
    }

    /**
     * Gets a brief introduction of the current chat, including its mode, name, member count,
     * and participants.
     */
    public Task<ChatroomInfo> getChatroomInfo() {
        return service.getChatProfile();
    }

    public Message getLastMessage() {
        return service.getCurrentMessage();
    }

    public int getUnreadCount() {
        return service.getPage();
    }

    /**
     * Gets the sequence number of the latest message in the current chat.
     */
    public int getTotalCount() {
        return service.getLastSequence();
    }

    @NonNull
    public SimpleArrayMap<String, Integer> getCounts() {
        return service.getUnreadCounts();
    }

    public boolean addListener(ChatListener listener) {
        return service.addListener(listener);
    }

    public boolean removeListener(ChatListener listener) {
        return service.removeListener(listener);
    }

    public void addListeners(ChatListener... listeners) {
        service.addListeners(listeners);
    }

    public boolean matchesIdentity(Identity identity) {
        return service.updateIdentity(identity);
    }

    /**
     * Gets the list of participants in the current chat.
     */
    public List<MessageAttachment> getMembers() {
        return service.getChatMembers();
    }

    /**
     * Gets the list of {@link MessageMeta} by specified key list.
     */
    public Task<SimpleArrayMap<String, MessageMeta>> fetchMeta(@Nullable String... keys) {
        return service.getMetadata(keys);
    }

    public Task<Void> setAggregateData(String data) {
        // TextUtils.isEmpty also catches null; length counts UTF-16 units, so 101 characters is
        // rejected before any request is made.
        if (TextUtils.isEmpty(data) || data.length() > 100) {
            return Tasks.forException(
                new MessagingErrors.InvalidInputException(
                    new IllegalArgumentException("Aggregate data must be between 1~100 characters.")
                )
            );
        } else {
            // Sent as a user message of type "aggregate".
            return service.sendUserMessage("aggregate", data);
        }
    }

    /**
     * Assigns a new {@link Role} to a certain participant.
     */
    public Task<Void> assignRole(User user, Role role) {
        // getLabel() is unboxed, so a null label throws NullPointerException before any request.
        return service.promoteUser(
                new MessagingEndpoint.TargetUser(user.getLabel().intValue(), role));
    }

    /**
     * Convenience method to assign a new {@link Role} to a certain participant by his id.
     */
    public Task<Void> assignRoleById(String userId, Role role) {
        // The by-id form adds Credential.getAccountId() and uses userId as given.
        return service.promoteUser(
                new MessagingEndpoint.TargetUser(Credential.getAccountId(), userId, role));
    }

    /**
     * Renames the connected guest; the new name shows in getUser() once the update succeeds.
     */
    public Task<Void> updateGuestName(String name) {
        return service.updateGuestName(name);
    }

    public Task<Void> addUsers(List<User> users) {
        return service.blockUsers(users);
    }

    public Task<Void> removeUsers(List<User> users) {
        return service.reviveUsers(users);
    }

    public void close() {
        service.clearListeners();
    }

    /**
     * Retrieves aggregated statistics of the current chat.
     */
    public Task<AggregatedData[]> queryAggregatedData(MessageQuery query) {
        return service.getAggregatedData(query);
    }

    public Task<User[]> getUsers(UserType type) {
        return service.getUsers(type);
    }

    /**
     * Queries the history of raw messages with a certain <code>MessageQuery</code>.
     */
    public Task<Message[]> queryRawMessages(MessageQuery query) {
        // Differs from queryTextMessages only in the "raw" type string.
        return service.getMessageHistory(query, "raw");
    }

    /**
     * Queries the history of text messages with a certain <code>MessageQuery</code>.
     */
    public Task<Message[]> queryTextMessages(MessageQuery query) {
        return service.getMessageHistory(query, "text");
    }

    public void removeMessage(Message message) {
        service.dispatchMessage(message);
    }

    public Task<Void> deleteMessage(Message message) {
        return service.removeMessage(message);
    }

    public Task<Void> pinMessage(Message message) {
        return service.pinMessage(message);
    }

    /**
     * Sends a raw message to the current chat.
     */
    public Task<Void> sendRaw(@NonNull RawData data) {
        // Null data is rejected without a request.
        if (data == null) {
            return Tasks.forException(new MessagingErrors.InvalidInputException(
                    new IllegalArgumentException("Check your raw data.")));
        }

        try {
            // data.getJson() passes through okio.Buffer and JsonReader before sending; an IOException there
            // becomes InvalidInputException instead of propagating.
            return service.sendUserMessage("raw",
                    com.squareup.moshi.JsonReader.of(new okio.Buffer().writeUtf8(data.getJson())).readJsonValue());
        } catch (IOException e) {
            return Tasks.forException(new MessagingErrors.InvalidInputException(e));
        }
    }


    /**
     * Sends a text message to the current chat.
     */
    public Task<Void> sendText(String text) {
        // Unlike setAggregateData, text is forwarded with no null or length check.
        return service.sendUserMessage("text", text);
    }

    /**
     * Sets some data globally in the chatroom.
     */
    public Task<Void> sendData(@NonNull String key, @Nullable Object data, boolean isStatus) {
        return service.setChatMetadata(key, data, isStatus);
    }

    public Task<Void> connect(@NonNull String chatroomName, @NonNull Identity identity) {
        // Connecting happens here, with both the chatroom name and identity passed to the service.
        return service.connect(chatroomName, identity);
    }

    public Task<Void> unpinMessage() {
        return service.unpinMessage();
    }

    public Task<Void> disconnect() {
        return service.disconnect();
    }
}

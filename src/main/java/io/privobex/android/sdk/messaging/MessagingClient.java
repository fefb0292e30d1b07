package io.privobex.android.sdk.messaging;

import android.text.TextUtils;

import a.e.k;
import androidx.annotation.H;
import androidx.annotation.I;
import b.c.a.a.k.c_2;
import b.c.a.a.k.l;
import b.c.a.a.k.o;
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
    public static l<MessagingClient> initialize() {
        return Credential.requestCredential().a(new MessagingFactory());
    }

    private static class MessagingFactory implements c_2 {
        @Override
        public Object a(@H l task) throws Exception {
            return createInstance(task);
        }

        /**
         * Three outcomes: task.e() true gives a new client, else a non-null task.a() is rethrown,
         * else null is returned.
         */
        public MessagingClient createInstance(@H l<Void> task)
                throws Exception {

            if (task.e()) {
                return new MessagingClient();
            } else if (task.a() != null) {
                throw task.a();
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
    public l<ChatroomInfo> getChatroomInfo() {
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

    @H
    public k<String, Integer> getCounts() {
        return service.getUnreadCounts();
    }

    public boolean hasListener(ChatListener listener) {
        return service.addListener(listener);
    }

    public boolean addListener(ChatListener listener) {
        return service.removeListener(listener);
    }

    public void removeListeners(ChatListener... listeners) {
        service.addListeners(listeners);
    }

    public boolean matchesIdentity(Identity identity) {
        return service.matchesIdentity(identity);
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
    public l<k<String, MessageMeta>> fetchMeta(@I String... keys) {
        return service.getMetadata(keys);
    }

    public l<Void> setAggregateData(String data) {
        // TextUtils.isEmpty also catches null; length counts UTF-16 units, so 101 characters is
        // rejected before any request is made.
        if (TextUtils.isEmpty(data) || data.length() > 100) {
            return o.a(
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
    public l<Void> assignRole(User user, Role role) {
        // getLabel() is unboxed, so a null label throws NullPointerException before any request.
        return service.promoteUser(
                new MessagingEndpoint.TargetUser(user.getLabel().intValue(), role));
    }

    /**
     * Convenience method to assign a new {@link Role} to a certain participant by his id.
     */
    public l<Void> assignRoleById(String userId, Role role) {
        // The by-id form adds Credential.getAccountId() and uses userId as given.
        return service.promoteUser(
                new MessagingEndpoint.TargetUser(Credential.getAccountId(), userId, role));
    }

    public l<Void> addUsers(List<User> users) {
        return service.blockUsers(users);
    }

    public l<Void> removeUsers(List<User> users) {
        return service.reviveUsers(users);
    }

    public void close() {
        service.clearListeners();
    }

    /**
     * Retrieves aggregated statistics of the current chat.
     */
    public l<AggregatedData[]> queryAggregatedData(MessageQuery query) {
        return service.getAggregatedData(query);
    }

    public l<User[]> getUsers(UserType type) {
        return service.getUsers(type);
    }

    /**
     * Queries the history of raw messages with a certain <code>MessageQuery</code>.
     */
    public l<Message[]> queryRawMessages(MessageQuery query) {
        // Differs from queryTextMessages only in the "raw" type string.
        return service.getMessageHistory(query, "raw");
    }

    /**
     * Queries the history of text messages with a certain <code>MessageQuery</code>.
     */
    public l<Message[]> queryTextMessages(MessageQuery query) {
        return service.getMessageHistory(query, "text");
    }

    public void removeMessage(Message message) {
        service.notifyMessageSoon(message);
    }

    public l<Void> deleteMessage(Message message) {
        return service.removeMessage(message);
    }

    public l<Void> updateMessage(Message message) {
        return service.pinMessage(message);
    }

    /**
     * Sends a raw message to the current chat.
     */
    public l<Void> sendRaw(@H RawData data) {
        // Null data is rejected without a request.
        if (data == null) {
            return o.a(new MessagingErrors.InvalidInputException(
                    new IllegalArgumentException("Check your raw data.")));
        }

        try {
            // data.getJson() passes through h.g_2 and b.e.a.F before sending; an IOException there
            // becomes InvalidInputException instead of propagating.
            return service.sendUserMessage("raw",
                    b.e.a.F.a(new h.g_2().a(data.getJson())).J());
        } catch (IOException e) {
            return o.a(new MessagingErrors.InvalidInputException(e));
        }
    }


    /**
     * Sends a text message to the current chat.
     */
    public l<Void> sendText(String text) {
        // Unlike setAggregateData, text is forwarded with no null or length check.
        return service.sendUserMessage("text", text);
    }

    /**
     * Sets some data globally in the chatroom.
     */
    public l<Void> sendData(@H String key, @I Object data, boolean isStatus) {
        return service.setChatMetadata(key, data, isStatus);
    }

    public l<Void> setIdentity(@H String deviceId, @H Identity identity) {
        // Connecting happens here, with both deviceId and identity passed to the service.
        return service.connect(deviceId, identity);
    }

    public l<Void> logout() {
        return service.unpinMessage();
    }

    public l<Void> disconnect() {
        return service.disconnect();
    }
}

/*
 * Runs the messaging client's public calls in order as a guest and a host sharing one room, and
 * prints each call's outcome. call waits for every returned Task and passes on its result, so
 * later steps reuse earlier results: messages from the first text query are pinned and deleted,
 * and the guest's new name is used to find its User. Listener proxies print every pushed event, so
 * the printed order mixes call results with events. A failed call prints its exception and returns
 * null, so a failure that later steps depend on ends the run with a NullPointerException.
 */
package io.privobex.android.sdk.messaging.examples;

import static net.drarevex.fetvod.tv.TestBackend.until;

import androidx.collection.SimpleArrayMap;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.AggregatedData;
import io.privobex.android.sdk.messaging.ArchivedMessagesManager;
import io.privobex.android.sdk.messaging.ChatroomInfo;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessageMeta;
import io.privobex.android.sdk.messaging.MessagingClient;
import io.privobex.android.sdk.messaging.RawData;
import io.privobex.android.sdk.messaging.Role;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.history.ArchivedMessagesMeta;
import io.privobex.android.sdk.messaging.history.MessageQuery;
import io.privobex.android.sdk.messaging.listener.ChatListener;
import io.privobex.android.sdk.messaging.user.UserType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Example: the chat SDK's public calls, as a caller hosting a live event's chat makes them, against the chat
 * stand-in: a guest and the room's host (a member whose role may pin, delete, set metadata and assign roles)
 * in the event room - sending text, raw and aggregated data, the history of each, pin and unpin, metadata,
 * delete, the users and their roles, the guest's name, a refused call - then the room's archive, and the
 * disconnects. Each line shows a call and what came back; "[guest heard]" lines are the pushed events.
 * Run: mvn -q test -Dtest=MessagingExample
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingExample {
    @Test
    public void run() throws Exception {
        // Both clients are built the same way; only the Identity passed to connect tells guest and
        // host apart.
        MessagingClient guest = call("MessagingClient.initialize (app token)", MessagingClient.initialize());
        System.out.println("  account " + Credential.getAccountId() + ", authenticated " + Credential.isAuthenticated());
        guest.addListener(listener("guest"));
        call("guest connect(event-room, GUEST)", guest.connect("event-room", Identity.GUEST));
        // getMembers().get(0) needs at least one entry after connect; an empty list would throw
        // here.
        System.out.println("  state " + guest.getState() + ", mode " + guest.getChatMode() + ", user " + user(guest.getUser())
                + ", input interval " + guest.getUnreadCount() + " s, users " + guest.getTotalCount()
                + ", sticker sets " + guest.getMembers().size() + " (" + guest.getMembers().get(0).value + ")");
        call("guest updateGuestName(Kim)", guest.updateGuestName("Kim"));
        System.out.println("  guest is now " + user(guest.getUser()));

        MessagingClient host = call("MessagingClient.initialize", MessagingClient.initialize());
        host.addListener(listener("host"));
        call("host connect(event-room, member token)", host.connect("event-room", new Identity("chat-member-host")));
        // A fresh Identity built from the same token is compared, so the printed value shows
        // whether matching goes by token rather than by instance.
        System.out.println("  host is " + user(host.getUser()) + ", same identity: " + host.matchesIdentity(new Identity("chat-member-host")));
        ChatroomInfo info = call("host getChatroomInfo", host.getChatroomInfo());
        System.out.println("  " + info.name + ": mode " + info.chatMode + ", member count " + info.memberCount + ", totalCount " + info.totalCount);

        call("host sendText", host.sendText("Welcome to the show, Kim!"));
        call("host sendRaw", host.sendRaw(new RawData.RawDataBuilder().setJsonText("{\"poll\":\"encore\",\"votes\":3}").build()));
        // Two "like" values and one "clap" are sent, so the running counts hold two distinct keys.
        call("guest setAggregateData(like)", guest.setAggregateData("like"));
        call("host setAggregateData(like)", host.setAggregateData("like"));
        call("guest setAggregateData(clap)", guest.setAggregateData("clap"));
        // Aggregate counts arrive asynchronously, so the example waits for both keys before
        // printing them.
        until(() -> host.getCounts().size() == 2);
        System.out.println("  host's running counts: " + host.getCounts());

        // The query result is kept: texts[0] is pinned and texts[1] deleted later, so at least two
        // text messages must come back.
        Message[] texts = call("host queryTextMessages(limit 3)", host.queryTextMessages(new MessageQuery.Builder().setLimit(3).build()));
        for (Message message : texts) System.out.println("  " + message.getMessageId() + " " + text(message));
        Message[] raws = call("host queryRawMessages", host.queryRawMessages(new MessageQuery.Builder().build()));
        for (Message message : raws) System.out.println("  " + message.getMessageId() + " " + text(message) + " -> votes "
                + message.toRawData().toObject(Map.class).get("votes"));
        AggregatedData[] counts = call("host queryAggregatedData", host.queryAggregatedData(new MessageQuery.Builder().build()));
        for (AggregatedData data : counts) System.out.println("  " + data.getCounts() + " in the minute from " + data.getCreatedDate());

        call("host pinMessage(" + texts[0].getMessageId() + ")", host.pinMessage(texts[0]));
        // Pinning reaches the guest through a pushed event, so the example waits for the guest's
        // view to change; the same applies to unpinning, which clears it to null.
        until(() -> guest.getLastMessage() != null);
        System.out.println("  guest's pinned message: " + text(guest.getLastMessage()));
        call("host unpinMessage", host.unpinMessage());
        until(() -> guest.getLastMessage() == null);
        System.out.println("  guest's pinned message: " + guest.getLastMessage());

        call("host sendData(scoreboard)", host.sendData("scoreboard", new Score(2, 1), true));
        SimpleArrayMap<String, MessageMeta> meta = call("guest fetchMeta(scoreboard)", guest.fetchMeta("scoreboard"));
        System.out.println("  scoreboard = " + meta.get("scoreboard").getValue());
        call("host deleteMessage(" + texts[1].getMessageId() + ")", host.deleteMessage(texts[1]));
        // The same query, made again by the guest after the delete, shows whether the deleted
        // message is gone.
        texts = call("guest queryTextMessages(limit 3)", guest.queryTextMessages(new MessageQuery.Builder().setLimit(3).build()));
        for (Message message : texts) System.out.println("  " + message.getMessageId() + " " + text(message));

        User[] online = call("host getUsers(ONLINE_USER)", host.getUsers(UserType.ONLINE_USER));
        for (User user : online) System.out.println("  " + user(user));
        // get() throws NoSuchElementException if no online user is named "Kim".
        User kim = Arrays.stream(online).filter(u -> "Kim".equals(u.getName())).findFirst().get();
        call("host assignRole(Kim, MODERATOR)", host.assignRole(kim, Role.MODERATOR));
        System.out.println("  supervisors: " + users(call("host getUsers(SUPERVISOR)", host.getUsers(UserType.SUPERVISOR))));
        // call never throws on a failed Task, so an expected refusal only prints "failed: ..." and
        // the run goes on.
        call("host assignRoleById(viewer-9, NORMAL), no such user in the room", host.assignRoleById("viewer-9", Role.NORMAL));
        call("host addUsers(Kim): blocked", host.addUsers(Collections.singletonList(kim)));
        System.out.println("  blocked: " + users(call("host getUsers(BLOCKED)", host.getUsers(UserType.BLOCKED))));
        // Sent between block and unblock; the printed outcome shows how the room treats a blocked
        // sender.
        call("guest sendText while blocked", guest.sendText("Am I still here?"));
        call("host removeUsers(Kim): revived", host.removeUsers(Collections.singletonList(kim)));
        call("guest sendText(\"\")", guest.sendText(""));
        // removeMessage returns no Task, so it cannot go through call.
        guest.removeMessage(texts[0]);
        System.out.println("guest removeMessage: handed to its own listeners");
        // Runs main-looper tasks due within 200 ms, so listener callbacks posted by the earlier
        // calls print before the archive part.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        // The archive manager works apart from both clients and needs no connection.
        ArchivedMessagesManager archive = call("ArchivedMessagesManager.create(GUEST)", ArchivedMessagesManager.create(Identity.GUEST));
        ArchivedMessagesMeta range = call("getArchivedMessagesMeta(event-room-replay)",
                archive.getArchivedMessagesMeta("event-room", "event-room-replay"));
        System.out.println("  " + range.getMsgType() + " messages from " + range.getOldestDate() + " to " + range.getLatestDate());
        Message[] archived = call("getArchivedMessages(whole range)",
                archive.getArchivedMessages("event-room", "event-room-replay", range.getOldestDate(), range.getLatestDate()));
        for (Message message : archived) System.out.println("  " + text(message));
        // Asks for a replay with no archive, to print how a missing replay is reported.
        call("getArchivedMessagesMeta(no-such-replay)", archive.getArchivedMessagesMeta("event-room", "no-such-replay"));

        call("guest disconnect", guest.disconnect());
        // Only the guest is closed after disconnecting; both states are printed afterwards.
        guest.close();
        call("host disconnect", host.disconnect());
        System.out.println("  states: guest " + guest.getState() + ", host " + host.getState());
    }

    /** A caller's value class for the room's metadata (Moshi serializes it by its fields). */
    static final class Score {
        final int home;
        final int away;

        Score(int home, int away) {
            this.home = home;
            this.away = away;
        }
    }

    /** Runs the call to its end and prints its result (or failure); the result, or null. */
    private static <T> T call(String what, Task<T> task) {
        // The second isComplete check covers until returning with the task still open, which
        // prints "no answer" and returns null.
        until(task::isComplete);
        System.out.println(what + " -> " + (!task.isComplete() ? "no answer"
                : task.isSuccessful() ? "ok" : "failed: " + task.getException()));
        return task.isSuccessful() ? task.getResult() : null;
    }

    private static String text(Message message) {
        // The sticker suffix is only added when the message has an extra.
        return message.getSender().getName() + ": " + message.getText() + (message.hasExtra() ? " [sticker " + message.getExtraValue() + "]" : "");
    }

    private static String user(User user) {
        return user.getName() + " (label " + user.getLabel() + ", " + user.getRole() + (user.isAnonymous() ? ", guest)" : ")");
    }

    private static String users(User[] users) {
        StringBuilder names = new StringBuilder();
        // A null array, as from a failed getUsers call, prints as an empty string.
        for (User user : users == null ? new User[0] : users) names.append(names.length() > 0 ? ", " : "").append(user(user));
        return names.toString();
    }

    private static String meta(SimpleArrayMap<?, ?> map) {
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < map.size(); i++) {
            // MessageMeta values are unwrapped to their getValue, so metadata events print plain
            // values.
            Object value = map.valueAt(i) instanceof MessageMeta ? ((MessageMeta) map.valueAt(i)).getValue() : map.valueAt(i);
            entries.append(entries.length() > 0 ? ", " : "").append(map.keyAt(i)).append("=").append(value);
        }
        return "{" + entries + "}";
    }

    /** Prints each event a client's listeners hear. */
    private static ChatListener listener(String who) {
        // A dynamic proxy answers every ChatListener method with one handler, so every callback is
        // printed without implementing each method.
        return (ChatListener) Proxy.newProxyInstance(MessagingExample.class.getClassLoader(), new Class<?>[] {ChatListener.class},
                (proxy, method, args) -> {
                    // equals and hashCode are answered by identity because printing them as events
                    // would return null, and unboxing null for hashCode's int result would throw.
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    StringBuilder event = new StringBuilder("  [" + who + " heard] " + method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        // User[] is tested before Object[] because a User[] is also an Object[]
                        // and would otherwise print through Arrays.toString.
                        event.append(" ").append(arg instanceof Message ? text((Message) arg) : arg instanceof User[] ? users((User[]) arg)
                                : arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg instanceof SimpleArrayMap ? meta((SimpleArrayMap<?, ?>) arg)
                                : String.valueOf(arg));
                    }
                    System.out.println(event);
                    // Every event method gets null back, which suits methods returning void or an
                    // object.
                    return null;
                });
    }
}

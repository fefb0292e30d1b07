/*
 * Tests the chat client against the test backend: history paging, messages pushed to other
 * clients, and how the service's refusals arrive as errors. client initializes a MessagingClient
 * and registers a proxy listener that records each callback as one string in heard. The tests wait
 * with await on tasks and with until on heard or on task completion. Messages are posted straight
 * to the backend's chat when history is needed. Because listeners may run off the test thread,
 * heard is a CopyOnWriteArrayList.
 */
package io.privobex.android.sdk.messaging;

import static net.drarevex.fetvod.tv.TestBackend.await;
import static net.drarevex.fetvod.tv.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.history.MessageQuery;
import io.privobex.android.sdk.messaging.listener.ChatListener;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat SDK's client against the chat stand-in: room history, pushed messages, the service's refusals. */
@RunWith(RobolectricTestRunner.class)
public class MessagingClientTest {
    /** What the clients' listeners heard: "who event sender: text" or "who event names". */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Each client gets its own proxy listener, tagged with who, so the tests can tell which client
     * heard what.
     */
    private MessagingClient client(String who) {
        MessagingClient client = await(MessagingClient.initialize());
        client.addListener((ChatListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ChatListener.class},
                (proxy, method, args) -> {
                    // equals and hashCode are answered by identity, so the client can find and
                    // compare this listener like any ordinary object.
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    StringBuilder event = new StringBuilder(who + " " + method.getName());
                    // args is null for callbacks without parameters.
                    for (Object arg : args == null ? new Object[0] : args) {
                        // A Message is recorded as "sender: text", and a User[] as the users'
                        // names.
                        if (arg instanceof Message) event.append(" ").append(((Message) arg).getSender().getName()).append(": ").append(((Message) arg).getText());
                        for (Object user : arg instanceof User[] ? (User[]) arg : new User[0]) event.append(" ").append(((User) user).getName());
                    }
                    heard.add(event.toString());
                    return null;
                }));
        return client;
    }

    @Test
    public void theHistoryComesNewestFirstInPagesOfTheQuerysLimit() throws Exception {
        for (int i = 1; i <= 45; i++) TestAppController.backend.chat.post("event-room", "Ada", "message " + i);
        // Advances the main looper by one second after the 45 posts, before the guest connects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MessagingClient guest = client("guest");
        await(guest.connect("event-room", Identity.GUEST));

        // Newest first, limit 40: page 1 holds messages 45 down to 6, which is 45 − 6 + 1 = 40
        // items.
        Message[] latest = await(guest.queryTextMessages(new MessageQuery.Builder()
                .setLatestDate(System.currentTimeMillis()).setPage(1).setLimit(40).build()));
        assertEquals(40, latest.length);
        assertEquals("message 45", latest[0].getText());
        assertEquals("message 6", latest[39].getText());
        // page 2 starts after the first 40: the 5 oldest posts, then the room's 6 earlier messages
        Message[] older = await(guest.queryTextMessages(new MessageQuery.Builder().setPage(2).setLimit(40).build()));
        // The 5 oldest posts plus the room's 6 earlier messages make 11, with the room's oldest
        // message last.
        assertEquals(11, older.length);
        assertEquals("Welcome to the live event chat!", older[10].getText());
        assertEquals("Lena", older[10].getSender().getName());
        // Ascending order with limit 1 returns the room's oldest message.
        Message[] first = await(guest.queryTextMessages(new MessageQuery.Builder().setOrder(MessageQuery.ORDER_ASC).setLimit(1).build()));
        assertEquals("Welcome to the live event chat!", first[0].getText());
    }

    @Test
    public void aMessageSentByOneClientReachesTheOthersInTheRoom() {
        MessagingClient guest = client("guest");
        await(guest.connect("event-room", Identity.GUEST));
        MessagingClient host = client("host");
        await(host.connect("event-room", new Identity("chat-member-host")));
        // The host's user name is Lena, so this waits until the guest has seen the host join;
        // heard is printed if it never happens.
        assertTrue(heard.toString(), until(() -> heard.contains("guest onUsersJoined Lena")));

        await(host.sendText("Welcome, guests"));
        assertTrue(heard.toString(), until(() -> heard.contains("guest onMessageAdded Lena: Welcome, guests")
                && heard.contains("host onMessageAdded Lena: Welcome, guests")));
        // The member identity makes the host MASTER, while the guest identity gives an anonymous
        // user.
        assertEquals(Role.MASTER, host.getUser().getRole());
        assertTrue(guest.getUser().isAnonymous());
    }

    @Test
    public void theServicesRefusalsReachTheCallerAsTheSdksErrors() {
        MessagingClient guest = client("guest");
        // 404 EntityNotFoundError: the connect fails, nothing is retried
        Task<Void> unknownRoom = guest.connect("no-such-room", Identity.GUEST);
        // Waits for the task to finish either way; the exception is read next.
        until(unknownRoom::isComplete);
        assertEquals(MessagingErrors.InvalidRequestException.class, unknownRoom.getException().getClass());
        // After the refused connect the client is back to IDLE.
        assertEquals(ChatroomState.IDLE, guest.getState());
        assertTrue(heard.toString(), heard.contains("guest onConnectionError"));

        // 403 PermissionViolationError: guests may not write in a room for signed-in members
        await(guest.connect("members-room", Identity.GUEST));
        Task<Void> refused = guest.sendText("hello");
        until(refused::isComplete);
        // The guest is connected, but its write fails with UnsupportedException.
        assertTrue(String.valueOf(refused.getException()), refused.getException() instanceof MessagingErrors.UnsupportedException);

        // 401 UnauthorizedError for a member token the service does not know, after one refused refresh
        MessagingClient stranger = client("stranger");
        Task<Void> unknownMember = stranger.connect("event-room", new Identity("not-a-member"));
        until(unknownMember::isComplete);
        assertTrue(String.valueOf(unknownMember.getException()), unknownMember.getException() instanceof MessagingErrors.CryptoException);
        // Counts token requests over the whole backend log, so exactly one request was made on
        // that path.
        assertEquals(1, TestAppController.backend.requests().stream().filter(r -> r.path.equals("/api/v1/app/members/token")).count());
    }
}

/*
 * Manages one chatroom session. connect() checks its input, builds the REST endpoints and starts a
 * connect sequence through runConnectStep: fetch the chat profile, add the user, then mark the
 * chatroom connected. A Throttler retries that sequence on retryable errors. After that, socket.io
 * events are bound to handler objects, and results reach ChatListener instances through runnables
 * posted on a Handler. Most REST operations check the state field, and often the user's role,
 * before they enqueue a Retrofit call on the shared CallTracker, which changeConnection uses to
 * cancel every pending call. The connectedOnce flag decides whether a failure goes to the connect
 * task or to the chatroom error listeners.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.client.CallTracker;
import app.http.client.HttpUtils;
import app.retry.Throttler;
import app.util.JsonUtils;
import app.util.StringUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.base.internal.SdkConstants;
import io.privobex.android.sdk.messaging.MessagingErrors.ClientException;
import io.privobex.android.sdk.messaging.MessagingErrors.CryptoException;
import io.privobex.android.sdk.messaging.MessagingErrors.HttpStatusException;
import io.privobex.android.sdk.messaging.MessagingErrors.InvalidInputException;
import io.privobex.android.sdk.messaging.MessagingErrors.InvalidRequestException;
import io.privobex.android.sdk.messaging.MessagingErrors.NetworkException;
import io.privobex.android.sdk.messaging.MessagingErrors.UnsupportedException;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.http.interceptor.TokenInterceptor;
import io.privobex.android.sdk.messaging.listener.ChatListener;
import io.privobex.android.sdk.messaging.history.MessageQuery;
import io.privobex.android.sdk.messaging.user.UserType;
import okhttp3.Interceptor;
import retrofit2.Call;
import retrofit2.Response;

import java.io.InterruptedIOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Encapsulates and manages callbacks, http requests and socket event listeners of a chatroom.
 */
final class ChatroomClient {

    /**
     * Only the websocket transport is offered to socket.io, so the connection does not begin with
     * HTTP long polling.
     */
    private static final String[] transports = {"websocket"};
    /**
     * A key starts with a letter or digit, followed by up to 29 letters, digits, underscores,
     * hyphens, @ or #, so it is 1 to 30 characters long; for example "room_1" matches, while "_x"
     * and a 31-character key do not.
     */
    private static final Pattern metadataKeyPattern =
            Pattern.compile("^[A-Za-z0-9][A-Za-z0-9_\\-@#]{0,29}$");

    /**
     * Every REST call of this client is enqueued with this tracker, which lets changeConnection
     * cancel them all in one step.
     */
    private final CallTracker requestTracker;
    /**
     * Assigned only in connect(), so reconnect, disconnect and getUsers expect connect() to have
     * run at least once.
     */
    UserCache connection;
    List<ChatListener> listeners;
    /**
     * Running totals per key built from agg_data updates; they are cleared only when
     * disconnecting.
     */
    androidx.collection.SimpleArrayMap<String, Integer> unreadCounts;
    /**
     * Passed to connection.start in onConnected as the sequence to resume from.
     */
    int lastSequence;
    /**
     * Moves IDLE to CONNECTING to CONNECTED, and through DISCONNECTING back to IDLE; nearly every
     * public operation requires CONNECTED.
     */
    ChatroomState state;
    Message currentMessage;
    ChatMode chatMode;
    User currentUser;
    int page;
    private Handler handler;
    private Identity identity;
    private String chatroomName;
    /**
     * chatId, roomKey and userId together address the user's membership on the server;
     * changeConnection removes the user only when all three are set, and clearChatInfo resets all
     * three.
     */
    String chatId;
    String roomKey;
    /**
     * Sent as the first argument of every endpoint call; loadApiToken fills it only when it is
     * empty.
     */
    String apiToken;
    List<MessageAttachment> chatMembers;
    private MessagingEndpoint messagingApi;
    private MessagingEndpoint secureMessagingApi;
    /**
     * Set to null when the socket host cannot be parsed as a URI.
     */
    MessagingEndpoint.SocketInfo socketEndpoint;
    Integer userId;
    /**
     * Reset by connect() and set by the first onConnected of that cycle; notifyFailure uses it to
     * choose between connection errors and chatroom errors.
     */
    private boolean connectedOnce;
    androidx.collection.SimpleArrayMap<String, String> metadata;
    /**
     * Drives the connect retries through ConnectCallback; it is configured in initialize and reset
     * on connect, on success and on disconnect.
     */
    private Throttler throttler;
    /**
     * Backs the task returned by connect(); it is completed in onConnected or failed in
     * notifyFailure, and cleared after a successful connect.
     */
    private TaskCompletionSource<Void> connectSource;

    /**
     * One listener is shared by the token interceptors of both endpoints built in initEndpoints.
     */
    private TokenInterceptor.TokenListener httpListener = new ApiTokenUpdater(this);
    /**
     * Countdown of 5000 ms with a 5000 ms tick, so it ticks once at most before it finishes; it is
     * only created here.
     */
    CountDownTimer intervalTimer = new TimeoutTimer(this, 5000L, 5000L);

    /**
     * The wrapper for the current socket.io socket; disposeSocket detaches its listeners and
     * disconnects it.
     */
    private SocketWrapper socket;
    /**
     * Default shared preferences, read by loadApiToken for the KEY_API_TOKEN entry.
     */
    SharedPreferences preferences;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so every listener
     * notification later runs on that thread, and construction fails on a thread without a Looper.
     */
    ChatroomClient(Context context) {
        state = ChatroomState.IDLE;
        requestTracker = new CallTracker();
        handler = new Handler();
        chatMode = ChatMode.ALL;

        // Creates the throttler, the unread counts and the listener list before anything can use
        // them.
        initialize();

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void initialize() {
        // Up to 7 retries with backoff, starting at a 500 ms delay.
        throttler = new Throttler(new ConnectCallback(this));
        throttler.setMaxRetries(7);
        throttler.setBackoffEnabled(true);
        throttler.setInitialDelay(500L);
        unreadCounts = new androidx.collection.SimpleArrayMap<>();
        listeners = new ArrayList<>();
    }

    /**
     * Keeps only entries whose isPublicMeta is true, keyed by entry.key; if two entries share a
     * key, the later one replaces the earlier, and an empty array gives an empty map.
     */
    androidx.collection.SimpleArrayMap<String, MessageMeta> filterPublicMetadata(
            MessagingEndpoint.MetadataResponse.MetaEntry[] entries) {
        androidx.collection.SimpleArrayMap<String, MessageMeta> metadata = new androidx.collection.SimpleArrayMap<>();
        for (MessagingEndpoint.MetadataResponse.MetaEntry entry : entries) {
            if (entry.isPublicMeta()) {
                metadata.put(entry.key, new MessageMeta(entry));
            }
        }
        return metadata;
    }

    /**
     * Tears down the session and either restarts it (isConnected true) or ends it (false). When
     * reconnecting, the user cache is trimmed. When disconnecting, the retry count is reset, the
     * cache is quit and the unread totals are cleared. In both cases pending calls are cancelled
     * and the socket is disposed before any membership work starts.
     */
    Task<Void> changeConnection(boolean isConnected) {
        if (isConnected) {
            state = ChatroomState.CONNECTING;
            connection.trimUsers();
        } else {
            state = ChatroomState.DISCONNECTING;
            throttler.reset();
            connection.quit();
            unreadCounts.clear();
        }

        // Cancels each tracked call of the session being torn down, including connect steps still
        // in flight.
        requestTracker.cancelAll();

        disposeSocket();

        // Without all three ids there is no server-side membership to remove, so a reconnect
        // starts again from step 0. Otherwise the removal call carries the reconnect flag to
        // ReconnectCallback, and the ids are cleared at once.
        if (StringUtils.isEmpty(roomKey) || StringUtils.isEmpty(chatId) || userId == null) {
            if (isConnected) {
                startConnecting();
            }
        } else {
            removeUserFromChat(isConnected);
            clearChatInfo();
        }

        // A reconnect always returns a failed task, with a bare Exception.
        if (isConnected) {
            return Tasks.forException(new Exception());
        }
        // When disconnecting, the state returns to IDLE. A session that never reached CONNECTED
        // gets a failed task and no closed notification; a connected one gets the closed callback
        // and a successful task.
        state = ChatroomState.IDLE;
        if (!connectedOnce) {
            return Tasks.forException(new Exception());
        }
        notifyChatroomClosed(listeners);
        return Tasks.forResult((Void) null);
    }

    // Connection steps:
    // 0. Request the chat profile
    // 1. Add the user to the chat
    // 2. Mark the chatroom as connected
    void runConnectStep(int step) {
        // Any step number other than 0, 1 or 2 is ignored.
        switch (step) {
            case 0:
                fetchChatProfile();
                break;
            case 1:
                addGuestUser();
                break;
            case 2:
                onConnected();
                break;
            default:
                break;
        }
    }

    /**
     * Accumulates the aggregated counts received from the socket and notifies the listeners of
     * the counts of this update.
     */
    void handleAggregatedData(lib.json.JsonArray data) {
        // Counts are not accumulated while no listener is registered, so any updates that arrive
        // in that time are lost from the totals.
        if (data == null || listeners.isEmpty()) {
            return;
        }
        androidx.collection.SimpleArrayMap<String, Integer> counts = new androidx.collection.SimpleArrayMap<>(data.a());
        int length = data.a();
        for (int index = 0; index < length; index++) {
            lib.json.ApiResponse item = JsonUtils.getObjectAt(data, index);
            if (item != null && item.i("key")) {
                String key = JsonUtils.getString(item, "key", "", false);
                int count = JsonUtils.getInt(item, "n", 0);
                // Items with an empty key or a zero count are skipped. For example, if the total
                // for "like" is 3 and an item brings key "like" with n 2, then counts gets like=2
                // and unreadCounts becomes like=5.
                if (!TextUtils.isEmpty(key) && count != 0) {
                    counts.put(key, count);
                    Integer total = unreadCounts.get(key);
                    if (total != null) {
                        count += total.intValue();
                    }
                    unreadCounts.put(key, count);
                }
            }
        }
        // Listeners are only called when at least one item was counted.
        if (counts.size() == 0) {
            return;
        }
        // The listeners receive this update's counts, not the running totals.
        handler.post(new ForwardMapToListenersRunnable(this, counts));
    }

    /**
     * The state is set before step 0 so that errors raised by that step go through the retry path
     * in handleConnectionError.
     */
    final void startConnecting() {
        state = ChatroomState.CONNECTING;
        loadApiToken();
        runConnectStep(0);
    }

    /**
     * A token already in memory is kept. Otherwise the stored token is used, and if none is stored
     * the literal "unknownApiToken" is used, so apiToken is never left empty after this call.
     */
    private void loadApiToken() {
        if (!TextUtils.isEmpty(apiToken)) {
            return;
        }

        String accessToken = null;
        if (preferences != null) {
            accessToken = preferences.getString("KEY_API_TOKEN", null);
        }

        if (TextUtils.isEmpty(accessToken)) {
            apiToken = "unknownApiToken";
        } else {
            apiToken = accessToken;
        }
    }

    /**
     * Step 0. A missing account id fails at once and triggers disconnect(); because the state is
     * CONNECTING at this point, that disconnect goes through changeConnection(false). The response
     * goes to ChatInfoResponseHandler with no result source.
     */
    private void fetchChatProfile() {
        String accountId = Credential.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            notifyFailure(new ClientException("check your sdk account_id"));
            disconnect();
            return;
        }
        Call call = messagingApi.getChatProfileByChannel(apiToken, chatroomName, accountId);
        call.enqueue(new ChatInfoResponseHandler(this, requestTracker, call, null));
    }

    /**
     * Step 1. The display name "Guest" is sent only for the GUEST identity; for any other identity
     * the name is null.
     */
    private void addGuestUser() {
        String name = identity == Identity.GUEST ? "Guest" : null;
        Call call = messagingApi.addUsersToChat(apiToken,
                new MessagingEndpoint.AddUsersRequest(chatId, roomKey, name));
        call.enqueue(new ConnectResponseCallback(this, requestTracker, call, null));
    }

    /**
     * Step 2. Resetting the throttler gives later failures a fresh retry budget. Only the first
     * success of a connect cycle completes the connect task and notifies the listeners; every
     * success starts the user cache from lastSequence.
     */
    private void onConnected() {
        throttler.reset();
        state = ChatroomState.CONNECTED;
        if (!connectedOnce) {
            connectedOnce = true;
            if (connectSource != null) {
                connectSource.trySetResult((Void) null);
                connectSource = null;
            }
            notifyConnectionOpened(listeners);
        }
        connection.start(apiToken, roomKey, chatId, lastSequence);
    }

    // Opens the socket.io connection described by the socket info.
    void connectSocket(MessagingEndpoint.SocketInfo socketInfo) {
        // Automatic reconnection is disabled, so socket.io does not reconnect by itself. forceNew
        // gives each call its own manager instead of one shared with an earlier socket.
        IO.Options options = new IO.Options();

        options.reconnection = false;
        options.rememberUpgrade = true;
        options.forceNew = true;
        options.path = socketInfo.path;
        // For example, the query "a=1" becomes "a=1&userAgent=…"; an empty query gives just
        // "userAgent=…".
        String query = TextUtils.isEmpty(socketInfo.query) ? "" : socketInfo.query + "&";
        options.query = query + "userAgent=" + SdkConstants.userAgent;

        options.transports = transports;
        // The connect timeout is 30 seconds.
        options.timeout = 30 * 1000;
        // The same HTTP client serves both the polling calls and the websocket.
        options.callFactory = HttpUtils.getClient();
        options.webSocketFactory = HttpUtils.getClient();

        Socket socket = null;

        try {
            socket = IO.socket(socketInfo.host, options);
        } catch (URISyntaxException e) {
            socketEndpoint = null;
            handleConnectionError(new ClientException(e.getMessage()));
            return;
        }

        // Listeners are attached before connect() so that no early event is emitted without a
        // handler.
        this.socket = new SocketWrapper(socket);
        registerSocketListeners(this.socket);
        registerMessageListeners(this.socket);

        this.socket.socket.connect();
    }

    /**
     * Binds the connect, connect_error and disconnect lifecycle events; a null wrapper is ignored.
     */
    private void registerSocketListeners(SocketWrapper socket) {
        if (socket == null) {
            return;
        }

        socket.on("connect", new SubscribeOnConnectCallback(this, socket));

        socket.on("connect_error", new ConnectionErrorListener(this));

        socket.on("disconnect", new TextMessageListener(this));
    }

    /**
     * Binds each server event name to its handler object; a null wrapper is ignored.
     */
    private void registerMessageListeners(SocketWrapper wrapper) {
        if (wrapper == null) {
            return;
        }

        wrapper.on("subscribed", new ActiveStateListener(this));

        wrapper.on("message", new MessageAddHandler(this));

        wrapper.on("raw_data", new MessageUpdateHandler(this));

        wrapper.on("agg_data", new AggregatedEventHandler(this));

        wrapper.on("message_remove", new RoomEventListener(this));

        wrapper.on("message_flush", new ConnectRetryListener(this));

        wrapper.on("user_add", new UserJoinHandler(this));

        wrapper.on("user_update", new UserUpdateHandler(this));

        wrapper.on("user_remove", new UserDeleteHandler(this));

        wrapper.on("user_count", new GuestCountHandler(this));

        wrapper.on("error", new NoopHandler(this));

        wrapper.on("chat_write_mode", new ChatModeHandler(this));

        wrapper.on("message_input_interval", new InputIntervalHandler(this));

        wrapper.on("pinned_message", new PinnedMessageHandler(this));

        wrapper.on("meta", new StickerMapHandler(this));
    }

    /**
     * Thin holder that forwards on and emit to the socket; disposeSocket reaches the inner socket
     * directly.
     */
    static final class SocketWrapper {
        Socket socket;

        SocketWrapper(Socket socket) {
            this.socket = socket;
        }

        Emitter on(String event, Emitter.Listener fn) {
            return this.socket.on(event, fn);
        }

        Emitter emit(String event, Object... args) {
            return this.socket.emit(event, args);
        }
    }

    /**
     * Handles an error while connecting or connected. Retryable errors are retried through the
     * throttler; otherwise the chatroom is disconnected and the error is reported.
     */
    void handleConnectionError(Exception error) {
        // Outside CONNECTING or CONNECTED, the error is only reported. A retryable error for which
        // the throttler accepts a retry is reported to no one. In every other case the chatroom
        // disconnects first and then reports the error, which fails the connect task if the room
        // never connected.
        if (!isConnectingOrConnected()) {
            notifyFailure(error);
            return;
        }
        if (isRetryable(error)) {
            if (throttler.retry()) {
                return;
            }
        }
        disconnect();
        notifyFailure(error);
    }

    /**
     * Each notify method posts a runnable on the handler, so listeners are called on the handler's
     * thread and never inside the network or socket callback.
     */
    void notifyUserAdded(List<ChatListener> listeners, User[] users) {
        handler.post(new NotifyUsersListeners(this, listeners, users));
    }

    void notifyUserRemoved(List<ChatListener> listeners, Integer[] ids) {
        handler.post(new NotifyIdsListeners(this, listeners, ids));
    }

    void notifyUserRevived(List<ChatListener> listeners, User[] users) {
        handler.post(new NotifyUsersRemovedListeners(this, listeners, users));
    }

    void notifyUserCountChanged(List<ChatListener> listeners, int count) {
        handler.post(new NotifyIntChangedListeners(this, listeners, count));
    }

    void notifyUnreadCountChanged(List<ChatListener> listeners, int count) {
        handler.post(new NotifyIntRemovedListeners(this, listeners, count));
    }

    void notifyMetaChanged(List<ChatListener> listeners, androidx.collection.SimpleArrayMap<String, MessageMeta> meta) {
        handler.post(new NotifyMapChangedListeners(this, listeners, meta));
    }

    void notifyChatModeChanged(List<ChatListener> listeners, ChatMode mode) {
        handler.post(new NotifyChatModeListeners(this, listeners, mode));
    }

    void notifyMessageAdded(List<ChatListener> listeners, Message message) {
        handler.post(new NotifyMessageListeners(this, listeners, message));
    }

    void notifyMessageRemoved(List<ChatListener> listeners, Message message) {
        handler.post(new NotifyMessageRemovedListeners(this, listeners, message));
    }

    /**
     * The only delayed notification; dispatchMessage uses it with a 100 ms delay.
     */
    void notifyMessageUpdated(List<ChatListener> listeners, Message message, long delay) {
        handler.postDelayed(new MessageNotifier(this, listeners, message), delay);
    }

    private void notifyConnectionOpened(List<ChatListener> listeners) {
        handler.post(new ConnectedNotifier(this, listeners));
    }

    private void notifyConnectionError(List<ChatListener> listeners, Exception error) {
        handler.post(new ErrorNotifier(this, listeners, error));
    }

    private void notifyChatroomError(List<ChatListener> listeners, Exception error) {
        handler.post(new ChatroomErrorNotifier(this, listeners, error));
    }

    void notifyChatroomEvent(List<ChatListener> listeners, String error) {
        handler.post(new NotifyStringListeners(this, listeners, error));
    }

    private void notifyChatroomClosed(List<ChatListener> listeners) {
        handler.post(new SuccessNotifier(this, listeners));
    }

    final void notifyLoaded(List<ChatListener> listeners) {
        handler.post(new NotifyVoidListeners(this, listeners));
    }

    /**
     * Only NetworkException, ClientException and HttpStatusException return true; the listed types
     * and any type not listed return false.
     */
    private boolean isRetryable(Exception error) {
        if (error instanceof NetworkException) {
            return true;
        }
        if (error instanceof ClientException) {
            return true;
        }
        if (error instanceof HttpStatusException) {
            return true;
        }
        if (error instanceof CryptoException) {
            return false;
        }
        if (error instanceof UnsupportedException) {
            return false;
        }
        if (error instanceof InvalidRequestException) {
            return false;
        }
        if (error instanceof InvalidInputException) {
            return false;
        }
        if (error instanceof InterruptedIOException) {
            return false;
        }

        return false;
    }

    /**
     * Before the first successful connect, errors go to the connection error listeners and fail
     * the connect task. After it, errors go to the chatroom error listeners, except
     * InterruptedIOException, which is dropped.
     */
    private void notifyFailure(Exception error) {
        if (!connectedOnce) {
            notifyConnectionError(listeners, error);
            if (connectSource != null) {
                connectSource.trySetException(error);
            }
            return;
        }
        if (!(error instanceof InterruptedIOException)) {
            notifyChatroomError(listeners, error);
        }
    }

    /**
     * Removes only the current userId. The isReconnect flag is passed to ReconnectCallback
     * unchanged.
     */
    private void removeUserFromChat(boolean isReconnect) {
        Call call = messagingApi.removeUsersFromChat(apiToken, roomKey, chatId,
                Collections.singletonList(userId));
        call.enqueue(new ReconnectCallback(this, requestTracker, call, null,
                isReconnect));
    }

    private void clearChatInfo() {
        chatId = null;
        roomKey = null;
        userId = null;
    }

    /**
     * off() with no arguments removes every listener before disconnect(), so the socket's own
     * disconnect event no longer reaches this client's handlers. The field itself is kept.
     */
    private synchronized void disposeSocket() {
        if (socket == null) {
            return;
        }

        socket.socket.off();
        socket.socket.disconnect();
    }

    final boolean isConnectingOrConnected() {
        return state == ChatroomState.CONNECTING || state == ChatroomState.CONNECTED;
    }

    /**
     * For example, page 2 with size 20 and maxSize 100 is valid, while page 0, size 0 or size 101
     * is not.
     */
    private boolean isValidPage(int page, int size, int maxSize) {
        // Page and size must be positive and size must not exceed maxSize.
        return page <= 0 || size <= 0 || size > maxSize ? false : true;
    }

    /**
     * Both endpoints share the same base URL and token listener and differ only in the boolean
     * flag passed to createRetrofit; only setChatMetadata uses the second one.
     */
    private void initEndpoints(Identity identity) {
        messagingApi = NetworkFactory.createRetrofit("https://api.example", identity, false,
                new Interceptor[]{new TokenInterceptor("https://api.example", httpListener)})
                .create(MessagingEndpoint.class);
        secureMessagingApi = NetworkFactory.createRetrofit("https://api.example", identity, true,
                new Interceptor[]{new TokenInterceptor("https://api.example", httpListener)})
                .create(MessagingEndpoint.class);
    }

    /**
     * When both checks fail, the input error replaces the state error because it is assigned
     * second. The connect task is created before the state changes so that failures in
     * startConnecting can complete it, and the user cache is rebuilt on the new messagingApi.
     */
    Task<Void> connect(@NonNull String chatroomName, @NonNull Identity identity) {
        Exception error = null;
        if (state != ChatroomState.IDLE) {
            error = new InvalidInputException(new IllegalStateException("State must be IDLE."));
        }
        if (TextUtils.isEmpty(chatroomName) || identity == null) {
            error = new InvalidInputException(new IllegalArgumentException("Check chatroom name or " +
                    "Identity."));
        }
        if (error != null) {
            return Tasks.forException(error);
        }

        connectSource = new TaskCompletionSource<>();
        state = ChatroomState.CONNECTING;
        this.identity = identity;
        this.chatroomName = chatroomName;
        initEndpoints(identity);
        connection = new UserCache(messagingApi);
        throttler.reset();

        connectedOnce = false;

        startConnecting();

        return connectSource.getTask();
    }

    /**
     * Performs no state or role check itself; updateGuestName and promoteUser check before they
     * call it.
     */
    Task<Void> updateUser(MessagingEndpoint.TargetUser target) {
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        Call call = messagingApi.updateUser(apiToken,
                new MessagingEndpoint.UpdateUserRequest(chatId, roomKey,
                        Collections.singletonList(target)));
        call.enqueue(new ErrorMappingCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    /**
     * Only a connected GUEST may rename, and only its own userId is targeted; UnsubscribeCallback
     * runs with the new name only on success.
     */
    Task<Void> updateGuestName(String name) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new IllegalStateException("State must be CONNECTED."));
        }
        if (identity != Identity.GUEST) {
            return Tasks.forException(new IllegalStateException("Identity must be Identity.GUEST."));
        }
        MessagingEndpoint.TargetUser entry =
                new MessagingEndpoint.TargetUser(userId, name);
        return updateUser(entry).addOnSuccessListener(new UnsubscribeCallback(this, name));
    }

    /**
     * Accepts GLOBAL_MANAGER, LOCAL_MANAGER and MASTER only, so unlike hasManagerRole it rejects
     * MODERATOR.
     */
    Task<Void> promoteUser(MessagingEndpoint.TargetUser target) {
        Exception error = null;
        if (state != ChatroomState.CONNECTED) {
            error = new InvalidInputException(new IllegalStateException("State must be CONNECTED."));
        } else {
            Role role = currentUser.getRole();
            if (role != Role.GLOBAL_MANAGER
                    && role != Role.LOCAL_MANAGER
                    && role != Role.MASTER) {
                error = new UnsupportedException("User role must be a GLOBAL_MANAGER, " +
                        "LOCAL_MANAGER, " +
                        "or " +
                        "MASTER.");
            } else {
                return updateUser(target);
            }
        }
        return Tasks.forException(error);
    }

    /**
     * Disconnects from the chatroom, removing the current user from the chat.
     */
    Task<Void> disconnect() {
        if (!isConnectingOrConnected()) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException()));
        }
        return changeConnection(false);
    }

    /**
     * Sends a new message to the chatroom.
     *
     * @param type the message type, such as "text".
     * @param body the message body.
     */
    Task<Void> sendUserMessage(String type, Object body) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be " +
                    "CONNECTED.")));
        }
        // Emptiness and the 300-character limit apply only to type "text" with a CharSequence
        // body; for example, a 301-character text is rejected, while any other type passes
        // unchecked. The type must not be null.
        boolean isText = type.equals("text") && body instanceof CharSequence;
        if (isText && TextUtils.isEmpty((CharSequence) body)) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Message is " +
                    "empty, say something please.")));
        }
        if (isText && ((CharSequence) body).length() > 300) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Message should " +
                    "be " +
                    "within 300 characters.")));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        MessagingEndpoint.AddMessageRequest request =
                new MessagingEndpoint.AddMessageRequest(chatId, roomKey, type, body);
        Call call = messagingApi.addUserMessageToChat(apiToken, request);
        call.enqueue(new ClearRequestCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    /**
     * Sets metadata for the chatroom. A persisted value may take at most 1024 and a transient
     * value at most 4096 in size. Requires the {@link Role#GLOBAL_MANAGER},
     * {@link Role#LOCAL_MANAGER}, {@link Role#MASTER} or {@link Role#MODERATOR} role.
     *
     * @param key     the metadata key.
     * @param value   the metadata value, may be null.
     * @param persist whether the value is persisted.
     */
    Task<Void> setChatMetadata(String key, @Nullable Object value, boolean persist) {
        // The size limit uses the JSON length of the value: at most 1024 when persisted and 4096
        // otherwise. A null value skips the size check.
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED."
            )));
        }
        if (!hasManagerRole()) {
            return Tasks.forException(new UnsupportedException("User role must be a GLOBAL_MANAGER, " +
                    "LOCAL_MANAGER, MASTER, or MODERATOR."));
        }
        if (TextUtils.isEmpty(key) || !metadataKeyPattern.matcher(key).matches()) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("ChatMetadata key is " +
                    "illegal")));
        }

        if (value != null) {
            if ((persist && MessagingUtils.jsonLength(value) > 1024) || (!persist && MessagingUtils
                    .jsonLength(value) > 4096)) {
                return Tasks.forException(new InvalidInputException(new IllegalArgumentException(
                        "ChatMetadata value reaches the upper bound of size")));
            }
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        MessagingEndpoint.SetMetadataRequest request = new MessagingEndpoint.SetMetadataRequest
                (chatId, roomKey, key, value, persist);
        // This is the only call sent through the second endpoint.
        Call call = secureMessagingApi.setMetadata(apiToken, request);
        call.enqueue(new VoidCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    Task<androidx.collection.SimpleArrayMap<String, MessageMeta>> getMetadata(@Nullable String[] keys) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED.")));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        // Null keys are passed on as null rather than as an empty list.
        Call call = messagingApi.getMetadata(apiToken, roomKey, chatId,
                keys != null ? Arrays.asList(keys) : null);
        call.enqueue(new MetaCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    Task<Message[]> getMessageHistory(MessageQuery query, String highlight) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be " +
                    "CONNECTED.")));
        }
        // The highlight "aggregate" is refused here and belongs to getAggregatedData.
        if (TextUtils.equals(highlight, "aggregate")) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Please use " +
                    "getAggregatedDataHistory")));
        }
        int count = query.getLimit();
        int page = query.getPage();
        if (!isValidPage(page, count, 100)) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Check page " +
                    "format is valid or not.")));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        // The one-based page becomes an offset; for example, page 3 with limit 20 asks for offset
        // 40 and count 20.
        Call call = messagingApi.getMessagesByChat(apiToken, roomKey, chatId,
                (page - 1) * count, count, query.getOldestDate(), query.getLatestDate(),
                query.getOrder(), highlight);
        call.enqueue(new FetchMessagesCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    Task<Void> pinMessage(@NonNull Message message) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED."
            )));
        }
        // The message is checked before the role, so an invalid message is reported even for a
        // user without a manager role.
        if (message == null || TextUtils.isEmpty(message.getMessageId())) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("Invalid Message")));
        }
        if (!hasManagerRole()) {
            return Tasks.forException(new UnsupportedException("User role must be a GLOBAL_MANAGER, " +
                    "LOCAL_MANAGER, MASTER, or MODERATOR."));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        MessagingEndpoint.PinMessageRequest request = new MessagingEndpoint.PinMessageRequest
                (chatId, roomKey, message.getMessageId());
        Call call = messagingApi.pinMessage(apiToken, request);
        call.enqueue(new SyncRequestCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    Task<Void> unpinMessage() {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED."
            )));
        }
        if (!hasManagerRole()) {
            return Tasks.forException(new UnsupportedException("User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, " +
                    "MASTER, or MODERATOR."));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        // Unlike most calls here, chatId is passed before roomKey.
        Call call = messagingApi.unpinMessage(apiToken, chatId, roomKey);
        call.enqueue(new UpdateRequestCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    Task<AggregatedData[]> getAggregatedData(MessageQuery query) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED.")
            ));
        }
        int count = query.getLimit();
        int page = query.getPage();
        if (!isValidPage(page, count, 100)) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Check page format " +
                    "is valid or not.")));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        // Uses the same paging rules and offset as getMessageHistory, without the highlight
        // argument.
        Call call = messagingApi.getAggregatedDataByChat(apiToken, roomKey, chatId,
                (page - 1) * count, count, query.getOldestDate(), query.getLatestDate(),
                query.getOrder());
        call.enqueue(new AggregateDataCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    /**
     * currentUser must already be set, since its role is read without a null check.
     */
    private boolean hasManagerRole() {
        Role role = currentUser.getRole();
        return role == Role.GLOBAL_MANAGER ||
                role == Role.LOCAL_MANAGER ||
                role == Role.MASTER ||
                role == Role.MODERATOR;
    }

    /**
     * Sets the given users as blocked. Requires the GLOBAL_MANAGER, LOCAL_MANAGER, MASTER or
     * MODERATOR role.
     *
     * @param users the users to block.
     */
    Task<Void> blockUsers(List<User> users) {
        // Labels are collected before any check, so the users list must not be null, and an empty
        // list gives "Users are empty" only when the room is connected.
        List<Integer> validUserIds = new ArrayList<>();
        for (User user : users) {
            validUserIds.add(user.getLabel());
        }

        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be " +
                    "CONNECTED.")));
        }
        if (validUserIds.size() == 0) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Users are " +
                    "empty")));
        }
        if (!hasManagerRole()) {
            return Tasks.forException(new UnsupportedException("User role must be a GLOBAL_MANAGER, " +
                    "LOCAL_MANAGER, MASTER, or MODERATOR."));
        }

        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        MessagingEndpoint.UserLabelsRequest request = new MessagingEndpoint.UserLabelsRequest
                (chatId, roomKey, validUserIds);
        Call call = messagingApi.blockUsersInChat(apiToken, request);
        call.enqueue(new PostRequestCallback(this, requestTracker, call, resultSource, resultSource));

        return resultSource.getTask();
    }

    /**
     * Revives blocked users. Requires the GLOBAL_MANAGER, LOCAL_MANAGER, MASTER or MODERATOR role.
     */
    Task<Void> reviveUsers(List<User> users) {

        // Same order of checks as blockUsers; only the endpoint and the callback differ.
        List<Integer> validUserIds = new ArrayList<>();
        for (User user : users) {
            validUserIds.add(user.getLabel());
        }

        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be " +
                    "CONNECTED.")));
        }
        if (validUserIds.size() == 0) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Users are " +
                    "empty")));
        }
        if (!hasManagerRole()) {
            return Tasks.forException(new UnsupportedException("User role must be a GLOBAL_MANAGER, " +
                    "LOCAL_MANAGER, MASTER, or MODERATOR."));
        }
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        MessagingEndpoint.UserLabelsRequest request = new MessagingEndpoint.UserLabelsRequest
                (chatId, roomKey, validUserIds);
        Call call = messagingApi.reviveUsersInChat(apiToken, request);
        call.enqueue(new ReadRequestCallback(this, requestTracker, call, resultSource, resultSource));

        return resultSource.getTask();
    }

    /**
     * Uses the same request as connect step 0, but the result goes to the caller's task instead of
     * the connect sequence.
     */
    Task<ChatroomInfo> getChatProfile() {

        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED.")));
        }

        String accountId = Credential.getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            return Tasks.forException(new ClientException("check your sdk account_id"));
        }

        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        Call call = messagingApi.getChatProfileByChannel(apiToken, chatroomName, accountId);
        call.enqueue(new ChatroomInfoCallback(this, requestTracker, call, resultSource, resultSource));
        return resultSource.getTask();
    }

    Task<User[]> getUsers(UserType type) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be " +
                    "CONNECTED.")));
        }

        return connection.fetchUsers(type);
    }

    Task<Void> removeMessage(Message message) {
        // The message id is read before the state check, so the message must not be null.
        String messageId = message.getMessageId();

        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new InvalidInputException(new IllegalStateException("State must be CONNECTED."))
            );
        }

        if (messageId == null) {
            return Tasks.forException(new InvalidInputException(new IllegalArgumentException("Check message ID.")));
        }

        if (!hasManagerRole()) {
            return Tasks.forException(new UnsupportedException("User role must be a GLOBAL_MANAGER, " +
                    "LOCAL_MANAGER, MASTER, or MODERATOR."));
        }

        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        Call call = messagingApi.removeMessageFromChat(apiToken, roomKey, chatId, messageId);
        call.enqueue(new DeleteRequestCallback(this, requestTracker, call, resultSource, resultSource));

        return resultSource.getTask();
    }

    void clearListeners() {
        if (listeners.isEmpty()) {
            return;
        }
        listeners.clear();
    }

    /**
     * A null array is ignored; each element goes through addListener, so null and duplicate
     * listeners are skipped.
     */
    void addListeners(ChatListener... listeners) {
        if (listeners == null) {
            return;
        }
        for (ChatListener listener : listeners) {
            addListener(listener);
        }
    }

    /**
     * Only in CONNECTED are both endpoints rebuilt for the new identity; in any other state
     * nothing changes and false is returned.
     */
    boolean updateIdentity(Identity identity) {
        if (state.equals(ChatroomState.CONNECTED)) {
            this.identity = identity;
            initEndpoints(identity);
            return true;
        } else {
            return false;
        }
    }

    boolean addListener(ChatListener listener) {
        if (listener == null) {
            return false;
        }
        // contains uses equals, so a listener equal to one already registered is not added twice.
        if (!listeners.contains(listener) && listeners.add(listener)) {
            return true;
        }
        return false;
    }

    @NonNull
    androidx.collection.SimpleArrayMap<String, Integer> getUnreadCounts() {
        // Returns the live map itself, so callers see later accumulation and the clear on
        // disconnect.
        return unreadCounts;
    }

    Task<Void> updateUserTarget(MessagingEndpoint.TargetUser target) {
        return updateUser(target);
    }

    void dispatchMessage(Message message) {
        notifyMessageUpdated(listeners, message, 100L);
    }

    boolean removeListener(ChatListener listener) {
        // Returns false for null or when no listener is registered.
        return listener != null && !listeners.isEmpty() && listeners.remove(listener);
    }

    List<MessageAttachment> getChatMembers() {
        return chatMembers;
    }

    User getCurrentUser() {
        return currentUser;
    }

    int getLastSequence() {
        return lastSequence;
    }

    ChatMode getChatMode() {
        return chatMode;
    }

    int getPage() {
        return page;
    }

    ChatroomState getState() {
        return state;
    }

    Message getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Completes the given result source with the error of a failed call; retryable errors are
     * retried up to three times while connecting or connected.
     */
    class RetryCallback<T> extends CallTracker.TrackingCallback<T> {
        private int retryCount = 0;
        private final TaskCompletionSource resultSource;

        RetryCallback(@Nullable CallTracker tracker, @Nullable Call call,
                TaskCompletionSource resultSource) {
            super(tracker, call, null);
            this.resultSource = resultSource;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            super.onResponse(call, response);
            if (!response.isSuccessful()) {
                onError(call, MessagingUtils.responseToException(response));
            }
        }

        protected void onError(Call<T> call, Exception error) {
            if (++retryCount <= 3 && isConnectingOrConnected() && isRetryable(error)) {
                handler.postDelayed(new EnqueueTask(this, call), 1000L);
            } else {
                TaskCompletionSource source = this.resultSource;
                if (source != null && !(error instanceof InterruptedIOException)) {
                    source.trySetException(error);
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable e) {
            super.onFailure(call, e);
            onError(call, MessagingUtils.wrapThrowable(call, e));
        }
    }

    /**
     * Routes the errors of connection calls to the connection error handling.
     */
    class ResultCallback<T> extends CallTracker.TrackingCallback<T> {
        ResultCallback(@Nullable CallTracker tracker, @Nullable Call call,
                @Nullable CallTracker.CallListener listener) {
            super(tracker, call, listener);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            super.onResponse(call, response);
            if (!response.isSuccessful()) {
                onError(MessagingUtils.responseToException(response));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable e) {
            super.onFailure(call, e);
            onError(MessagingUtils.wrapThrowable(call, e));
        }

        protected void onError(Exception error) {
            handleConnectionError(error);
        }
    }
}

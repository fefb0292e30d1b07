/*
 * The constructor inflates the themed layout and wires the adapter, its empty-list observer and
 * the click listeners. A MessagingClient then arrives through connect's callback or
 * setChatroomManager, and chatroomListener is attached to it. The listener objects this view
 * builds receive the view itself, and the package-private fields and final methods give them
 * access to its state. releaseResources and prepareResources remove and re-add the chatroom
 * listener on the current client, and do nothing while no client is set.
 */
package io.privobex.android.sdk.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;

import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.ChatroomState;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessagingClient;
import io.privobex.android.sdk.messaging.Role;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.history.MessageQuery;
import io.privobex.android.sdk.messaging.listener.ChatListener;
import io.privobex.android.sdk.messaging.ui.callback.MessageResultListener;

/**
 * Shows a chatroom's text messages, newest at the bottom, with the pinned message as a header
 * above them. The latest page is loaded once the room connects; new messages then arrive through
 * the chatroom listener.
 */
public class ChatroomOutputView extends DetachAwareFrameLayout {

    /**
     * Messages asked for per load; the chatroom accepts at most 100 per page.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Length of both the pinned header's fade-in and its fade-out.
     */
    private static final long PINNED_ANIMATION_MILLIS = 200L;

    /*package*/ MessagingClient chatroomManager;
    /*package*/ MessageResultListener eventListener;
    /*package*/ MessageListAdapter messageAdapter;
    /*package*/ View loadingView;
    /*package*/ MessageLoader messageLoader = new MessageLoader();
    /*package*/ OnFailureListener operationFailureListener = new OutputErrorToastCallback(this);
    /**
     * State of the pinned header's show animation: 2 while it runs, 1 otherwise.
     */
    /*package*/ int animationState = 1;
    /**
     * State of the pinned header's hide animation: 2 while it runs, 0 otherwise.
     */
    /*package*/ int animationStatus;

    /**
     * A single instance for the view's life, so removeListener on a client finds exactly what
     * addListener put there.
     */
    ChatListener chatroomListener = new ChatroomOutputListener(this);

    private RecyclerView messageList;
    private TextView pinnedView;
    private View reloadView;
    /**
     * The message the header stands for; onAnimationFinished reads it to decide whether a finished
     * fade-out may hide the header.
     */
    private Message pinnedMessage;

    public ChatroomOutputView(Context context) {
        this(context, null);
    }

    public ChatroomOutputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatroomOutputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor path reaches initView, because the two shorter constructors delegate
        // to this one.
        initView();
    }

    private void initView() {
        // The layout is inflated with ChatroomTheme layered over the host context, so its style
        // attributes resolve from that theme.
        ContextThemeWrapper context = new ContextThemeWrapper(getContext(), R.style.ChatroomTheme);
        // attachToRoot false followed by addView: the inflated root gets layout params from this
        // frame and becomes its single child.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.chatroom_output_layout, this, false);
        addView(view);

        messageAdapter = new MessageListAdapter();
        messageAdapter.setOnMessageActionListener(new OutputMessageActionListener(this));
        messageAdapter.registerAdapterDataObserver(new EmptyListObserver());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The list fills from the bottom, like a conversation.
        layoutManager.setStackFromEnd(true);
        messageList = MessageViewUtils.findView(view, R.id.outputMessageList);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);

        pinnedView = MessageViewUtils.findView(view, R.id.outputPinnedMessage);
        pinnedView.setOnClickListener(new OutputHeaderClickListener(this));
        reloadView = MessageViewUtils.findView(view, R.id.outputReloadView);
        reloadView.setOnClickListener(new OutputReloadClickListener(this));
        loadingView = MessageViewUtils.findView(view, R.id.outputLoadingView);
        // The initial empty adapter fires no observer event, so the reload view is set once here;
        // with zero items it starts visible.
        updateReloadView();
    }

    /**
     * Creates the messaging client and connects it to the chatroom. The event listener hears the
     * ready client, or the error when no client could be created.
     */
    public void connect(@NonNull String chatroomName, @NonNull Identity identity) {
        // Shown at once, while client creation and connection finish asynchronously through the
        // two callbacks.
        loadingView.setVisibility(View.VISIBLE);
        MessagingClient.initialize()
                .addOnSuccessListener(new ChatroomManagerCallback(this, chatroomName, identity))
                .addOnFailureListener(new OutputErrorCallback(this));
    }

    public void setEventListener(@Nullable MessageResultListener listener) {
        eventListener = listener;
    }

    public MessagingClient getChatroomManager() {
        // Null until a client is set.
        return chatroomManager;
    }

    public void setChatroomManager(@NonNull MessagingClient manager) {
        // A null manager is ignored and the current one is kept.
        if (manager == null) {
            return;
        }

        if (chatroomManager != null) {
            // Detaching from the previous client first stops it from delivering events to this
            // view.
            chatroomManager.removeListener(chatroomListener);
        }

        chatroomManager = manager;
        chatroomManager.addListener(chatroomListener);
        // A manager that is already connected would never send onConnected, so it is delivered
        // here directly.
        if (chatroomManager.getState() == ChatroomState.CONNECTED) {
            chatroomListener.onConnected();
        }
    }

    /*package*/ final void getLatestMessages() {
        // Same query as refreshMessages, but the current list is not cleared first.
        messageLoader.reload();
    }

    /**
     * Called on every connect: only managers get the pin and delete menu.
     */
    /*package*/ final void handleConnected() {
        User user = chatroomManager.getUser();
        // A client with no user yet counts as not a manager.
        messageAdapter.setManager(user != null && isManager(user.getRole()));
    }

    /*package*/ final void refreshMessages() {
        // The list is emptied before the query is sent, so no old rows remain while the new page
        // loads.
        resetState();
        messageLoader.reload();
    }

    /**
     * Empties the list before a reload; the reload view shows again until messages arrive.
     */
    /*package*/ final void resetState() {
        messageAdapter.clear();
    }

    /**
     * Shows the given message in the header, or hides the header for null.
     */
    /*package*/ final void setPinnedMessage(@Nullable Message message) {
        pinnedMessage = message;
        messageAdapter.setPinnedMessage(message);
        // Cancelling first stops any running fade, so the new one starts from the alpha set below.
        pinnedView.animate().cancel();
        if (message != null) {
            pinnedView.setText(message.getText());
            // The fade-in restarts from alpha 0 only when the header is hidden or a fade-out is
            // running (animationStatus 2); on a visible header only the text changes.
            if (pinnedView.getVisibility() != View.VISIBLE || animationStatus == 2) {
                pinnedView.setVisibility(View.VISIBLE);
                pinnedView.setAlpha(0f);
                pinnedView.animate().alpha(1f).setDuration(PINNED_ANIMATION_MILLIS)
                        .setListener(new OutputAnimationListener(this)).start();
            }
        } else if (pinnedView.getVisibility() == View.VISIBLE) {
            // The header stays VISIBLE during the fade; hiding it is left to onAnimationFinished.
            // On an already hidden header nothing happens.
            pinnedView.animate().alpha(0f).setDuration(PINNED_ANIMATION_MILLIS)
                    .setListener(new OutputViewAnimatorListener(this)).start();
        }
    }

    /**
     * End of the header's hide animation. A message pinned meanwhile keeps the header.
     */
    /*package*/ final void onAnimationFinished() {
        if (pinnedMessage == null) {
            // GONE rather than INVISIBLE, so the hidden header takes no space in the layout.
            pinnedView.setVisibility(View.GONE);
            pinnedView.setText(null);
        }
    }

    private void updateReloadView() {
        // Depends only on item count: 0 items shows the reload view, and any row hides it.
        reloadView.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private static boolean isManager(Role role) {
        // BLOCKED, NORMAL and UNKNOWN are not managers, and a null role also gives false.
        return role == Role.GLOBAL_MANAGER || role == Role.LOCAL_MANAGER
                || role == Role.MASTER || role == Role.MODERATOR;
    }

    @Override
    public void releaseResources() {
        // Checked for null because this can run before any client has been set.
        if (chatroomManager != null) {
            chatroomManager.removeListener(chatroomListener);
        }
    }

    @Override
    public void prepareResources() {
        // Adds back the same chatroomListener instance that releaseResources removed.
        if (chatroomManager != null) {
            chatroomManager.addListener(chatroomListener);
        }
    }

    /**
     * Loads the newest page of text messages into the list.
     */
    final class MessageLoader {

        void reload() {
            // Nothing can be loaded before a client is set.
            if (chatroomManager == null) {
                // Returns without showing the loading view or reporting an error.
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            // Page 1, newest first, of up to 50 text messages, with the current time as the upper
            // bound of the window.
            MessageQuery query = new MessageQuery.Builder()
                    .setPage(1)
                    .setLimit(PAGE_SIZE)
                    .setLatestDate(System.currentTimeMillis())
                    .setOrder(MessageQuery.ORDER_DESC)
                    .build();
            // Both outcomes go to listeners built around this view.
            chatroomManager.queryTextMessages(query)
                    .addOnSuccessListener(new OutputMessagesListener(ChatroomOutputView.this))
                    .addOnFailureListener(new OutputErrorListener(ChatroomOutputView.this));
        }
    }

    /**
     * Shows the reload view whenever the list is empty.
     */
    private final class EmptyListObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            updateReloadView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateReloadView();
            // A new message at the end is scrolled into view.
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Removing the last row brings the reload view back.
            updateReloadView();
        }
    }
}

/*
 * Keeps one list of messages ordered by creation time and binds each one to a message row, with
 * MessageViewUtils filling the avatar, sender name, time and text. Loaded pages go through
 * addMessages, which merges and sorts again, while live messages go through addMessage, which only
 * appends at the end and reports false when it cannot. Duplicates are found through
 * Message.equals, except for messages with an empty id. The view holders read the manager flag,
 * the pinned message and the listener at long-press time, so changing these needs no rebind.
 */
package io.privobex.android.sdk.messaging.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.privobex.android.sdk.messaging.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Messages of ChatroomOutputView, oldest first. A manager who long-presses a message gets a menu to
 * pin, unpin or delete it; the choice goes to the OnMessageActionListener.
 */
class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    /**
     * Item ids of the popup menu; onMenuItemClick tells the chosen entry apart by them, so they
     * must stay distinct.
     */
    private static final int MENU_PIN = 1;
    private static final int MENU_UNPIN = 2;
    private static final int MENU_DELETE = 3;

    /**
     * Messages in the order they are shown, oldest first.
     */
    final List<Message> messages = new ArrayList<>();

    private OnMessageActionListener actionListener;
    /**
     * Compared with equals when the menu is built, so the pin or unpin entry follows the latest
     * value without any notify call.
     */
    private Message pinnedMessage;
    private boolean manager;

    interface OnMessageActionListener {
        void onPinMessage(Message message);

        void onDeleteMessage(Message message);

        void onUnpinMessage();
    }

    void setOnMessageActionListener(OnMessageActionListener listener) {
        actionListener = listener;
    }

    /**
     * Only managers get the message menu; the chatroom refuses pin and delete for other roles.
     */
    void setManager(boolean manager) {
        // Read on every long press, so a change of role applies to rows already shown.
        this.manager = manager;
    }

    void setPinnedMessage(@Nullable Message message) {
        pinnedMessage = message;
    }

    /**
     * Adds a loaded page. With newestFirst the page is in the server's descending order and is
     * reversed, so the list stays oldest first. Messages already shown are skipped.
     */
    void addMessages(Message[] loaded, boolean newestFirst) {
        // Copied because Arrays.asList writes through to the array, and reversing it would reorder
        // the caller's array.
        List<Message> page = new ArrayList<>(Arrays.asList(loaded));
        if (newestFirst) {
            Collections.reverse(page);
        }
        // contains also sees messages added earlier in this loop, so an id repeated inside one
        // page is added once.
        for (Message message : page) {
            if (!contains(message)) {
                messages.add(message);
            }
        }
        // A page may overlap messages that arrived by socket meanwhile, so the whole list is
        // ordered again by creation time.
        Collections.sort(messages, new CreatedTimeComparator());
        // Sorting can move rows that were already shown, so only a full refresh keeps positions
        // right. Example: shown times 10 and 20, a newest-first page 30, 15 becomes 15, 30, the
        // list becomes 10, 20, 15, 30 and the sort gives 10, 15, 20, 30.
        notifyDataSetChanged();
    }

    /**
     * Appends a new message. Returns false when it is older than the last shown message, since
     * it would need a place inside the list; the caller reloads instead.
     */
    boolean addMessage(Message message) {
        // Nothing to add counts as success, so the caller does not reload for a null or repeated
        // message.
        if (message == null || contains(message)) {
            return true;
        }
        // Only a strictly older time is refused: with a last time of 100, a message at 100 is
        // appended and one at 90 returns false.
        if (!messages.isEmpty()
                && message.getCreatedTime() < messages.get(messages.size() - 1).getCreatedTime()) {
            return false;
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
        return true;
    }

    /**
     * Removes the message with the same id; returns whether one was shown.
     */
    boolean removeMessage(Message message) {
        int index = messages.indexOf(message);
        if (index < 0) {
            return false;
        }
        // Removed by index, so the position given to notifyItemRemoved is the one the row had
        // before removal.
        messages.remove(index);
        notifyItemRemoved(index);
        return true;
    }

    void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Messages built locally (a blocked user's own messages) have an empty id and are never
     * treated as duplicates.
     */
    private boolean contains(Message message) {
        // An empty id skips the equals lookup altogether, so two locally built messages are both
        // kept.
        return !TextUtils.isEmpty(message.getMessageId()) && messages.contains(message);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatroom_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        Message message = messages.get(position);
        // Holders are reused for other positions, so the menu must act on the message bound last,
        // not on the one the holder was created for.
        holder.message = message;
        MessageViewUtils.loadAvatar(holder.avatarView, message, null, true);
        // The layout colour is passed on every bind so that a reused row which showed a role
        // colour can get the plain colour back.
        MessageViewUtils.bindSenderName(holder.senderView, message, holder.defaultNameColor);
        MessageViewUtils.bindTimestamp(holder.timeView, message, true);
        MessageViewUtils.bindMessageLinks(holder.textView, message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * An inner, non-static class, so the holders read the adapter's manager flag, listener and
     * pinned message directly.
     */
    final class MessageViewHolder extends RecyclerView.ViewHolder
            implements View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
        final ImageView avatarView;
        final TextView senderView;
        final TextView timeView;
        final TextView textView;
        /**
         * The sender name colour of the layout, kept for senders without a role colour.
         */
        final int defaultNameColor;
        Message message;

        MessageViewHolder(View itemView) {
            super(itemView);
            avatarView = MessageViewUtils.findView(itemView, R.id.messageAvatar);
            senderView = MessageViewUtils.findView(itemView, R.id.messageSender);
            timeView = MessageViewUtils.findView(itemView, R.id.messageTime);
            textView = MessageViewUtils.findView(itemView, R.id.messageText);
            // Read at creation, before any bind has changed the colour of the sender view.
            defaultNameColor = senderView.getCurrentTextColor();
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unhandled, so no menu appears for
            // non-managers, without a listener or before a bind.
            if (!manager || actionListener == null || message == null) {
                return false;
            }
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            // With no pinned message, equals with null is false, so the pin entry is offered.
            if (message.equals(pinnedMessage)) {
                menu.getMenu().add(Menu.NONE, MENU_UNPIN, Menu.NONE, R.string.chatroom_unpin_message);
            } else {
                menu.getMenu().add(Menu.NONE, MENU_PIN, Menu.NONE, R.string.chatroom_pin_message);
            }
            menu.getMenu().add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.chatroom_delete_message);
            menu.setOnMenuItemClickListener(this);
            menu.show();
            return true;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Checked again because the listener may have been replaced by null while the menu was
            // open.
            if (actionListener == null || message == null) {
                return false;
            }
            switch (item.getItemId()) {
                case MENU_PIN:
                    actionListener.onPinMessage(message);
                    return true;
                case MENU_UNPIN:
                    // Unpinning takes no message, since only the one pinned message can be
                    // unpinned.
                    actionListener.onUnpinMessage();
                    return true;
                case MENU_DELETE:
                    actionListener.onDeleteMessage(message);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Sorts ascending by creation time; Long.compare avoids the overflow a subtraction of two
     * longs could give, and Collections.sort keeps equal times in their earlier order.
     */
    private static final class CreatedTimeComparator implements Comparator<Message> {
        @Override
        public int compare(Message first, Message second) {
            return Long.compare(first.getCreatedTime(), second.getCreatedTime());
        }
    }
}

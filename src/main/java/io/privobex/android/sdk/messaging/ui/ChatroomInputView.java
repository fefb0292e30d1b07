/*
 * A chat input bar: an edit field, a send button and a sticker button inflated from a layout.
 * Their enabled state and hint follow the chat mode, the user's role and an optional cooldown
 * timer. Text is sent through the attached MessagingClient. setChatroomManager registers a
 * ChatListener with it, and releaseResources and prepareResources remove and re-add that listener.
 * The view hands itself to listener helper classes for touch, IME action, send, sticker and
 * nickname events. A blocked user is handled locally: sent text is cleared and passed to
 * removeMessage, and a new nickname is set on the local user only. Only the guest flag is kept in
 * saved state.
 */
package io.privobex.android.sdk.messaging.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomState;
import io.privobex.android.sdk.messaging.MessageAttachment;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessagingClient;
import io.privobex.android.sdk.messaging.Role;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.MessagingErrors.InvalidInputException;
import io.privobex.android.sdk.messaging.listener.ChatListener;
import io.privobex.android.sdk.messaging.ui.callback.SignInListener;
import io.privobex.android.sdk.messaging.ui.sticker.panel.StickerAdapter;
import io.privobex.android.sdk.messaging.ui.sticker.panel.StickerPanelFragment;
import io.privobex.android.sdk.messaging.ui.sticker.panel.preference.StickerPreferences;

import java.util.List;

public class ChatroomInputView extends DetachAwareFrameLayout
        implements StickerPanelFragment.StickerPanelListener {
    private static final String TAG = "ChatroomInputView";

    /**
     * Resolved from the theme's dialogPreferredPadding; used as the left, top and right inset of
     * the nickname dialog's field.
     */
    private int padding;

    /**
     * Attached to every task from sendMessage, including those failed at once by the validation
     * checks in sendChatMessage.
     */
    private OnCompleteListener<Void> sendMessageListener;

    /**
     * Created from the member list the first time the sticker panel opens, reused afterwards, and
     * released when the view is detached.
     */
    private StickerAdapter stickerAdapter;
    private View stickerButton;

    /*package*/ ChatMode chatMode;
    /*package*/ User user;

    /*package*/ FragmentActivity activity;
    /*package*/ MessagingClient chatroomManager;
    /*package*/ EditText inputEditText;
    /*package*/ View sendButton;
    /*package*/ SignInListener signInListener;

    /*package*/ boolean guest;
    /**
     * Installed on the edit field itself; an outside touch listener is only stored in
     * touchListener, because setOnTouchListener is overridden.
     */
    private OnTouchListener internalTouchListener = new ChatInputTouchListener(this);
    OnTouchListener touchListener;

    ChatListener chatroomListener = new ChatroomInputListener(this);

    public ChatroomInputView(Context context) {
        this(context, null);
    }

    public ChatroomInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatroomInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * The guest hint, formatted with the user's name, is used only when the user is anonymous and
     * the guest flag is set; otherwise the plain hint is shown.
     */
    private String getInputHint(User user) {
        if (user.isAnonymous() && guest) {
            return String.format(getResources().getString(R.string.input_hint_guest), user.getName());
        } else {
            return getResources().getString(R.string.input_hint);
        }
    }

    private void initView(AttributeSet attrs) {
        // The layout is inflated with ChatroomTheme applied, but padding is resolved against the
        // unwrapped context's theme.
        ContextThemeWrapper context = new ContextThemeWrapper(getContext(), R.style.ChatroomTheme);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.chatroom_input_layout, this, false);
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.dialogPreferredPadding, typedValue, true);
        padding = getResources().getDimensionPixelSize(typedValue.resourceId);

        addView(view);
        // Missing attributes fall back to ChatroomTheme's values; inputMaxLines defaults to 4
        // below.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Chatroom, 0, R.style.ChatroomTheme);
        StickerPreferences.init(getContext());

        // Kept only when the host is a FragmentActivity, whose fragment manager showStickerPanel
        // needs; otherwise the field stays null.
        Activity activity = MessageViewUtils.getActivity(view);
        if (activity instanceof FragmentActivity) {
            this.activity = (FragmentActivity) activity;
        }

        inputEditText = (EditText) MessageViewUtils.findView(view, R.id.inputEditText);
        setInputMaxLines(arr.getInt(R.styleable.Chatroom_inputMaxLines, 4));
        inputEditText.setOnTouchListener(internalTouchListener);
        inputEditText.setOnEditorActionListener(new ChatInputImeActionListener(this));
        inputEditText.addTextChangedListener(new NewlineStrippingWatcher(this));
        sendButton = MessageViewUtils.findView(view, R.id.btnSend);
        sendButton.setOnClickListener(new ChatInputSendClickListener(this));
        stickerButton = MessageViewUtils.findView(view, R.id.btnSticker);
        stickerButton.setOnClickListener(new ChatInputModeClickListener(this));

        // chatroomManager is still null during construction, so this returns at its null check
        // without registering anything.
        setChatroomManager(chatroomManager);
        arr.recycle();
    }

    /*package*/ void startCountdown(int seconds) {
        // Zero or negative durations leave the input state as it is.
        if (seconds <= 0) {
            return;
        }

        // For 10 seconds this is a 10000 ms countdown ticking every 500 ms.
        new InputCountdownTimer(seconds * 1000L, 500L).beginCountdown();
    }

    private void setInputState(boolean enabled, String hint) {
        // The send button is enabled only when input is allowed and the field already holds text.
        setSendButton(enabled && !TextUtils.isEmpty(this.inputEditText.getText()));
        this.inputEditText.setHint(hint);
        if (!enabled) {
            this.inputEditText.clearFocus();
        }
    }

    /**
     * The checks run in order: no manager, empty text, disabled field. Each one returns an already
     * failed task wrapping InvalidInputException, so completion listeners still fire.
     */
    private Task<Void> sendChatMessage(String messageText) {
        MessagingClient chatroomManager = this.chatroomManager;
        if (chatroomManager == null) {
            Log.w(TAG, "Chatroom is not connected. Please call connect function first.");
            return com.google.android.gms.tasks.Tasks.forException(new InvalidInputException(new IllegalStateException("Chatroom is not connected. Please call connect function first.")));
        }

        if (TextUtils.isEmpty(messageText)) {
            return com.google.android.gms.tasks.Tasks.forException(new InvalidInputException(new IllegalArgumentException("Message is empty, say something please.")));
        }

        if (!this.inputEditText.isEnabled()) {
            Log.w(TAG, "Current user can't talk in this mode");
            return com.google.android.gms.tasks.Tasks.forException(new InvalidInputException(new IllegalStateException("Input is disabled.")));
        }

        MessageViewUtils.hideKeyboard(this.getContext(), this.getWindowToken());
        OnSuccessListener<Void> successCallback = new ChatInputClearCallback(this);
        final Role role = this.chatroomManager.getUser().getRole();
        // For a blocked user nothing is sent: the input is cleared, a locally built message with
        // empty id is passed to removeMessage, and a successful task is returned.
        if (role != Role.BLOCKED) {
            return this.chatroomManager.sendText(messageText).addOnSuccessListener(successCallback);
        } else {
            successCallback.onSuccess(null);

            this.chatroomManager.removeMessage(
                    new Message.MessageBuilder("")
                            .setSender(this.chatroomManager.getUser())
                            .setText(messageText)
                            .setCreatedTime(System.currentTimeMillis())
                            .build());
            return com.google.android.gms.tasks.Tasks.forResult((Void) null);
        }
    }

    /**
     * Update the input view according to user role and chat mode.
     */
    /*package*/ final void updateInputMode() {
        // Anonymous users in LOGIN mode get the sign-in hint and a disabled send button, but the
        // field is re-enabled after setInputState.
        if (chatMode == ChatMode.LOGIN) {
            if (user.isAnonymous()) {
                // not yet login
                setInputState(false, getResources().getString(R.string.plz_signin));
                inputEditText.setEnabled(true);
                return;
            }
        }

        // In ANCHOR mode the NORMAL, BLOCKED and UNKNOWN roles cannot send, and the field stays
        // enabled only for anonymous users. Other roles fall through to the normal state.
        if (chatMode == ChatMode.ANCHOR) {
            Role role = user.getRole();
            if (role == Role.NORMAL || role == Role.BLOCKED || role == Role.UNKNOWN) {
                setInputState(false, getResources().getString(R.string.anchor_chat_mode));
                inputEditText.setEnabled(user.isAnonymous());
                return;
            }
        }

        setInputState(true, getInputHint(user));
        inputEditText.setEnabled(true);
    }

    /*package*/ final void showNicknameDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.enter_nickname));

        EditText editText = new AppCompatEditText(getContext());
        // Nicknames are capped at 15 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Neither button gets a click listener here; the show listener receives the dialog and the
        // field instead.
        builder.setPositiveButton(getResources().getString(R.string.common_confirm), null);
        builder.setNegativeButton(getResources().getString(R.string.common_cancel), null);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The window exists after create(), so the keyboard mode can be set before show().
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setView(editText, padding, padding, padding, 0);
        dialog.setOnShowListener(new NicknameDialogShowListener(this, dialog, editText));
        dialog.show();
    }

    /*package*/ final void updateNickname(String nickname) {
        io.privobex.android.sdk.messaging.ui.callback.ResultCallback updateCallback = new NicknameUpdateCallback(this);

        MessagingClient chatroomManager = this.chatroomManager;
        // Non-blocked users update their name on the server and the result is forwarded to
        // updateCallback. Blocked users only change the local name, and the callback gets a null
        // result.
        if (user.getRole() != Role.BLOCKED) {
            chatroomManager.updateGuestName(nickname)
                    .addOnSuccessListener(new ChatroomInputResultForwarder(this, updateCallback))
                    .addOnFailureListener(new ChatroomInputErrorForwarder(this, updateCallback));
        } else {
            user.setName(nickname);

            updateCallback.onResult(null);
        }
    }

    /*package*/ final void showStickerPanel() {
        // Returns without showing anything when members is null. The adapter keeps the list from
        // its first creation, while the panel gets a fresh list on each call.
        List<MessageAttachment> members = this.chatroomManager.getMembers();
        if (members == null) {
            return;
        }

        if (this.stickerAdapter == null) {
            this.stickerAdapter = new StickerAdapter(members);
        }

        StickerPanelFragment stickerPanel = new StickerPanelFragment();
        stickerPanel.setStickers(this.chatroomManager.getMembers());
        stickerPanel.setStickerAdapter(this.stickerAdapter);
        stickerPanel.setListener(this);
        // Needs this.activity, which is null unless the host is a FragmentActivity.
        stickerPanel.show(this.activity.getSupportFragmentManager(), stickerPanel.getTag());
    }

    /*package*/ final void setBtnStickerVisible(boolean visible) {
        stickerButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /*package*/ final void setSendButton(boolean enabled) {
        sendButton.setEnabled(enabled);
        // A disabled button is dimmed to 30% opacity.
        sendButton.setAlpha(enabled ? 1 : 0.3f);
    }

    public ChatroomInputView setInputMaxLines(int maxLines) {
        // 1 is accepted; only values below 1 throw.
        if (maxLines < 1) {
            throw new IllegalArgumentException("Must larger than 1.");
        }

        // 4 lines gives class text, short message and multi-line flags; 1 line sets only the
        // short-message variation, without the multi-line flag.
        inputEditText.setInputType((maxLines == 1) ? InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEditText.setMaxLines(maxLines);
        return this;
    }

    public int getInputMaxLines() {
        return androidx.core.widget.TextViewCompat.getMaxLines(inputEditText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stickerAdapter != null) {
            stickerAdapter.release();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not this view's SavedState goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        guest = savedState.guest;
        // Re-registers the listener with the current manager and replays onConnected if it is
        // already connected.
        setChatroomManager(chatroomManager);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.guest = guest;
        return savedState;
    }

    public void setChatroomManager(@androidx.annotation.NonNull MessagingClient manager) {
        // A null manager is ignored despite the annotation, leaving any current manager in place.
        if (manager == null) {
            return;
        }

        // The listener is removed from the old manager first, so a swap never leaves it registered
        // on both.
        if (chatroomManager != null) {
            chatroomManager.removeListener(chatroomListener);
        }

        chatroomManager = manager;
        chatroomManager.addListener(chatroomListener);
        // If the connection was already made before the listener was added, onConnected is fired
        // at once so the view still sets itself up.
        if (chatroomManager.getState() == ChatroomState.CONNECTED) {
            chatroomListener.onConnected();
        }
    }

    @Override
    public void releaseResources() {
        if (chatroomManager != null) {
            chatroomManager.removeListener(chatroomListener);
        }
    }

    @Override
    public void prepareResources() {
        if (chatroomManager != null) {
            chatroomManager.addListener(chatroomListener);
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public void setSendMessageListener(OnCompleteListener<Void> listener) {
        sendMessageListener = listener;
    }

    public void setSignInListener(SignInListener listener) {
        signInListener = listener;
    }

    public void sendMessage(String text) {
        // The listener is added after the task exists; tasks already completed by the validation
        // checks still invoke it.
        Task<Void> task = sendChatMessage(text);
        if (sendMessageListener != null) {
            task.addOnCompleteListener(sendMessageListener);
        }
    }

    @Override
    public void onStickerSent(String sticker) {
        // Stickers are sent as plain text through the same path as typed messages.
        sendMessage(sticker);
    }

    private class InputCountdownTimer extends CountDownTimer {
        private long totalMillis;

        InputCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            totalMillis = millisInFuture;
        }

        CountDownTimer beginCountdown() {
            // The hint shows whole seconds plus one: 10000 ms gives 11, and a tick at 9500 ms
            // gives 10.
            ChatroomInputView.this.setInputState(false, ChatroomInputView.this.getResources().getString(R.string.send_msg_time_left_android, totalMillis / 1000 + 1));
            ChatroomInputView.this.inputEditText.setEnabled(false);
            return start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ChatroomInputView.this.setInputState(false, ChatroomInputView.this.getResources().getString(R.string.send_msg_time_left_android, millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            // When the cooldown ends, the field is unlocked and the usual hint for the current
            // user is restored.
            ChatroomInputView.this.setInputState(true, ChatroomInputView.this.getInputHint(ChatroomInputView.this.user));
            ChatroomInputView.this.inputEditText.setEnabled(true);
        }
    }

    /**
     * Empty beforeTextChanged and onTextChanged, so subclasses only implement afterTextChanged.
     */
    abstract static class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

    }

    static class SavedState extends AbsSavedState {
        public static final Creator<SavedState> CREATOR = androidx.core.os.ParcelableCompat.newCreator(
                new SavedStateCreator());

        boolean guest;

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // The guest flag is stored as one byte, 1 or 0, read in the same order it is written
            // after the superclass state.
            guest = source.readByte() != 0;
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (guest ? 1 : 0));
        }
    }
}

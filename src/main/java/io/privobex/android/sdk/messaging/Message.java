/*
 * Chat message that is also a CharSequence over its text; a null text gives length 0, charAt 0 and
 * an empty subSequence. MessageBuilder makes messages either from a server MessageModel or from
 * just an id. From a model it parses the timestamp, normalizes the status and turns a structured
 * value into JSON text. An optional extras map, keyed by text, supplies an extra value. Equality
 * and hash use only the message id.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public final class Message implements Parcelable, CharSequence {

    @Retention(RetentionPolicy.SOURCE)
    @interface MessageStatus {
    }


    private String messageId;
    private String text;
    private long createdTime;
    private User sender;
    private String extraValue;
    private boolean hasExtra;

    /**
     * The builder sets this to ACTIVE, DELETED or UNKNOWN. It is not written to the Parcel, so an
     * unparcelled copy has a null status.
     */
    @SuppressWarnings("unused")
    private String status;

    private Message(MessageBuilder builder) {

        messageId = builder.messageId;
        status = builder.status;

        text = builder.text;
        createdTime = builder.createdTime;
        sender = builder.sender;

        androidx.collection.SimpleArrayMap<String, String> lookup = builder.extras;
        // The extra applies only when the whole text is a key: text "hi" with map {"hi": "x"}
        // gives hasExtra true and extraValue "x"; otherwise they stay false and null.
        if (lookup != null && lookup.containsKey(text)) {

            hasExtra = true;
            extraValue = lookup.get(text);
        }
    }

    /**
     * Deserializes with a new MessageModel adapter and builds with the given lookup; an
     * IOException is logged and null is returned, so callers must handle null.
     */
    static Message fromResponse(lib.json.ApiResponse json, androidx.collection.SimpleArrayMap<String, String> lookup) {

        Message instance = null;
        com.squareup.moshi.Moshi mapper = new com.squareup.moshi.Moshi.Builder().build();

        com.squareup.moshi.JsonAdapter<MessagingEndpoint.MessageModel> adapter = mapper.adapter(MessagingEndpoint.MessageModel.class);
        try {
            MessagingEndpoint.MessageModel model =  adapter.fromJson(json.toString());
            instance = new MessageBuilder(model, lookup).build();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return instance;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public User getSender() {
        return sender;
    }

    public String getMessageId() {
        return messageId;
    }

    @Override
    public char charAt(int index) {

        // A null text returns the NUL char for any index; otherwise an out-of-range index throws
        // as String does.
        return text == null ? 0 : text.charAt(index);
    }

    public RawData toRawData() {
        // Goes through setJson, which skips the setJsonText length and JSON checks; build still
        // throws if the text is empty.
        return new RawData.RawDataBuilder().setJson(text).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Field order here must match the reading order in the Parcel constructor.
        dest.writeString(this.messageId);
        dest.writeString(this.text);
        dest.writeLong(this.createdTime);
        dest.writeParcelable(this.sender, flags);
        dest.writeString(this.extraValue);
        dest.writeByte((byte) (this.hasExtra ? 1 : 0));
    }

    public static final Creator<Message> CREATOR =  androidx.core.os.ParcelableCompat.newCreator(new MessageParcelCreator());

    @SuppressWarnings("unused")
    protected Message(Parcel in, ClassLoader loader) {

        this.messageId = in.readString();
        this.text = in.readString();
        this.createdTime = in.readLong();
        this.sender = in.readParcelable(User.class.getClassLoader());
        this.extraValue = in.readString();
        this.hasExtra = in.readByte() != 0;
    }

    @SuppressWarnings("SameReturnValue")
    public String getExtraValue() {

        return extraValue;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object obj) {

        // A message with a null id equals nothing, not even itself; otherwise messages with the
        // same id are equal whatever their text.
        if (getMessageId() == null || !(obj instanceof Message)) {

            return false;
        }
        return getMessageId().equals(((Message) obj).getMessageId());
    }

    @Override
    public int hashCode() {

        return getMessageId() == null ? 0 : getMessageId().hashCode();
    }

    public String getText() {

        return text;
    }

    public boolean hasExtra() {
        return hasExtra;
    }

    @Override
    public int length() {

        return text == null ? 0 : text.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {

        return text == null ? "" : text.subSequence(start, end);
    }

    public static class MessageBuilder {

        private String messageId;
        private long createdTime;
        private User sender;
        private androidx.collection.SimpleArrayMap<String, String> extras;
        private String status;
        private String text = "";

        MessageBuilder(MessagingEndpoint.MessageModel sourceMessage) {

            this(sourceMessage, MessagingUtils.getTimestampParser());
        }

        MessageBuilder(MessagingEndpoint.MessageModel sourceMessage, androidx.collection.SimpleArrayMap<String, String> lookup) {

            this(sourceMessage);

            setExtras(lookup);
        }

        MessageBuilder(MessagingEndpoint.MessageModel sourceMessage, MessagingUtils.TimestampParser timestampParser) {

            // The date is parsed as UTC with milliseconds; text that fails to parse gives 0.
            long createdTime = timestampParser.parseTime(sourceMessage.createdDate);

            this.messageId = sourceMessage.id;
            String text = sourceMessage.text;
            // With no plain text, a Map or List value is serialized back to JSON; a map with key a
            // and value b becomes {"a":"b"}. Any other value leaves text null, which setText
            // ignores, so the text stays empty.
            if (text == null) {

                if (sourceMessage.value instanceof Map) {

                    com.squareup.moshi.JsonAdapter<Map> adapter = new com.squareup.moshi.Moshi.Builder().build().adapter(Map.class);
                    text = adapter.toJson((Map) sourceMessage.value);

                } else if (sourceMessage.value instanceof List) {

                    com.squareup.moshi.JsonAdapter<List> adapter = new com.squareup.moshi.Moshi.Builder().build().adapter(List.class);
                    text = adapter.toJson((List) sourceMessage.value);
                }
            }

            this.setStatus(sourceMessage.status)
                    .setCreatedTime(createdTime)
                    .setText(text)
                    .setSender(sourceMessage.creator != null ? new User.UserBuilder(sourceMessage.creator).build() : null);
        }

        /**
         * Public entry that builds from an id alone: text is empty, status null and created time 0
         * unless they are set.
         */
        public MessageBuilder(@NonNull String messageId) {

            this.messageId = messageId;
        }

        public MessageBuilder setCreatedTime(long createdTime) {

            this.createdTime = createdTime;
            return this;
        }

        MessageBuilder setExtras(androidx.collection.SimpleArrayMap<String, String> lookup) {

            this.extras = lookup;
            return this;
        }

        public MessageBuilder setSender(User sender) {

            this.sender = sender;
            return this;
        }

        MessageBuilder setStatus(String status) {

            // Any status other than exactly ACTIVE or DELETED, including null, empty or "active",
            // is stored as UNKNOWN.
            if (TextUtils.isEmpty(status)) {

                this.status = "UNKNOWN";
                return this;
            }

            switch (status) {

                case "ACTIVE":
                case "DELETED":
                    this.status = status;
                    return this;

                default:
                    this.status = "UNKNOWN";
                    return this;
            }
        }

        public Message build() {

            return new Message(this);
        }

        public MessageBuilder setText(String text) {
            // A null text is ignored, so the builder keeps its earlier text, which starts as the
            // empty string.
            if (text != null) {
                this.text = text;
            }
            return this;
        }
    }
}

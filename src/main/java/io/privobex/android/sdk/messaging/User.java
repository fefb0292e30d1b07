/*
 * Chat participant built from a server UserModel or as a placeholder, and passed between Android
 * components as a Parcelable. Identity is the numeric label: equals and hashCode use only the
 * label. A user with an empty id is anonymous; that flag is not written to the Parcel, so it is
 * worked out again from the id when unparcelled.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.LogUtils;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;

public final class User implements Parcelable {

    private static final String TAG = LogUtils.makeLogTag(User.class.getSimpleName());
    public static final int INVALID_ID = -1;

    private String userId;
    private boolean anonymous;
    private String name;
    private String avatar;
    private Role role;
    private Integer label;
    private String status;

    private User(UserBuilder builder) {
        userId = builder.userId;
        anonymous = builder.anonymous;
        name = builder.name;
        avatar = builder.avatar;
        role = builder.role;
        label = builder.label;
        status = builder.status;
    }

    /**
     * Deserializes the JSON into a UserModel with a new Moshi adapter; an IOException is logged
     * and null is returned.
     */
    static User fromResponse(lib.json.ApiResponse json) {

        User instance = null;
        com.squareup.moshi.Moshi mapper = new com.squareup.moshi.Moshi.Builder().build();

        com.squareup.moshi.JsonAdapter<MessagingEndpoint.UserModel> adapter = mapper.adapter(MessagingEndpoint.UserModel.class);
        try {
            MessagingEndpoint.UserModel model =  adapter.fromJson(json.toString());
            instance = new UserBuilder(model).build();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * Package-private mutator; changing status after build changes what isActive reports.
     */
    User setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public User setName(String name) {

        this.name = name;
        return this;
    }

    public Integer getLabel() {

        return label;
    }

    public String getName() {
        return name;
    }

    public Role getRole() {
        return role;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        // Writing needs a non-null role and label, because name() is called on the role and the
        // label is unboxed.
        dest.writeString(this.role.name());
        dest.writeInt(this.label);
        dest.writeString(this.status);
    }

    public static final Creator<User> CREATOR =  androidx.core.os.ParcelableCompat.newCreator(new UserCreator());

    protected User(Parcel in, ClassLoader loader) {

        this.userId = in.readString();
        this.anonymous = TextUtils.isEmpty(userId);
        this.name = in.readString();
        this.avatar = in.readString();
        this.role = Role.fromString(in.readString());
        this.label = in.readInt();
        this.status = in.readString();
    }

    public boolean isAnonymous() {

        return anonymous;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof User) {

            Integer label = ((User) obj).getLabel();
            // getLabel().equals is called on this user, so its label must be non-null; two
            // placeholders both labelled INVALID_ID compare equal.
            return getLabel().equals(label);
        } else {

            return false;
        }
    }

    @Override
    public int hashCode() {

        return getLabel() == null ? 0 : getLabel().hashCode();
    }

    public boolean isActive() {
        // Only the exact status ACTIVE counts; null or any other value is inactive.
        return status != null && status.equals("ACTIVE");
    }

    /**
     * A user built without server data keeps INVALID_ID as its label and is not valid; UserCache
     * stores only valid users, keyed by label.
     */
    boolean isValid() {
        return label != null && label != INVALID_ID;
    }

    static class UserBuilder {

        private String userId;
        private boolean anonymous;
        private String name;
        private String avatar;
        private Role role;
        private Integer label;
        private String status;

        /**
         * Placeholder start: label INVALID_ID and anonymous, with no id, name, role or status
         * until they are set.
         */
        UserBuilder() {

            this.label = INVALID_ID;
            this.anonymous = true;
        }

        UserBuilder(MessagingEndpoint.UserModel sourceUser) {

            userId = sourceUser.userId;
            anonymous = TextUtils.isEmpty(userId);
            name = sourceUser.name;
            avatar = sourceUser.avatar;
            role = Role.valueOf(sourceUser.role);
            label = sourceUser.label;
            status = sourceUser.status;
        }

        /**
         * Lets a placeholder take a real label, which makes it valid and gives it the identity
         * used by equals.
         */
        UserBuilder setLabel(Integer label) {

            this.label = label;
            return this;
        }

        UserBuilder setStatus(String status) {

            this.status = status;
            return this;
        }

        User build() {

            return new User(this);
        }
    }
}

package io.privobex.android.sdk.base.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.visitor.StringSupplier;

/**
 * Identity will uniquely identify the user when calling the server APIs.
 */
public final class Identity implements Parcelable,StringSupplier {

    /**
     * GUEST keeps a null token, so isGuest is true for it.
     */
    public static final Identity GUEST = new Identity();

    private Identity() { }

    /**
     * Construct an Identity with a valid token. If token is empty, an
     * {@link IllegalArgumentException} is thrown; use {@link #GUEST} instead.
     *
     * @param token the user's token
     */
    public Identity(@NonNull String token) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected.
        this.token = token;
        if (TextUtils.isEmpty(this.token)) {
            throw new IllegalArgumentException("Please use Identity.GUEST instead.");
        }
    }

    private String token = null;

    public static final Creator<Identity> CREATOR = new IdentityCreator();

    /**
     * There is no empty check here, unlike the constructor. Setting null or "" turns this instance
     * into a guest.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * From {@link StringSupplier}
     *
     * @return the token
     */
    @Override
    public String get() {
        return token;
    }

    public boolean isGuest() {
        return TextUtils.isEmpty(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Identity{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the token is written. IdentityCreator maps an empty value back to GUEST.
        dest.writeString(this.token);
    }
}

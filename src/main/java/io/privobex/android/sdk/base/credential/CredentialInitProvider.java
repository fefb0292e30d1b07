/*
 * Hooks the SDK into app startup through a content provider. Android attaches and creates
 * manifest-declared providers before the Application's onCreate runs, so onCreate here hands the
 * application context to Credential before app code can call requestCredential. attachInfo first
 * rejects a null ProviderInfo and the library's default authority. The data methods hold no data
 * and return 0 or null.
 */
package io.privobex.android.sdk.base.credential;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Assigns the application context to {@link Credential} when the app starts, and checks that
 * the provider authority was derived from the applicationId.
 */
public final class CredentialInitProvider extends ContentProvider {
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info == null) {
            throw new NullPointerException("CredentialInitProvider ProviderInfo cannot be null.");
        }

        // So if the authorities equal the library defaults then the developer hasn't overridden
        // them.
        if ("io.privobex.android.sdk.base.straasinitprovider".equals(info.authority)) {
            // Provider authorities must be unique across installed apps, so an unchanged default
            // authority would clash between apps using the library; this makes it fail at startup
            // instead.
            throw new IllegalStateException("Incorrect provider authority in manifest. Most likely"
                    + " due to a missing applicationId variable in application's build.gradle.");
        }

        // Reached only after both checks pass, so a rejected provider is never attached.
        super.attachInfo(context, info);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Credential.setContext(getContext());
        return false;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[]
            selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[]
            selectionArgs) {
        return 0;
    }
}

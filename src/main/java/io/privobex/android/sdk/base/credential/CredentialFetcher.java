/*
 * Sends the credential validation request. The constructor rebuilds the shared HTTP client with a
 * persistent cookie jar and a disk cache. login() then sends the manifest application id and a
 * signing-certificate hash joined to the package name. AppApiCallback completes the returned Task,
 * using isClientError to separate 4xx rejections from other failures.
 */
package io.privobex.android.sdk.base.credential;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.http.client.HttpUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.franmontiel.persistentcookiejar.PersistentTrayCookieJar;

import okhttp3.OkHttpClient;

import okio.ByteString;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;
import io.privobex.android.sdk.base.internal.NetworkFactory;

import retrofit2.Response;

import java.io.File;

class CredentialFetcher {
    CredentialFetcher(Context context) {

        OkHttpClient.Builder builder = HttpUtils.getClient()
                .newBuilder()
                .cookieJar(new PersistentTrayCookieJar(context));

        // divide by 2
        long secondStorageSize = HttpUtils.getStorageSize(context.getCacheDir()) >> 1;
        long primaryStorageSize = HttpUtils.getStorageSize(context.getExternalCacheDir()) >> 1;

        File dir;
        long fileSize;
        // Each location's reported size was halved, the larger half wins, and a tie goes to the
        // internal cache. Example: internal 40 MB gives 20 and external 30 MB gives 15, so the
        // internal cache is used and is capped to 10 MB below.
        if (primaryStorageSize > secondStorageSize) {
            dir = new File(context.getExternalCacheDir(), "io.privobex.sdk.ApplicationId");
            fileSize = primaryStorageSize;
        } else {
            dir = new File(context.getCacheDir(), "io.privobex.sdk.ApplicationId");
            fileSize = secondStorageSize;
        }

        // limit file size to 10MB max
        fileSize = fileSize < 10485760L ? fileSize : 10485760L;

        HttpUtils.initClient(HttpUtils.withCache(builder, dir, fileSize));
    }

    /**
     * Returns the meta-data value under the SDK key, or an empty string for a null context, an
     * unknown package, missing meta-data or a value of any other type.
     */
    private String getApplicationId(Context context) {
        if (null == context) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_META_DATA;
        ApplicationInfo appInfo;

        try {
            appInfo = pm.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }

        if (null == appInfo || null == appInfo.metaData) {
            return "";
        }

        Object s = appInfo.metaData.get("io.privobex.sdk.ApplicationId");

        if (s instanceof String) {
            return (String) s;
        } else if (s instanceof Integer) {
            // Android parses a purely numeric meta-data value as an Integer, so a numeric id
            // written directly in the manifest is rejected instead of being sent.
            throw new IllegalArgumentException("App Ids cannot be directly placed in the " +
                    "manifest." + "They must be placed in the string resource file.");
        }

        return "";
    }

    boolean isClientError(Response response) {
        // True only for codes 400 to 499, so 401 is true and 500 is false.
        return response.code() >= 400 && response.code() < 500;
    }

    private String getSignatureHash(Context context) {
        Signature[] signatures = new Signature[0];

        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String hash = "";

        // the hash of the last signature is used
        for (Signature signature : signatures) {
            byte[] andBytes = signature.toByteArray();

            ByteString byteString = ByteString.of(andBytes);

            // Each hash is the SHA-256 of the certificate bytes as 64 lowercase hex characters.
            hash = byteString.sha256().hex();
        }

        return hash;
    }

    Task<AppApiEndpoint.ValidateResponse> login() {

        final TaskCompletionSource<AppApiEndpoint.ValidateResponse> completionSource = new TaskCompletionSource<>();

        Context context = Credential.getContext();

        // The second argument reads "<hash>@<package name>", and when no signatures were read the
        // hash part is empty.
        retrofit2.Call<AppApiEndpoint.ValidateResponse> response = NetworkFactory.createDefaultRetrofit().create(AppApiEndpoint
                .class).validate(
                getApplicationId(context), String.format("%s@%s", getSignatureHash(context), context.getPackageName())
        );

        // enqueue returns immediately and the callback runs later, so the Task returned below is
        // still pending.
        response.enqueue(new AppApiCallback(this, completionSource));

        return completionSource.getTask();
    }
}

package io.privobex.android.sdk.base.credential;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Auth class is use for authenticating Client ID and Application ID to use the SDK.
 * <p>
 * You can use this class to fetch {@link #accountId} and {@link #token} for further access to
 * the backend service.
 */
public final class Credential implements Parcelable {

    public Credential() {
    }

    /**
     * Credential can be cached by {@link Parcelable} to reuse it.
     */
    Credential(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: token, authenticated,
        // accountId, configError. Changing one side without the other corrupts every later field.
        token = in.readString();
        authenticated = (in.readByte() != 0);
        accountId = in.readString();
        configError = (in.readByte() != 0);
    }

    /**
     * Static state is shared by every instance. CredentialResponseHandler sets it after a
     * successful request.
     */
    static String accountId;

    private static String token;
    static boolean authenticated;
    static boolean configError;

    public static String getAccountId() {
        return accountId;
    }

    private static Context context;

    /**
     * Assigns the Android context used when requesting credential.
     */
    public static void setContext(Context context) {
        Credential.context = context;
    }

    public static Context getContext() {
        return context;
    }

    static String setToken(String token) {
        Credential.token = token;
        return token;
    }


    public static final Parcelable.Creator<Credential> CREATOR = new CredentialCreator();

    /**
     * This method will return the attached token after you successfully calling
     * Credential#requestCredential(). The token will be set each time you successfully request
     * credential.
     *
     * @return the latest token fetched during requesting credential
     */
    public static String getToken() {
        return token;
    }

    /**
     * This method will return if the SDK "is" authenticated, not the method for requesting
     * authentication.
     *
     * @return the authentication status (true or false)
     */
    public static boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Requests credential from the backend unless the SDK is already authenticated. Fails at
     * once when no context was set or a configuration error was seen before.
     *
     * @return a task that completes when the credential is available
     */
    public static Task<Void> requestCredential() {

        TaskCompletionSource<Void> completion = new TaskCompletionSource<>();


        // Once authenticated, every call completes at once and sends no request.
        if (Credential.authenticated) {
            completion.setResult((Void) null);

            return completion.getTask();
        }

        Context context = Credential.context;

        // This is null until setContext runs, normally from CredentialInitProvider.onCreate.
        if (null == context) {

            completion.setException(new IllegalStateException());

            return completion.getTask();
        }

        // configError is never cleared in this code, so after one configuration failure every
        // later call fails without a request.
        if (Credential.configError) {

            Exception c = new CredentialErrors.ConfigurationException();

            Log.e("VideoSdk\u00a0Credential", c.toString());

            completion.setException(c);

            return completion.getTask();
        }

        return new CredentialFetcher(context).login()
                .continueWithTask(new CredentialResponseHandler());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeString(token);
        dest.writeByte((byte) (authenticated ? 1 : 0));
        dest.writeString(accountId);
        dest.writeByte((byte) (configError ? 1 : 0));
    }
}

/*
 * Serves archived chatroom messages and archive meta data through Tasks. The public methods check
 * their arguments, then post an android.os.Message to ArchivedMessagesHandler. That Message
 * carries the caller's TaskCompletionSource and a Bundle of parameters, and the handler does all
 * network work on its own HandlerThread. The handler resolves a chatroom to an archive endpoint
 * and fetches the archive meta. It picks the files whose time span overlaps the request, loads
 * each file's messages and lets MergeMessagesCallback clip and join them. Endpoints, chat ids,
 * metas and message arrays are cached in handler maps and filled lazily, so repeat requests skip
 * the network.
 */
package io.privobex.android.sdk.messaging;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.http.client.HttpUtils;
import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.messaging.history.ArchivedMessagesMeta;
import io.privobex.android.sdk.messaging.http.ArchivedMessagesEndpoint;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.http.interceptor.TokenInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Loads archived chatroom messages and their meta data on a background handler thread.
 */
public class ArchivedMessagesManager {
    /**
     * matches() requires the whole id to fit, so only letters, digits, underscore and hyphen pass:
     * "a_b-1" is accepted, while "a/b" or "a b" is rejected before any request is built.
     */
    private static final Pattern ARCHIVE_ID_PATTERN = Pattern.compile("[A-Za-z0-9_-]+");

    /**
     * Bound to this manager's own looper, so requests posted by the public methods run one at a
     * time in the order they were sent.
     */
    private ArchivedMessagesHandler handler;

    ArchivedMessagesManager(Identity identity, String consoleUrl) {
        // Each manager starts its own thread, and start() must come before getLooper(), which
        // returns null for a thread that has not been started.
        HandlerThread thread = new HandlerThread("ArchivedMessagesManager");
        thread.start();
        this.handler = new ArchivedMessagesHandler(thread.getLooper(), identity, consoleUrl);
    }

    /**
     * Creates an {@link ArchivedMessagesManager} once the credential has been requested.
     *
     * @param identity the identity
     * @return the task wrapping whether the manager was created or not
     */
    public static com.google.android.gms.tasks.Task<ArchivedMessagesManager> create(Identity identity) {
        // The manager is built only after the credential request finishes. CredentialCallback
        // turns that task's outcome into the returned manager task.
        return Credential.requestCredential().continueWith(new CredentialCallback(identity));
    }

    public com.google.android.gms.tasks.Task<ArchivedMessagesMeta> getArchivedMessagesMeta(String chatroomName, String id) {
        // Bad input yields an already-failed task, so nothing is posted to the handler thread.
        if (TextUtils.isEmpty(chatroomName) || TextUtils.isEmpty(id)) {
            return com.google.android.gms.tasks.Tasks.forException(new MessagingErrors.InvalidInputException(new IllegalArgumentException("ChatroomName and archiveId shouldn't be null.")));
        }
        if (!ARCHIVE_ID_PATTERN.matcher(id).matches()) {
            return com.google.android.gms.tasks.Tasks.forException(new MessagingErrors.InvalidInputException(new IllegalArgumentException("Wrong archiveId.")));
        }
        com.google.android.gms.tasks.TaskCompletionSource<ArchivedMessagesMeta> taskSource = new com.google.android.gms.tasks.TaskCompletionSource<>();
        // obtainMessage takes a Message bound to this handler. what=0 selects handleMetaRequest in
        // handleMessage, and obj carries the completion source so the handler thread can finish
        // the caller's task.
        android.os.Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = taskSource;
        Bundle bundle = new Bundle();
        bundle.putString(ArchivedMessagesHandler.CHATROOM_NAME, chatroomName);
        bundle.putString(ArchivedMessagesHandler.ARCHIVE_ID, id);
        message.setData(bundle);
        handler.sendMessage(message);
        return taskSource.getTask();
    }

    public com.google.android.gms.tasks.Task<Message[]> getArchivedMessages(String chatroomName, String id, long startTime, long endTime) {
        if (TextUtils.isEmpty(chatroomName) || TextUtils.isEmpty(id)) {
            return com.google.android.gms.tasks.Tasks.forException(new MessagingErrors.InvalidInputException(new IllegalArgumentException("ChatroomName and archiveId shouldn't be null.")));
        }
        if (!ARCHIVE_ID_PATTERN.matcher(id).matches()) {
            return com.google.android.gms.tasks.Tasks.forException(new MessagingErrors.InvalidInputException(new IllegalArgumentException("Wrong archive id.")));
        }
        // Rejects a reversed range and a zero bound; equal nonzero bounds such as 500 and 500
        // pass.
        if (startTime > endTime || startTime == 0 || endTime == 0) {
            return com.google.android.gms.tasks.Tasks.forException(new MessagingErrors.InvalidInputException(new IllegalArgumentException("Wrong startTime and endTime.")));
        }
        com.google.android.gms.tasks.TaskCompletionSource<Message[]> taskSource = new com.google.android.gms.tasks.TaskCompletionSource<>();
        android.os.Message message = handler.obtainMessage();
        // what=1 routes to handleMessagesRequest; both times travel in the Bundle as longs under
        // START_TIME and END_TIME.
        message.what = 1;
        message.obj = taskSource;
        Bundle bundle = new Bundle();
        bundle.putString(ArchivedMessagesHandler.CHATROOM_NAME, chatroomName);
        bundle.putString(ArchivedMessagesHandler.ARCHIVE_ID, id);
        bundle.putLong(ArchivedMessagesHandler.START_TIME, startTime);
        bundle.putLong(ArchivedMessagesHandler.END_TIME, endTime);
        message.setData(bundle);
        handler.sendMessage(message);
        return taskSource.getTask();
    }

    /**
     * Continuation that builds a manager for the captured identity once the credential task has
     * completed.
     */
    private static class CredentialCallback implements com.google.android.gms.tasks.Continuation<Void, ArchivedMessagesManager> {
        private Identity identity;

        private CredentialCallback(Identity identity) {
            this.identity = identity;
        }

        @Override
        public ArchivedMessagesManager then(@androidx.annotation.NonNull com.google.android.gms.tasks.Task<Void> task) throws Exception {
            return buildManager(task);
        }

        public ArchivedMessagesManager buildManager(@androidx.annotation.NonNull com.google.android.gms.tasks.Task<Void> task) throws Exception {
            // When isSuccessful() is false, the exception from task.getException() is rethrown and no manager is built.
            if (task.isSuccessful()) {
                return new ArchivedMessagesManager(identity, "https://mgr.messaging.example");
            } else {
                throw task.getException();
            }
        }
    }

    /**
     * Does all archive work on the manager's HandlerThread. Its four maps are caches filled by the
     * get* methods on first use and read back on later requests.
     */
    static class ArchivedMessagesHandler extends Handler {
        /**
         * Maps chatroomName to the chat id taken from the chat profile; fetchEndpoint writes it
         * and joinChatroomAsGuest reads it.
         */
        private final androidx.collection.SimpleArrayMap<String, String> chatIds = new androidx.collection.SimpleArrayMap<>();
        /**
         * Maps chatroomName to the Retrofit endpoint built from that room's archive URL.
         */
        private final androidx.collection.SimpleArrayMap<String, ArchivedMessagesEndpoint> endpoints = new androidx.collection.SimpleArrayMap<>();
        /**
         * Maps chatroomName to an inner map from archive id to fetched meta.
         */
        private final androidx.collection.SimpleArrayMap<String, androidx.collection.SimpleArrayMap<String, ArchivedMessagesEndpoint.ArchivedMessagesResponse>> archiveMetas = new androidx.collection.SimpleArrayMap<>();
        /**
         * Keyed first by the meta response object, then by file id, so message arrays are found
         * through the meta object obtained from archiveMetas.
         */
        private final androidx.collection.SimpleArrayMap<ArchivedMessagesEndpoint.ArchivedMessagesResponse, androidx.collection.SimpleArrayMap<String, Message[]>> messagesCache = new androidx.collection.SimpleArrayMap<>();
        private MessagingEndpoint messagingEndpoint;
        /**
         * Field initializers run after super(looper) and before the constructor body, so
         * tokenListener, mainThreadExecutor and preferences are ready when the constructor calls
         * loadApiToken and createEndpoint.
         */
        private TokenInterceptor.TokenListener tokenListener = new ApiTokenSaver(this);
        private NetworkFactory.MainThreadExecutor mainThreadExecutor = new NetworkFactory.MainThreadExecutor(this);
        /**
         * Sent with every chat profile lookup and add-users request.
         */
        String apiToken;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Credential.getContext());
        public static final String CHATROOM_NAME = "CHATROOM_NAME";
        private static final String ARCHIVE_ID = "ARCHIVE_ID";
        private static final String START_TIME = "START_TIME";
        private static final String END_TIME = "END_TIME";

        private ArchivedMessagesHandler(Looper looper, Identity identity, String consoleUrl) {
            super(looper);
            loadApiToken();
            messagingEndpoint = createEndpoint(identity, consoleUrl);
        }

        // Binary search for the first message at or after targetTime, or with fromLarge the last one at or before it.
        int findIndex(Message[] messages, long targetTime, boolean fromLarge) {
            // Requires messages sorted by createdTime ascending. Example with times
            // [10,20,30,40,50]: target 15 forward narrows j to 2 then 1, scans 0..1 and returns 1.
            // Target 45 with fromLarge moves i to 2 then 3, scans 4 down to 3 and returns 3. An
            // empty array or no qualifying message gives -1.
            int i = 0;
            int j = messages.length - 1;
            int result;
            // Halves the range until at most two slots remain; matchIndex returns early when the
            // current edge already qualifies.
            while (j - i > 1) {
                result = matchIndex(messages, i, j, targetTime, fromLarge);
                if (result != -1) {
                    return result;
                }
                int k = (i + j) / 2;
                if (targetTime < messages[k].getCreatedTime()) {
                    j = k;
                } else {
                    i = k;
                }
            }
            // The last one or two slots are scanned from j downward for fromLarge, else from i
            // upward, so the nearest qualifying index wins.
            int startIndex = fromLarge ? j : i;
            for (; fromLarge ? startIndex >= i : startIndex <= j; startIndex += fromLarge ? -1 : 1) {
                result = matchIndex(messages, startIndex, startIndex, targetTime, fromLarge);
                if (result != -1) {
                    return result;
                }
            }
            return -1;
        }

        /**
         * Tests a single edge: endIndex for fromLarge (time at or before target), startIndex
         * otherwise (time at or after target); -1 means that edge does not qualify.
         */
        private int matchIndex(Message[] messages, int startIndex, int endIndex, long targetTime, boolean fromLarge) {
            if (fromLarge) {
                if (messages[endIndex].getCreatedTime() <= targetTime) {
                    return endIndex;
                }
            } else {
                if (targetTime <= messages[startIndex].getCreatedTime()) {
                    return startIndex;
                }
            }
            return -1;
        }

        private com.google.android.gms.tasks.Task<Message[]> loadMessages(ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta, String fileId) {
            // A cache hit returns an already-completed task. On a miss the download result is
            // stored by MessagesLoadedCallback on mainThreadExecutor, so later loads of the same
            // meta and file reuse it.
            Message[] cachedMessages = getCachedMessages(archiveMeta, fileId);
            if (cachedMessages != null) {
                return com.google.android.gms.tasks.Tasks.forResult(cachedMessages);
            } else {
                return fetchMessages(archiveMeta, fileId).addOnSuccessListener(mainThreadExecutor, new MessagesLoadedCallback(this, archiveMeta, fileId));
            }
        }

        private ArchivedMessagesEndpoint.ArchivedMessagesResponse getArchiveMeta(String chatroomName, String id) throws Exception {
            // The meta is cached only after a successful fetch; a thrown fetch leaves the cache
            // unchanged, so the next request tries again.
            ArchivedMessagesEndpoint.ArchivedMessagesResponse meta = getCachedArchiveMeta(chatroomName, id);
            if (meta != null) {
                return meta;
            }
            meta = fetchArchiveMeta(chatroomName, id);
            cacheArchiveMeta(chatroomName, id, meta);
            return meta;
        }

        private ArchivedMessagesEndpoint getEndpoint(String chatroomName) throws Exception {
            // Same cache-then-fetch pattern as getArchiveMeta, keyed by chatroomName.
            ArchivedMessagesEndpoint endpoint = getCachedEndpoint(chatroomName);
            if (endpoint != null) {
                return endpoint;
            }
            endpoint = fetchEndpoint(chatroomName);
            cacheEndpoint(chatroomName, endpoint);
            return endpoint;
        }

        private MessagingEndpoint createEndpoint(Identity identity, String consoleUrl) {
            // TokenInterceptor receives the console URL and tokenListener, which was built around
            // this handler.
            return NetworkFactory.createRetrofit(consoleUrl, identity,
                    new okhttp3.Interceptor[]{new TokenInterceptor(consoleUrl, tokenListener)}).create(MessagingEndpoint.class);
        }

        private void loadApiToken() {
            // An already-set token is kept. Otherwise KEY_API_TOKEN is read, and a missing or
            // empty value becomes unknownApiToken, so apiToken is non-empty when this returns.
            if (!TextUtils.isEmpty(apiToken)) {
                return;
            }
            String token = null;
            SharedPreferences prefs = preferences;
            if (prefs != null) {
                token = prefs.getString("KEY_API_TOKEN", null);
            }

            apiToken = !TextUtils.isEmpty(token) ? token : "unknownApiToken";
        }

        private void handleMetaRequest(com.google.android.gms.tasks.TaskCompletionSource<ArchivedMessagesMeta> taskSource, String chatroomName, String archiveId) {
            // Every exception from fetching or converting the meta fails the caller's task, and
            // none reaches the looper.
            try {
                ArchivedMessagesEndpoint.ArchivedMessagesResponse meta = getArchiveMeta(chatroomName, archiveId);
                // Comes after getArchiveMeta because that call, on a cache miss, reaches
                // fetchEndpoint, which records the chat id this join needs.
                joinChatroomAsGuest(chatroomName);
                taskSource.setResult(meta.toArchivedMessagesMeta());
            } catch (Exception e) {
                taskSource.setException(e);
            }
        }

        private void handleMessagesRequest(com.google.android.gms.tasks.TaskCompletionSource<Message[]> taskSource, String chatroomName, String archiveId, long startTime, long endTime) {
            ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta;
            ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2[] fileArray;
            com.google.android.gms.tasks.Task[] tasks;
            try {
                archiveMeta = getArchiveMeta(chatroomName, archiveId);
                joinChatroomAsGuest(chatroomName);
                fileArray = getFilesInRange(archiveMeta, startTime, endTime);
            } catch (Exception e) {
                taskSource.setException(e);
                return;
            }

            // When no file overlaps the range, an empty array is returned at once and no messages
            // are downloaded.
            if (fileArray.length == 0) {
                taskSource.setResult(new Message[0]);
                return;
            }
            tasks = new com.google.android.gms.tasks.Task[fileArray.length];
            // tasks[i] belongs to fileArray[i]; MergeMessagesCallback relies on this order to clip
            // only the first and last parts.
            for (int i = 0; i < fileArray.length; i++) {
                tasks[i] = loadMessages(archiveMeta, fileArray[i].id);
            }
            // whenAll succeeds only if every file task succeeds, and then MergeMessagesCallback
            // joins the parts. On failure, ArchiveFailureHandler completes taskSource with an
            // exception.
            com.google.android.gms.tasks.Tasks.whenAll(tasks).addOnSuccessListener(mainThreadExecutor, new MergeMessagesCallback(this, fileArray, tasks, startTime, endTime, taskSource)).addOnFailureListener(new ArchiveFailureHandler(this, tasks, taskSource));
        }

        void cacheMessages(ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta, String fileId, Message[] messages) {
            // A null meta is skipped, so nothing is stored under a null key.
            if (archiveMeta == null) {
                return;
            }
            androidx.collection.SimpleArrayMap<String, Message[]> cache = messagesCache.get(archiveMeta);
            if (cache == null) {
                cache = new androidx.collection.SimpleArrayMap<>();
                messagesCache.put(archiveMeta, cache);
            }
            cache.put(fileId, messages);
        }

        private void cacheEndpoint(String chatroomName, ArchivedMessagesEndpoint endpoint) {
            endpoints.put(chatroomName, endpoint);
        }

        private void cacheArchiveMeta(String chatroomName, String id, ArchivedMessagesEndpoint.ArchivedMessagesResponse meta) {
            androidx.collection.SimpleArrayMap<String, ArchivedMessagesEndpoint.ArchivedMessagesResponse> archiveMeta = archiveMetas.get(chatroomName);
            if (archiveMeta == null) {
                archiveMeta = new androidx.collection.SimpleArrayMap<>();
                archiveMetas.put(chatroomName, archiveMeta);
            }
            archiveMeta.put(id, meta);
        }

        private ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2[] getFilesInRange(ArchivedMessagesEndpoint.ArchivedMessagesResponse meta, long startTime, long endTime) throws Exception {
            List<ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2> fileList = new ArrayList<>();
            for (ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2 file : meta.files) {
                // Keeps files that overlap [startTime, endTime] with inclusive bounds, in meta
                // order. Example: for range 200..300, a file spanning 100..200 is kept because its
                // end equals startTime, and one spanning 301..400 is dropped.
                if (file.start > endTime || file.end < startTime) {
                    continue;
                }
                fileList.add(file);
            }
            return fileList.toArray(new ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2[0]);
        }

        private ArchivedMessagesEndpoint.ArchivedMessagesResponse getCachedArchiveMeta(String chatroomName, String id) {
            androidx.collection.SimpleArrayMap<String, ArchivedMessagesEndpoint.ArchivedMessagesResponse> archiveMeta = archiveMetas.get(chatroomName);
            if (archiveMeta != null) {
                return archiveMeta.get(id);
            }
            return null;
        }

        private ArchivedMessagesEndpoint getCachedEndpoint(String chatroomName) {
            return endpoints.get(chatroomName);
        }

        private Message[] getCachedMessages(ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta, String fileId) {
            androidx.collection.SimpleArrayMap<String, Message[]> cache = messagesCache.get(archiveMeta);
            if (cache != null) {
                return cache.get(fileId);
            }
            return null;
        }

        private com.google.android.gms.tasks.Task<Message[]> fetchMessages(ArchivedMessagesEndpoint.ArchivedMessagesResponse archiveMeta, String fileId) {
            com.google.android.gms.tasks.TaskCompletionSource<Message[]> taskSource = new com.google.android.gms.tasks.TaskCompletionSource<>();
            ArchivedMessagesEndpoint endpoint;
            try {
                // The endpoint lookup may itself hit the network, and its failure becomes a failed
                // task rather than an exception thrown into loadMessages.
                endpoint = getEndpoint(archiveMeta.chatroomName);
            } catch (Exception e) {
                return com.google.android.gms.tasks.Tasks.forException(e);
            }
            // The download runs on a separate thread, and ArchivedMessagesTask receives
            // taskSource, whose task is returned here.
            Thread thread = new Thread(new ArchivedMessagesTask(this, endpoint, archiveMeta, fileId, taskSource));
            thread.start();
            return taskSource.getTask();
        }

        private ArchivedMessagesEndpoint.ArchivedMessagesResponse fetchArchiveMeta(String chatroomName, String id) throws Exception {
            ArchivedMessagesEndpoint endpoint = getEndpoint(chatroomName);
            retrofit2.Call<ArchivedMessagesEndpoint.ArchivedMessagesResponse> request = endpoint.getMeta(id);
            retrofit2.Response<ArchivedMessagesEndpoint.ArchivedMessagesResponse> response;
            try {
                // execute() is synchronous and blocks the handler thread until the response
                // arrives; I/O errors are wrapped together with the request.
                response = request.execute();
            } catch (IOException e) {
                throw MessagingUtils.wrapThrowable(request, e);
            }
            if (response.isSuccessful()) {
                // Stores the requested id on the response body so the meta carries its own archive
                // id.
                response.body().archiveId = id;
                return response.body();
            }
            // When code() equals 404, the failure is reported as RequestException; any other failure
            // goes through responseToException.
            if (response.code() == 404) {
                throw new MessagingErrors.RequestException();
            }
            throw MessagingUtils.responseToException(response);
        }

        private ArchivedMessagesEndpoint fetchEndpoint(String chatroomName) throws Exception {
            // Looks up the chat profile by chatroom name, using the saved apiToken and the account
            // id from Credential.
            retrofit2.Call<MessagingEndpoint.ChatProfile> request = messagingEndpoint.getChatProfileByChannel(apiToken, chatroomName, Credential.getAccountId());
            retrofit2.Response<MessagingEndpoint.ChatProfile> response;
            try {
                response = request.execute();
            } catch (IOException e) {
                throw MessagingUtils.wrapThrowable(request, e);
            }
            if (!response.isSuccessful()) {
                throw MessagingUtils.responseToException(response);
            } else {
                // The chat id is recorded only on a successful response, before the archive
                // endpoint is built.
                chatIds.put(chatroomName, response.body().id);
                return buildArchiveEndpoint(response.body().arcMsgURL);
            }
        }

        private ArchivedMessagesEndpoint buildArchiveEndpoint(String archiveUrl) {
            // Retrofit requires a base URL that ends in a slash, so one is appended: "archive/v1"
            // becomes "archive/v1/".
            if (!archiveUrl.endsWith("/")) {
                archiveUrl = "" + archiveUrl + "/";
            }
            return new retrofit2.Retrofit.Builder().baseUrl(archiveUrl).addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create()).client(HttpUtils.getClient()).build().create(ArchivedMessagesEndpoint.class);
        }

        private void joinChatroomAsGuest(String chatroomName) {
            // Without a recorded chat id, fetchEndpoint has not succeeded for this room, so the
            // join is skipped.
            String chatId = chatIds.get(chatroomName);
            if (TextUtils.isEmpty(chatId)) {
                return;
            }
            // Adds the user to the chat in the Guest role. The call is enqueued, so the request
            // handlers continue without waiting for it.
            MessagingEndpoint.AddUsersRequest request = new MessagingEndpoint.AddUsersRequest(chatId, null, "Guest");
            retrofit2.Call call = messagingEndpoint.addUsersToChat(apiToken, request);
            call.enqueue(new ForwardingCallback(this, null, call, null));
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            // These what values match those set by the public methods: 0 for meta and 1 for
            // messages. Other values are ignored.
            switch (msg.what) {
                case 0:
                    handleMetaRequest((com.google.android.gms.tasks.TaskCompletionSource<ArchivedMessagesMeta>) msg.obj, bundle.getString(CHATROOM_NAME), bundle.getString(ARCHIVE_ID));
                    break;
                case 1:
                    handleMessagesRequest((com.google.android.gms.tasks.TaskCompletionSource<Message[]>) msg.obj, bundle.getString(CHATROOM_NAME), bundle.getString(ARCHIVE_ID), bundle.getLong(START_TIME), bundle.getLong(END_TIME));
                    break;
            }
        }
    }
}

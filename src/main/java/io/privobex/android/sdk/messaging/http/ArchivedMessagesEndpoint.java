/*
 * Retrofit interface for archived message storage: one call reads an archive's metadata and
 * another reads one file of messages from it. The paths have no leading slash, so Retrofit
 * resolves them relative to the base URL's path rather than from the host root.
 */
package io.privobex.android.sdk.messaging.http;

import io.privobex.android.sdk.messaging.history.ArchivedMessagesMeta;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.Call;

import proguard.annotation.KeepClassMembers;

public interface ArchivedMessagesEndpoint {

    @KeepClassMembers
    class ArchivedMessagesResponse {
        public long oldestDate;
        public long latestDate;
        public String msgType;
        public String chatroomName;
        public String platform;
        public boolean hasMore;
        /**
         * Marked transient, so serialisers that honour the modifier skip it. It is not part of
         * toArchivedMessagesMeta.
         */
        public transient String archiveId;
        public File2[] files;

        /**
         * Keeps only oldestDate, latestDate and msgType. The file list, hasMore and the remaining
         * fields are dropped.
         */
        public ArchivedMessagesMeta toArchivedMessagesMeta() {
            return new ArchivedMessagesMeta(oldestDate, latestDate, msgType);
        }

        @KeepClassMembers
        public static class File2 {
            public String id;
            public long start;
            public long end;
            public int len;
        }
    }

    @GET("{archiveId}/meta")
    Call<ArchivedMessagesResponse> getMeta(@Path("archiveId") String archiveId);

    /**
     * The body is a JSON array of MessageModel, not an object that wraps one.
     */
    @GET("{archiveId}/{fileId}")
    Call<MessagingEndpoint.MessageModel[]> getMessages(@Path("archiveId") String archiveId, @Path("fileId") String fileId);
}

package io.privobex.android.sdk.messaging.http;

import io.privobex.android.sdk.messaging.history.ArchivedMessagesMeta;

import j.b.f_2;
import j.b.s;
import j.b_2;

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
         * Marked transient, so it is left out of the serialized form of this object.
         */
        public transient String archiveId;
        public File2[] files;

        /**
         * Keeps only the dates and message type; platform, chatroomName, hasMore and files are
         * dropped.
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

    /**
     * Path has no leading slash, unlike every path in MessagingEndpoint.
     */
    @f_2("{archiveId}/meta")
    b_2<ArchivedMessagesResponse> getMeta(@s("archiveId") String archiveId);

    @f_2("{archiveId}/{fileId}")
    b_2<MessagingEndpoint.MessageModel[]> getMessages(@s("archiveId") String archiveId, @s("fileId") String fileId);
}

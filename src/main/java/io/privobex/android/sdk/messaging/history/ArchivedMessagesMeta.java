/*
 * The constructor stores the three values as given and the getters return them unchanged. Nothing
 * checks that oldestDate is not after latestDate, and msgType may be null.
 */
package io.privobex.android.sdk.messaging.history;

/**
 * Summary of a chatroom archive: the time range it covers (ms, as the archive meta reports them)
 * and the type of the messages it holds.
 */
public class ArchivedMessagesMeta {

    private final long oldestDate;
    private final long latestDate;
    private final String msgType;

    public ArchivedMessagesMeta(long oldestDate, long latestDate, String msgType) {
        this.oldestDate = oldestDate;
        this.latestDate = latestDate;
        this.msgType = msgType;
    }

    public long getOldestDate() {
        return oldestDate;
    }

    public long getLatestDate() {
        return latestDate;
    }

    public String getMsgType() {
        return msgType;
    }
}

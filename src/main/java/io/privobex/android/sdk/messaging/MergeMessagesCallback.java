/*
 * Joins the per-file message arrays of an archive request into one array clipped to the requested
 * time range, then completes the caller's task with it. It runs as the success listener of
 * Tasks.whenAll, so every task in taskArray has a result, and taskArray[i] belongs to
 * fileArray[i].
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.ArchivedMessagesEndpoint;

class MergeMessagesCallback implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final ArchivedMessagesManager.ArchivedMessagesHandler handler;
    final ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2[] fileArray;
    final com.google.android.gms.tasks.Task[] taskArray;
    final long startTime;
    final long endTime;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    MergeMessagesCallback(ArchivedMessagesManager.ArchivedMessagesHandler handler, ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2[] fileArray, com.google.android.gms.tasks.Task[] taskArray, long startTime, long endTime, com.google.android.gms.tasks.TaskCompletionSource taskSource) {
        this.handler = handler;
        this.fileArray = fileArray;
        this.taskArray = taskArray;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskSource = taskSource;
    }

    @Override
    public void onSuccess(Void aVoid) {
        mergeMessages(aVoid);
    }

    public void mergeMessages(Void ignored) {
        // The sum of file lengths is the upper bound for the output; the array is trimmed to num
        // at the end.
        int size = 0;
        for (ArchivedMessagesEndpoint.ArchivedMessagesResponse.File2 file : fileArray) {
            size += file.len;
        }
        int num = 0;
        Message[] messages = new Message[size];
        for (int i = 0; i < taskArray.length; i++) {
            Message[] part = (Message[]) taskArray[i].getResult();
            int startIndex, length;
            // Only the first and last files may hold messages outside the requested time range.
            if (i == 0 || i == taskArray.length - 1) {
                // Boundary parts are clipped with findIndex. For times [10,20,30,40,50], startTime
                // 15 and endTime 45 give indices 1 and 3, so length 3 copies 20, 30 and 40.
                startIndex = handler.findIndex(part, startTime, false);
                int endIndex = handler.findIndex(part, endTime, true);
                length = endIndex - startIndex + 1;
                // A negative length fails the whole request with ClientException, and nothing
                // partial is returned.
                if (length < 0) {
                    taskSource.setException(new MessagingErrors.ClientException());
                    return;
                }
            } else {
                startIndex = 0;
                length = part.length;
            }
            System.arraycopy(part, startIndex, messages, num, length);
            num += length;
        }
        Message[] validMessages = new Message[num];
        System.arraycopy(messages, 0, validMessages, 0, validMessages.length);
        taskSource.setResult(validMessages);
    }
}

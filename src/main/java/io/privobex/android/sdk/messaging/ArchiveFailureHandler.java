package io.privobex.android.sdk.messaging;

class ArchiveFailureHandler implements com.google.android.gms.tasks.OnFailureListener {
    final ArchivedMessagesManager.ArchivedMessagesHandler handler;
    final com.google.android.gms.tasks.Task[] taskArray;
    final com.google.android.gms.tasks.TaskCompletionSource taskSource;

    ArchiveFailureHandler(
            ArchivedMessagesManager.ArchivedMessagesHandler handler,
            com.google.android.gms.tasks.Task[] tasks,
            com.google.android.gms.tasks.TaskCompletionSource source) {
        this.handler = handler;
        this.taskArray = tasks;
        this.taskSource = source;
    }

    @Override
    public void onFailure(@androidx.annotation.NonNull Exception error) {
        // The first task whose isSuccessful() is false supplies its own getException() in place of error. The error
        // argument is used only when no such task exists.
        for (com.google.android.gms.tasks.Task task : taskArray) {
            if (!task.isSuccessful()) {
                taskSource.setException(task.getException());
                return;
            }
        }
        taskSource.setException(error);
    }
}

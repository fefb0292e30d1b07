package io.privobex.android.sdk.messaging;

class ArchiveFailureHandler implements b.c.a.a.k.f_2 {
    final ArchivedMessagesManager.ArchivedMessagesHandler handler;
    final b.c.a.a.k.l[] taskArray;
    final b.c.a.a.k.m taskSource;

    ArchiveFailureHandler(
            ArchivedMessagesManager.ArchivedMessagesHandler handler,
            b.c.a.a.k.l[] tasks,
            b.c.a.a.k.m source) {
        this.handler = handler;
        this.taskArray = tasks;
        this.taskSource = source;
    }

    @Override
    public void a(@androidx.annotation.H Exception error) {
        // The first task whose e() is false supplies its own a() in place of error. The error
        // argument is used only when no such task exists.
        for (b.c.a.a.k.l task : taskArray) {
            if (!task.e()) {
                taskSource.a(task.a());
                return;
            }
        }
        taskSource.a(error);
    }
}

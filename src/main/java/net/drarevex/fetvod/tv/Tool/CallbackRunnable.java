/*
 * Adapts a DelayedTask to Runnable: run() just calls the task's execute().
 */
package net.drarevex.fetvod.tv.Tool;

class CallbackRunnable implements Runnable
{
    final DelayedTask task;

    CallbackRunnable(DelayedTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.execute();
    }
}

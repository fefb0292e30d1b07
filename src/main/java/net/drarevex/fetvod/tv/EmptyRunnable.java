/*
 * Runnable with an empty run method, for places that need a task but no work.
 */
package net.drarevex.fetvod.tv;

class EmptyRunnable implements Runnable
{
    final MainActivity  mainActivity;

    EmptyRunnable(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    public void run() {}
}

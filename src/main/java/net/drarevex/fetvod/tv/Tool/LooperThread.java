/*
 * Thread that prepares a Looper and runs it, so it stays alive to process messages;
 * CrashHandler.startLogging starts it.
 */
package net.drarevex.fetvod.tv.Tool;

import android.os.Looper;

class LooperThread extends Thread{
    final CrashHandler crashHandler;

    LooperThread(CrashHandler crashHandler){
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}

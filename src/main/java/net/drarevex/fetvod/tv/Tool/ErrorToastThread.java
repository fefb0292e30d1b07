/*
 * Shows the crash toast on its own thread. Looper.prepare must come before a Toast is made off the
 * main thread, and Looper.loop keeps the thread alive so the toast can be shown.
 */
package net.drarevex.fetvod.tv.Tool;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread{

    final CrashHandler crashHandler;

    ErrorToastThread(CrashHandler crashHandler){
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context, "很抱歉,程序出现異常,即將退出.",
                Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}

package net.drarevex.fetvod.tv.api.request;

import b.a.b.A;
import b.a.b.v;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class LoggingErrorListener implements v.a_2 {
    private Class clazz;

    public LoggingErrorListener(Class cls) {
        this.clazz = cls;
    }

    @Override
    public void a(A volleyError) {
        // A null networkResponse makes the first log line throw. The catch then logs the stack
        // trace under the simple class name instead.
        try {
            Logger.error(this.clazz.getName(), "onErrorResponse=" + volleyError.networkResponse.a + ":" + volleyError.toString());
        } catch (Exception e) {
            Logger.error(this.clazz.getSimpleName(), "ResponseErrorListener:" + CommonUtils.formatStackTrace(e));
        }
    }
}

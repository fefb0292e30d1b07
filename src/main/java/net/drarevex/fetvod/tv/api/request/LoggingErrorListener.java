/*
 * Logs a Volley error with its HTTP status under the given class name. When the error carries no
 * networkResponse, the resulting exception is logged under the class's simple name instead.
 */
package net.drarevex.fetvod.tv.api.request;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class LoggingErrorListener implements Response.ErrorListener {
    private Class clazz;

    public LoggingErrorListener(Class cls) {
        this.clazz = cls;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            Logger.error(this.clazz.getName(), "onErrorResponse=" + volleyError.networkResponse.statusCode + ":" + volleyError.toString());
        } catch (Exception e) {
            Logger.error(this.clazz.getSimpleName(), "ResponseErrorListener:" + CommonUtils.formatStackTrace(e));
        }
    }
}

/*
 * Background thread that sends a POST with no body to a fixed HTTP endpoint, trims the reply and
 * stores it in the exporter's lastValue, where the code treats it as an IP. Every failure,
 * including network errors, is caught and logged, and lastValue then keeps whatever it held
 * before.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class IpLookupThread extends Thread {
    private static final String CLASS_NAME = "AnalyticsWeb_WT_EXPORT";
    final AnalyticsWebExporter tracker;

    IpLookupThread(AnalyticsWebExporter tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        String ip = "";
        try {
            HttpPost request = new HttpPost("http://analytics.streaming.example:18080/ip.jsp");
            HttpResponse response = client.execute(request);
            String responseBody = EntityUtils.toString(response.getEntity());
            if (responseBody != null) {
                // Trimming removes surrounding whitespace, such as a trailing newline, before the
                // value is stored.
                ip = responseBody.trim();
                this.tracker.lastValue = ip;
                Logger.info(CLASS_NAME, "ip = " + ip);
            } else {
                Logger.info(CLASS_NAME, "responseBody==null");
            }

        } catch (Exception e) {
            Logger.info(CLASS_NAME, "Exception");
            Logger.error(CLASS_NAME, "" + CommonUtils.formatStackTrace(e));
        }
    }
}

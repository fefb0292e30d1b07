/*
 * Resolves a host string and hands it out as the token of a TokenProvider. The host type is fixed
 * at construction, and getToken picks getDefaultHost for DEFAULT_TYPE or getAlternateHost for
 * ALTERNATE_TYPE, both supplied by subclasses.
 */
package app.net.host;

import android.util.Log;

import app.http.client.TokenProvider;
import app.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class HostResolver implements TokenProvider {
    private static final String TAG = LogUtils.makeLogTag(HostResolver.class.getName());

    @Retention(RetentionPolicy.SOURCE)
    public @interface HostTypeMarker {
    }

    public static final int DEFAULT_TYPE = 0;
    public static final int ALTERNATE_TYPE = 1;
    private int hostType;

    public HostResolver(int hostType) {
        this.hostType = hostType;
    }

    @Override
    public String getToken() {
        switch (getHostType()) {
            case DEFAULT_TYPE:
                return getDefaultHost();
            case ALTERNATE_TYPE:
                return getAlternateHost();
            // Any other type, such as 2, is reported through Log.wtf and then falls through to
            // return null, so callers must handle a null token.
            default:
                Log.wtf(TAG, "unknown host type:" + getHostType());
                break;
        }
        return null;
    }

    protected abstract String getDefaultHost();

    protected abstract String getAlternateHost();

    public int getHostType() {
        return hostType;
    }
}

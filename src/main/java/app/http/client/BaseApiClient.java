/*
 * Base for API clients that keep one Retrofit instance per service slot, along with the host type,
 * token and account details used to create those instances. Each setter stores its value and, when
 * asked, calls the subclass's rebuild, which is expected to refill the slots. Setters return the
 * subclass type so calls can be chained. getService reads a slot and yields null until rebuild has
 * filled it.
 */
package app.http.client;

import android.util.Log;

import app.net.config.HostConfig;
import app.util.LogUtils;

import com.jalderio.android.account.AccountInfoProviderImpl;

import retrofit2.Retrofit;

public abstract class BaseApiClient<T extends BaseApiClient> {

    private final static String TAG = LogUtils.makeLogTag(BaseApiClient.class.getSimpleName());

    private final static boolean debug = LogConfig.enabled;

    protected Retrofit[] services;
    protected int hostType = 0;
    protected final AccountInfoProviderImpl accountInfoProvider;
    protected String token;

    public BaseApiClient() {
        // getServiceCount runs here, before subclass field initializers, so it must not depend on
        // subclass instance fields; every slot starts out null.
        services = new Retrofit[getServiceCount()];
        final AccountInfoProviderImpl.Builder builder = new AccountInfoProviderImpl.Builder();
        accountInfoProvider = new AccountInfoProviderImpl(builder);
    }

    protected abstract int getServiceCount();

    public T setHostType(int value, boolean shouldRebuild) {
        if (debug) Log.v(TAG, "setHostType:" + value);
        hostType = value;
        if (shouldRebuild) rebuild();
        // Unchecked cast: it is correct only when T is the concrete subclass itself.
        return (T) this;
    }

    public T setAccountInfoProvider(HostConfig config, boolean shouldRebuild) {
        if (debug) Log.v(TAG, "setAccountInfoProvider:" + config);
        accountInfoProvider.copyFrom(config);
        if (shouldRebuild) rebuild();
        return (T) this;
    }

    public T setToken(String value) {
        return setTokenAndRebuild(value, true);
    }

    public T setAccountSession(String sessionId, int uid, String hashCode, boolean shouldRebuild) {
        if (debug)
            Log.v(TAG, "setAccountInfoProvider, session:" + (sessionId == null ? null : "<hidden>") + ", uid:" + uid + ", hashCode:" + hashCode);
        accountInfoProvider.set(sessionId, uid, hashCode);
        if (shouldRebuild) rebuild();
        return (T) this;
    }

    public T setTokenAndRebuild(String value, boolean shouldRebuild) {
        this.token = value;
        if (shouldRebuild) rebuild();
        return (T) this;
    }

    public Retrofit getService(int type) {
        Retrofit[] service = getServices();
        // A type outside 0..getServiceCount()-1 throws ArrayIndexOutOfBoundsException rather than
        // returning null.
        if (service[type] == null) {
            Log.w(TAG, "forget to call init() ?");
            return null;
        }
        return service[type];
    }

    public T selectHostType(int type) {
        return setHostType(type, true);
    }

    protected Retrofit[] getServices() {
        return services;
    }

    public int getHostType() {
        return hostType;
    }

    public String getToken() {
        return token;
    }

    public abstract void rebuild();
}

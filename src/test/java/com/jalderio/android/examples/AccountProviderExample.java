/*
 * Builds an account provider and prints its fields, copies it through a Parcel and prints the
 * copy, then installs it on a one-service API client whose interceptor reads the provider. Two
 * version calls are made with a session change between them, and the Authorization header the
 * Backend recorded for each is printed. The calls use execute, so both have finished before the
 * record is read.
 */
package com.jalderio.android.examples;

import android.os.Parcel;

import app.http.client.BaseApiClient;
import app.http.client.ClientBuilder;
import app.net.interceptor.AuthInterceptor;
import app.net.visitor.SupplierVisitor;

import com.jalderio.android.account.AccountInfoProviderImpl;
import com.jalderio.android.manager.Version.AppVersionTask;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

/**
 * Example: the account provider (AccountInfoProviderImpl) - built, sent through a Parcel as between
 * processes, and handed to an SDK API client (BaseApiClient), whose calls carry the account's session
 * as their bearer token (AuthInterceptor asking the provider on each call).
 * Run: mvn -q test -Dtest=AccountProviderExample
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProviderExample {
    @Test
    public void run() throws Exception {
        Backend backend = TestAppController.backend;
        AccountInfoProviderImpl.Builder builder = new AccountInfoProviderImpl.Builder();
        builder.setName("session-7f3a");
        builder.setType(1001);
        builder.setToken("hash-5c21");
        AccountInfoProviderImpl account = builder.build();
        print("built", account);
        // An empty Builder shows what build() yields when no setter has run.
        print("built with nothing set", new AccountInfoProviderImpl.Builder().build());

        Parcel parcel = Parcel.obtain();
        account.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so rewinding to 0 lets createFromParcel
        // read from the first byte.
        parcel.setDataPosition(0);
        print("read back from a Parcel", AccountInfoProviderImpl.CREATOR.createFromParcel(parcel));
        // recycle hands the Parcel back to Android's pool, and it must not be used after this.
        parcel.recycle();

        Client client = new Client(backend).setAccountInfoProvider(account, true);
        client.getService(0).create(AppVersionTask.class).getVersion("player").execute();
        // Changes the session on the same client, so the second request's header shows which
        // session the interceptor saw.
        client.setAccountSession("session-9e10", 1002, "hash-0b7d", false);
        client.getService(0).create(AppVersionTask.class).getVersion("player").execute();
        List<Backend.Request> calls = backend.requests();
        System.out.println("the client's calls, as the stand-in got them:");
        for (Backend.Request request : calls) {
            // The Backend's record is shared with the other tests, so only /api/v2/ paths are
            // printed, which leaves out requests such as the licence check's.
            if (request.path.startsWith("/api/v2/")) System.out.println("  " + request.method + " " + request.path
                    + "  Authorization: " + request.header("Authorization"));
        }
    }

    /**
     * Labels get() as name, getHostType() as type and getAlternateHost() as token, so the output
     * can be compared with the setters used above.
     */
    private static void print(String what, AccountInfoProviderImpl account) {
        System.out.println(what + ": name=\"" + account.get() + "\" type=" + account.getHostType()
                + " token=\"" + account.getAlternateHost() + "\"");
    }

    /** An SDK API client with one service on the stand-in; its calls authorize with the account. */
    private static final class Client extends BaseApiClient<Client> {
        private final Backend backend;

        Client(Backend backend) {
            this.backend = backend;
        }

        @Override
        protected int getServiceCount() {
            return 1;
        }

        /**
         * Fills slot 0, the only service that getServiceCount declares and the one getService(0)
         * returns. Its Retrofit uses an AuthInterceptor that wraps the current accountInfoProvider
         * in a SupplierVisitor.
         */
        @Override
        public void rebuild() {
            services[0] = new ClientBuilder().setTokenProvider(() -> backend.origin() + "/")
                    .addInterceptor(new AuthInterceptor(new SupplierVisitor(accountInfoProvider))).build();
        }
    }
}

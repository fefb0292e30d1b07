package io.privobex.android.sdk.base.internal;

import j.b.o;
import j.b.t;

import proguard.annotation.KeepClassMembers;

/**
 * AppApiEndpoint is for communicating with APP API.
 */
public interface AppApiEndpoint {
    /**
     * Exchanges the client id and its signature for an app token plus the account id held in
     * ValidateResponse.
     */
    @o("/api/v1/app/token")
    j.b_2<ValidateResponse> validate(@t("client_id") String clientId, @t("signature") String signature);

    /**
     * Trades a refresh token for a new token; only the token field is read back.
     */
    @o("/api/v1/app/members/token")
    j.b_2<RefreshTokenResponse> refreshToken(@t("refresh_token") String refreshToken);

    @KeepClassMembers
    class ValidateResponse {
        public String token;
        public String account_id;
    }

    @KeepClassMembers
    class RefreshTokenResponse {
        public String token;
    }
}

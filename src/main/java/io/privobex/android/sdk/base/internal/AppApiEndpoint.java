/*
 * Retrofit declarations for app-level token calls: validate exchanges a client id and signature
 * for a token and account id, and refreshToken trades a refresh token for a new token.
 */
package io.privobex.android.sdk.base.internal;

import retrofit2.http.POST;
import retrofit2.http.Query;

import proguard.annotation.KeepClassMembers;

/**
 * AppApiEndpoint is for communicating with APP API.
 */
public interface AppApiEndpoint {
    @POST("/api/v1/app/token")
    retrofit2.Call<ValidateResponse> validate(@Query("client_id") String clientId, @Query("signature") String signature);

    @POST("/api/v1/app/members/token")
    retrofit2.Call<RefreshTokenResponse> refreshToken(@Query("refresh_token") String refreshToken);

    /**
     * Moshi fills these public fields by name, so field names such as account_id must match the
     * response JSON keys.
     */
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

/*
 * Declares Retrofit POST calls that return Tokens: authenticate sends an AuthBody, and
 * refreshToken sends a RefreshTokenBody.
 */
package com.draledor.mobile.vt.data.authentication;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Provides the Authentication API methods.
 */

public interface AuthenticationApi {
    @POST("driver/authenticate")
    Call<Tokens> authenticate(@Body AuthBody body);

    @POST("driver/refresh-token")
    Call<Tokens> refreshToken(@Body RefreshTokenBody body);
}

package com.draledor.mobile.vt.data.authentication;

import b9.o_2;

import retrofit2.Call;

/**
 * Provides the Authentication API methods.
 */

public interface AuthenticationApi {
    @o_2("driver/authenticate")
    Call<TokensResponse> authenticate(@b9.a_2 AuthBody body);

    @o_2("driver/refresh-token")
    Call<TokensResponse> refreshToken(@b9.a_2 RefreshTokenBody body);
}

/*
 * Authenticates a driver by id and password, returning tokens in a RepositoryResult, and reads or
 * replaces the authentication state.
 */
package com.draledor.mobile.vt.domain.authentication;

import com.draledor.mobile.vt.domain.repository.RepositoryResult;

public interface AuthenticationRepository {

    RepositoryResult<Tokens> authenticate(String driverId, String password);

    AuthenticationState getAuthenticationState();

    void setAuthenticationState(AuthenticationState authenticationState);
}

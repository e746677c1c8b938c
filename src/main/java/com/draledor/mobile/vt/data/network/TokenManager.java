/*
 * Returns the current tokens and refreshes them from a refresh token, where the refresh may throw
 * IOException.
 */
package com.draledor.mobile.vt.data.network;

import com.draledor.mobile.vt.domain.authentication.Tokens;

import java.io.IOException;

public interface TokenManager {
    Tokens getTokens();
    void refreshTokens(String refreshToken) throws IOException;
}
